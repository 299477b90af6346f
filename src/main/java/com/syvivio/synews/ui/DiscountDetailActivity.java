/*
 * Shows a web page in a WebView and lets the user share it through the Umeng social SDK.
 * initWidget reads the "url" and "title" intent extras, shows a loading dialog when the network is
 * up, and loads the page. It also registers the SSO handlers and the per-platform share media,
 * each built from title+url. The loading dialog is dismissed when a page finishes loading. The
 * right title button opens the share panel, onActivityResult passes SSO login results back to the
 * SDK, and onDestroy clears the share listeners.
 */
package com.syvivio.synews.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.utils.DialogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.SystemTool;

public class DiscountDetailActivity extends BaseActivity {

	@BindView(click = true, id = R.id.wv_news_detail)
	private WebView wv_news_detail;
	private String url;
	private String title;

	/**
	 * Service fetched by the descriptor "com.umeng.share"; every config, media and listener call
	 * in this class goes through this one object.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_news_detail);
	}

	@Override
	public void initWidget() {
		super.initWidget();

		Log.LOG = true;
		initTitle_Right_Left_bar("打折活动", "", "", R.drawable.icon_com_title_bar_left,
				R.drawable.icon_upload);
		Intent intent = getIntent();
		// Either extra may be missing; Java string concatenation then yields "null", so with title
		// absent and url "x", the share text title+url becomes "nullx".
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		mController.setShareContent(title+url);
		// Without a network only an info dialog is shown, but the URL is still loaded below.
		if (SystemTool.checkNet(mContext)) {
			// lodingDialog is inherited and reused if it already exists; it stays null when there
			// was no network, which is why onPageFinished checks it.
			if (lodingDialog == null) {
				lodingDialog = new LodingDialog(mContext);
			}
			lodingDialog.show();
		} else {
			DialogUtils.infoSimpleDialog(mContext, "网络不可用", "确定");
		}

		WebSettings webSettings = wv_news_detail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		wv_news_detail.loadUrl(url);
		wv_news_detail.setWebViewClient(new webViewClient());
		setOnLeftClickLinester(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清空页面后再关闭
				wv_news_detail.loadData("<a></a>", "text/html", "utf-8");
				AnimFinsh();
			}
		});

		// configPlatforms sets the default share text and the Sina media first, then
		// setShareContent adds the Tencent Weibo handler and the remaining platform media.
		configPlatforms();
		setShareContent();
		
		setOnRightClickLinester(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs on every click, so the order is reset and TENCENT is removed each time;
				// Tencent Weibo is therefore left out of the panel even though its media is
				// configured.
				mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ,  SHARE_MEDIA.QZONE);
				mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
				mController.openShare(mContext, false);
			}
		});

	}

	/**
	 * Builds one media object per platform, each with text title+url and target url; all but the
	 * Tencent Weibo one also get the title. It registers a second QZone handler with the same id
	 * and key as addQQQZonePlatform.
	 */
	private void setShareContent() {
		// 腾讯微博
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext,
				 "YOUR_QQ_APP_ID", // appId
				"YOUR_QQ_APP_KEY"); // appKey
		qZoneSsoHandler.addToSocialSDK();
		mController.setShareContent(title+url);
		
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(title+url);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(title+url);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(title+url);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		mController.setShareMedia(qzone);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(title+url);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(title+url);
		tencent.setTargetUrl(url);
		mController.setShareMedia(tencent);
	}

	/**
	 * Registers the Sina handler and its text-only media, then the QQ, QZone and WeChat handlers,
	 * and a post listener that reports the share result as a toast.
	 */
	private void configPlatforms() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(title+url);
		mController.setShareMedia(sinaContent);

		addQQQZonePlatform();
		addWXPlatform();
		mController.registerListener(new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// Only code 200 counts as success; every other code shows the failure toast.
				if (eCode == 200) {
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/**
	 * Both handlers use the same id and secret; only the second is marked setToCircle, so one
	 * serves chats and the other the Moments feed.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,
				appId, appKey);
		// The QQ handler gets the page url as its target, matching the media target set in
		// setShareContent.
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext,
				appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the SnsPostListener registered in configPlatforms, since that listener captures
		// mContext for its toasts.
		mController.getConfig().cleanListeners();
	}

	/**
	 * Keeps link navigation inside this WebView by loading the link itself and returning true; the
	 * url parameter shadows the field, so the field and the share text keep the original page.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, redirects included; dismissing an already hidden
			// dialog is repeated harmlessly by each later call.
			if (lodingDialog != null)
				lodingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {

	}

	@Override
	public void onFailure(int errorNo, String strMsg) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 处理SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
}
