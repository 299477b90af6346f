// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Holds a list item's view; kept as the view's tag so a recycled view brings its holder back. */
public class AdapterHolder {
	private final View convertView;

	private AdapterHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	public static AdapterHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView != null && convertView.getTag() instanceof AdapterHolder)
			return (AdapterHolder) convertView.getTag();
		return new AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}

	public View getConvertView() {
		return convertView;
	}
}
