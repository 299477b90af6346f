// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Hands out one controller per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
