/*
 * Click callbacks for a top bar; OnLeftClick_Back has an empty default, so implementers may leave
 * it out.
 */
package com.cyvatix.base.interfaces;

import android.view.View;

public interface TopbarListener {

	default void OnLeftClick_Back() {}

	void onLeftClick();

	void onCenterClick(View view);
	
	void onRightClick(View view);
}
