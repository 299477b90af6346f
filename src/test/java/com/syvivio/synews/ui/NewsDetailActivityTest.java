/*
 * Tests the web view screen of NewsDetailActivity. It covers loading the url extra, the share
 * board, closing, and a full-screen video that takes the web view's place. It also covers volume
 * keys, tel links and new-window requests. start, shareThroughTheBoard and leftButtonClears are
 * package-level helpers that DiscountDetailActivityTest also uses. topBarY reads where the video
 * top bar's animation ends.
 */
package com.syvivio.synews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvivio.synews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	static final String URL = "http://news.example/1.html";

	/**
	 * Both extras are needed: the title feeds the share board's title, and the url is the page
	 * loaded. setup takes the activity through to resumed.
	 */
	static <T extends Activity> ActivityController<T> start(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent().putExtra("title", "新闻一").putExtra("url", URL)).setup();
	}

	/** Opens the share board from the right title button, checks it and shares to its third platform. */
	static void shareThroughTheBoard(Activity a) {
		a.findViewById(R.id.com_title_bar_right_bt).performClick();
		// The board is the newest dialog. Its title is the news title followed directly by the
		// url, with no separator.
		AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("新闻一" + URL, shadowOf(board).getTitle());
		ListAdapter items = board.getListView().getAdapter();
		StringBuilder names = new StringBuilder();
		// Each platform name is followed by a space, so the five names give the string below,
		// ending in a space.
		for (int i = 0; i < items.getCount(); i++) {
			names.append(items.getItem(i)).append(' ');
		}
		assertEquals("微信 微信朋友圈 新浪微博 QQ QQ空间 ", names.toString());
		// Index 2 is the third entry listed above. The success toast must show and the failure
		// toast must not.
		shadowOf(board).clickOnItem(2);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("分享失败"));
	}

	/** Closing from the left title button empties the page first. */
	static void leftButtonClears(Activity a) {
		WebView web = a.findViewById(R.id.wv_news_detail);
		a.findViewById(R.id.com_title_bar_left_bt).performClick();
		// Before finishing, the page is replaced with the small markup through loadData, which is
		// what getLastLoadData records.
		assertEquals("<a></a>", shadowOf(web).getLastLoadData().data);
		assertTrue(a.isFinishing());
	}

	@Test
	public void loadsTheUrlSharesAndCloses() {
		NewsDetailActivity a = start(NewsDetailActivity.class).get();
		assertEquals("沈阳新闻", ((TextView) a.findViewById(R.id.com_title_bar_content)).getText().toString());
		assertEquals(URL, shadowOf((WebView) a.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
		shareThroughTheBoard(a);
		leftButtonClears(a);
	}

	/**
	 * Runs the bar's current animation from start time 0 to time 1000 and returns the vertical
	 * translation of the resulting matrix. The zero sizes given to initialize matter only for
	 * relative values. The result is the bar's final place if the animation lasts no longer than
	 * 1000 ms.
	 */
	static float topBarY(View bar) {
		Animation anim = bar.getAnimation();
		anim.initialize(0, 0, 0, 0);
		anim.setStartTime(0);
		Transformation t = new Transformation();
		anim.getTransformation(1000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[Matrix.MTRANS_Y];
	}

	@Test
	public void fullScreenVideoTakesTheWebViewsPlaceUntilBack() {
		ActivityController<NewsDetailActivity> c = start(NewsDetailActivity.class);
		NewsDetailActivity a = c.get();
		WebView web = a.findViewById(R.id.wv_news_detail);
		View frame = a.findViewById(R.id.video_fullView), bar = a.findViewById(R.id.video_topbar);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		View video = new View(a);
		// Counts calls of each video's hide callback: slot 0 for the first video, slot 1 for the
		// refused second one.
		int[] hidden = new int[2];
		chrome.onShowCustomView(video, () -> hidden[0]++);
		// Showing the video moves it into the full-view frame and detaches the web view. It also
		// requests landscape, sets the full-screen window flag and shows the top bar.
		assertSame(frame, video.getParent());
		assertNull(web.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// a second video is refused through its own callback
		chrome.onShowCustomView(new View(a), () -> hidden[1]++);
		// The refusal calls the second callback at once, and the first video keeps its place in
		// the frame.
		assertEquals(1, hidden[1]);
		assertSame(frame, video.getParent());
		// Setting the landscape qualifier and delivering a configuration change makes the activity
		// react as on rotation, which hides the header row.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		assertEquals(View.GONE, a.findViewById(R.id.ll_header).getVisibility());
		// taps slide the top bar up out of sight, then back
		video.performClick();
		// One tap slides the bar up by about 45 pixels and the next slides it back to 0. The 0.5
		// delta allows for float rounding.
		assertEquals(-45f, topBarY(bar), 0.5f);
		video.performClick();
		assertEquals(0f, topBarY(bar), 0.5f);
		// Back while a video shows is consumed. The web view returns to the frame and the video is
		// detached, and the first callback has run once. Portrait is requested and the activity
		// stays open.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertSame(frame, web.getParent());
		assertNull(video.getParent());
		assertEquals(1, hidden[0]);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());
		// Back in portrait, the top bar is gone and the header row shows again.
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_header).getVisibility());
		// with no video, back empties the page and closes
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("<a></a>", shadowOf(web).getLastLoadData().data);
		assertTrue(a.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicVolumeByTwoWithinItsBounds() {
		// Each key moves STREAM_MUSIC by 2, so 5 → 7 → 5. From max − 1 up only reaches max, and
		// from 1 down only reaches 0, so the step is clamped to the stream's range. The key event
		// passed is null, so only the key code may be read.
		NewsDetailActivity a = start(NewsDetailActivity.class).get();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aTelLinkDialsOnceForTwoCallsInARowAndOtherLinksLoadInPlace() {
		NewsDetailActivity a = start(NewsDetailActivity.class).get();
		WebView web = a.findViewById(R.id.wv_news_detail);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Both tel calls return true, yet only one dial intent starts for the two in a row. The
		// http link returns false, so the web view loads it itself and nothing is started.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:024123456"));
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:024123456"));
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:024123456", call.getDataString());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(client.shouldOverrideUrlLoading(web, "http://news.example/2.html"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aNewWindowOpensTheTappedLinkOutsideAndNothingElse() {
		NewsDetailActivity a = start(NewsDetailActivity.class).get();
		WebView web = a.findViewById(R.id.wv_news_detail);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// A new window from a tapped anchor is sent out as a view of the link's url.
		// onCreateWindow returns false, so the web view makes no window of its own.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://news.example/3.html"));
		assertFalse(chrome.onCreateWindow(web, false, true, null));
		assertEquals("http://news.example/3.html", shadowOf(a).getNextStartedActivity().getDataString());
		// a window that a script opens has no tapped link
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		// An unknown hit type with no url starts nothing.
		assertFalse(chrome.onCreateWindow(web, false, false, null));
		assertNull(shadowOf(a).getNextStartedActivity());
		// a link that no app handles
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "nothing:here"));
		assertFalse(chrome.onCreateWindow(web, false, true, null));
		assertFalse(a.isFinishing());
	}
}
