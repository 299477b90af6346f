// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** WeChat handler; setToCircle(true) makes it the Moments one. */
public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(1105);
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
