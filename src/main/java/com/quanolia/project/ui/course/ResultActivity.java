/*
 * Shows the outcome of a finished quiz. onStart points scoreMap at QuestionsActivity.myScore,
 * reads the video id, title and serialized question response from the intent, sets the score text
 * and posts message 200; the handler then fills the list with a QuestionsAdapter over the answers.
 * Tapping a row opens QuestionActivity with that page's chosen answer, correct answer and
 * question. The bottom buttons either share the course or restart the quiz for the same video.
 */
package com.quanolia.project.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.QuestionsAdapter;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.response.QuestionResponse;
import com.quanolia.project.response.model.QuestionModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ResultActivity extends BaseActivity {
	private QuestionsAdapter mQuestionsAdapter;
	private ListView listView;
	private TextView backQuestions;
	private TextView reviewVideo;
	private MyTopBar mMyTopBar;
	private String title;
	private int videoId;
	/**
	 * onStart replaces this with a reference to QuestionsActivity.myScore, not a copy, so both
	 * screens see the same entries.
	 */
	private HashMap<Integer, QuestionsActivity.Score> scoreMap = new HashMap<Integer, QuestionsActivity.Score>();
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_result);
		mMyTopBar = (MyTopBar) findViewById(R.id.question_result_topbar);
		listView = (ListView) findViewById(R.id.question_result_answers);
		backQuestions = (TextView) findViewById(R.id.back_question);
		reviewVideo = (TextView) findViewById(R.id.review_video);
		resultText = (TextView)findViewById(R.id.question_result_score);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		mMyTopBar.setCenterTitle("测试反馈");
		mMyTopBar.setLeftText("返回");
		this.scoreMap = QuestionsActivity.myScore;
		videoId = getIntent().getIntExtra("videoId", -1);
		title = getIntent().getStringExtra("videoTitle");
		qr = (QuestionResponse)getIntent().getSerializableExtra("questions");
		// The message is queued, so the list is filled after onStart returns, while the score text
		// on the next line is set at once.
		this.resulthandler.sendEmptyMessage(200);
		this.resultText.setText(getScoreRank());
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		backQuestions.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		reviewVideo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.review_video:
			MobclickAgent.onEvent(this, "share");
			ShareInfo shareinfo = new ShareInfo();
			// The share text includes the course title, and the whole ShareInfo is passed to
			// UIHelper.redirectToSharePlant.
			shareinfo.content = "我使用TAOEFL托福口语应用学完了"+title+"的课程，现在正在参加课程测试,快来一起让测试吧！";
			shareinfo.title = "托福口语1对1";
			shareinfo.linkUrl = "http://www.sample-site.example";
			shareinfo.imageUrl = "http://www.sample-site.example/logo.jpg";
			UIHelper.redirectToSharePlant(this, shareinfo);
			break;
		case R.id.back_question:
			// Restarting launches a fresh QuestionsActivity for the same video; that new instance
			// holds no questions, so its onStart clears myScore and loads the quiz again.
			Intent intent = new Intent(this,QuestionsActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoTitle", title);
			startActivity(intent);
			overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			break;
		}
	}

	/**
	 * The question list from the intent; a row position is used both as an index into it and as a
	 * key into scoreMap, which match because myScore keys are page indices.
	 */
	private QuestionResponse qr = null;
	Handler resulthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mQuestionsAdapter = new QuestionsAdapter(ResultActivity.this,
						scoreMap);
				listView.setAdapter(mQuestionsAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MobclickAgent.onEvent(ResultActivity.this, "course_click_view_answer");
						Intent intent = new Intent(ResultActivity.this,
								 QuestionActivity.class);
							intent.putExtra("myAnswer", scoreMap.get(position).yourAnswer);
							intent.putExtra("rightAnswer", scoreMap.get(position).answer);
							intent.putExtra("question", (QuestionModel) qr.getQuestions().get(position));
							startActivity(intent);
					}
				});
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
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * The right top-bar click is ignored on this screen.
	 */
	@Override
	public void onRightClick(View v) {

	}
	
	// percentage of correct answers decides the result text
	private String getScoreRank(){
		// Starts from the number of answers and subtracts one for each key from 0 to size-1 whose
		// choice differs from the correct answer, then scales by 100 for an integer percentage.
		// For example, 5 answers with 4 right give 400/5 = 80, and 10 answers with 9 right give
		// 90.
		int score = scoreMap.size();
		int allscore = score;
		for(int i=0;i<allscore;i++){
			if(!scoreMap.get(i).yourAnswer.equals(scoreMap.get(i).answer)){
				score--;
			}
		}
		score*=100;
		// Exactly 100 gives the best-result text, above 80 the plain pass text, and 80 or less the
		// fail text, so the 4-of-5 case at 80 fails while 9 of 10 passes.
		return (score/allscore)==100?"好棒！恭喜通过":(score/allscore)>80?"恭喜通过":"没有通过，再接再厉。";
	}
}
