/*
 * Shows one speaking question's detail screen: the question, the speaker, the user's own recorded
 * answer if there is one, and a paged list of other users' answers. onStart requests the detail
 * through ClientApi, and results come back through the sendRequest callbacks. These store the
 * response, cache it per question, and post codes to the handlers, which update the views on the
 * main thread. If a later detail request fails, the cached copy is shown instead. The answer list
 * is requested only once the detail has been shown. The speaker's audio plays statement by
 * statement through playhandler, and the download button saves the question to the database and
 * fetches every statement's audio.
 */
package com.quanolia.project.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldelor.api.utils.Log;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.UserToeflAnswerAdapter;
import com.quanolia.project.dbmodel.VocabularyDbModel;
import com.quanolia.project.functions.AudioDownLoader;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.CountStudyTimeThread;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.ToeflAnswerResponse;
import com.quanolia.project.response.ToeflDetailResponse;
import com.quanolia.project.response.model.ToeflAnswerModel;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.ui.AddCommentToAnswerActivity;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.ACache;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyToeflAnswersListViewWithLoadLore;
import com.quanolia.project.widget.MyTopBar;
import com.quanolia.project.widget.v150.MyPlayAnswer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToeflDetailActivity extends BaseActivity implements
		UserToeflAnswerAdapter.AddCoomentListener, AdapterView.OnItemClickListener,
		MyToeflAnswersListViewWithLoadLore.OnMyAnswerListViewLoadMoreListener {
	private static final int UPLOAD = 1;
	private MyTopBar mMyTopBar;
	private TextView reAnswer, toeflQuestion;
	private ImageView teacherHeader;
	private TextView teacherName ;
	private MyToeflAnswersListViewWithLoadLore answerListView;
	private TextView answerNums;
	private TextView toefldetail_follow_pratise;
	private TextView sendAnswers;
	private MyLoading loading;

	private ImageView toefldetail_teacher_play; // 老师重读按钮播放
	private RelativeLayout buttomArea;
	private RelativeLayout start_answer_area;
	private TextView userName;
	private MyPlayAnswer mMyPlayAnswer;
	private TextView answer_score;
	private ScrollView show;
	private RelativeLayout myAnswerRelativeLayout;
	private ProgressBar mProgress;

	/**
	 * Stays null until a detail response arrives or is read back from the cache; the download and
	 * answer buttons check it before use.
	 */
	private ToeflModel toefl = null;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	/**
	 * Shared with the adapter and grown page by page with addAll; it is never cleared, so its size
	 * tells the detail handler whether the first page still has to be fetched.
	 */
	private List<ToeflAnswerModel> answers = new ArrayList<ToeflAnswerModel>();
	private ToeflDetailResponse tr;
	/**
	 * Answer page to request; starts at 1, is reset to 1 on retry and is set by the list's
	 * load-more callback.
	 */
	private int pageId = 1;

	private boolean isPullUp = false;

	private int toeflId = -1;
	/**
	 * Read from the database in showIsDownload and set true after a download, so a second tap only
	 * shows a toast.
	 */
	private boolean isCached = false;
	private ACache mCache;

	private CountStudyTimeThread mCountStudyTimeThread; // 统计学习时长的线程

	/**
	 * Index of the next statement to play; it starts at 1, so statement 0, whose text is shown as
	 * the question, is never played.
	 */
	private int indexPlay = 1;
	/**
	 * True between onPause and onResume; it stops playhandler from starting the next clip.
	 */
	private boolean isPause = false;

	/**
	 * Passed to every AudioDownLoader; it overrides nothing, so any message it gets is dropped.
	 */
	Handler downLoadAudioMapHandler = new Handler() {
	};

	/**
	 * Detail handler: 200 fills the screen from tr and toefl, 300 shows no data, 500 shows a
	 * loading error; both failure codes hide the content and the bottom bar.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				
				// Assumes at least one statement; the first one's English phrase is the question
				// text.
				toeflQuestion.setText(toefl.ToeflStatements.get(0).PhraseEN);
				BitmapHelp.getBitmapUtils(getApplicationContext()).display(teacherHeader, toefl.SpeakerAvatar);
				teacherName.setText(toefl.SpeakerName);
				// The title is split at its last dash, so "TPO 1-Task 2" shows "TPO 1" as the
				// title and "Task 2" underneath; a title without a dash is shown whole.
				if(toefl.Title.contains("-")){
					mMyTopBar.setCenterDownTilte(toefl.Title.substring(toefl.Title.lastIndexOf("-")+1));
					mMyTopBar.setCenterTitle(toefl.Title.substring(0, toefl.Title.lastIndexOf("-")));
				}
				else{
					mMyTopBar.setCenterTitle(toefl.Title);
				}
				// A HasAnswer of 1 shows the user's own answer card and hides the start prompt;
				// any other value does the reverse.
				if (tr.HasAnswer == 1) {
					start_answer_area.setVisibility(View.GONE);
					myAnswerRelativeLayout.setVisibility(View.VISIBLE);

					BitmapHelp
							.getBitmapUtils(getApplicationContext())
							.display(mMyPlayAnswer.getImage(),
									tr.MyAnswer.UserAvatar);
					
					// The recording is looked up locally as LOCAL_TOEFL_RECORD/<answer id>.mp3,
					// with the upload URL and answer id passed alongside.
					mMyPlayAnswer.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD
							+ File.separator + tr.MyAnswer.Id + ".mp3",
							tr.MyAnswer.ToeflUploadUrl, tr.MyAnswer.Id);
					userName.setText(tr.MyAnswer.UserName);
					answer_score.setText(tr.MyAnswer.PlayNums + "人播放,"
							+ tr.MyAnswer.CommentNums + "个托友点评");
				} else {
					myAnswerRelativeLayout.setVisibility(View.GONE);
					start_answer_area.setVisibility(View.VISIBLE);
				}

				loading.closeLoading();
				buttomArea.setVisibility(View.VISIBLE);
				// The first page is fetched only while no answers are held, so showing the detail
				// again on a later onStart or retry does not add the same page twice.
				if (answers.size() == 0) {
					ClientApi.getAnswers(toeflId, pageId);
				}
				show.setVisibility(View.VISIBLE);
				break;
			case 300:
				loading.showNoData();
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);
				break;

			case 500:
				loading.showLoadingError();
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * List handler: 200 binds the adapter and hands over the accumulated answers, 300 shows no
	 * data and 500 shows no network.
	 */
	private Handler answerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				answerListView.setAdapter(mToeflAnswerAdapter);
				answerListView.loadAnswers(answers);
				answerListView.showLoadSuccess();
				break;
			case 300:
				answerListView.showNoData();
				break;
			case 500:
				answerListView.showNoNet();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On message 200 it moves to the next statement and plays it with itself as the callback,
	 * which chains the clips. With 4 statements a tap plays 1, then 2, then 3; at 3 the test 3 < 3
	 * fails and the index goes back to 1.
	 */
	Handler playhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				if (indexPlay < toefl.ToeflStatements.size() - 1 && !isPause) {
					indexPlay++;
					String path = FileUtil.LOCAL_VOCABULARY_PATH
							+ File.separator
							+ toefl.ToeflStatements.get(indexPlay).ToeflId
							+ File.separator + FileUtil.AUDIO
							+ File.separator
							+ toefl.ToeflStatements.get(indexPlay).Id + ".mp3";
					MyMediaPlayer.getInstance().loopPlay(
							path,
							toefl.ToeflStatements.get(indexPlay).AudioUrl,
							toefldetail_teacher_play,
							mProgress,playhandler);
				} else if (!isPause) {
					// The chain has ended, so the next tap starts again at 1.
					indexPlay = 1;
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Only binds views; listeners, the question id and the request are set up in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toefldetail);

		mMyTopBar = (MyTopBar) findViewById(R.id.toefldetail_topbar);
		mMyTopBar.setLeftText("返回");
		loading = (MyLoading) findViewById(R.id.toefldetail_loading);
		toeflQuestion = (TextView) findViewById(R.id.toefldetail_question);
		teacherHeader = (ImageView) findViewById(R.id.toefldetail_teacher_header);
		teacherName = (TextView) findViewById(R.id.toefldetail_teacher_name);
		answerListView = (MyToeflAnswersListViewWithLoadLore) findViewById(R.id.toefldetail_answerlist);
		
		answerListView.setOnMyAnswerListViewLoadMoreListener(this);
		
		answerNums = (TextView) findViewById(R.id.toefldetail_answer_nums);
		toefldetail_follow_pratise = (TextView) findViewById(R.id.toefldetail_follow_pratise);
		sendAnswers = (TextView) findViewById(R.id.sendAnswers);
		buttomArea = (RelativeLayout) findViewById(R.id.buttomArea);
		show = (ScrollView) findViewById(R.id.show);
		mMyPlayAnswer = (MyPlayAnswer) findViewById(R.id.userheader_play);
		userName = (TextView) findViewById(R.id.username);

		answer_score = (TextView) findViewById(R.id.answer_score);
		reAnswer = (TextView) findViewById(R.id.reanswer);
		myAnswerRelativeLayout = (RelativeLayout) findViewById(R.id.myanswer);
		mProgress = (ProgressBar) findViewById(R.id.user_upload_list_teacher_play_loading);

		toefldetail_teacher_play = (ImageView) findViewById(R.id.toefldetail_teacher_play);
		start_answer_area = (RelativeLayout) findViewById(R.id.start_answer_area);

	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// A missing extra leaves the id at -1, and the detail request and cache folder still use
		// it.
		toeflId = getIntent().getIntExtra("toeflId",-1);
		// Each question gets its own cache folder, "ToeflDetail" followed by the id.
		mCache = ACache.get(new File(FileUtil.CACHE_PATH + File.separator + "ToeflDetail"+toeflId));
		mToeflAnswerAdapter = new UserToeflAnswerAdapter(ToeflDetailActivity.this, answers);
		mToeflAnswerAdapter.setAddCoomentListener(this);
		toefldetail();

		// A new timing thread starts only if none is running; onStop closes it and clears the
		// field, so each visible period gets its own thread.
		if(mCountStudyTimeThread == null){
			mCountStudyTimeThread = new CountStudyTimeThread(this);
			mCountStudyTimeThread.start();
		}

		showIsDownload();
	}


	@Override
	public void setAllListener() {
	
		super.setAllListener();
		sendAnswers.setOnClickListener(this);
		toefldetail_follow_pratise.setOnClickListener(this);
		reAnswer.setOnClickListener(this);
		myAnswerRelativeLayout.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		loading.setOnMyLoadingListener(this);
		teacherHeader.setOnClickListener(this);
	}
	
	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		// Retry restarts at page 1 and asks for the detail again; answers reload only if none are
		// held.
		pageId = 1;
		isPullUp= false;
		toefldetail();
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if (isCached) {
			MyToast.showToast("该题已经添加缓存", 1000);
		} else {
			VocabularyDbModel ToeflDbModel = new VocabularyDbModel();
			if (toefl != null) {
				mMyTopBar.setRightText("已下载");
				// Saves the whole question model with the flag 1 before its audio is fetched.
				ToeflDbModel.saveVocebularyToDb(toefl, 1);
				downLoadAudioMap();
				isCached = true;
			}

		}
	}

	/**
	 * Must be called only when toefl is set. Each statement's audio is saved to
	 * LOCAL_VOCABULARY_PATH/<question id>/AUDIO/<statement id>.mp3, the same path playback reads,
	 * and unlike playback this includes statement 0.
	 */
	public void downLoadAudioMap() {
		if (toefl.ToeflStatements.size() > 0) {
			for (int i = 0; i < toefl.ToeflStatements.size(); i++) {
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
						+ toefl.ToeflStatements.get(i).ToeflId
						+ File.separator + FileUtil.AUDIO + File.separator
						+ toefl.ToeflStatements.get(i).Id + ".mp3";
				new AudioDownLoader(this,
						toefl.ToeflStatements.get(i).AudioUrl, path,
						downLoadAudioMapHandler, toefl.ToeflStatements.get(i).Id)
						.loadAudio();
			}
		}

	}

	/**
	 * 
	 * 显示是否已经下载了
	 */
	private void showIsDownload() {
		// Sets isCached from the database and switches the top-bar label to match.
		VocabularyDbModel v = new VocabularyDbModel();
		isCached = v.isDownload(toeflId);
		if(isCached){
			mMyTopBar.setRightText("已下载");
		}
		else{
			mMyTopBar.setRightText("下载");
		}
	}

	/**
	 * Sends each result by its type: detail responses go to the detail handler, answer pages to
	 * the list handler.
	 */
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		
		if(object instanceof ToeflDetailResponse){
			tr = (ToeflDetailResponse) object;
			toefl = tr.ToeflDetail;
            // Stores the detail under "toefldetail" with a lifetime value of 1296000, so later
            // failures can fall back to it.
            mCache.put("toefldetail", tr, 1296000);
			handler.sendEmptyMessage(200);
		}
		if(object instanceof ToeflAnswerResponse){
			ToeflAnswerResponse answer = (ToeflAnswerResponse) object;
			// The total count is updated from every page, including an empty one.
			answerNums.setText(answer.AnswerNums + "人上传");
			// Any empty page, even one after the first, posts 300 and shows the list's no-data
			// state.
			if(answer.getToeflAnswers().size()>0){
				answers.addAll(answer.getToeflAnswers());
				answerHandler.sendEmptyMessage(200);
				// Rebuilds the adapter over the same shared list and attaches the comment listener
				// again.
				mToeflAnswerAdapter = new UserToeflAnswerAdapter(getApplicationContext(), answers);
				mToeflAnswerAdapter.setAddCoomentListener(this);
			}
			else{
				answerHandler.sendEmptyMessage(300);
			}
		}
	}
	/**
	 * For urlId 83 the cached detail is shown if there is one, else a loading error; any other id
	 * is treated as the answer list and shows no network.
	 */
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		Log.e("====================", "NoNET");
		if(urlId == 83){
			if(mCache.getAsObject("toefldetail") == null){
				handler.sendEmptyMessage(500);
			}
			else{
				tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
		}else{
			answerHandler.sendEmptyMessage(500);
		}
	}
	/**
	 * Same as the no-network case, except that with nothing cached the detail shows no data and
	 * the list shows no data.
	 */
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		Log.e("====================", "SERVER");
		if(urlId == 83){
			if(mCache.getAsObject("toefldetail") == null){
				handler.sendEmptyMessage(300);
			}
			else{
				tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
		}else{
			answerHandler.sendEmptyMessage(300);
		}
	}
	/**
	 * Handled exactly like the no-network case.
	 */
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		Log.e("====================", "OverTime");
		if(urlId == 83){
			if(mCache.getAsObject("toefldetail") == null){
				handler.sendEmptyMessage(500);
			}
			else{
				tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
		}else{
			answerHandler.sendEmptyMessage(500);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.toefldetail_teacher_header:
			playTeacherAnswer();
			break;
		case R.id.toefldetail_follow_pratise:
			MobclickAgent.onEvent(this, "followPratices");
			UIHelper.redirectToPractise(this,toefl);
			break;
		case R.id.sendAnswers:
		case R.id.reanswer:
			MobclickAgent.onEvent(this, "startAnswer");
			// A user id of -1 is treated as signed out, so a toast is shown instead of opening the
			// prepare screen.
			if(UserInfo.getIns().Id != -1)
			{
				// Taps before the detail has loaded are ignored.
				if(toefl != null)
				{
					
					UIHelper.redirectToPrepare(this,toefl);
				}
			
			}else{
				MyToast.showToast("请先登录", 1000);
			}
			break;
		case R.id.myanswer:
			// tr.MyAnswer is only read from this card, which is visible only when HasAnswer is 1.
			UIHelper.redirectToAnswerDetail(ToeflDetailActivity.this,tr.MyAnswer.Id);
			break;
		default:
			break;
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
	protected void onResume() {
		super.onResume();
		isPause = false;
	}

	/**
	 * Stops the clip chain and resets the shared player, so audio does not go on while the screen
	 * is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	/**
	 * Closes the study timer and clears it so the next onStart starts a fresh one.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(mCountStudyTimeThread != null){
			mCountStudyTimeThread.closeStudy();
			mCountStudyTimeThread = null;
		}
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	private void toefldetail() {
		ClientApi.getToeflDetail(toeflId);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void addCommentClick(String title,int answerId,int userId) {
		// Opens the comment screen with the answer id, the question's Describe text as the title
		// and the receiver's user id, using request code 200; onActivityResult only calls super.
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title",toefl.Describe);
		intent.putExtra("receiverId", userId);
		int AddComment = 200;
		intent.setClass(ToeflDetailActivity.this, AddCommentToAnswerActivity.class);
		startActivityForResult(intent, AddComment);
		
	}

	/**
	 * 综合详情Item点击
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		//跳转到评价详情界面
		Intent intent = new Intent(ToeflDetailActivity.this,MyAnswerDetailActivity.class);
        // The clicked position is used as an index into the shared answers list.
        intent.putExtra("answerId", answers.get(arg2).Id);
        startActivity(intent);
	
		
	}

	/** 播放讲解接口 */
	private void playTeacherAnswer() {
		// Needs more than indexPlay statements; with only one statement nothing plays.
		if (toefl.ToeflStatements.size() <= indexPlay) {
			return;
		}
		String path = FileUtil.LOCAL_VOCABULARY_PATH
				+ File.separator
				+ toefl.ToeflStatements.get(indexPlay).ToeflId
				+ File.separator + FileUtil.AUDIO + File.separator
				+ toefl.ToeflStatements.get(indexPlay).Id + ".mp3";
		// The player is given both the local file path and the remote URL, plus the button and
		// progress bar to update, and playhandler for chaining.
		MyMediaPlayer.getInstance().loopPlay(
				path,
				toefl.ToeflStatements.get(indexPlay).AudioUrl,
				toefldetail_teacher_play,
				mProgress, playhandler);
	}

	@Override
	public void OnLoadMorePost(int page_id) {
		// The page number comes from the list view; the results are appended in
		// sendRequestSuccess.
		pageId = page_id;
		ClientApi.getAnswers(toeflId, pageId);
	}

	

}
