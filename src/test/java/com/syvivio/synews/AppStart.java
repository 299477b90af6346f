package com.syvivio.synews;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.synews.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The README's start command: starts the app as Android does (the manifest's AppContext, then MainActivity)
 * against the replacement news API server, and prints what the home screen shows.
 */
public class AppStart extends ServerSupport {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView news = main.findViewById(R.id.index_listview);
		waitFor(() -> news.getAdapter().getCount() > 0);
		System.out.println("== " + main.getString(R.string.app_name) + " ==");
		for (int id : new int[] { R.id.tv_index, R.id.tv_news, R.id.tv_discount, R.id.tv_personal }) {
			TextView tab = main.findViewById(id);
			boolean selected = Shadows.shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.com_title_select;
			System.out.println("tab: " + tab.getText() + (selected ? " [selected]" : ""));
		}
		System.out.println("banners: " + texts(main.findViewById(R.id.viewpager)));
		System.out.println("news: " + texts(news));
		GridView discounts = main.findViewById(R.id.index_gridview);
		for (int i = 0; i < discounts.getAdapter().getCount(); i++) {
			System.out.println("discount: " + texts(discounts.getAdapter().getView(i, null, discounts)));
		}
	}
}
