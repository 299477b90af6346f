// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads a picture from its url on a background thread and shows it on the view; no cache. */
public class KJBitmap {
	public void displayWithErrorBitmap(final View view, final String url, final int errorResId) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Bitmap bitmap = null;
			try (InputStream in = new URL(url).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				// null or empty url, unreachable or failed download: the error picture is shown
			}
			final Bitmap result = bitmap;
			main.post(() -> {
				if (view instanceof ImageView) {
					if (result != null)
						((ImageView) view).setImageBitmap(result);
					else
						((ImageView) view).setImageResource(errorResId);
				} else if (result != null) {
					view.setBackground(new BitmapDrawable(view.getResources(), result));
				} else {
					view.setBackgroundResource(errorResId);
				}
			});
		}).start();
	}
}
