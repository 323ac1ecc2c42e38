/*
 * Shows an answer explanation passed in the "detailAnswer" intent extra and closes when that text
 * is tapped. Background drawables are looked up by name through CPResourceUtil.
 */
package com.cyvatix.base.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;

public class DetailedAnswersActivity extends BaseActivity{
	private TextView detailAnswer;// 解析
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailed_answers);
		detailAnswer = (TextView) findViewById(R.id.detailed_answer_right_answer);
		detailAnswer.setOnClickListener(this);
		detailAnswer.setBackgroundResource(CPResourceUtil.getDrawableId(DetailedAnswersActivity.this, "practiseing_bg"));
		findViewById(R.id.delete).setBackgroundResource(CPResourceUtil.getDrawableId(DetailedAnswersActivity.this, "delete_"));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.detailed_answer_right_answer){
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set in onStart, so the text is reapplied from the intent each time the activity becomes
		// visible.
		detailAnswer.setText(getIntent().getStringExtra("detailAnswer"));
	}


	@Override
	public void onLeftClick() {
		UIHelper.finish(DetailedAnswersActivity.this);		
	}
	@Override
	public void onRightClick(View v) {
	}
	
	@Override
	public void onBackPressed() {
		// finish is called after the default back handling, and then the slide-left/slide-right
		// animation replaces the default transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
}
