/*
 * Builds a full-width popup of text rows labelled with each platform's display name. A tap asks
 * the social service registered under AndroidConfig.DESCRIPTOR to share straight to that platform,
 * then dismisses the popup. The constructor only builds it; the caller must show it.
 */
package com.syvivio.synews.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvivio.synews.config.AndroidConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 自定义分享面板: one row per platform of the shared config's order; a tap shares to it and closes.
 */
public class CustomShareBoard extends PopupWindow {

	public CustomShareBoard(Context context) {
		super(context);
		// 16 dp converted by screen density, e.g. 32 px at density 2.0; the cast truncates.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final SHARE_MEDIA platform : SocializeConfig.getSocializeConfig().getPlatforms()) {
			TextView row = new TextView(context);
			row.setText(platform.getDisplayName());
			row.setPadding(pad, pad, pad, pad);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMServiceFactory.getUMSocialService(AndroidConfig.DESCRIPTOR).directShare(platform, null);
					dismiss();
				}
			});
			layout.addView(row);
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events such as back.
		setFocusable(true);
		// A background lets a touch outside the panel close it.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
