/*
 * Shows the result of one four-option question. It marks the option the user picked and highlights
 * the right one. Opening the detailed answer requires confirming a 5-point deduction in a dialog.
 * Once a deduction succeeds, later taps open the answer directly.
 */
package com.quanolia.project.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.response.model.QuestionModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyDialog;
import com.quanolia.project.widget.MyQuestion;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class QuestionActivity extends BaseActivity implements MyDialog.OnMyDialog {

	private MyTopBar mMyTopbar;
	private MyQuestion mMyQuestion1, mMyQuestion2, mMyQuestion3, mMyQuestion4;
	private TextView btnDetailedAnswers, question_subject;
	private MyDialog mMyDialog;
	private String myAnswer, rightAnswer;
	private QuestionModel qm;
	/**
	 * Maps the option letters A–D to the four option views; it is refilled on every onStart, and
	 * put overwrites the same four keys.
	 */
	private HashMap<String, MyQuestion> map = new HashMap<String, MyQuestion>();
	/**
	 * Becomes true only after a successful deduction in confirm, so later taps skip the dialog for
	 * as long as this instance lives.
	 */
	private boolean hasRemoveIntegral = false;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		mMyTopbar = (MyTopBar) findViewById(R.id.question_topbar);
		mMyDialog = new MyDialog(this);
		mMyDialog.setOnMyDialog(this);
		btnDetailedAnswers = (TextView) findViewById(R.id.question_btn_detailed_answers);
		question_subject = (TextView) findViewById(R.id.question_subject);
		mMyQuestion1 = (MyQuestion) findViewById(R.id.question_question1);
		mMyQuestion2 = (MyQuestion) findViewById(R.id.question_question2);
		mMyQuestion3 = (MyQuestion) findViewById(R.id.question_question3);
		mMyQuestion4 = (MyQuestion) findViewById(R.id.question_question4);

	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		mMyTopbar.setCenterTitle("答案");
		mMyTopbar.setLeftText("返回");

		// myAnswer and rightAnswer must each be one of A–D, and "question" must be present;
		// otherwise map.get or qm is null and showResult throws.
		myAnswer = this.getIntent().getStringExtra("myAnswer");
		rightAnswer = this.getIntent().getStringExtra("rightAnswer");
		qm = (QuestionModel) this.getIntent().getSerializableExtra("question");

		map.put("A", mMyQuestion1);
		map.put("B", mMyQuestion2);
		map.put("C", mMyQuestion3);
		map.put("D", mMyQuestion4);

		// 显示答案
		showResult();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyTopbar.setOnMyTopBarListener(this);
		btnDetailedAnswers.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.question_btn_detailed_answers:
			if (!hasRemoveIntegral) {
				// MyDialog reports the user's choice back through confirm or cancel.
				mMyDialog.show("提示", "查看答案需要消耗5个积分。", false);
			} else {
				Intent intent = new Intent(this, DetailedAnswersActivity.class);
				intent.putExtra("detailAnswer", qm.DetailAnswer);
				startActivity(intent);
			}
			break;
		default:
			break;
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

	private void showResult() {
		question_subject.setText(qm.Subject);
		mMyQuestion1.setQuestions(qm.Question1);
		mMyQuestion2.setQuestions(qm.Question2);
		mMyQuestion3.setQuestions(qm.Question3);
		mMyQuestion4.setQuestions(qm.Question4);
		// The user's pick is marked first and the right answer after it; when they are the same
		// letter, one view receives all three calls.
		map.get(myAnswer).addStatus();
		map.get(rightAnswer).addRightStatus();
		map.get(rightAnswer).showRightAnswer();
	}

	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 确认扣分
	 */
	@Override
	public void confirm() {
		// 扣分操作
		if (IntegralTask.RemoveIntegral(IntegralTask.VIEWANSWER)) {
			// Reached only when RemoveIntegral returns true; when it returns false nothing
			// happens, and the next tap shows the dialog again.
			Intent intent = new Intent(this, DetailedAnswersActivity.class);
			intent.putExtra("detailAnswer", qm.DetailAnswer);
			startActivity(intent);
			hasRemoveIntegral = true;
		}
	}

	@Override
	public void cancel() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent can time the page session.
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onRightClick(View view) {

	}

}
