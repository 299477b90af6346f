/*
 * Shows a paged news list, filled first from rows cached in the KJDB News table and then from the
 * server. Creating the view wires the pull-to-refresh list to this fragment and shows cached rows
 * at once. If a network is present, it also starts a refresh half a second later. A refresh asks
 * for page 0 and replaces the list; reaching the last row asks for the next page and appends it,
 * and isLoadMore tells onSuccess which kind of reply it has. Each non-empty result is written back
 * over the cache, and newsArrayList is the one list that the adapter, the click handler and the
 * cache all read.
 */
package com.syvivio.synews.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseFragment;
import com.syvivio.synews.bean.News;
import com.syvivio.synews.bean.NewsList;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.ui.NewsDetailActivity;
import com.syvivio.synews.utils.CommonUtils;
import com.syvivio.synews.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.database.utils.TableInfo;
import org.kymjs.kjframe.utils.SystemTool;

@SuppressLint("InflateParams")
public class NewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
	
	private View view;
	private PullToRefreshListView listview;
	private ArrayList<News> newsArrayList = new ArrayList<News>();
	private NewsList newsList;
	private myAdapter adapter;
	private LinearLayout no_data;
	/**
	 * Index of the last page requested: 0 after a refresh, raised before each load-more request
	 * and lowered again if that request fails.
	 */
	private int pageNum =0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_list,null);
		listview = (PullToRefreshListView) view.findViewById(R.id.listView);
		no_data = (LinearLayout) view.findViewById(R.id.no_data);
		kjdb = KJDB.create();
		listview.setOnRefreshListener(this);
		listview.setOnLastItemVisibleListener(this);
		adapter = new myAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions run one ahead of newsArrayList indices (position 1 reads index
				// 0), and the check keeps the trailing footer row, at position size+1, from
				// opening a detail page.
				if(position<=newsArrayList.size()){
					mActivity.startAnimActivity(NewsDetailActivity.class,"title",
							newsArrayList.get(position-1).getNewsTitle(),
							"url",newsArrayList.get(position-1).getUrl());
				}
			}
		});
		initLocalData();
		return view;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		
	}

	@Override
	public void onRefresh() {
		initLocalData();
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		listview.onRefreshComplete();
		// Only ret_num "0" is treated as data; any other value shows the error dialog and leaves
		// the list unchanged.
		String retNum = jsonObject.optString("ret_num");
		if("0".equals(retNum)){
			newsList = new NewsList();
			try {
				newsList.parseJSON(jsonObject);
				if (isLoadMore) {
					if(newsList!=null&&newsList.getNewsList().size()>0){
						newsArrayList.addAll(newsList.getNewsList());
						// A page shorter than 12 entries is taken as the last: 12 new entries keep
						// load-more open, while 7 close it and the footer then shows its
						// no-more-data text.
						if(newsList.getNewsList().size()<12){
							setHasMoreDate(false);
						}else{
							setHasMoreDate(true);
						}
					}else{
						setHasMoreDate(false);
					}
				} else {
					// A refresh reply replaces the list, and an empty reply swaps the list view
					// for the no-data view.
					newsArrayList.clear();
					if(newsList!=null&&newsList.getNewsList().size()>0){
						newsArrayList.addAll(newsList.getNewsList());
					}else{
						no_data.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
				}
				saveLocalData();
			} catch (NetRequestException e) {
				e.printStackTrace();
				DialogUtils.infoSimpleDialog(mActivity, "数据未知错误", "确定");
			}
		}else{
			DialogUtils.infoSimpleDialog(mActivity, "数据未知错误", "确定");
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		listview.onRefreshComplete();
		// A failed next page is asked for again by the next last-item event.
		if (isLoadMore) {
			pageNum--;
		}
		DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
	}

	/**
	 * Rewrites the cache with the whole current list, not just the newest page, so after two pages
	 * of 12 the table holds 24 rows. It also brings the list view back in case an earlier empty
	 * reply hid it.
	 */
	private void saveLocalData() {
		if(newsArrayList.size()>0){
			if (TableInfo.get(News.class).isCheckDatabese()) {
				kjdb.deleteByWhere(News.class, "id > 0");
			}
			kjdb.save(newsArrayList);
			no_data.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLastItemVisible() {
		// Set before the network check, so the footer follows the load-more branch even when no
		// request goes out.
		setLoadMore(true);
		if (SystemTool.checkNet(mActivity)) {
			pageNum++;
			InteNetUtils.getInstance(mActivity).getNewsList(pageNum, httpCallBack);
		}else{
			listview.onRefreshComplete();
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging, so the first load-more after a refresh asks for page 1.
		pageNum=0;
		setLoadMore(false);
		if (SystemTool.checkNet(mActivity)) {
			InteNetUtils.getInstance(mActivity).getNewsList(pageNum, httpCallBack);
		}else{
			listview.onRefreshComplete();
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
	}

	/**
	 * Cached rows show at once while the network refresh waits in a delayed task. The network is
	 * checked both now and when the task runs, so a connection lost in between shows the dialog
	 * instead. setRefreshing shows the spinner, and onRefresh(listview) then sends the page-0
	 * request.
	 */
	private void initLocalData() {
		if (SystemTool.checkNet(mActivity)) {
			 new Handler().postDelayed(new Runnable()  {             
			        public void run() {
			        	if (SystemTool.checkNet(mActivity)) {
			        		listview.setRefreshing(true);
			        		onRefresh(listview);
			        	}else{
			        		DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
			        	}
			        }                    
			     }, 500);
		}else{
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
		// With no cached rows, or when isCheckDatabese is false for News, the no-data view shows
		// until a refresh reply fills the list.
		if (TableInfo.get(News.class).isCheckDatabese()) {
			List<News> newses = kjdb.findAll(News.class);
			if(newses!=null&&newses.size()>0){
				newsArrayList.clear();
				newsArrayList.addAll(newses);
				adapter.notifyDataSetChanged();
			}else{
				no_data.setVisibility(View.VISIBLE);
			}
		}else{
			no_data.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	class myAdapter extends BaseAdapter {
		// one extra row for the load-more footer
		@Override
		public int getCount() {
			return newsArrayList.size()+1;
		}

		@Override
		public News getItem(int position) {
			return newsArrayList.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			// Data rows are type 0 and the trailing row is type 1: with 3 news items, positions
			// 0-2 are type 0 and position 3 is type 1.
			return position<=newsArrayList.size()-1?0:1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" }) 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(getItemViewType(position) == 0){
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(
							R.layout.item_index_news, null);
				}
				News news = newsArrayList.get(position);
				RoundedImageView iv_news = (RoundedImageView) convertView.findViewById(R.id.iv_news);
				TextView tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
				TextView tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
				CommonUtils.startImageLoader(cubeimageLoader,news.getNewsImage(),iv_news);
				tv_news_title.setText(news.getNewsTitle());
				tv_news_time.setText(news.getCreatedTime());
			}else{
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_load_more, null);
				if(newsArrayList.size()<=0){
					convertView.setVisibility(View.GONE);
				}
				TextView tv_load_more = (TextView) convertView.findViewById(R.id.tv_load_more);
				// The no-more-data text appears only after a load-more reply has marked the end;
				// after a refresh the footer shows the loading text.
				if(isLoadMore){
					if(hasMoreDate){
						tv_load_more.setText("正在加载数据");
					}else{
						tv_load_more.setText("没有更多数据");
					}
				}else{
					tv_load_more.setText("正在加载数据");
				}
			}
			return convertView;
		}
	}

	
}
