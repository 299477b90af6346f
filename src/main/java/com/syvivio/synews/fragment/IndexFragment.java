/*
 * Builds the home screen from one index request: a banner pager, a news list and a discount grid,
 * each with clicks that open a detail screen with a title and url. initView and onRefresh send the
 * request only when the network is up and otherwise show a dialog. onSuccess parses the reply into
 * an Index and then updates each section on its own. A section whose part of the reply is empty
 * keeps its earlier content, except that a reply with no banners hides the pager.
 */
package com.syvivio.synews.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.adapter.DiscountGridAdapter;
import com.syvivio.synews.adapter.NewsListAdapter;
import com.syvivio.synews.base.BaseFragment;
import com.syvivio.synews.bean.Banner;
import com.syvivio.synews.bean.Discount;
import com.syvivio.synews.bean.Index;
import com.syvivio.synews.bean.News;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.ui.DiscountDetailActivity;
import com.syvivio.synews.ui.NewsDetailActivity;
import com.syvivio.synews.utils.CommonUtils;
import com.syvivio.synews.utils.DialogUtils;
import com.syvivio.synews.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.utils.SystemTool;

public class IndexFragment extends BaseFragment implements View.OnClickListener{

	private View view;
	private ListView index_listview;
	private GridView index_gridview;
	private ViewPager viewPager;

	private NewsListAdapter newsListAdapter;
	private DiscountGridAdapter discountGridAdaper;
	/**
	 * Given to NewsListAdapter and refreshed into it on each reply; item clicks index this list by
	 * position.
	 */
	private ArrayList<News> newsList = new ArrayList<News>();
	private ArrayList<Discount> discountsList = new ArrayList<Discount>();
	private Banner banner = new Banner();
	/**
	 * Pages for the banner pager; the pager adapter receives this very list, and its getCount
	 * reads it too.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * Appended to on each reply that has banners; the pager's pages come from viewList instead.
	 */
	private ArrayList<Banner> bannerList = new ArrayList<Banner>();
	private LayoutInflater lf; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_index, null);
		index_listview = (ListView) view.findViewById(R.id.index_listview);
		index_gridview = (GridView) view.findViewById(R.id.index_gridview);
		viewPager = (ViewPager)view.findViewById(R.id.viewpager);
		// Kept for inflating one page per banner in onSuccess.
		lf = LayoutInflater.from(mActivity);
		
		//新闻适配器
		newsListAdapter = new NewsListAdapter(index_listview, newsList,
				R.layout.item_index_news);
		index_listview.setAdapter(newsListAdapter);
		//折扣适配器
		discountGridAdaper = new DiscountGridAdapter(index_gridview, discountsList,
				R.layout.item_index_discount);
		index_gridview.setAdapter(discountGridAdaper); 

		index_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes newsList, the same list the adapter was refreshed from.
				mActivity.startAnimActivity(NewsDetailActivity.class, "title",
						newsList.get(position).getNewsTitle(), "url",
						newsList.get(position).getUrl());
			}
		});
		index_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mActivity.startAnimActivity(DiscountDetailActivity.class,"title",discountsList.get(position).getDiscountTitle(),"url",discountsList.get(position).getUrl());

			}
		});

		return view;
	}

	@Override
	public void initView(Bundle savedInstanceState) {  
		// The request is sent here; without network only the dialog appears and every section
		// stays empty.
		if(SystemTool.checkNet(mActivity)){
			InteNetUtils.getInstance(mActivity).getIndex(httpCallBack);
		}else{
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
	}
  
	@Override
	public void onRefresh() {
		if(SystemTool.checkNet(mActivity)){
			InteNetUtils.getInstance(mActivity).getIndex(httpCallBack);
		}else{
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		String retMsg = jsonObject.optString("ret_msg");
		String retNum = jsonObject.optString("ret_num");
		// Only ret_num "0" counts as success; any other value shows the server's ret_msg.
		if ("0".equals(retNum)) {
			try {
				Index index = new Index();
				// Parsing runs before any section is touched, so a parse failure leaves all three
				// as they were.
				index.parseJSON(jsonObject);
				if(index.getBannerList() != null && index.getBannerList().size() > 0){
				bannerList.addAll(index.getBannerList());
				// A refresh builds the pages again, so the earlier ones are dropped first.
				viewList.clear();
				// Declared final so each page's click listener keeps its own banner and opens that
				// banner's index url.
				for(final Banner banner:index.getBannerList()){
					View view = lf.inflate(R.layout.fragment_index_banner_item, null);  
					TextView tv_header_title = (TextView) view.findViewById(R.id.tv_header_title);
					TextView tv_header_time = (TextView) view.findViewById(R.id.tv_header_time);
					ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
					tv_header_title.setText(banner.getTitle());
					tv_header_time.setText(banner.getCreatedTime());
					ImageUtil.loadImage(banner.getImage(), iv_header);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.startAnimActivity(NewsDetailActivity.class,"title",banner.getTitle(),"url",banner.getIndexUrl());
						}
					});
					viewList.add(view);
				}
				// A new adapter is set on each reply so the pager picks up the rebuilt pages, and
				// the pager then starts again at the first one.
				viewPager.setAdapter(new myPagerAdapter(viewList));  
				viewPager.setCurrentItem(0);
				}else{
					viewPager.setVisibility(View.GONE);
				}
				
				// Missing or empty news keeps the rows from the previous reply.
				if(index.getNewsList() != null && index.getNewsList().size() > 0){
					newsList.clear();
					newsList.addAll(index.getNewsList());
					newsListAdapter.refresh(newsList);
					// Runs after refresh so the height is worked out with the new rows in place.
					CommonUtils.setListViewHeightBasedOnChildren(index_listview);
				}
				
				// Missing or empty discounts keep the grid from the previous reply.
				if(index.getDiscountsList() != null && index.getDiscountsList().size() > 0){
					discountsList.clear();
					discountsList.addAll(index.getDiscountsList());
					discountGridAdaper.refresh(discountsList);
					CommonUtils.setGridViewHeightBasedOnChildren(index_gridview);
				}

			} catch (NetRequestException e) {
				DialogUtils.infoSimpleDialog(mActivity, "数据未知错误", "确定");
				e.printStackTrace();
			}
		} else {
			DialogUtils.infoSimpleDialog(mActivity, retMsg, "确定");
		}
	}

	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		// Shows the same dialog for every errorNo; strMsg is not shown.
		mActivity.dissLoding();
		DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
	}

	@Override
	public void onClick(View v) {
		// Every click falls to default and nothing happens.
		switch (v.getId()) {
		default:
			break;
		}
	}
	
   /**
    * Pager adapter over a list of ready-made views; each view serves as its own key, so
    * isViewFromObject is an identity check.
    */
   class myPagerAdapter extends PagerAdapter{
	   
	    public List<View> mListViews;
	  
	    /**
	     * The list is kept by reference; getCount reads viewList itself, which is the same object
	     * because onSuccess passes viewList.
	     */
	    public myPagerAdapter(List<View> mViewsList){
	        this.mListViews = mViewsList;
	    }
	    
		@Override
		public void destroyItem(View container, int position, Object obj) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Adds the page at child index 0 of the pager and returns the view as the key that
		 * destroyItem later removes.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

	  }
	  
	
}
