// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.utils.Log;

/** An SSO handler, found again in the shared config by its class's fixed request code. */
public abstract class UMSsoHandler {
	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** No login is done by the stand-in; the result is only logged. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d(getClass().getSimpleName(), "authorize result " + resultCode + " for request " + requestCode);
	}
}
