// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.http;

/** KJHttp keeps no cache, so CACHEPATH is only stored. */
public class HttpConfig {
	public static String CACHEPATH;
}
