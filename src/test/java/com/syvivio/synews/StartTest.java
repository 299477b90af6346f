/*
 * Starts the app and checks the first screen: the application is AppContext, the home tab is
 * highlighted, the home list fills with four news items from the test server, the first picture
 * matches the served image, and the status bar area is red.
 */
package com.syvivio.synews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.syvivio.synews.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ServerSupport {

	@Test
	public void startsOnTheHomeTabAndLoadsTheIndex() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		assertTrue(AppContext.getInstance() == RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView index = main.findViewById(R.id.tv_index);
		// Tabs are told apart by the drawable resource their background was created from.
		assertEquals(R.drawable.com_title_select, shadowOf(index.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.com_title_normal, shadowOf(((TextView) main.findViewById(R.id.tv_news)).getBackground()).getCreatedFromResId());
		ListView news = main.findViewById(R.id.index_listview);
		// waitFor runs the looper until the asynchronous load fills the adapter.
		waitFor(() -> news.getAdapter().getCount() == 4);
		assertEquals("沈阳新闻1：中街近况", ((TextView) news.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
		ImageView picture = news.getChildAt(0).findViewById(R.id.iv_news);
		waitFor(() -> picture.getDrawable() != null);
		Bitmap served = BitmapFactory.decodeStream(StartTest.class.getResourceAsStream("/newsapi/news.jpg"));
		// The picture is wrapped in a RoundedDrawable, so its source bitmap is compared pixel by
		// pixel.
		assertTrue(((RoundedDrawable) picture.getDrawable()).getSourceBitmap().sameAs(served));

		// the translucent status bar is tinted in the title bar's red
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		boolean tinted = false;
		for (int i = 0; i < decor.getChildCount(); i++) {
			View child = decor.getChildAt(i);
			// Any shown decor child in that red counts; its position is not assumed.
			tinted |= child.isShown() && child.getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) child.getBackground()).getColor() == Color.parseColor("#d02223");
		}
		assertTrue(tinted);
	}
}
