/*
 * Shows the user agreement page in a WebView. initWidget builds the title bar, opens a loading
 * dialog and asks the shared InteNetUtils instance for the agreement through httpCallBack.
 * onSuccess then closes the dialog and loads the reply's "about" value as a URL. onFailure closes
 * it and shows a network notice. The dialog must exist before either callback runs, since both
 * dismiss it.
 */
package com.syvivio.synews.ui.user;

import android.view.View;
import android.webkit.WebView;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.utils.DialogUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class AgreementActivity extends BaseActivity {
		@BindView(id = R.id.webView, click = true)
		private WebView  webView;
		/**
		 * Filled from the reply in onSuccess and passed straight to loadUrl.
		 */
		private String about;
		@Override
		public void setRootView() {
			super.setRootView();
			setContentView(R.layout.activity_agreement);
		}
		
		@Override
		public void onBackPressed() {
			this.leftFinish();
		}
		
		@Override
		public void initWidget() {
			super.initWidget();
			initTitle_Right_Left_bar("我的", "", "", R.drawable.icon_com_title_bar_left, 0);
			setOnLeftClickLinester(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AnimFinsh();
					
				}
			});
			lodingDialog = new LodingDialog(this);
			lodingDialog.setContent("加载中");
			lodingDialog.show();
			// Without a network nothing is sent and no callback comes, so the dialog is closed here.
			if (InteNetUtils.getInstance(mContext).agreement(httpCallBack) == null) {
				lodingDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(JSONObject jsonObject) {
		lodingDialog.dismiss();
		about = jsonObject.optString("about");
		webView.loadUrl(about);
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			lodingDialog.dismiss();
			DialogUtils.infoSimpleDialog(this, "网络不可用", "确定");
		}
}
