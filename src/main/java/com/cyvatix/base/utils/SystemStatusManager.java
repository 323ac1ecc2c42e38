/*
 * Tints the status bar area by adding a hidden view at the top of the activity's decor view; the
 * view is shown and given a background on request.
 */
package com.cyvatix.base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 给透明状态栏着色：在窗口顶部状态栏的位置放一个与状态栏同高的着色View。
 */
public class SystemStatusManager {

	private final View mStatusBarTintView;

	public SystemStatusManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// Reads the platform's status_bar_height dimension; when it is not found the id is 0 and
		// the view gets height 0.
		int heightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = heightId > 0 ? activity.getResources().getDimensionPixelSize(heightId) : 0;
		mStatusBarTintView = new View(activity);
		// The decor view is a FrameLayout, so these params with TOP gravity place the full-width
		// view over the status bar strip.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		// Starts hidden, so nothing shows until setStatusBarTintEnabled(true) is called.
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}
