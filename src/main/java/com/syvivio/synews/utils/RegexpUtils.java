/*
 * Tests strings for emptiness, counting null and whitespace-only as empty.
 */
package com.syvivio.synews.utils;

public class RegexpUtils {

	/**
	 * null或只有空白时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
