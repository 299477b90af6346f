/*
 * Main screen with four tab labels: three switch among the home, news and discount fragments in
 * one container, and the fourth opens login or user info. initData builds the fragment array,
 * clears fragments left in the manager and adds only the home fragment. Each tab click hides the
 * other two fragments, adds the chosen one on first use and shows it. The personal tab reads saved
 * credentials; when they exist but this process is not logged in, it logs in silently, and
 * onSuccess or onFailure handles the reply and stores the user in AppContext.
 */
package com.syvivio.synews.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.base.BaseFragment;
import com.syvivio.synews.bean.UserBean;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.fragment.DiscountFragment;
import com.syvivio.synews.fragment.IndexFragment;
import com.syvivio.synews.fragment.NewsFragment;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.ui.user.LoginActivity;
import com.syvivio.synews.ui.user.UserInfoActivity;
import com.syvivio.synews.utils.DialogUtils;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {
	
	/**
	 * Order is fixed: 0 home, 1 news, 2 discount; widgetClick picks fragments by these positions.
	 */
	private Fragment[] fragment;
	private IndexFragment indexFragment;
	private NewsFragment newsFragment;
	private DiscountFragment discountFragment;
	
	/**
	 * A transaction can be committed only once, so each tab click begins a new one and stores it
	 * here.
	 */
	private FragmentTransaction trx;
	
	private UserBean user;
	
	/**
	 * Re-read on every personal-tab click, so credentials saved elsewhere are picked up without
	 * restarting.
	 */
	private SharedPreferences sp;
	private String config_username;
	private String config_password;

	/**
	 * click=true sends taps on these labels to widgetClick, which switches on their ids.
	 */
	@BindView(id = R.id.tv_index, click=true)
	private TextView  tv_index;
	@BindView(id = R.id.tv_news, click=true)
	private TextView  tv_news;
	@BindView(id = R.id.tv_discount, click=true)
	private TextView  tv_discount;
	@BindView(id = R.id.tv_personal, click=true)
	private TextView  tv_personal;
	
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initData() {
		super.initData();
		
		// Built once and reused for every silent login started from the personal tab.
		lodingDialog = new LodingDialog(this);
		lodingDialog.setContent("请稍后");

		// Highlights the home tab to match the fragment shown at the end of this method.
		tv_index.setBackgroundResource(R.drawable.com_title_select);
		
		//加载Fragment
		indexFragment = new IndexFragment();
		newsFragment  = new NewsFragment();
		discountFragment = new DiscountFragment();
		fragment = new Fragment[]{indexFragment,newsFragment,discountFragment};
				
		// Fragments still held by the manager, such as copies restored after recreation, are
		// hidden and removed so they don't overlap the new instances; getFragments can return null
		// when there are none.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				getSupportFragmentManager().beginTransaction().hide(f).remove(f).commit();
			}
		}
		// Only home is added now; news and discount are added on their first tab click.
		getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_content, indexFragment).show(indexFragment).commit();
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.tv_index:
			tv_index.setBackgroundResource(R.drawable.com_title_select);
			tv_news.setBackgroundResource(R.drawable.com_title_normal);
			tv_discount.setBackgroundResource(R.drawable.com_title_normal);
			tv_personal.setBackgroundResource(R.drawable.com_title_normal);

			trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragment[1]);
			trx.hide(fragment[2]);
			// Adding a fragment that is already added throws, so it is added only on first
			// selection.
			if (!fragment[0].isAdded()) {
				trx.add(R.id.main_fragment_content, fragment[0]);
			}
			// A fragment added in this same transaction is not resumed yet, so the refresh runs
			// only when returning to a fragment that is already live.
			if (fragment[0].isResumed() && fragment[0] instanceof BaseFragment) {
				((BaseFragment) fragment[0]).onRefresh();
			}
			trx.show(fragment[0]).commit();
			break;
		case R.id.tv_news:
			tv_index.setBackgroundResource(R.drawable.com_title_normal);
			tv_news.setBackgroundResource(R.drawable.com_title_select);
			tv_discount.setBackgroundResource(R.drawable.com_title_normal);
			tv_personal.setBackgroundResource(R.drawable.com_title_normal);
			
			trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragment[0]);
			trx.hide(fragment[2]);
			if (!fragment[1].isAdded()) {
				trx.add(R.id.main_fragment_content, fragment[1]);
			}
			// 更新下数据
			if (fragment[1].isResumed() && fragment[1] instanceof BaseFragment) {
				((BaseFragment) fragment[1]).onRefresh();
			}
			trx.show(fragment[1]).commit();
			break;
			
		case R.id.tv_discount:
			tv_index.setBackgroundResource(R.drawable.com_title_normal);
			tv_news.setBackgroundResource(R.drawable.com_title_normal);
			tv_discount.setBackgroundResource(R.drawable.com_title_select);
			tv_personal.setBackgroundResource(R.drawable.com_title_normal);
			
			trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragment[0]);
			trx.hide(fragment[1]);
			// 判断当前子fragment是否已被添加
			if (!fragment[2].isAdded()) {
				trx.add(R.id.main_fragment_content, fragment[2]);
			}
			// 界面处于resumed状态时刷新数据
			if (fragment[2].isResumed() && fragment[2] instanceof BaseFragment) {
				((BaseFragment) fragment[2]).onRefresh();
			}
			trx.show(fragment[2]).commit();
			break;
			
		case R.id.tv_personal:

			// A missing key yields the empty default, which the check below treats the same as no
			// saved value.
			sp = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
			config_username = sp.getString("username", "");
			config_password = sp.getString("password", "");

			// 首先检查本地是否存在用户名和密码
			if (config_username == null || "".equals(config_username)
					|| config_password == null || "".equals(config_password)) {
				// Either the username or the password is missing or empty, so the user has to log
				// in by hand.
				startAnimActivity(LoginActivity.class);

			} else {

				// 判断是否登录
				if (!AppContext.getInstance().isIslogin()) {
					// Credentials are saved but this process has not logged in, so it logs in
					// silently. The dialog stays up until the response or failure is handled, or
					// is closed at once when no request is sent for want of a network.
					lodingDialog.show();
					// 进行登陆
					if (InteNetUtils.getInstance(mContext).login(config_username,
							config_password, httpCallBack) == null) {
						lodingDialog.dismiss();
					}
				} else {
					// Already logged in during this process, so no request is sent.
					startAnimActivity(UserInfoActivity.class);
				}
			}
			break;
		}
		
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		
		// optString returns an empty string for a missing key, so a reply without ret_num takes
		// the error branch.
		String retNum = jsonObject.optString("ret_num");
		String retMsg = jsonObject.optString("ret_msg");
		
		lodingDialog.dismiss();
		
		// The user is stored only after parseJSON succeeds; on failure the login flag stays false,
		// so the next personal-tab click tries to log in again.
		user = new UserBean();
		// "0" is the success code; any other value shows the server's message.
		if ("0".equals(retNum)) {
			try {
				user.parseJSON(jsonObject);
				// 设置登陆状态
				AppContext.getInstance().setUserBean(user);
				AppContext.getInstance().setIslogin(true);
				startAnimActivity(UserInfoActivity.class);
			} catch (NetRequestException e) {
				e.printStackTrace();
				// Shows the server message as a toast and a generic error dialog on top of it.
				ViewInject.toast(retMsg);
				DialogUtils.infoSimpleDialog(MainActivity.this, "数据未知错误","确定");
			}

		} else {
			lodingDialog.dismiss();
			DialogUtils.infoSimpleDialog(this, retMsg, "确定");
		}
		
		
	}
	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		// Every failure, whatever errorNo is, shows the same network-unavailable dialog and leaves
		// the login state unchanged.
		lodingDialog.dismiss();
		DialogUtils.infoSimpleDialog(MainActivity.this, "网络不可用", "确定");
	}
}
