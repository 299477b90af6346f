// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {
	public QZoneShareContent() {
		super(SHARE_MEDIA.QZONE);
	}
}
