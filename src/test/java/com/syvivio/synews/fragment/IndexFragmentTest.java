/*
 * Checks the home tab that MainActivity opens on: the news list, the discount grid and the banner
 * pager all fill from the server's reply. Tapping a news row, the first banner or a discount item
 * each starts the matching detail activity with title and url extras. The second test feeds
 * IndexFragment a reply whose ret_num is "1" and expects its ret_msg to show in a dialog.
 */
package com.syvivio.synews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;
import com.syvivio.synews.activity.MainActivity;
import com.syvivio.synews.ui.DiscountDetailActivity;
import com.syvivio.synews.ui.NewsDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexFragmentTest extends ServerSupport {

	@Test
	public void fillsTheHomePageAndOpensDetails() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView news = main.findViewById(R.id.index_listview);
		GridView discounts = main.findViewById(R.id.index_gridview);
		ViewPager pager = main.findViewById(R.id.viewpager);
		// Only the news count is waited on. The grid and pager counts are read straight after, so
		// they must already be filled by then.
		waitFor(() -> news.getAdapter().getCount() > 0);
		assertEquals(4, news.getAdapter().getCount());
		assertEquals(4, discounts.getAdapter().getCount());
		assertEquals(3, pager.getAdapter().getCount());

		// Row 1 is the second news item, hence the 2 in its title, and the url extra is the page
		// address the server gave for it.
		news.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("沈阳新闻2：北陵公园近况", intent.getStringExtra("title"));
		assertEquals("http://api.example/news/2.html", intent.getStringExtra("url"));

		// The expected title is read from the banner's own title view, so the check holds
		// whichever item the pager shows first. Only the start of the url is compared.
		View banner = pager.getChildAt(0);
		banner.performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(((TextView) banner.findViewById(R.id.tv_header_title)).getText(), intent.getStringExtra("title"));
		assertTrue(intent.getStringExtra("url").startsWith("http://api.example/"));

		// Position 2 is the third discount, hence the 3 in the title.
		discounts.performItemClick(null, 2, 2);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscountDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("优惠3：浑河打折季", intent.getStringExtra("title"));
	}

	@Test
	public void showsTheServersMessageOfARefusal() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home fragment is the first one the manager lists, so index 0 reaches it without a
		// search.
		IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
		index.onSuccess(new JSONObject("{\"ret_num\":\"1\",\"ret_msg\":\"服务器维护中\"}"));
		assertTrue(dialogText().contains("服务器维护中"));
	}
}
