// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.reflect.Field;

import org.kymjs.kjframe.ui.BindView;

/** Activity base: setRootView, then @BindView fields are bound, then initData and initWidget; clicks go to widgetClick. */
public class KJActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		for (Class<?> c = getClass(); c != KJActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				BindView bind = f.getAnnotation(BindView.class);
				if (bind == null)
					continue;
				View v = findViewById(bind.id());
				try {
					f.setAccessible(true);
					f.set(this, v);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (bind.click() && v != null)
					v.setOnClickListener(this);
			}
		}
		initData();
		initWidget();
	}

	public void setRootView() {
	}

	public void initData() {
	}

	public void initWidget() {
	}

	public void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}
