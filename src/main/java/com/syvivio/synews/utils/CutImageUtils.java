/*
 * Decodes image files downsampled to a size bound, and copies a picked image stream into the app
 * folder under a time-stamped name, returning its path or null on an I/O error.
 */
package com.syvivio.synews.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CutImageUtils {

	/**
	 * 按给定的宽高缩小读取图片，文件不是图片时返回null
	 */
	public static Bitmap convertToBitmap(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the sample size while half again still reaches the bound in either dimension:
		// 4000x3000 against 1080x1920 goes to 2, then 1000 and 750 fall short, so it decodes at
		// 2000x1500.
		while (opts.outWidth / (scale * 2) >= width || opts.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 把选中的图片流存进应用文件夹，返回文件路径
	 */
	public static String getImagePath(Context context, InputStream in) {
		File file = CommonUtils.getImagePath(context, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
