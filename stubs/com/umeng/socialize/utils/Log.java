// Part of the plain stand-in of the sharing SDK com.umeng.socialize (own code written from the app's calls).
package com.umeng.socialize.utils;

/** The stand-in's log; writes only while LOG is true. */
public class Log {
	public static boolean LOG = false;

	public static void d(String tag, String msg) {
		if (LOG) {
			android.util.Log.d(tag, msg);
		}
	}
}
