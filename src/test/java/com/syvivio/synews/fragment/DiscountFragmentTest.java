/*
 * Exercises MainActivity's discount grid through Robolectric against ServerSupport's server. The
 * first test pages by scrolling to the end, resets by pulling down, and opens a detail screen from
 * a tapped item. It also shows the first page again after a restart with no active network. The
 * second test drives the failure paths: a failed page request that is asked for again, a failed
 * pull, a pull with no network, and an empty first page. The scroll and pull gestures are borrowed
 * from NewsFragmentTest.
 */
package com.syvivio.synews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;
import com.syvivio.synews.activity.MainActivity;
import com.syvivio.synews.bean.Discount;
import com.syvivio.synews.ui.DiscountDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DiscountFragmentTest extends ServerSupport {

	@Test
	public void pagesOpensItemsAndKeepsThemForAStartWithoutNetwork() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.tv_discount).performClick();
		waitFor(() -> main.findViewById(R.id.gridview) != null);
		PullToRefreshGridView grid = main.findViewById(R.id.gridview);
		GridView items = grid.getRefreshableView();
		waitFor(() -> items.getAdapter().getCount() == 10);

		// The first page holds 10 items and each scroll to the end adds one page, so 10 → 20 → 25,
		// the last being a short page of 5. The pull then drops the grid back to the first 10.
		NewsFragmentTest.scrollToEnd(grid);
		waitFor(() -> items.getAdapter().getCount() == 20);
		NewsFragmentTest.scrollToEnd(grid);
		waitFor(() -> items.getAdapter().getCount() == 25);
		NewsFragmentTest.pull(grid);
		waitFor(() -> items.getAdapter().getCount() == 10);

		// Position 3 is the fourth item, hence the 4 in the title that the detail screen receives
		// as its extra.
		items.performItemClick(null, 3, 3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscountDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("优惠4：沈阳故宫会员日", intent.getStringExtra("title"));

		// The first activity is torn down before the network is cut, so the new MainActivity
		// starts with no active network. Its grid still shows the 10 items of the earlier first
		// page, and the network-unavailable dialog appears.
		controller.pause().stop().destroy();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.tv_discount).performClick();
		waitFor(() -> again.findViewById(R.id.gridview) != null);
		GridView saved = ((PullToRefreshGridView) again.findViewById(R.id.gridview)).getRefreshableView();
		waitFor(() -> saved.getAdapter().getCount() == 10);
		assertTrue(dialogText().contains("网络不可用"));
		// Leaving for the index tab and coming back must neither drop nor duplicate the kept
		// items, so the count stays at 10.
		again.findViewById(R.id.tv_index).performClick();
		again.findViewById(R.id.tv_discount).performClick();
		assertEquals(10, saved.getAdapter().getCount());
	}

	@Test
	public void aFailedPageIsAskedForAgainAFailedPullEndsAndAnEmptyFirstPageEmptiesTheGrid() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_discount).performClick();
		waitFor(() -> main.findViewById(R.id.gridview) != null);
		PullToRefreshGridView grid = main.findViewById(R.id.gridview);
		GridView items = grid.getRefreshableView();
		waitFor(() -> items.getAdapter().getCount() == 10);

		// While requests fail, the second page is not added and the dialog reports the failure.
		// Once requests go through again, the same scroll asks for that page anew, and position 10
		// holds the eleventh discount.
		failRequests();
		NewsFragmentTest.scrollToEnd(grid);
		waitFor(() -> dialogText().contains("网络不可用"));
		server.useAsProxy();
		NewsFragmentTest.scrollToEnd(grid);
		waitFor(() -> items.getAdapter().getCount() == 20);
		assertEquals("优惠11：中街商场开业", ((Discount) items.getAdapter().getItem(10)).getDiscountTitle());

		failRequests();
		NewsFragmentTest.pull(grid);
		// A pull enters the refreshing state at once, even when its request then fails, and the
		// failure must end that state.
		assertTrue(grid.isRefreshing());
		waitFor(() -> !grid.isRefreshing());
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network the pull never enters the refreshing state at all.
		NewsFragmentTest.pull(grid);
		assertFalse(grid.isRefreshing());

		// Each DiscountFragment in the manager gets a reply with ret_num "0" and an empty discount
		// list, which must leave the grid with 0 items.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof DiscountFragment) {
				((DiscountFragment) f).onSuccess(new JSONObject("{\"ret_num\":\"0\",\"discounts\":[]}"));
			}
		}
		assertEquals(0, items.getCount());
	}
}
