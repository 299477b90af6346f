/*
 * Shows a loading dialog built in code: a spinner above a white text line, centred on a dark
 * translucent panel, with the MyDialog1 theme.
 */
package com.syvivio.synews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivio.synews.R;

/**
 * 加载中的对话框
 */
public class LodingDialog extends Dialog {

	private TextView tv_content;

	public LodingDialog(Context context) {
		super(context, R.style.MyDialog1);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		// The colour is ARGB, black at about 80% opacity.
		layout.setBackgroundColor(Color.parseColor("#cc000000"));
		layout.addView(new ProgressBar(context));
		tv_content = new TextView(context);
		tv_content.setTextColor(Color.WHITE);
		tv_content.setText("加载中");
		layout.addView(tv_content);
		setContentView(layout);
		// A touch outside the panel leaves it showing; setContent can replace the default text.
		setCanceledOnTouchOutside(false);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}
}
