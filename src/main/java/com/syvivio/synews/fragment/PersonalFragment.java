/*
 * Fragment whose refresh and network callbacks do nothing; its one action opens LoginActivity when
 * a view it listens to is clicked.
 */
package com.syvivio.synews.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.syvivio.synews.base.BaseFragment;
import com.syvivio.synews.bean.Banner;
import com.syvivio.synews.ui.user.LoginActivity;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class PersonalFragment extends BaseFragment implements View.OnClickListener{
	
	private Banner banner = new Banner();
	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		
	}


	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		
		
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		
		
	}
	@Override
	public void onClick(View v) {
		// Passes the url of the banner field, created along with the fragment, under the key
		// "url".
		mActivity.startAnimActivity(LoginActivity.class,"url", 
				banner.getUrl());
	}
}
