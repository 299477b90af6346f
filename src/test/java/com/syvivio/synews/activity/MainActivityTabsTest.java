/*
 * Switches to the news, discount and home tabs, checking that each click highlights only its tab,
 * shows its fragment and hides the previous one, and that returning home gives the pager a new
 * adapter with three pages.
 */
package com.syvivio.synews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;
import com.syvivio.synews.fragment.DiscountFragment;
import com.syvivio.synews.fragment.IndexFragment;
import com.syvivio.synews.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTabsTest extends ServerSupport {

	private MainActivity main;

	@Test
	public void highlightsTheChosenTabShowsItsFragmentAndRefreshesOnReturn() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.viewpager);
		// Waits for the first home load so later tab switches do not race it.
		waitFor(() -> ((ListView) main.findViewById(R.id.index_listview)).getAdapter().getCount() > 0);

		main.findViewById(R.id.tv_news).performClick();
		waitFor(() -> shown(NewsFragment.class));
		assertSelected(R.id.tv_news);
		assertFalse(shown(IndexFragment.class));

		main.findViewById(R.id.tv_discount).performClick();
		waitFor(() -> shown(DiscountFragment.class));
		assertSelected(R.id.tv_discount);
		assertFalse(shown(NewsFragment.class));

		PagerAdapter before = pager.getAdapter();
		main.findViewById(R.id.tv_index).performClick();
		// A new adapter instance shows returning home rebuilt the pager rather than keeping the
		// old one.
		waitFor(() -> pager.getAdapter() != before);
		assertSelected(R.id.tv_index);
		assertTrue(shown(IndexFragment.class));
		assertFalse(shown(DiscountFragment.class));
		assertEquals(3, pager.getAdapter().getCount());
	}

	/**
	 * Takes the first fragment of the type; it counts as shown only when added and not hidden, and
	 * an absent one is not shown.
	 */
	private boolean shown(Class<?> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.isAdded() && !f.isHidden();
			}
		}
		return false;
	}

	private void assertSelected(int tab) {
		for (int id : new int[] { R.id.tv_index, R.id.tv_news, R.id.tv_discount, R.id.tv_personal }) {
			// Every tab is checked, so a leftover highlight on another tab also fails.
			assertEquals(id == tab ? R.drawable.com_title_select : R.drawable.com_title_normal,
					shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId());
		}
	}
}
