// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.Request;

/** Sends form POSTs on a background thread and reports to the callback on the main thread. */
public class KJHttp {
	/**
	 * The config is ignored in this stub, so its settings change nothing; kjframe's KJHttp keeps
	 * it and uses it for its requests.
	 */
	public KJHttp(HttpConfig config) {
	}

	/** There is no cache, so nothing is cleared. */
	public void cleanCache() {
	}

	public Request post(final String url, final HttpParams params, final HttpCallBack cb) {
		final Handler main = new Handler(Looper.getMainLooper());
		Runnable start = () -> {
			cb.onPreStart();
			new Thread(() -> send(url, params, cb, main)).start();
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			start.run();
		else
			main.post(start);
		return new Request();
	}

	private static void send(String url, HttpParams params, HttpCallBack cb, Handler main) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			byte[] body = params.body();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", params.contentType());
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int code = conn.getResponseCode();
			if (code / 100 == 2) {
				String text = new String(HttpParams.readAll(conn.getInputStream()), "UTF-8");
				main.post(() -> cb.onSuccess(text));
			} else {
				String msg = conn.getResponseMessage();
				main.post(() -> cb.onFailure(code, msg));
			}
			conn.disconnect();
		} catch (IOException e) {
			main.post(() -> cb.onFailure(-1, e.getMessage()));
		}
	}
}
