// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.bitmap;

/** KJBitmap keeps no cache and no debug output, so these settings are only stored. */
public class BitmapConfig {
	public static String CACHEPATH;
	public boolean isDEBUG;
}
