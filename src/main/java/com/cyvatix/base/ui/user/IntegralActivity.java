/*
 * Shows a static screen that only inflates its layout and sets titles on the top bar field
 * inherited from BaseActivity.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;

public class IntegralActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral);
		baseTopBar=(MyTopBar)findViewById(R.id.integral_topbar);
		baseTopBar.setCenterTitle("积分规则");
		baseTopBar.setLeftText("返回");
	}

}
