// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.ui;

import android.widget.Toast;

import org.kymjs.kjframe.utils.SystemTool;

public class ViewInject {
	public static void toast(String msg) {
		Toast.makeText(SystemTool.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}
}
