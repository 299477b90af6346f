// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
	public TencentWBSsoHandler() {
		super(1102);
	}
}
