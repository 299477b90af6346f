// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.bean;

/** What one post carried: the controller's descriptor and the shared text. */
public class SocializeEntity {
	public final String descriptor;
	public final String shareContent;

	public SocializeEntity(String descriptor, String shareContent) {
		this.descriptor = descriptor;
		this.shareContent = shareContent;
	}
}
