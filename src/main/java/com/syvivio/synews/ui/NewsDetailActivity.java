/*
 * Shows a news article in a WebView loaded from the "url" intent extra, with a title-bar share
 * button that offers the article title and address to social platforms through a share service set
 * up once in initWidget. The chrome client puts a page's full-screen video view into the WebView's
 * parent in place of the WebView, forcing landscape and a full-screen window, and reverses the
 * swap on exit. The back key and the overlay back button both leave full screen through that same
 * restore path. xCustomView is the shared state that marks full-screen mode. Volume keys step the
 * media stream by two within its range, and the loading dialog shown at start is dismissed when a
 * page finishes loading.
 */
package com.syvivio.synews.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.utils.DialogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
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

/**
 * 新闻详情界面
 * 
 */
public class NewsDetailActivity extends BaseActivity {

	@BindView(id = R.id.wv_news_detail, click = true)
	private WebView wv_news_detail;
	@BindView(id = R.id.ll_header, click = true)
	private LinearLayout ll_header;
	@BindView(id = R.id.video_fullView, click = true)
	private FrameLayout video_fullView;

	/**
	 * Both come from intent extras in initWidget; url is the first page loaded, and together they
	 * make up every share text.
	 */
	private String url;
	private String title;

	private RelativeLayout topbar; // 上面
	/**
	 * True while the full-screen topbar is slid into view; taps on the video view flip it through
	 * hideTopbar and showTopbar.
	 */
	private Boolean showTopBar = true;
	private int hideTopBar = 3; // 控制屏幕头隐藏
	private Handler handler = new Handler();
	/**
	 * Holds the first upload callback handed to openFileChooser; while it is non-null, later
	 * callbacks are dropped.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * The last tel: URL sent to the dialer, or empty; shouldOverrideUrlLoading compares against it
	 * to swallow an immediate repeat.
	 */
	private String lastUrl = "";
	/**
	 * Non-null exactly while a full-screen video view has replaced the WebView in the layout;
	 * inCustomView reads it.
	 */
	private View xCustomView = null;
	/**
	 * Saved in onShowCustomView and invoked in onHideCustomView to tell the WebView its custom
	 * view is gone.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;// 用于父类的调用回调
	private xWebChromeClient xwebchromeclient;
	/**
	 * Set to true in portrait and false in landscape by onConfigurationChanged.
	 */
	private Boolean islandport = true;
	private AudioManager audioMgr;
	private int maxVolume;
	private int stepVolume = 2;// 音量调节步长,增加减小
	private RelativeLayout back;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_news_detail);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitle_Right_Left_bar("沈阳新闻", "", "", R.drawable.icon_com_title_bar_left, R.drawable.icon_upload);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// 联网逻辑
		if (SystemTool.checkNet(mContext)) {
			// 加载框
			if (lodingDialog == null) {
				lodingDialog = new LodingDialog(mContext);
			}
			lodingDialog.show();
		} else {
			DialogUtils.infoSimpleDialog(mContext, "网络不可用", "确定");
		}

		videoFullScreen();

		// 监听左边图标实现点击事件
		setOnLeftClickLinester(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loading a tiny blank document replaces the article page before finishing, so any
				// media in that page is unloaded with it.
				wv_news_detail.loadData("<a></a>", "text/html", "utf-8");
				AnimFinsh();
			}
		});

		setOnRightClickLinester(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the panel order, then TENCENT is removed, leaving five platforms in the
				// listed order.
				mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);// 设置分享列表
				mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);// 去掉腾讯
				mController.openShare(mContext, false);
			}
		});

		// 分享
		configPlatforms();
		setShareContent();

		// Both views belong to the full-screen video overlay; topbar is also toggled by
		// onConfigurationChanged.
		topbar = (RelativeLayout) findViewById(R.id.video_topbar);
		back = (RelativeLayout) findViewById(R.id.video_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideCustomView();
			}
		});
		Log.LOG = true;
	}

	/**
	 * Registers login handlers first, then a post listener that reports the outcome of each share
	 * with a toast.
	 */
	private void configPlatforms() {
		// 添加QQ、QZone平台
		addQQQZonePlatform();

		// 添加微信平台
		addWXPlatform();
		mController.registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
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
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {

		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.addToSocialSDK();
		// A second handler on the same credentials with setToCircle(true) adds the WeChat moments
		// target beside the chat target.
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加QQ平台支持
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, appId, appKey);
		// setShareContent later gives QQ content the article url as its own target url.
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 设置浏览器
	 */
	private void videoFullScreen() {
		// The maximum is read once here; addMediaVolume clamps against it.
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // 音量控制
		maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		WebSettings ws = wv_news_detail.getSettings();
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setBlockNetworkImage(false);// 显示网页--连网问题
		ws.setBuiltInZoomControls(true);// 设置显示缩放按钮
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// A wide viewport with overview mode shows the page zoomed out to fit its full width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);

		ws.setSavePassword(true);
		ws.setSaveFormData(true);// 网页保存表单数据
		ws.setJavaScriptEnabled(true);
		ws.setGeolocationEnabled(false);// 是否使用地理位置
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		ws.setDomStorageEnabled(true);
		// With multiple windows on, links that ask for a new window reach
		// xWebChromeClient.onCreateWindow instead of loading here.
		ws.setSupportMultipleWindows(true);
		ws.setPluginState(WebSettings.PluginState.ON);

		wv_news_detail.loadUrl(url);
		xwebchromeclient = new xWebChromeClient();
		wv_news_detail.setWebChromeClient(xwebchromeclient);
		wv_news_detail.setWebViewClient(new xWebViewClient());
	}

	/**
	 * Handles full-screen video by swapping views, serves a cached poster and progress view, opens
	 * new-window links outside, and mirrors the page title.
	 */
	public class xWebChromeClient extends WebChromeClient {

		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second show request while one is active is refused at once by hiding the new view
			// through its own callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The video view takes the WebView's slot in the same parent, which onHideCustomView
			// later finds again through xCustomView.getParent().
			ViewGroup parent = (ViewGroup) wv_news_detail.getParent(); // 得到父控件
																		
			// 把ll之布局替换成视频全屏布局
			parent.removeView(wv_news_detail);
			parent.addView(view);
			xCustomView = view;
			// The topbar carries the back button used to leave full screen.
			topbar.setVisibility(View.VISIBLE);

			// Each tap on the video alternates between sliding the topbar away and sliding it
			// back, 500 ms each way.
			xCustomView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (inCustomView()) {
						if (showTopBar) {
							hideTopBar = 0;
							hideTopbar();
						} else {
							hideTopBar = 3;
							showTopbar();
						}
					}
				}
			});
			xCustomViewCallback = callback;
			// 手动设置为横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// 视频播放退出全屏会被调的
		@Override
		public void onHideCustomView() {
			// 手动设置为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The window is restored before the null check, so even a call outside full screen
			// returns to portrait with full-screen flags cleared.
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; // 取消全屏设置
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			if (xCustomView == null) {
				return;
			}
			ViewGroup parent = (ViewGroup) xCustomView.getParent(); // 得到父控件
			// 切换成普通的布局
			parent.removeView(xCustomView);
			parent.addView(wv_news_detail);
			// Cleared before the callback so inCustomView already reports false while the WebView
			// handles the hide.
			xCustomView = null;
			xCustomViewCallback.onCustomViewHidden();

		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded on the first request and reused for the life of this client.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.videoicon);
			}
			return xdefaltvideo;
		}

		@Override
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				// Inflated once without a parent and reused on later requests.
				xprogressvideo = LayoutInflater.from(mContext).inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		// 新窗口请求交给外部浏览器打开
		@Override
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
			// The target comes from the hit test of the tapped link and opens in an outside
			// browser. A window that a script opens has no tapped link, and a link that no app
			// handles opens nothing. Returning false means no new WebView is created.
			WebView.HitTestResult result = view.getHitTestResult();
			String data = result.getExtra();
			if (data == null) {
				return false;
			}
			Context context = view.getContext();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
			try {
				context.startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each title the page reports becomes the activity title.
			mContext.setTitle(title);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
			}
		}

		/**
		 * The one- and three-argument forms forward to the two-argument form with an empty or the
		 * given accept type.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
	}

	/**
	 * 屏幕方向变化
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the header and shows the topbar, portrait does the reverse; any other
		// orientation value leaves both views as they were.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横向的屏幕
			android.util.Log.i("webview", "   现在是横屏1");
			topbar.setVisibility(View.VISIBLE);
			ll_header.setVisibility(View.GONE);
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 堅向的屏幕
			ll_header.setVisibility(View.VISIBLE);
			topbar.setVisibility(View.GONE);
			android.util.Log.i("webview", "   现在是竖屏1");
			islandport = true;
		}
	}

	/**
	 * 音量加
	 * 
	 * @param currentVolume
	 */
	private void addMediaVolume(int currentVolume) {
		// With a maximum of 15, volume 14 gives 16, clamped to 15.
		int temp = currentVolume + stepVolume;
		if (temp >= maxVolume)
			temp = maxVolume;
		setMediaVolume(temp);
	}

	/**
	 * 音量减少
	 * 
	 * @param currentVolume
	 */
	private void cutMediaVolume(int currentVolume) {
		// Volume 1 gives -1, clamped to 0.
		int temp = currentVolume - stepVolume;
		if (temp <= 0)
			temp = 0;
		setMediaVolume(temp);
	}

	/**
	 * 获取媒体音量
	 * 
	 * @return
	 */
	private int getMediaVolume() {
		return audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 设置媒体音量
	 * 
	 * @param currentVolume
	 */
	private void setMediaVolume(int currentVolume) {
		// FLAG_PLAY_SOUND plays a tone at the new level.
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	/** 判断视频是否全屏 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/** 全屏时按返加键执行退出全屏方法 */
	public void hideCustomView() {
		// Routes through the chrome client so there is a single restore path for full screen.
		xwebchromeclient.onHideCustomView();
	}

	/**
	 * 物理键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In full screen, back only leaves full screen and the activity stays open.
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			// Outside full screen, back blanks the page and closes the activity the same way as
			// the left title-bar icon.
			wv_news_detail.loadData("<a></a>", "text/html", "utf-8");
			AnimFinsh();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			addMediaVolume(getMediaVolume());
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			cutMediaVolume(getMediaVolume());
			break;
		// Returning false lets the menu key continue to its default handling.
		case KeyEvent.KEYCODE_MENU:
			return false;
		}
		// Every other key, including both volume keys, is consumed here, so the volume change
		// comes only from setMediaVolume.
		return true;
	}

	/**
	 * Routes tel: links to the dialer, logs each loaded resource, cancels on certificate errors
	 * and closes the loading dialog.
	 */
	public class xWebViewClient extends WebViewClient {
		private final static String TAG = "gqz.debug";
		private final static boolean DEBUG = true;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urls) {
			android.util.Log.i("webviewtest", "shouldOverrideUrlLoading: " + urls);
			boolean ret = true;
			// A tel: link opens the dialer with its number, so the user confirms the call, and is
			// remembered in lastUrl. The same URL arriving again right after is swallowed (returns
			// true) and clears lastUrl, so the same link twice in a row dials once, and a third
			// time dials again. Any other new URL returns false so the WebView loads it in place.
			if (!urls.equals(lastUrl)) {
				if (urls.startsWith("tel:")) {
					lastUrl = urls;
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urls));
					NewsDetailActivity.this.startActivity(intent);
				} else {
					ret = false;
				}
			} else {
				lastUrl = "";
			}

			return ret;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// DEBUG is a constant true, so every resource URL is logged under TAG.
			if (DEBUG)
				android.util.Log.d(TAG, url);

			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs on every finished page; the dialog may never have been created when the network
			// check failed, hence the null check.
			if (NewsDetailActivity.this.lodingDialog != null)
				lodingDialog.dismiss();
		}

	}

	public static void reportError(final Context context, final String subject) {

	}

	/**
	 * Registers Sina and Tencent Weibo login handlers and another QZone handler, then gives each
	 * platform the same title + url text with url as target.
	 */
	private void setShareContent() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler(mContext));
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		mController.setShareContent(title + url);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(title + url);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(title + url);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(title + url);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		mController.setShareMedia(qzone);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(title + url);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(title + url);
		tencent.setTargetUrl(url);
		mController.setShareMedia(tencent);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(title + url);
		sinaContent.setTargetUrl(url);
		mController.setShareMedia(sinaContent);
	}

	private void postShare() {
		CustomShareBoard shareBoard = new CustomShareBoard(mContext);
		// Anchored to the bottom edge of the window's decor view.
		shareBoard.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 使用SSO授权必须添加如下代码
		 */
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is obtained by a fixed descriptor, so listeners added to its config are
		// cleared when this activity is destroyed.
		mController.getConfig().cleanListeners();
	}

	/**
	 * Field initializers run at construction, so mController is ready before initWidget uses it
	 * despite being declared after the methods.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * 显示Topbar
	 */
	private void showTopbar() {
		// Slides from 45 dp above into place; fillAfter keeps the end position after the 500 ms
		// animation.
		Animation animation = new TranslateAnimation(0, 0, -dip2px(NewsDetailActivity.this, 45), 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		topbar.startAnimation(animation);
		showTopBar = true;
	}

	/**
	 * 隐藏Topbar
	 */
	private void hideTopbar() {
		// Slides up by 45 dp and, through fillAfter, stays out of view.
		Animation animation = new TranslateAnimation(0, 0, 0, -dip2px(NewsDetailActivity.this, 45));
		animation.setDuration(500);
		animation.setFillAfter(true);
		topbar.startAnimation(animation);
		showTopBar = false;
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: density 3.0 and 45 dp give
		// 135.5, which truncates to 135.
		return (int) (dpValue * scale + 0.5f);
	}

	private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;

}
