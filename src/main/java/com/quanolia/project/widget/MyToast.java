/*
 * Static helper that shows a toast with a custom layout from anywhere, using the application
 * context. Both showToast overloads inflate a new view and create a new Toast for each toast they
 * show. canShow throttles them: a toast passes only if more than 1500 ms have gone by since the
 * last one that was shown. Toasts that fail this test are dropped, not queued.
 */
package com.quanolia.project.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;

/**
 * 自定义提示框
 */
public class MyToast {

	private static MyToast mMyToast = null;
	private static LayoutInflater mInflater = null;
	static TextView textView = null;
	static Toast toast = null;
	/**
	 * Time in milliseconds of the last toast that was allowed; starting at 0 lets the first call
	 * through.
	 */
	private static long showTime = 0;
	private static long now = 0;

	public MyToast() {

	}

	public MyToast getInstance() {
		if (mMyToast == null) {
			mMyToast = new MyToast();
		}
		return mMyToast;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 * @param duration
	 */
	public static void showToast(String text, int duration) {
		if (canShow()) {
			mInflater = LayoutInflater.from(MyApplication.mApplicationContext);
			View v = mInflater.inflate(R.layout.customview_toast, null);
			textView = (TextView) v.findViewById(R.id.message);
			toast = new Toast(MyApplication.mApplicationContext);
			toast.setView(v);
			textView.setText(text);
			// The duration goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT
			// or Toast.LENGTH_LONG.
			toast.setDuration(duration);
			toast.show();
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param id
	 * @param duration
	 */
	public static void showToast(int id, int duration) {
		if (canShow()) {
			mInflater = LayoutInflater.from(MyApplication.mApplicationContext);
			View v = mInflater.inflate(R.layout.customview_toast, null);
			textView = (TextView) v.findViewById(R.id.message);
			toast = new Toast(MyApplication.mApplicationContext);
			toast.setView(v);
			// The int overload uses the argument as a string resource id.
			textView.setText(id);
			toast.setDuration(duration);
			toast.show();
		}
	}
	/**
	 * 防止多次出现toast
	 * @return
	 */
	public static boolean canShow(){
		boolean canShow = false;
		now = System.currentTimeMillis();
		// Example: after a toast at 10000 ms, a call at 11200 gives 1200, which is not over 1500,
		// so it is dropped and showTime stays put; a call at 11600 passes and moves showTime
		// there. Any call that passes moves the window forward, even one made only as a check.
		if (now - showTime > 1500) {
			showTime = now;
			canShow = true;
		}
		return canShow;
	}
}
