/*
 * Converts dp to pixels with the system density, rounding to nearest: 10 dp at 1.5 gives 15.
 */
package com.syvivio.synews.utils;

import android.content.res.Resources;

public class PixelUtil {

	/**
	 * dp转px
	 */
	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
