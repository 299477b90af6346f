/*
 * Shows a pull-to-refresh grid of discounts that pages through a list request and mirrors what it
 * has loaded into a local table. When the view is created, saved rows fill the grid at once and,
 * if the network is up, a page-0 request follows half a second later. A pull sends the same
 * request, and reaching the last item asks for the next page. Requests and the reply handlers
 * onSuccess and onFailure share pageNum and the load-more flag. After every good reply the whole
 * in-memory list is written back to the table, so the next start shows it.
 */
package com.syvivio.synews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseFragment;
import com.syvivio.synews.bean.Discount;
import com.syvivio.synews.bean.DiscountList;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.ui.DiscountDetailActivity;
import com.syvivio.synews.utils.CommonUtils;
import com.syvivio.synews.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.database.utils.TableInfo;
import org.kymjs.kjframe.utils.SystemTool;

public class DiscountFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<GridView>, PullToRefreshBase.OnLastItemVisibleListener {
	private View view;
	private PullToRefreshGridView gridView;
	private myGridadapter adapter;
	private LinearLayout no_data;
	private KJDB kjdb;
	/**
	 * Holds the last parsed reply and is replaced on every success with ret_num "0".
	 */
	private DiscountList discountList;
	/**
	 * Page index sent with the list request. It is reset to 0 on pull and goes up by one on each
	 * last-item event while more pages remain; a page that fails is asked for again.
	 */
	private int pageNum = 0;
	/**
	 * Backs the adapter, the item clicks and the saved table; it holds the saved rows until a
	 * page-0 reply clears it, then every page loaded since, in order.
	 */
	private ArrayList<Discount> discountArrayList = new ArrayList<Discount>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	} 

	/**
	 * 加载视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_discount, null);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.gridview);
		no_data = (LinearLayout) view.findViewById(R.id.no_data);
		
		gridView.setOnRefreshListener(this);
		gridView.setOnLastItemVisibleListener(this);

		adapter = new myGridadapter();  
		gridView.setAdapter(adapter);
		// The clicked position indexes discountArrayList directly to pass that item's title and
		// url to the detail screen.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mActivity.startAnimActivity(DiscountDetailActivity.class,"title",discountArrayList.get(position).getDiscountTitle(),"url",discountArrayList.get(position).getUrl());
			}
		});
		
		// Created before initLocalData so saveLocalData has an instance even when no table exists
		// yet and the read below is skipped.
		kjdb = KJDB.create();
		initLocalData();
		return view; 
	}
 
	/**
	 * 刷新数据的监听
	 */
	@Override
	public void onRefresh() {
		initLocalData(); 
	}

	/** 用于初始初始化界面的内容 **/
	@Override
	public void initView(Bundle savedInstanceState) {

	}

	private void initLocalData() {
		if (SystemTool.checkNet(mActivity)) {
			// Refreshing starts after 500 ms on a Handler bound to the current thread.
			// setRefreshing(true) only shows the refreshing header; onRefresh(refreshView) then
			// sends the page-0 request.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gridView.setRefreshing(true);
					onRefresh(gridView);
				}
			}, 500);
		} else {
			DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
		}
		
		// The table is read only once it exists. Saved rows replace whatever the list already
		// holds.
		if (TableInfo.get(Discount.class).isCheckDatabese()) {
			kjdb = KJDB.create();
			// The condition matches every row with a positive id; this read runs before the
			// delayed request fires, so cached rows show first.
			List<Discount> discounts = kjdb.findAllByWhere(Discount.class,
					"id > 0");
			if (discounts != null && discounts.size() > 0) {
				discountArrayList.clear();
				discountArrayList.addAll(discounts);
				adapter.notifyDataSetChanged();
			}else{
				DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
			}
		}
		
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// Ends the refreshing header first, so it also stops for error codes and parse failures.
		gridView.onRefreshComplete();
		String retNum = jsonObject.optString("ret_num");
		String retMsg = jsonObject.optString("ret_msg");
		
		// Only ret_num "0" counts as success; any other value shows the server's ret_msg.
		if ("0".equals(retNum)) {
			discountList = new DiscountList();
			try {
				discountList.parseJSON(jsonObject);
				// A full page is taken as 10 items: a next page of 7 ends paging, a page of 10
				// keeps it open, and an empty page ends it.
				if (isLoadMore) {
					if (discountList.getDiscountList() != null&& discountList.getDiscountList().size() > 0) {
						discountArrayList.addAll(discountList.getDiscountList());
						if (discountList.getDiscountList().size() < 10) {
							this.setHasMoreDate(false);
						} else {
							this.setHasMoreDate(true);
						}
					} else {// 没有加载更多的
						this.setHasMoreDate(false);
					}
				} else {
					// 第一次加载
					discountArrayList.clear();
					// A page-0 reply replaces the list; with 10 items more pages are expected,
					// with 4 they are not.
					if (discountList.getDiscountList() != null&& discountList.getDiscountList().size() > 0) {
						discountArrayList.addAll(discountList.getDiscountList());
						if (discountArrayList.size() < 10) {
							this.setHasMoreDate(false);
						} else {
							this.setHasMoreDate(true);
						}
					} else {
						// An empty first page swaps the grid for the no-data view; saveLocalData
						// then does nothing because the list is empty, so the table keeps its old
						// rows.
						no_data.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
				}
				// Runs for both branches, so after page 0 with 10 items and page 1 with 4 the
				// table holds all 14.
				saveLocalData();
			} catch (NetRequestException e) {
				e.printStackTrace();
				DialogUtils.infoSimpleDialog(mActivity, "数据未知错误", "确定");
			}

		} else {
			DialogUtils.infoSimpleDialog(mActivity, retMsg, "确定");
		}
	}

	/**
	 * Rewrites the table from the in-memory list: old rows are deleted only when the table exists,
	 * each item is then saved one by one, and the grid is shown in place of the no-data view. An
	 * empty list changes nothing.
	 */
	private void saveLocalData() {
		
		if (discountArrayList.size() > 0) {
			if(TableInfo.get(Discount.class).isCheckDatabese()){
				kjdb.deleteByWhere(Discount.class, "id > 0");
			}
			for(Discount discount:discountArrayList){
				kjdb.save(discount);
			}
			no_data.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}

	}
	
	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		// Stops the header for any error; errorNo and strMsg are not shown to the user.
		gridView.onRefreshComplete();
		// A failed next page is asked for again by the next last-item event.
		if (isLoadMore) {
			pageNum--;
		}
		DialogUtils.infoSimpleDialog(mActivity, "网络不可用", "确定");
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<GridView> refreshView) {
		// A pull always starts again at page 0 and clears the load-more flag, so its reply
		// replaces the list instead of adding to it.
		pageNum = 0 ;
		setLoadMore(false);
		// Without a network nothing is sent and no callback comes, so the pull ends here.
		if (InteNetUtils.getInstance(mActivity).getDiscountList(pageNum,httpCallBack) == null) {
			gridView.onRefreshComplete();
		}
	}
	
	@Override
	public void onLastItemVisible() {
		// After the last page has come, the end of the grid asks for no further page.
		if (!hasMoreDate) {
			return;
		}
		// Set before the request so the reply appends rather than replaces.
		setLoadMore(true);
		pageNum++ ; 
		// When no request is made, the increment is undone so the same page is asked for next
		// time.
		if (InteNetUtils.getInstance(mActivity).getDiscountList(pageNum,httpCallBack) == null) {
			pageNum--;
		}
	}
	
	
	/**
	 * Reads straight from discountArrayList; each item id is its position.
	 */
	class myGridadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return discountArrayList.size();
		}

		@Override
		public Discount getItem(int position) {
			return discountArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Discount discount = getItem(position);
			// Rows are reused when offered, but the child views are looked up again on every call.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_index_discount, null);
			}
			RoundedImageView iv_discount = (RoundedImageView) convertView
					.findViewById(R.id.iv_discount);
			TextView tv_discount_title = (TextView) convertView
					.findViewById(R.id.tv_discount_title);
			TextView tv_discount_intro = (TextView) convertView
					.findViewById(R.id.tv_discount_intro);

			CommonUtils.startImageLoader(cubeimageLoader,
					discount.getDiscountImage(), iv_discount);
			tv_discount_intro.setText(discount.getDiscountIntro());
			tv_discount_title.setText(discount.getDiscountTitle());

			return convertView;
		}

	}
	
	 
}
