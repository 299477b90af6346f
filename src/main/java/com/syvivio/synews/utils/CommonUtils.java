/*
 * Static view helpers: sizing a ListView or GridView to its full content height from measured item
 * views, loading list images, and locating image files in the app folder on external storage. The
 * sizing methods need an adapter already set and only reflect the items present at call time.
 */
package com.syvivio.synews.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvivio.synews.config.AndroidConfig;

import in.srain.cube.image.ImageLoader;

import java.io.File;

public class CommonUtils {

	/**
	 * 在列表项的图片控件里显示网络图片。cube的加载器只认CubeImageView，这里的控件是普通ImageView，
	 * 所以交给ImageUtil加载，加载失败时显示默认图片。
	 */
	public static void startImageLoader(ImageLoader imageLoader, String url, ImageView imageView) {
		ImageUtil.loadImage(url, imageView);
	}

	/**
	 * 按子项的高度设置ListView的高度，使其在ScrollView里完整显示
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is built fresh by getView with no recycled view and measured unbounded, so
			// its height comes from its content alone.
			totalHeight += measureHeight(adapter.getView(i, null, listView));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 items of height 100 with a divider of 2 give 304.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 按行数和子项的高度设置GridView的高度
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// getNumColumns can be below 1 before layout, so at least one column is assumed.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int totalHeight = 0;
		// Only each row's first item is measured: 7 items in 3 columns measure items 0, 3 and 6.
		for (int i = 0; i < adapter.getCount(); i += columns) {
			totalHeight += measureHeight(adapter.getView(i, null, gridView));
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	private static int measureHeight(View item) {
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	/**
	 * 应用文件夹里指定名字的图片文件
	 */
	public static File getImagePath(Context context, String imageName) {
		File folder = new File(Environment.getExternalStorageDirectory(), AndroidConfig.saveFolder);
		folder.mkdirs();
		return new File(folder, imageName);
	}
}
