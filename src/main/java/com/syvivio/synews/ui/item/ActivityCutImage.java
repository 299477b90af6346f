/*
 * Decodes the image at imagePath scaled toward screen size and shows it above a confirm button.
 * Confirming crops, shrinks and encodes it and finishes with RESULT_OK; a missing or undecodable
 * path shows a toast and finishes with no result set.
 */
package com.syvivio.synews.ui.item;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvivio.synews.utils.CutImageUtils;
import com.syvivio.synews.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * 裁剪头像：显示imagePath的图片，取中间的正方形，以JPEG的Base64放在base64pic里返回
 */
public class ActivityCutImage extends Activity implements View.OnClickListener {

	/**
	 * Upper bound on the output side in pixels; smaller crops are not enlarged.
	 */
	private static final int SIZE = 300;// 头像边长
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		String imagePath = getIntent().getStringExtra("imagePath");
		// Screen size bounds the decode, so a large photo loads subsampled.
		bitmap = imagePath == null ? null : CutImageUtils.convertToBitmap(imagePath, dm.widthPixels, dm.heightPixels);
		if (bitmap == null) {
			ToastUtils.Infotoast(this, "请选择正确的图像资源");
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(bitmap);
		// Zero height with weight 1 gives the image all space above the button.
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		// An 800x600 bitmap gives side 600, crop origin (100, 0), then 300x300; a 200 side stays
		// 200x200.
		square = Bitmap.createScaledBitmap(square, Math.min(side, SIZE), Math.min(side, SIZE), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		setResult(RESULT_OK, new Intent().putExtra("base64pic", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)));
		finish();
	}
}
