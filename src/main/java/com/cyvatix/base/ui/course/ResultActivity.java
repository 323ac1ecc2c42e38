/*
 * Shows the outcome of a finished quiz. In onStart it takes the static QuestionsActivity.myScore
 * as its score map and reads videoId, the title and the serialized question response from the
 * intent. It then queues a message that builds the answers list and sets the pass or fail text
 * from getScoreRank. Tapping a row opens QuestionActivity with that row's chosen letter, correct
 * letter and question. The review button opens the share screen with the course title, and the
 * back-to-questions button starts a new QuestionsActivity for the same videoId and finishes this
 * one.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.QuestionsAdapter;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.QuestionResponse;
import com.cyvatix.base.response.model.QuestionModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ResultActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private ListView listView;
	private TextView reviewVideo,backQuestions,resultText;
	private QuestionsAdapter mQuestionsAdapter;
	/**
	 * This empty map is replaced in onStart by a reference to the static map, so it shows whatever
	 * myScore holds at that point.
	 */
	private HashMap <Integer,QuestionsActivity.Score>  scoreMap = new HashMap<Integer, QuestionsActivity.Score>();
	private int videoId ;
	private String title;
	private QuestionResponse qr = null;
	Handler resulthandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 200:
				// The row position arg2 serves as both the scoreMap key and the index into qr's
				// question list, so row n is taken to be page n of the quiz.
				mQuestionsAdapter = new QuestionsAdapter(ResultActivity.this, scoreMap);
				listView.setAdapter(mQuestionsAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						MobclickAgent.onEvent(ResultActivity.this, "course_click_view_answer");
						Intent intent = new Intent(ResultActivity.this,QuestionActivity.class);
						intent.putExtra("myAnswer", scoreMap.get(arg2).yourAnswer);
						intent.putExtra("rightAnswer", scoreMap.get(arg2).answer);
						intent.putExtra("question", qr.getQuestions().get(arg2));
						startActivity(intent);
					}
				});
			break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_result);
		mMyTopBar = (MyTopBar)findViewById(R.id.question_result_topbar);
		listView = (ListView)findViewById(R.id.question_result_answers);
		backQuestions = (TextView) findViewById(R.id.back_question);
		reviewVideo = (TextView)findViewById(R.id.review_video);
		resultText =(TextView)findViewById(R.id.question_result_score);
		 reviewVideo.setBackgroundResource(CPResourceUtil.getDrawableId(this, "questions_next_pre_bg"));
		 backQuestions.setBackgroundResource(CPResourceUtil.getDrawableId(this, "questions_next_pre_bg"));
	}
	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		mMyTopBar.setCenterTitle("测试反馈");
		mMyTopBar.setLeftText("返回");
		// A reference and not a copy, so a new quiz that clears myScore also empties this map.
		scoreMap = QuestionsActivity.myScore;
		videoId = getIntent().getIntExtra("videoId", -1);
		title =  getIntent().getStringExtra("videoTitle");
		qr=(QuestionResponse)getIntent().getSerializableExtra("questions");
		// sendEmptyMessage only queues the message, so the list is built after onStart returns,
		// while the score text is set right away on the next line.
		resulthandler.sendEmptyMessage(200);
		resultText.setText(getScoreRank());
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
		if(v.getId()== R.id.review_video)
		{
			MobclickAgent.onEvent(this, "share");
			Config_Share shareinfo= new Config_Share();
			shareinfo.content = "我使用TAOEFL托福口语应用学完了"+title+"的课程，现在正在参加课程测试,快来一起让测试吧！";
			shareinfo.title = "托福口语1对1";
			shareinfo.linkUrl="http://www.sample-school.example";
			shareinfo.imageUrl="http://www.sample-school.example/logo.jpg";
			UIHelper.redirectToSharePlant(this, shareinfo);
		}else if(v.getId()== R.id.back_question)
		{
			// The new quiz instance holds no questions, so its onStart clears myScore and loads
			// again.
			Intent intent = new Intent(ResultActivity.this, QuestionsActivity.class);
			intent.putExtra("videoId", videoId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
		}
	}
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
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
		
	}
	private String getScoreRank()
	{
		// score starts at the number of answers and drops by one for each mismatch; the loop looks
		// up keys 0 to size-1, which matches the page-index keys QuestionsActivity uses.
		int score = scoreMap.size();
		int allscore = score;
		for(int i=0;i<allscore;i++)
		{
			if(scoreMap.get(i).yourAnswer.equals(scoreMap.get(i).answer))
			{
				
			}else{
				score--;
			}
		}
		// Scaled before dividing so the integer division gives a whole percentage: 4 right of 5
		// gives 400/5 = 80, which is not above 80 and so fails. An empty map makes allscore zero
		// and is reported as not passed.
		score =score*100;
		if(allscore==0)
			return "没有通过，再接再厉。";
		// With 5 of 5 right, 500/5 is 100 and gives the top message; with 5 of 6 right, 500/6 is
		// 83 and passes the second test.
		if(score/allscore==100)
			return "好棒！恭喜通过";
		else if(score/allscore>80)
			return "恭喜通过";
		else
		return "没有通过，再接再厉。";
	}

}
