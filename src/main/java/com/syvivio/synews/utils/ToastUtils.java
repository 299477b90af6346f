/*
 * Both variants show the given text as the same short toast.
 */
package com.syvivio.synews.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void Errortoast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void Infotoast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
