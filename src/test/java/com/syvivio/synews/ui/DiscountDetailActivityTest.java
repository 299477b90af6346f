/*
 * Runs the shared detail-screen checks from NewsDetailActivityTest on DiscountDetailActivity. With
 * the same title and url extras, it loads the url, shares through the board and empties the page
 * when closed from the left button. Only the title bar text differs from the news screen.
 */
package com.syvivio.synews.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.syvivio.synews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountDetailActivityTest {

	@Test
	public void loadsTheUrlSharesAndCloses() {
		DiscountDetailActivity a = NewsDetailActivityTest.start(DiscountDetailActivity.class).get();
		assertEquals("打折活动", ((TextView) a.findViewById(R.id.com_title_bar_content)).getText().toString());
		assertEquals(NewsDetailActivityTest.URL, shadowOf((WebView) a.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
		NewsDetailActivityTest.shareThroughTheBoard(a);
		NewsDetailActivityTest.leftButtonClears(a);
	}
}
