// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.utils.Log;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Keeps the share text and each platform's media; posts nowhere, it logs what it would share. */
public class UMSocialService {
	/** The SDK's success status. */
	public static final int SUCCESS = 200;

	private final String descriptor;
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private String shareContent;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	public void registerListener(SnsPostListener listener) {
		getConfig().registerListener(listener);
	}

	/** Shows the share board: a dialog listing the config's platforms; choosing one shares to it. */
	public void openShare(Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).getDisplayName();
		}
		new AlertDialog.Builder(activity).setTitle(shareContent)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						directShare(platforms.get(which), null);
					}
				}).show();
	}

	/** Shares to one platform: logs it, then tells the registered listeners (and listener, if not null). */
	public void directShare(SHARE_MEDIA platform, SnsPostListener listener) {
		BaseShareContent content = media.get(platform);
		String text = content != null && content.getShareContent() != null ? content.getShareContent() : shareContent;
		Log.d("UMSocialService", "share to " + platform.getDisplayName() + ": " + text
				+ (content != null ? " title=" + content.getTitle() + " url=" + content.getTargetUrl() : ""));
		SocializeEntity entity = new SocializeEntity(descriptor, text);
		List<SnsPostListener> listeners = getConfig().getListeners();
		if (listener != null) {
			listeners.add(listener);
		}
		for (SnsPostListener l : listeners) {
			l.onStart();
		}
		for (SnsPostListener l : listeners) {
			l.onComplete(platform, SUCCESS, entity);
		}
	}
}
