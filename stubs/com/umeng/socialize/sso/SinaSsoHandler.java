// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.sso;

import android.content.Context;

public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(1101);
	}

	public SinaSsoHandler(Context context) {
		this();
	}
}
