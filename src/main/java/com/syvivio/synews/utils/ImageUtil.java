/*
 * Loads URL images into views through KJBitmap, showing a fallback drawable when loading fails.
 */
package com.syvivio.synews.utils;

import android.widget.ImageView;

import com.syvivio.synews.R;
import de.hdodenhof.circleimageview.CircleImageView;

import org.kymjs.kjframe.KJBitmap;

public class ImageUtil {
    public static void loadImage(String url, ImageView iv){
        KJBitmap kjBitmap = new KJBitmap();
        kjBitmap.displayWithErrorBitmap(iv, url, R.drawable.default_image);
    }

    /**
     * This overload is picked only when the argument's static type is CircleImageView, and it uses
     * a different fallback drawable.
     */
    public static void loadImage(String url, CircleImageView iv){
        KJBitmap kjBitmap = new KJBitmap();
        kjBitmap.displayWithErrorBitmap(iv, url, R.drawable.default_error);
    }
}
