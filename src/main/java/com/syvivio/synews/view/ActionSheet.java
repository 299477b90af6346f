/*
 * Shows a bottom menu as a fragment added over the activity content: the Builder fills the sheet's
 * fields, show adds it, and onCreateView draws a dimmed background with one button per other title
 * plus a cancel button last. Clicks are told apart by tag: the background has none, other buttons
 * carry their index, cancel carries the title count. dismiss removes the fragment once and tells
 * the listener whether it was a cancel.
 */
package com.syvivio.synews.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 从底部弹出的选项菜单：若干选项按钮和一个取消按钮
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private String cancelTitle;
	/**
	 * Empty by default, so a sheet with no titles shows only the cancel button.
	 */
	private String[] otherTitles = new String[0];
	private String[] otherColors = new String[0];
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;
	/**
	 * Lets the listener hear at most one onDismiss per sheet.
	 */
	private boolean dismissed;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		FrameLayout background = new FrameLayout(context);
		background.setBackgroundColor(Color.parseColor("#88000000"));
		background.setOnClickListener(this);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// One pass past the titles builds the cancel button: two titles give tags 0, 1 and cancel
		// 2.
		for (int i = 0; i <= otherTitles.length; i++) {
			Button button = new Button(context);
			button.setTag(i);
			button.setOnClickListener(this);
			if (i < otherTitles.length) {
				button.setText(otherTitles[i]);
				// Colours pair with titles by index; a title without one keeps the default colour.
				if (i < otherColors.length) {
					button.setTextColor(Color.parseColor(otherColors[i]));
				}
			} else {
				button.setText(cancelTitle);
			}
			panel.addView(button);
		}
		background.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return background;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag == null) {
			// 点击空白处
			if (cancelableOnTouchOutside) {
				dismiss(true);
			}
		} else if ((Integer) tag < otherTitles.length) {
			// Dismissal comes first, so onDismiss(false) reaches the listener before the index.
			dismiss(false);
			if (listener != null) {
				listener.onOtherButtonClick(this, (Integer) tag);
			}
		} else {
			dismiss(true);
		}
	}

	public void dismiss(boolean isCancel) {
		if (dismissed) {
			return;
		}
		dismissed = true;
		// commitAllowingStateLoss lets removal proceed after the activity has saved its state.
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	public static class Builder {
		private FragmentManager fragmentManager;
		private ActionSheet sheet = new ActionSheet();

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			sheet.cancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			sheet.otherTitles = titles;
			return this;
		}

		public Builder setOtherButtonTitlesColor(String... colors) {
			sheet.otherColors = colors;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			sheet.cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			sheet.listener = listener;
			return this;
		}

		public ActionSheet show() {
			fragmentManager.beginTransaction().add(android.R.id.content, sheet).commitAllowingStateLoss();
			return sheet;
		}
	}
}
