/*
 * A static "about" screen: it inflates the about layout, titles its top bar, and closes with a
 * slide animation from either the back key or the top bar's left button.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.view.View;

import com.quanolia.project.R;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

public class AboutActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		mMyTopBar=(MyTopBar)findViewById(R.id.test);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("关于我们");
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}


	
	/**
	 * Finishes directly, without calling super, and applies the same slide-out animation as the
	 * back key.
	 */
	@Override
	public void onLeftClick() {
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}


	/**
	 * The right button of the top bar has no action here.
	 */
	@Override
	public void onRightClick(View v) {
		
	}
}
