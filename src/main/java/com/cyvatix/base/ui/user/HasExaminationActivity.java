/*
 * Asks whether the user has already signed up for an exam and routes them based on the answer.
 * onCreate inflates the layout and styles the two answer TextViews the same way. onStart registers
 * the activity with the screen manager, attaches the click listeners and sets the title. A "yes"
 * tap opens the exam-area selection screen with argument 0, and a "no" tap hands the tracked
 * activities to the screen manager and starts MainActivity.
 */
package com.cyvatix.base.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;

public class HasExaminationActivity extends BaseActivity{
	private MyTopBar mMyTopBar;
	private TextView yes;
	private TextView no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.has_examination);
		mMyTopBar=(MyTopBar) findViewById(R.id.has_exam_topbar);
		yes=(TextView) findViewById(R.id.has_exam_yes);
		no=(TextView) findViewById(R.id.has_exam_no);
		// Both answers use one drawable that CPResourceUtil looks up by its name at runtime, not
		// through a compile-time R id.
		yes.setBackgroundResource(CPResourceUtil.getDrawableId(this, "widget_mytextview_bg"));
		no.setBackgroundResource(CPResourceUtil.getDrawableId(this, "widget_mytextview_bg"));
		yes.setTextColor(getResources().getColor(R.color.grey));
		no.setTextColor(getResources().getColor(R.color.grey));
		// getDimension returns a float in pixels and the cast truncates it, so the padding is
		// whole pixels: dimens_5 left and right, dimens_3 top and bottom.
		yes.setPadding((int)getResources().getDimension(R.dimen.dimens_5),(int)getResources().getDimension(R.dimen.dimens_3),(int)getResources().getDimension(R.dimen.dimens_5),(int)getResources().getDimension(R.dimen.dimens_3));
		no.setPadding((int)getResources().getDimension(R.dimen.dimens_5),(int)getResources().getDimension(R.dimen.dimens_3),(int)getResources().getDimension(R.dimen.dimens_5),(int)getResources().getDimension(R.dimen.dimens_3));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so this screen is in the screen manager that the "no" branch calls
		// popAllActivityExceptOne(null) on.
		ActivityManager.getScreenManager().pushActivity(this);
		// Listeners are attached here, after onCreate has found both views, so yes and no are
		// non-null.
		setAllListener();
		mMyTopBar.setCenterTitle("是否已经报名考试");
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.has_exam_yes){
			UIHelper.redirectToExamAreaSelectActivity(this, 0);
		}else if(v.getId()==R.id.has_exam_no){
			// The stack call comes before startActivity, so the new MainActivity is not yet among
			// the activities it acts on.
			ActivityManager.getScreenManager().popAllActivityExceptOne(null);
			startActivity(new Intent(this, MainActivity.class));
		}
	}
	

}
