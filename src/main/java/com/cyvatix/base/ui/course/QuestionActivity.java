/*
 * Shows one already answered quiz question in review form. In onStart it reads three intent
 * extras: the chosen letter, the correct letter and a serialized QuestionModel. It then fills the
 * four option widgets and marks the chosen and correct ones through a letter-to-widget map. The
 * detailed-answers button first asks for confirmation in a dialog. confirm() opens
 * DetailedAnswersActivity with the question's DetailAnswer text and sets a flag, so later taps in
 * this instance open it without asking. The left top-bar button finishes with a slide-back
 * animation, and pause/resume are reported to the analytics agent.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.QuestionModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyQuestion;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class QuestionActivity extends BaseActivity implements MyDialog.OnMyDialog{
	private MyTopBar mMyTopbar;
	private MyQuestion mMyQuestion1,mMyQuestion2,mMyQuestion3,mMyQuestion4;
	private TextView question_subject;
	private TextView  btnDetailedAnswers;
	private String myAnswer,rightAnswer;
	/**
	 * Option letters "A" to "D" mapped to the four option widgets; showResult uses the letters
	 * from the intent as keys here.
	 */
	private HashMap<String,MyQuestion>  map= new HashMap<String, MyQuestion>();
	private MyDialog mMyDialog;
	private QuestionModel qm;
	/**
	 * Set only by confirm(); it lives in this instance, so a newly started screen asks for
	 * confirmation again.
	 */
	private boolean hasRemoveIntegral = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		mMyTopbar = (MyTopBar)findViewById(R.id.question_topbar);
		mMyDialog =new MyDialog(this);
		mMyDialog.setOnMyDialog(this);
		btnDetailedAnswers = (TextView)findViewById(R.id.question_btn_detailed_answers);
		question_subject = (TextView)findViewById(R.id.question_subject);
		mMyQuestion1 = (MyQuestion) findViewById(R.id.question_question1);
	    mMyQuestion2= (MyQuestion) findViewById(R.id.question_question2);
		mMyQuestion3 = (MyQuestion) findViewById(R.id.question_question3);
		mMyQuestion4= (MyQuestion)findViewById(R.id.question_question4);
		question_subject.setBackgroundResource(CPResourceUtil.getDrawableId(this, "card_black"));
	}
	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		mMyTopbar.setCenterTitle("答案");
		mMyTopbar.setLeftText("返回");
		// onStart runs each time the screen becomes visible, so the extras are read again, the
		// same four keys are overwritten and showResult marks the options again.
		myAnswer =getIntent().getStringExtra("myAnswer");
		rightAnswer=getIntent().getStringExtra("rightAnswer");
		qm =(QuestionModel)getIntent().getSerializableExtra("question");
		map.put("A", mMyQuestion1);
		map.put("B", mMyQuestion2);
		map.put("C", mMyQuestion3);
		map.put("D", mMyQuestion4);
		showResult();
	}
	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyTopbar.setOnMyTopBarListener(this);
		btnDetailedAnswers.setOnClickListener(this);
		btnDetailedAnswers.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.question_btn_detailed_answers)
		{
			
			// The first tap only opens the dialog; navigation happens in confirm(), which MyDialog
			// calls because this activity was registered with setOnMyDialog in onCreate.
			if(!hasRemoveIntegral)
				mMyDialog.show("提示", "查看答案需要消耗5个积分。");
			else
			{
				Intent intent = new Intent(QuestionActivity.this,DetailedAnswersActivity.class);
				intent.putExtra("detailAnswer", qm.DetailAnswer);
				startActivity(intent);
			}
		
		}
	}
	@Override
	public void onBackPressed() {
	super.onBackPressed();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void showResult()
	{	
		question_subject.setText(qm.Subject);
		mMyQuestion1.setQuestions(qm.Question1);
		mMyQuestion2.setQuestions(qm.Question2);
		mMyQuestion3.setQuestions(qm.Question3);
		mMyQuestion4.setQuestions(qm.Question4);
		if(map!=null)
		{
			// The chosen widget gets addStatus and the correct one gets addRightStatus and
			// showRightAnswer; for example "B" chosen with "D" right marks two widgets, while "C"
			// chosen with "C" right sends all three calls to one widget.
			map.get(myAnswer).addStatus();
			map.get(rightAnswer).addRightStatus();
			map.get(rightAnswer).showRightAnswer();
		}
	}
	@Override
	public void onLeftClick() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void cancel() {
		
	}
	@Override
	public void confirm() {
		Intent intent =new Intent(QuestionActivity.this,DetailedAnswersActivity.class);
		intent.putExtra("detailAnswer", qm.DetailAnswer);
		startActivity(intent);
		// Set after starting the detail screen, so returning here and tapping again skips the
		// dialog.
		hasRemoveIntegral=true;
	}

}
