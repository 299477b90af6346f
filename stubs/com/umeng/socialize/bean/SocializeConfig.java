// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The one shared config: the share board's platform list, SSO handlers by request code, post listeners. */
public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public void setPlatformOrder(SHARE_MEDIA... order) {
		platforms.clear();
		platforms.addAll(Arrays.asList(order));
	}

	public void removePlatform(SHARE_MEDIA... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}

	/** The platforms the share board lists, in order. */
	public List<SHARE_MEDIA> getPlatforms() {
		return new ArrayList<SHARE_MEDIA>(platforms);
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void registerListener(SnsPostListener listener) {
		listeners.add(listener);
	}

	public List<SnsPostListener> getListeners() {
		return new ArrayList<SnsPostListener>(listeners);
	}

	public void cleanListeners() {
		listeners.clear();
	}
}
