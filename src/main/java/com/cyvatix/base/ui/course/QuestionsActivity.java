/*
 * Runs a multiple-choice quiz for one video, one question per page. loadData shows a loading view
 * and requests the questions by videoId through ClientApi. sendRequestSuccess stores the response
 * and posts code 200, or 500 when the list is empty, to the handler, which then renders the
 * current page or shows no data. Each option tap arrives through selectAnswer and records a Score
 * keyed by page index in the static myScore map, which ResultActivity reads later. The next and
 * previous buttons move currentPage and redraw the page. sendExam, reached from the last page's
 * next button or the top-bar right button, goes to ResultActivity only when every page has an
 * answer.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.QuestionResponse;
import com.cyvatix.base.response.model.QuestionModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyQuestion;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionsActivity extends BaseActivity implements MyQuestion.OnMyQuestionsListener{
	/**
	 * Static, so it outlives this activity after finish() and ResultActivity can read it; keys are
	 * page indexes 0 to size-1, with one Score per page because a new choice replaces the old one.
	 */
	public static HashMap<Integer,Score> myScore = new HashMap<Integer, Score>() ;
	private TextView subject,next,pre;
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private MyQuestion mMyQuestion1,mMyQuestion2,mMyQuestion3,mMyQuestion4;
    private List<QuestionModel> questions;
    private String videoTitle;
    private int videoId;
    /**
     * Zero-based index into questions; the title and subject show it as currentPage+1.
     */
    private int currentPage=0;
    /**
     * The whole response is kept so that sendExam can pass it on as the serializable "questions"
     * extra.
     */
    QuestionResponse q = null ;
	/**
	 * Created with no looper argument, so it uses the looper of the thread that builds the
	 * activity; the responses posted from sendRequestSuccess are handled there, with 200 meaning
	 * questions are available and 500 meaning the list was empty.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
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
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions);
		subject = (TextView)findViewById(R.id.question_subject);
		mMyQuestion1 = (MyQuestion) findViewById(R.id.question_question1);
		// These letters are the values that updateQuestion compares against a stored yourAnswer.
		mMyQuestion1.setQuestionsTag("A");
		mMyQuestion2 = (MyQuestion) findViewById(R.id.question_question2);
		mMyQuestion2.setQuestionsTag("B");
		mMyQuestion3 = (MyQuestion) findViewById(R.id.question_question3);
		mMyQuestion3.setQuestionsTag("C");
		mMyQuestion4 = (MyQuestion)findViewById(R.id.question_question4);
		mMyQuestion4.setQuestionsTag("D");
		next = (TextView)findViewById(R.id.question_next);
		pre = (TextView)findViewById(R.id.question_pre);
		mMyLoading = (MyLoading)findViewById(R.id.questions_loading_);
		mMyTopBar = (MyTopBar)findViewById(R.id.question_topbar);
		mMyTopBar.setLeftText("取消");
		subject.setBackgroundResource(CPResourceUtil.getDrawableId(this, "card_black"));
		 pre.setBackgroundResource(CPResourceUtil.getDrawableId(this, "takepartin_bg"));
		 next.setBackgroundResource(CPResourceUtil.getDrawableId(this, "takepartin_bg"));
	}
	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// Falls back to -1 when the launching intent carries no videoId.
		videoId =getIntent().getIntExtra("videoId", -1);
		videoTitle = getIntent().getStringExtra("videoTitle");
		// Answers are cleared only together with a fresh load, so coming back from another screen
		// keeps them along with the loaded questions.
		// Loads only when no questions are held yet; onDestroy nulls the list, so a new instance
		// always fetches again.
		if(questions==null||questions.size()==0)
		{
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
		if(v.getId()== R.id.question_next)
		{
			// With 5 questions, a tap on page 3 moves to page 4 and sets the finish label; a tap
			// on page 4 fails this test and calls sendExam instead.
			if(currentPage<questions.size()-1)
			{
				currentPage++;
				if(currentPage==questions.size()-1){
					next.setText("完成");
				}else{
					next.setText("下一题");
				}
				pre.setVisibility(View.VISIBLE);
				// Clearing has to come before updateQuestion, which only adds the stored mark for
				// the new page and would otherwise leave the previous page's mark showing.
				clearAllStatus();
				updateQuestion();
			}else{
				sendExam();
			}
		}else if(v.getId()== R.id.question_pre)
		{
			if(currentPage>0)
			{
				currentPage--;
				if(currentPage==0){
					pre.setVisibility(View.INVISIBLE);
				}else{
					pre.setVisibility(View.VISIBLE);
				}
				next.setText("下一题");
				clearAllStatus();
				updateQuestion();
			}
		}
	}
	
	private void updateQuestion() 
	{
		mMyTopBar.setCenterTitle(String.valueOf(currentPage+1)+"/"+String.valueOf(questions.size()));
		subject.setText(String.valueOf(currentPage+1)+"."+questions.get(currentPage).Subject);
		
		// Restores a choice made earlier on this page when paging back; any letter other than A, B
		// or C marks the fourth option.
		Score temp = myScore.get(currentPage);
		if(temp!=null)
		{
			if(temp.yourAnswer.equals("A"))
			{
				mMyQuestion1.addStatus();
			}else if(temp.yourAnswer.equals("B"))
			{
				mMyQuestion2.addStatus();
			}
			else if(temp.yourAnswer.equals("C"))
			{
				mMyQuestion3.addStatus();
			}
			else {
				mMyQuestion4.addStatus();
			}
		}
		mMyQuestion1.setQuestions(questions.get(currentPage).Question1);
		mMyQuestion2.setQuestions(questions.get(currentPage).Question2);
		mMyQuestion3.setQuestions(questions.get(currentPage).Question3);
		mMyQuestion4.setQuestions(questions.get(currentPage).Question4);
	}
	private void clearAllStatus()
	{
		mMyQuestion1.clearStatus();
		mMyQuestion2.clearStatus();
		mMyQuestion3.clearStatus();
		mMyQuestion4.clearStatus();
	}
	private void loadData()
	{
		
		mMyLoading.showLoading();
		ClientApi.getQuestions(videoId);
		
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof QuestionResponse)
		{
			q = (QuestionResponse)object;
			// An empty list is sent as 500, so the handler shows no data and updateQuestion never
			// indexes an empty list.
			if(q.getQuestions().size()>0)
			{
				questions = q.getQuestions();
				handler.sendEmptyMessage(200);
			}else{
				handler.sendEmptyMessage(500);
			}
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		mMyLoading.showNetError();
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		mMyLoading.showNoData();
	}
	@Override
	public void selectAnswer(View v) {
		clearAllStatus();
		// The Score records the page index, the model's correct Answer and the tapped view's tag
		// as the chosen letter.
		Score s= new Score(currentPage,questions.get(currentPage).Answer,v.getTag().toString());
		// Choosing again on the same page replaces the entry, so the map size counts answered
		// pages and not taps.
		if(myScore.containsKey(currentPage))
		{
			myScore.remove(currentPage);
		}
		myScore.put(currentPage, s);
		// Once the count matches, for example 5 answered pages out of 5, the top bar shows the
		// submit label that leads to onRightClick.
		if(myScore.size()==questions.size())
			mMyTopBar.setRightText("提交");
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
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
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
		sendExam();
	}
	
	private void sendExam()
	{
		
		// Every page must be answered; otherwise a toast is shown for 1000 and the user stays on
		// the quiz.
		if(myScore.size()==questions.size())
		{
			MobclickAgent.onEvent(this, "lubokecheng_mougekecheng_moujiekecheng_canyuceshi_wancheng");
			Iterator<Map.Entry<Integer, Score>> iter = myScore.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry<Integer, Score> entry = iter.next();
				entry.getKey();
				entry.getValue();
			}
			// The answers reach ResultActivity through the static myScore and not an extra;
			// finish() keeps back navigation from returning to this quiz.
			Intent intent = new Intent(QuestionsActivity.this,ResultActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoTitle", videoTitle);
			intent.putExtra("questions", q);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else{
		MyToast.showToast("题目还没做完呢.", 1000);
		}
	}
	/**
	 * One recorded answer: id is the page index, answer is the correct letter and yourAnswer is
	 * the chosen one; ResultActivity compares the two letters to score.
	 */
	public class Score{
		public int id;//问题 id
		public String answer;//正常答案
		public String yourAnswer;//你选的答案
		public Score(){}
		public Score(int id,String answer,String yourAnswer)
		{
			this.id=id;
			this.answer=answer;
			this.yourAnswer=yourAnswer;
		}
		
	}
	@Override
	public void OnRetryGetData() {
		loadData();
		
	}

	
}
