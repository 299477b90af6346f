/*
 * Tests the news list tab the way DiscountFragmentTest tests the grid: paging, a pull that resets,
 * opening a row, and keeping the first page for a start without network. It also holds the scroll
 * and pull helpers both tests use. The list's adapter is a HeaderViewListAdapter, so rows and
 * footer read counts from the wrapped adapter. That adapter's last row is a load-more footer whose
 * text tells whether more pages remain.
 */
package com.syvivio.synews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;
import com.syvivio.synews.activity.MainActivity;
import com.syvivio.synews.ui.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsFragmentTest extends ServerSupport {

	@Test
	public void pagesOpensRowsAndKeepsThemForAStartWithoutNetwork() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.tv_news).performClick();
		waitFor(() -> main.findViewById(R.id.listView) != null);
		PullToRefreshListView list = main.findViewById(R.id.listView);
		ListView rows = list.getRefreshableView();
		// The 13 rows are 12 news items plus the footer, and each scroll adds 12: 13 → 25. A short
		// last page of 6 then gives 31 rows, which is 30 items plus the footer, now reading no
		// more data.
		waitFor(() -> rows(rows).getCount() == 13);
		assertEquals("正在加载数据", footer(rows));

		scrollToEnd(list);
		waitFor(() -> rows(rows).getCount() == 25);
		scrollToEnd(list);
		waitFor(() -> rows(rows).getCount() == 31);
		assertEquals("没有更多数据", footer(rows));
		// Row 29 is the thirtieth item, the last one before the footer.
		assertTrue(((TextView) rows(rows).getView(29, null, rows).findViewById(R.id.tv_news_title)).getText().toString().startsWith("沈阳新闻30："));

		pull(list);
		waitFor(() -> rows(rows).getCount() == 13);

		rows.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("沈阳新闻1：中街近况", intent.getStringExtra("title"));

		// After the restart without network, the 13 rows come back with no request. They stay at
		// 13 across a tab switch.
		controller.pause().stop().destroy();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.tv_news).performClick();
		waitFor(() -> again.findViewById(R.id.listView) != null);
		ListView saved = ((PullToRefreshListView) again.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rows(saved).getCount() == 13);
		assertTrue(dialogText().contains("网络不可用"));
		again.findViewById(R.id.tv_index).performClick();
		again.findViewById(R.id.tv_news).performClick();
		assertEquals(13, rows(saved).getCount());
	}

	/**
	 * Calls the view's scroll-listener methods as a real scroll would. First comes a window whose
	 * first visible row is the last row, for 13 rows (12, 1, 13), then an idle state. The tests
	 * rely on this pair to fetch the next page.
	 */
	static void scrollToEnd(PullToRefreshAdapterViewBase<?> view) {
		AbsListView inner = (AbsListView) view.getRefreshableView();
		int count = inner.getAdapter().getCount();
		view.onScroll(inner, count - 1, 1, count);
		view.onScrollStateChanged(inner, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger pulls the list down from its top and lets go. */
	static void pull(PullToRefreshAdapterViewBase<?> view) {
		// The touch goes down at y 10, moves in twelve steps of 50 to y 600 and lifts there, a
		// 590-pixel drag. The event times rise with y, so the moves stay in order.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 600; y += 50) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	private static ListAdapter rows(ListView list) {
		// The cast fails if the list's adapter is not wrapped. The wrapped adapter holds the news
		// rows and the footer, without the list's own header views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String footer(ListView list) {
		ListAdapter rows = rows(list);
		// The footer is built fresh from the wrapped adapter's last position, and its tv_load_more
		// text is returned.
		return ((TextView) rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.tv_load_more)).getText().toString();
	}
}
