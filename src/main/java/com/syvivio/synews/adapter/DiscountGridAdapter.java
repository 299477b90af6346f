/*
 * Grid adapter for discount items that keeps its own list reference beside the KJAdapter
 * superclass and overrides getCount, getItem and getView to read from that list. getView gets a
 * recycled or new row from AdapterHolder, then fills its image, title and intro from the item at
 * that position. convert is empty because getView does all the binding. refresh hands the data to
 * the superclass, swaps in the new list and redraws the grid.
 */
package com.syvivio.synews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.bean.Discount;
import com.syvivio.synews.utils.ImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 适配网格热点列表
 */
public class DiscountGridAdapter extends KJAdapter<Discount> {

	/**
	 * Backing list for count, item lookup and row binding; the constructor replaces this initial
	 * empty list with the caller's list.
	 */
	private ArrayList<Discount> discountsList = new ArrayList<Discount>();
	
	protected GridView mList;
	protected final int mItemLayoutId;
	protected LayoutInflater mInflater;
	protected Context mContext;

	public DiscountGridAdapter(GridView view, ArrayList<Discount> mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
		// Keeps the caller's list reference, so items the caller later adds show up after
		// notifyDataSetChanged.
		this.discountsList = mDatas;
		mList = view;
		mContext = mList.getContext();
		mInflater = LayoutInflater.from(mContext);
		mItemLayoutId = itemLayoutId;
	}
	
	@Override
	public void refresh(Collection<Discount> datas) {
		super.refresh(datas);
		// Null becomes an empty list, so getCount returns 0; any other collection must be an
		// ArrayList, or the cast throws ClassCastException, for example when a HashSet is passed.
		discountsList = datas == null?new ArrayList<>():(ArrayList<Discount>)datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(AdapterHolder holder, Discount item, boolean isScrolling) {

	}

	@Override
	public int getCount() {
		return discountsList.size();
	}

	@Override
	public Discount getItem(int position) {
		return discountsList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Discount discount = getItem(position);
		// AdapterHolder.get receives the recycled convertView and the item layout id and hands
		// back the row for this position.
		AdapterHolder viewHolder = getViewHolder(position, convertView, parent);
		View itemView = viewHolder.getConvertView();

		RoundedImageView iv_discount = (RoundedImageView) itemView.findViewById(R.id.iv_discount);
		TextView    tv_discount_title = (TextView)itemView.findViewById(R.id.tv_discount_title);
		TextView    tv_discount_intro = (TextView)itemView.findViewById(R.id.tv_discount_intro);
		
		
		// The image is loaded again each time the row is bound, because a recycled row may still
		// show another item's image.
		ImageUtil.loadImage(discount.getDiscountImage(), iv_discount);
		tv_discount_intro.setText(discount.getDiscountIntro());
		tv_discount_title.setText(discount.getDiscountTitle());
		
		return itemView;
	}
	

	private AdapterHolder getViewHolder(int i, View convertView, ViewGroup parent) {
		return AdapterHolder.get(convertView, parent, mItemLayoutId, i);
	}

}
