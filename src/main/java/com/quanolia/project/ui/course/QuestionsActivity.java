/*
 * Runs a multiple-choice quiz for one video. onStart reads the video id and title from the intent
 * and, when no questions are held yet, requests them through ClientApi. The success callback
 * stores the list and posts message 200 to the handler, which closes the loading view and shows
 * page 0. The previous and next buttons move currentPage, clear the four option widgets and redraw
 * the page. Picking an option records a Score under the page index in the static myScore map, and
 * submitting needs one entry per question before it hands the question response to ResultActivity,
 * which reads that same map.
 */
package com.quanolia.project.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.response.QuestionResponse;
import com.quanolia.project.response.model.QuestionModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyQuestion;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionsActivity extends BaseActivity implements
		MyQuestion.OnMyQuestionsListener {
	/**
	 * Four option widgets labelled A to D in onCreate; updateQuestion matches a stored answer
	 * against these same letters to highlight the earlier choice again.
	 */
	private MyQuestion mMyQuestion1, mMyQuestion2, mMyQuestion3, mMyQuestion4;
	private TextView subject;
	private TextView pre, next;
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	/**
	 * Zero-based index into questions of the page on screen, and also the key under which that
	 * page's answer goes into myScore.
	 */
	private int currentPage = 0;
	private List<QuestionModel> questions;
	/**
	 * Static, so it outlives this activity and ResultActivity reads it directly; keys are page
	 * indices 0 to size-1, with at most one Score per page.
	 */
	public static HashMap<Integer, Score> myScore = new HashMap<Integer, QuestionsActivity.Score>();
	private int videoId;
	private String videoTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions);
		subject = (TextView) findViewById(R.id.question_subject);
		mMyQuestion1 = (MyQuestion) this.findViewById(R.id.question_question1);
		mMyQuestion1.setQuestionsTag("A");
		mMyQuestion2 = (MyQuestion) this.findViewById(R.id.question_question2);
		mMyQuestion2.setQuestionsTag("B");
		mMyQuestion3 = (MyQuestion) this.findViewById(R.id.question_question3);
		mMyQuestion3.setQuestionsTag("C");
		mMyQuestion4 = (MyQuestion) this.findViewById(R.id.question_question4);
		mMyQuestion4.setQuestionsTag("D");
		next = (TextView) findViewById(R.id.question_next);
		pre = (TextView) findViewById(R.id.question_pre);
		mMyLoading = (MyLoading) findViewById(R.id.questions_loading_);
		mMyTopBar = (MyTopBar) findViewById(R.id.question_topbar);
		// The left label reads "Cancel", and a left click finishes the screen without submitting.
		mMyTopBar.setLeftText("取消");
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		videoId = getIntent().getIntExtra("videoId", -1);
		videoTitle = getIntent().getStringExtra("videoTitle");
		// Answers are cleared only together with a fresh load, so coming back keeps them.
		if (questions == null || questions.size() == 0) {
			myScore.clear();
			loadData();
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		pre.setOnClickListener(this);
		next.setOnClickListener(this);
		mMyQuestion1.setOnMyQuestionsListener(this);
		mMyQuestion2.setOnMyQuestionsListener(this);
		mMyQuestion3.setOnMyQuestionsListener(this);
		mMyQuestion4.setOnMyQuestionsListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading.setOnMyLoadingListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.question_pre:
			// Going back to page 0 hides the previous button, and the next label is reset because
			// only the last page shows the finish text.
			if (currentPage > 0) {
				currentPage--;
				if (currentPage == 0) {
					pre.setVisibility(View.INVISIBLE);
				} else {
					pre.setVisibility(View.VISIBLE);
				}
				next.setText("下一题");
				clearAllStatus();
				updateQuestion();
			}
			break;
		case R.id.question_next:
			// With 3 questions, next on page 0 moves to page 1 with the "next question" label, on
			// page 1 moves to page 2 and switches to "finish", and on page 2 submits instead of
			// moving.
			if (currentPage < questions.size() - 1) {
				currentPage++;
				if (currentPage == questions.size() - 1) {
					next.setText("完成");
				} else {
					next.setText("下一题");
				}
				pre.setVisibility(View.VISIBLE);
				// Options are cleared before the redraw so the highlight from the old page does
				// not carry over; updateQuestion then highlights this page's saved answer, if any.
				clearAllStatus();
				updateQuestion();
			} else {
				sendExam();
			}
			break;
		default:
			break;
		}
	}

	private void updateQuestion() {
		// The title shows the one-based position over the total, so page index 1 of 5 reads "2/5".
		mMyTopBar.setCenterTitle((currentPage + 1) + "/" + questions.size());
		subject.setText((currentPage + 1) + "." + questions.get(currentPage).Subject);
		Score temp = myScore.get(currentPage);
		if (temp != null) {
			// highlight the option chosen earlier for this page
			if (temp.yourAnswer.equals("A")) {
				mMyQuestion1.addStatus();
			} else if (temp.yourAnswer.equals("B")) {
				mMyQuestion2.addStatus();
			} else if (temp.yourAnswer.equals("C")) {
				mMyQuestion3.addStatus();
			} else {
				mMyQuestion4.addStatus();
			}
		}
		mMyQuestion1.setQuestions(questions.get(currentPage).Question1);
		mMyQuestion2.setQuestions(questions.get(currentPage).Question2);
		mMyQuestion3.setQuestions(questions.get(currentPage).Question3);
		mMyQuestion4.setQuestions(questions.get(currentPage).Question4);
	}

	private void clearAllStatus() {
		mMyQuestion1.clearStatus();
		mMyQuestion2.clearStatus();
		mMyQuestion3.clearStatus();
		mMyQuestion4.clearStatus();
	}

	private void loadData() {
		mMyLoading.showLoading();
		ClientApi.getQuestions(videoId);
	}

	/**
	 * The last loaded response, kept so sendExam can pass it to ResultActivity.
	 */
	QuestionResponse q = null;

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof QuestionResponse) {
			q = (QuestionResponse) object;
			// An empty list shows the no-data state instead of a quiz, and questions is left
			// unset, so a later onStart tries the load again.
			if (q.getQuestions().size() > 0) {
				questions = q.getQuestions();
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(500);
			}
		}
	}

	/**
	 * Network, server and timeout failures all show the loading error state; OnRetryGetData
	 * reloads from there.
	 */
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		this.mMyLoading.showLoadingError();
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		this.mMyLoading.showLoadingError();
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		this.mMyLoading.showLoadingError();
	}

	/**
	 * One recorded answer: id is the page index, answer the correct answer copied from the
	 * question, and yourAnswer the tag of the chosen option view.
	 */
	public class Score {
		public int id;
		public String answer;
		public String yourAnswer;

		public Score() {
			super();
		}

		public Score(int id, String answer, String yourAnswer) {
			super();
			this.id = id;
			this.answer = answer;
			this.yourAnswer = yourAnswer;
		}
	}

	// 200: questions loaded, 500: no questions returned
	Handler handler = new Handler() {

		// Created as a field, the handler is bound to the thread that builds the activity, so both
		// cases update the views on that thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyLoading.closeLoading();
				updateQuestion();
				break;
			case 500:
				mMyLoading.showNoData();
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		questions = null;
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
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * The right top-bar button submits as well; selectAnswer sets its "Submit" label once every
	 * page has an answer.
	 */
	@Override
	public void onRightClick(View v) {
		sendExam();
	}

	/**
	 * Submits only when every question has an entry, so 4 of 5 answered shows the not-finished
	 * toast. On success it calls IntegralTask.AddIntegral(10, true), sends the video id, title and
	 * response q to ResultActivity and finishes this screen; myScore is left filled because
	 * ResultActivity reads it.
	 */
	private void sendExam() {
		MobclickAgent.onEvent(this, "course_click_submit");
		if (myScore.size() == questions.size()) {
			IntegralTask.AddIntegral(10, true);
			Iterator<Map.Entry<Integer, Score>> iter = myScore.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Score> entry = iter.next();
				int key = entry.getKey();
				Score s = entry.getValue();
			}
			Intent intent = new Intent(this, ResultActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoTitle", videoTitle);
			intent.putExtra("questions", q);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			MyToast.showToast("题目还没做完呢.", 1000);
		}
	}

	@Override
	public void OnRetryGetData() {
		loadData();
	}

	@Override
	public void selectAnswer(View v) {
		// Highlights on all four options are cleared before the new choice is recorded.
		clearAllStatus();
		Score s = new Score(currentPage,questions.get(currentPage).Answer, v.getTag().toString());
		// Replacing the entry keeps one Score per page, so changing an answer does not raise the
		// count that the submit checks compare with questions.size().
		if (myScore.containsKey(currentPage)) {
			myScore.remove(currentPage);
		}
		myScore.put(currentPage, s);
		if (myScore.size() == questions.size()) {
			mMyTopBar.setRightText("提交");
		}
	}
}
