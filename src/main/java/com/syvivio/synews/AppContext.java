/*
 * Holds process-wide state for the app: placeholder drawables shared by image loading, a bitmap
 * config, the login flag and the logged-in user. onCreate sets the cache paths, registers itself
 * as the singleton and loads the placeholders. getInstance returns that registered instance, or a
 * new bare AppContext when it is called before onCreate has run.
 */
package com.syvivio.synews;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;

import com.syvivio.synews.bean.UserBean;

import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpConfig;

@SuppressLint("NewApi")
public class AppContext extends Application {

	public static Drawable loadBitmap;
	public static Drawable errorBitmap;

	public static BitmapConfig config = new BitmapConfig();

	public static int screenW;
	public static int screenH;

	private static AppContext mInstance;
	
	private boolean islogin = false;// 用来决定应用是否登入。

	private UserBean userBean;// 存放登陆与用户相关信息

	public static AppContext getInstance() {
		if (mInstance == null) {
			mInstance = new AppContext();
		}
		return mInstance;
	}

	public boolean isIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public UserBean getUserBean() {
		return userBean;
	}
	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BitmapConfig.CACHEPATH = "NewsAndroid/imageCache";
		HttpConfig.CACHEPATH = "NewsAndroid/httpCache";
		
		// Stored here so getInstance returns the framework-created application instead of
		// constructing a new one.
		mInstance = this;

		config.isDEBUG = true;
		// This second assignment replaces the path set at the top of onCreate, so this is the
		// bitmap cache path in effect after startup.
		BitmapConfig.CACHEPATH = "RoundPoint/cache";
		// Both placeholders use the same drawable, so loading and failed images look alike.
		loadBitmap = getResources().getDrawable(R.drawable.default_image);
		errorBitmap = getResources().getDrawable(R.drawable.default_image);
	}
}
