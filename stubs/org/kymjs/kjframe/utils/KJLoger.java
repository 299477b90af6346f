// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {
	public static void debug(String msg) {
		Log.d("KJLoger", msg);
	}
}
