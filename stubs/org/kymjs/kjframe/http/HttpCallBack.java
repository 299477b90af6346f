// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.http;

/** Callbacks of a KJHttp request, all called on the main thread. */
public abstract class HttpCallBack {
	public void onPreStart() {
	}

	public void onSuccess(String t) {
	}

	public void onFailure(int errorNo, String strMsg) {
	}
}
