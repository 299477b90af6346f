/*
 * List adapter for news items that keeps its own list reference beside the KJAdapter superclass
 * and overrides getCount, getItem and getView to read from it. getView gets a recycled or new row
 * from AdapterHolder, then fills its image, title and creation time from the item at that
 * position. convert is empty because getView does the binding. refresh swaps in the new list and
 * redraws without passing the data to the superclass.
 */
package com.syvivio.synews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.bean.News;
import com.syvivio.synews.utils.ImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 适配新闻列表
 */
public class NewsListAdapter extends KJAdapter<News> {

	private ArrayList<News> newsList = new ArrayList<News>();
	
	protected ListView mList;
	protected final int mItemLayoutId;
	protected LayoutInflater mInflater;
	protected Context mContext;

	public NewsListAdapter(ListView view, ArrayList<News> mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
		// Keeps the caller's list reference, so changes the caller makes appear after
		// notifyDataSetChanged.
		newsList = mDatas;
		mList = view;
		mContext = mList.getContext();
		mInflater = LayoutInflater.from(mContext);
		mItemLayoutId = itemLayoutId;
	}
	
	@Override
	public void refresh(Collection<News> datas) {
		// Only this adapter's list is replaced; the superclass is not given the new collection.
		// Null becomes an empty list, and a non-ArrayList collection makes the cast throw
		// ClassCastException.
		newsList = datas == null?new ArrayList<>():(ArrayList<News>)datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(AdapterHolder holder, News item, boolean isScrolling) {
		
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public News getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder viewHolder = getViewHolder(position, convertView, parent);
		// Reads the list directly, which gives the same item as getItem.
		News news = newsList.get(position);
		View itemView = viewHolder.getConvertView();

		RoundedImageView iv_news = (RoundedImageView) itemView.findViewById(R.id.iv_news);
		TextView    tv_news_title = (TextView)itemView.findViewById(R.id.tv_news_title);
		TextView    tv_news_time  = (TextView)itemView.findViewById(R.id.tv_news_time);
		
		//设置图片
		ImageUtil.loadImage(news.getNewsImage(), iv_news);
		tv_news_title.setText(news.getNewsTitle());
		// The creation time is shown exactly as the News object returns it; no formatting happens
		// here.
		tv_news_time.setText(news.getCreatedTime());
		
		return itemView;
	}
	

	private AdapterHolder getViewHolder(int i, View convertView, ViewGroup parent) {
		return AdapterHolder.get(convertView, parent, mItemLayoutId, i);
	}

}
