/*
 * Tests UpdateUserInfoActivity, the profile editor of a signed-in member. It covers field checks,
 * saving with and without a network, and the update reaching AppContext, the stored password, an
 * open UserInfoActivity and the server. The second test drives the head picture: a tap on the head
 * opens an ActionSheet fragment with camera, album and cancel. Album and camera pictures pass
 * through ActivityCutImage, whose base64pic result becomes the head and, after saving, the
 * member's poster file on the server. MediaProvider answers the media request the camera step
 * makes.
 */
package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.MemberSupport;
import com.syvivio.synews.R;
import com.syvivio.synews.bean.UserBean;
import com.syvivio.synews.ui.item.ActivityCutImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class UpdateUserInfoActivityTest extends MemberSupport {

	private UpdateUserInfoActivity edit;

	private void type(int id, String text) {
		((EditText) edit.findViewById(id)).setText(text);
	}

	private String save() {
		edit.findViewById(R.id.save).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksThenSavesAndRedrawsTheUserInfo() throws Exception {
		// UserInfoActivity is opened before the editor, so its views can later show the redraw
		// that the save causes.
		signIn("qian", "secret1");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		edit = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		// Tapping sex2 selects it: sex then shows the gray man image and sex2 the selected women
		// image.
		edit.findViewById(R.id.sex2).performClick();
		assertEquals(R.drawable.man_gray, shadowOf(((ImageView) edit.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.women2, shadowOf(((ImageView) edit.findViewById(R.id.sex2)).getDrawable()).getCreatedFromResId());
		type(R.id.email, "");
		assertEquals("邮箱不能为空", save());
		type(R.id.email, "qian@example.org");
		type(R.id.newpsd, "newpass1");
		type(R.id.renewpsd, "newpass2");
		assertEquals("俩次密码不一致", save());
		type(R.id.renewpsd, "newpass1");
		type(R.id.address, "沈阳");
		type(R.id.tel, "024123456");
		type(R.id.age, "30");
		// without a network nothing is sent and no loading dialog stays up
		ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline save.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		save();
		assertFalse(edit.lodingDialog.isShowing());
		shadowOf(cm).setActiveNetworkInfo(network);
		save();
		waitFor(edit::isFinishing);

		UserBean user = AppContext.getInstance().getUserBean();
		// The second sex choice is saved as gender 0, and the open info screen shows the women
		// image for it.
		assertEquals("qian@example.org 沈阳 024123456 30 0", user.getEmail() + " " + user.getAddress() + " " + user.getPhone() + " " + user.getAge() + " " + user.getGender());
		assertEquals("newpass1", edit.getSharedPreferences("userInfo", 0).getString("password", ""));
		// The open info screen redraws the new email without being restarted.
		waitFor(() -> ((TextView) info.findViewById(R.id.email)).getText().toString().equals("qian@example.org"));
		assertEquals(R.drawable.women, shadowOf(((ImageView) info.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		// Logging in with the new password proves the server stored it along with the other
		// fields.
		JSONObject member = post("member/login", "name=qian&password=newpass1").getJSONObject("member");
		assertEquals("qian@example.org 沈阳 024123456 30 0", member.getString("email") + " " + member.getString("address") + " " + member.getString("phone") + " " + member.getString("age") + " " + member.getInt("sex"));
	}

	/** Android's media provider, asked by the camera intent to scan the file it names: it answers content://media with the file's path. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + arg));
			return out;
		}

		@Override
		public boolean onCreate() {
			// onCreate reports the provider as loaded; the other operations return null or 0.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps the head and returns the ActionSheet's view (the newest fragment; removed ones leave nulls). */
	private View sheet() {
		edit.findViewById(R.id.head).performClick();
		// Idling runs the pending fragment transaction, so the sheet is in the manager before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> fragments = edit.getSupportFragmentManager().getFragments();
		// The last fragment is taken. Each call taps the head again, so each call shows a new
		// sheet.
		return fragments.get(fragments.size() - 1).getView();
	}

	/** Taps the head, then the ActionSheet's button with the text. */
	private void tap(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// found.get(0) throws if no view carries that text.
		sheet().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Makes a picture file of the size. */
	private static File picture(File file, int width, int height) throws Exception {
		// mkdirs creates the folder that the camera's output path points into before the PNG is
		// written.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Runs the cutter the editor started on the picture and gives its result back; returns base64pic. */
	private String cut() {
		// The next start-for-result must be the cutter's. The cutter is built from that intent and
		// its confirm button pressed. Its result is then delivered back to the editor under the
		// same request intent.
		IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
		ActivityCutImage cutter = Robolectric.buildActivity(ActivityCutImage.class, request.intent).setup().get();
		ArrayList<View> ok = new ArrayList<View>();
		cutter.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
		shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cutter).getResultIntent());
		return shadowOf(cutter).getResultIntent().getStringExtra("base64pic");
	}

	private static int width(Activity activity) {
		Drawable head = ((ImageView) activity.findViewById(R.id.head)).getDrawable();
		// Gives 0 when the head holds no bitmap drawable.
		return head instanceof BitmapDrawable ? ((BitmapDrawable) head).getBitmap().getWidth() : 0;
	}

	@Test
	public void theAlbumAndTheCameraPictureGoThroughTheCutterIntoTheHeadAndThePoster() throws Exception {
		signIn("feng", "secret1");
		edit = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		// Three buttons are listed, and cancel starts nothing.
		assertEquals("拍摄新图片|从相册选择|取消|", texts(sheet()));
		tap("取消");
		assertNull(shadowOf(edit).getNextStartedActivity());

		tap("从相册选择");
		IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A 40 by 30 picture leaves a head 30 wide, and below a 64 by 48 one leaves 48, the
		// shorter side in both.
		File album = picture(new File(edit.getCacheDir(), "album.png"), 40, 30);
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		cut();
		assertEquals(30, width(edit));

		// The provider is registered under the media authority before the camera tap, so the
		// camera step's request finds it.
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		tap("拍摄新图片");
		IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The test writes the photo at the EXTRA_OUTPUT path itself and returns OK with no data.
		// The editor must then pass that path to the cutter as imagePath.
		File photo = picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64, 48);
		shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(photo.getAbsolutePath(), shadowOf(edit).peekNextStartedActivityForResult().intent.getStringExtra("imagePath"));
		String base64pic = cut();
		assertEquals(48, width(edit));

		// Saving uploads the cut picture. The member's face becomes the poster file named by its
		// id, whose bytes must equal the decoded base64pic.
		save();
		waitFor(edit::isFinishing);
		String face = AppContext.getInstance().getUserBean().getFace();
		assertEquals("http://api.example/poster/" + AppContext.getInstance().getUserBean().getId() + ".jpg", face);
		try (InputStream in = new URL(face).openStream()) {
			assertArrayEquals(Base64.decode(base64pic, Base64.DEFAULT), in.readAllBytes());
		}
		// A new UserInfoActivity must load the 48-wide head from the member's face.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		waitFor(() -> width(info) == 48);
	}
}
