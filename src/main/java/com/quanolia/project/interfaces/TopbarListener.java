/*
 * Top bar click callbacks; only the right-hand click receives the clicked View.
 */
package com.quanolia.project.interfaces;

import android.view.View;

public interface TopbarListener {
	/**
	 * 返回键单击
	 */
	public void onLeftClick();
	
	/**
	 * 功能键单击
	 */
	public void onRightClick(View v);
}
