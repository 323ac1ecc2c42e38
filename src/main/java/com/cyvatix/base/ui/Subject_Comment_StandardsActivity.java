/*
 * Static page: OnBindingView sets the layout and labels the top bar, and no data is loaded.
 */
package com.cyvatix.base.ui;

import com.cyvatix.base.R;
import com.cyvatix.base.widget.MyTopBar;

/**
 * 评分标准: the scoring standards reviewers mark by (the text is in the layout).
 */
public class Subject_Comment_StandardsActivity extends BaseActivity {

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.subject_commnet_standards);
		// baseTopBar is inherited and must point at this layout's bar before it is labelled.
		baseTopBar = (MyTopBar) findViewById(R.id.subject_comment_standards_topbar);
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("评分标准");
	}
}
