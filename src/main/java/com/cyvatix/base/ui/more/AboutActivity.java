/*
 * Shows an about screen with a logo, the app name from Config_App.APP_NAME and a top bar that
 * closes the screen. The logo is the drawable named "ic_launcher", looked up at runtime. The back
 * key and the top bar's left button both finish the activity with the same slide-in-left,
 * slide-out-right transition.
 */
package com.cyvatix.base.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;

public class AboutActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private ImageView logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		mMyTopBar = (MyTopBar) findViewById(R.id.about_topbar);
		logo = (ImageView) findViewById(R.id.logo);
		// The drawable is found by its name string through CPResourceUtil, not through a generated
		// R constant.
		logo.setBackgroundResource(CPResourceUtil
				.getDrawableId(AboutActivity.this, "ic_launcher"));
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("关于我们");
		mMyTopBar.setLeftText("返回");

		TextView app_name = (TextView) findViewById(R.id.app_name);
		app_name.setText(Config_App.APP_NAME);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {

	}

}
