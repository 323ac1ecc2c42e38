/*
 * Static helper that shows a custom-layout toast on the application context and lets at most one
 * request through per 1.5-second window. Each accepted call inflates a fresh layout and builds a
 * new Toast.
 */
package com.cyvatix.base.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

/**
 * 
 * Title: MyToast
 * 
 * Description: 自定义的toast
 */
public class MyToast {

	private static LayoutInflater mInflater;
	private static MyToast mMyToast;
	static Toast toast;
	static TextView textView;
	private static long showTime = 0, now = 0;

	public MyToast getInstance() {
		if (mMyToast == null) {
			mMyToast = new MyToast();
		}
		return mMyToast;
	}

	/**
	 * 显示自定义的toast
	 * 
	 * @param text
	 * @param duration
	 */
	public static void showToast(String text, int duration) {
		if (canShow()) {
			mInflater = LayoutInflater.from(CPResourceUtil.getApplication());
			View v = mInflater.inflate(R.layout.widget_toast, null);
			textView = (TextView) v.findViewById(R.id.message);
			toast = new Toast(CPResourceUtil.getApplication());
			toast.setView(v);
			textView.setText(text);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Like the String version, but it takes a string resource id and sets no gravity, so the toast
	 * appears at its default position.
	 */
	public static void showToast(int resId, int duration) {
		if (canShow()) {
			mInflater = LayoutInflater.from(CPResourceUtil.getApplication());
			View v = mInflater.inflate(R.layout.widget_toast, null);
			textView = (TextView) v.findViewById(R.id.message);
			toast = new Toast(CPResourceUtil.getApplication());
			toast.setView(v);
			textView.setText(resId);
			toast.setDuration(duration);
			toast.show();
		}
	}

	/**
	 * 是否可以显示
	 */
	public static boolean canShow() {
		// Calls within 1500 ms of the last accepted one are dropped and do not move the window.
		// For example, after a toast at 10000, a call at 11000 is refused and one at 11501 passes.
		boolean canShow = false;
		now = System.currentTimeMillis();
		if (now - showTime > 1500) {
			showTime = now;
			canShow = true;
		}
		return canShow;
	}

}
