// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Adapter over a collection whose items are bound in convert. */
public abstract class KJAdapter<T> extends BaseAdapter {
	private final int layoutId;
	private Collection<T> datas;

	public KJAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
		datas = mDatas == null ? new ArrayList<T>() : mDatas;
		layoutId = itemLayoutId;
	}

	public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

	public void refresh(Collection<T> datas) {
		this.datas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		return datas instanceof List ? ((List<T>) datas).get(position) : (T) datas.toArray()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder = AdapterHolder.get(convertView, parent, layoutId, position);
		// In this stub isScrolling is always false because the list view given to the constructor
		// is ignored, whereas kjframe's KJAdapter follows that view's scrolling.
		convert(holder, getItem(position), false);
		return holder.getConvertView();
	}
}
