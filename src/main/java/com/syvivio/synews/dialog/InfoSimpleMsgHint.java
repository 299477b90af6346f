/*
 * Builds a one-button message dialog in code: a white vertical layout with black text above a
 * button. Callers set the text, label and click listener after construction; nothing here closes
 * the dialog on click unless the listener does.
 */
package com.syvivio.synews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 只有一个按钮的提示对话框
 */
public class InfoSimpleMsgHint extends Dialog {

	private TextView tv_content;
	private Button btn_ok;

	public InfoSimpleMsgHint(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are raw pixels, not dp.
		layout.setPadding(40, 40, 40, 20);
		layout.setBackgroundColor(Color.WHITE);
		tv_content = new TextView(context);
		tv_content.setTextColor(Color.BLACK);
		layout.addView(tv_content);
		btn_ok = new Button(context);
		layout.addView(btn_ok);
		setContentView(layout);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}

	public void setBtnContent(String btnContent) {
		btn_ok.setText(btnContent);
	}

	public void setOKListener(View.OnClickListener listener) {
		btn_ok.setOnClickListener(listener);
	}
}
