/*
 * Shows one TOEFL speaking question: its text, the speaker's avatar, name and intro, the user's
 * own answer if there is one, and a paged list of other users' answers. onStart reads the question
 * id from the intent and opens a per-question ACache directory. It shows any cached detail and
 * always requests a fresh one; results come back through sendRequestSuccess and the two failure
 * callbacks. Those post codes to handler (the question) or answerHandler (the answer list), and
 * handler's 200 case requests the first answer page, so the detail must arrive before any answers
 * load. Tapping the speaker avatar plays the statements' clips in sequence through playhandler,
 * and the top-bar right button saves the question to the local vocabulary database and downloads
 * its audio.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.db.VocabularyDbModel;
import com.cyvatix.base.functions.AudioDownLoader;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.ToeflDetailResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.utils.ACache;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyAnswerPlay;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyToeflAnswersListViewWithLoadLore;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

public class SubjectDetail_ToeflActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		MyToeflAnswersListViewWithLoadLore.OnMyAnswerListViewLoadMoreListener, MyAnswerPlay.OnHeaderPlayListener,
		UserToeflAnswerAdapter.UserAnswerAdapterListener {

	private MyTopBar mMyTopBar;
	private MyLoading loading;
	private TextView toeflQuestion;
	private ImageView teacherHeader; // 老师头像
	private TextView teacherName; // 老师姓名
	private MyToeflAnswersListViewWithLoadLore answerListView; // 用户上传列表 
	private TextView answerNums; // 上传个数
	private TextView toefldetail_follow_pratise;
	private TextView startAnswers; // 我要答题
	private RelativeLayout buttomArea;
	private ScrollView show;
	private TextView tips;//老师简介
	private MyAnswerPlay mMyPlayAnswer; // 链接到答题界面，播放自己的录音按钮
	private TextView userName;// 用户名
	private TextView answer_score;// 用户分数显示
	private TextView reAnswer;// 重新录取
	private RelativeLayout myAnswerRelativeLayout;
	private ImageView toefldetail_teacher_play;//老师播放动画
	private ImageView mProgress;
	private RelativeLayout start_answer_area;// 我要答题button 的父面板
	private UserToeflAnswerAdapter mToeflAnswerAdapter;

	/**
	 * The detail being shown; it stays null until a cached or fetched response is applied, which
	 * is why the click and save paths check it first.
	 */
	private SubjectModel toefl = null;
	/**
	 * Answer pages are appended here as they arrive, and the same list backs every adapter built
	 * in this class.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();// 记录已有的答案
	/**
	 * Current answer page: it starts at 1, is set by the list's load-more callback and is reset to
	 * 1 by retry.
	 */
	private int pageId = 1;
	/**
	 * Stays -1 when the intent has no "toeflId" extra; it also names the cache directory and keys
	 * the database lookup.
	 */
	private int toeflId = -1;
	/**
	 * The whole response is kept because HasAnswer and MyAnswer are read from it rather than from
	 * toefl.
	 */
	private ToeflDetailResponse tr;// 制作离线数据
	/**
	 * Set on each start from the vocabulary database and after a save; it stops the right button
	 * from saving the same question twice.
	 */
	private boolean isCached = false;
	/**
	 * Index into toefl.ToeflStatements of the clip now playing; playhandler reads it to pick the
	 * next one.
	 */
	private int indexPlay =1 ;
	private ACache mCache;
	private boolean isPause =false;
	
	/**
	 * Passed to every AudioDownLoader; it overrides no method, so anything posted to it gets the
	 * default Handler handling, which does nothing.
	 */
	Handler downLoadAudioMapHandler = new Handler(){// 下载单词音频文件，供用户离线使用
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化界面
		setContentView(R.layout.subjectdetail_toefl);
		// initUI only looks up views, so setContentView must run first; listeners and data loading
		// wait until onStart.
		initUI();
	}

	private void initUI() {
		// 初始化各部件
		mMyTopBar = (MyTopBar) findViewById(R.id.toefldetail_topbar);
		mMyTopBar.setLeftText("返回");
		// 状态动画条
		loading = (MyLoading) findViewById(R.id.toefldetail_loading);
		// 托福问题
		toeflQuestion = (TextView) findViewById(R.id.toefldetail_question);
		// 读音老师头像
		teacherHeader = (ImageView) findViewById(R.id.toefldetail_teacher_header);
		// 读音老师姓名
		teacherName = (TextView) findViewById(R.id.toefldetail_teacher_name);

		answerListView = (MyToeflAnswersListViewWithLoadLore) findViewById(R.id.toefldetail_answerlist);
		// Scrolling to the end of the list calls back into OnLoadMoreAnswer here.
		answerListView.setOnMyAnswerListViewLoadMoreListener(this);
		// 上传个数
		answerNums = (TextView) findViewById(R.id.toefldetail_answer_nums);
		// 跟读练习按钮
		toefldetail_follow_pratise = (TextView) findViewById(R.id.toefldetail_follow_pratise);
		startAnswers = (TextView) findViewById(R.id.startAnswers);
		buttomArea = (RelativeLayout) findViewById(R.id.buttomArea);
		show = (ScrollView) findViewById(R.id.show);						
		mMyPlayAnswer = (MyAnswerPlay) findViewById(R.id.userheader_play);
		userName = (TextView) findViewById(R.id.username);
		answer_score = (TextView) findViewById(R.id.answer_score);
		reAnswer = (TextView) findViewById(R.id.reanswer);
		myAnswerRelativeLayout = (RelativeLayout) findViewById(R.id.myanswer);
		mProgress = (ImageView) findViewById(R.id.user_upload_list_teacher_play_loading);
		toefldetail_teacher_play = (ImageView) findViewById(R.id.toefldetail_teacher_play);
		
		start_answer_area = (RelativeLayout) findViewById(R.id.start_answer_area);
		tips = (TextView) findViewById(R.id.tips);
		
		// Both buttons use the same drawable, which is looked up by name through CPResourceUtil
		// rather than through an R constant.
		startAnswers.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"startanswer_bg"));
		reAnswer.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"startanswer_bg"));
		// The header play widget reports taps to OnPlay, which only records an analytics event.
		mMyPlayAnswer.setOnHeaderPlayListener(this);
		toefldetail_teacher_play.setBackgroundResource(CPResourceUtil.getDrawableId(this, "audio_play"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 首先设置界面监听事件
		setAllListener();
		// 初始化界面内容/获取题目数据，执行初始化答案数据
		toeflId = getIntent().getIntExtra("toeflId", -1);
		try {
			// Each question gets its own cache directory; for example, toeflId 42 gives
			// CACHE_PATH/ToeflDetail42.
			mCache =  ACache.get(new File(FileUtil.CACHE_PATH+File.separator+"ToeflDetail"+toeflId));
		} catch (Exception e) {
			// If opening the directory throws, the storage path is set up and the same path is
			// tried once more; a second failure propagates out of onStart.
			FileUtil.setFileStorePath();
			mCache =  ACache.get(new File(FileUtil.CACHE_PATH+File.separator+"ToeflDetail"+toeflId));
		}
		// The question shows from the per-question cache directory when present, and only while
		// toefl is still null; the detail is asked again on every start, so the user's own answer
		// shows once it is on the server.
		tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
		if (tr == null) {
			toefldetail();
		} else {
			if(toefl == null) {
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
			toefldetail();
		}

		// Rebuilt on each start around the same answers list; it is only attached to the list view
		// in answerHandler's 200 case.
		mToeflAnswerAdapter = new UserToeflAnswerAdapter(this, answers);
		mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
		showIsDownload();
	}
	
	
	
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		startAnswers.setOnClickListener(this);
		toefldetail_follow_pratise.setOnClickListener(this);
		reAnswer.setOnClickListener(this);
		myAnswerRelativeLayout.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		loading.setOnMyLoadingListener(this);
		teacherHeader.setOnClickListener(this);
	}
	/**
	 * Called from the loading widget's retry; it re-requests the detail, and answers then follow
	 * from handler's 200 case if none are loaded yet.
	 */
	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		pageId =1;
		toefldetail();
	}
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		// Closes with the same slide transition as onBackPressed.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// When toefl is still null nothing is saved and isCached stays false, so a later tap can
		// save once the detail has loaded.
		if(isCached){
			MyToast.showToast("该题已经添加缓存", 1000);
		}else{
			VocabularyDbModel ToeflDbModel = new VocabularyDbModel();
			if(toefl != null){
				mMyTopBar.setRightText("已缓存");
				ToeflDbModel.saveVocebularyToDb(toefl,1);
				downLoadAudioMap();
				isCached =true;
			}
		}
	}
	
	
	/**
	 * Starts one AudioDownLoader per statement, all at once, beginning at index 0. Each clip goes
	 * to LOCAL_VOCABULARY_PATH/<ToeflId>/<AUDIO>/<Id>.mp3; for example, ToeflId 7 and Id 31 give
	 * .../7/<AUDIO>/31.mp3. That is the same path the playback code passes to MyMediaPlayer.
	 */
	public void downLoadAudioMap(){//把音频下载到本地
		if(toefl.ToeflStatements.size()>0){
			for(int i = 0;i<toefl.ToeflStatements.size();i++){
				String name=FileUtil.LOCAL_VOCABULARY_PATH+File.separator+toefl.ToeflStatements.get(i).ToeflId+File.separator+FileUtil.AUDIO+File.separator+toefl.ToeflStatements.get(i).Id+".mp3";
				AudioDownLoader downLoadAudio = new AudioDownLoader(this, toefl.ToeflStatements.get(i).AudioUrl,name, downLoadAudioMapHandler, toefl.ToeflStatements.get(i).Id);
				downLoadAudio.loadAudio();
			}
		}
	}
	private void showIsDownload(){
		VocabularyDbModel v = new VocabularyDbModel();
		// The database answers by question id alone, so the button label matches whatever was
		// saved in an earlier session.
		isCached = v.isDownload(toeflId);
		if(isCached){
			mMyTopBar.setRightText("已缓存");
		}else{
			mMyTopBar.setRightText("缓存");
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ToeflDetailResponse) {// 初始化界面数据
			tr = (ToeflDetailResponse) object;
			toefl = tr.ToeflDetail;
			// Kept for 3600 * 24 * 15 = 1,296,000 seconds, which is 15 days; the failure callbacks
			// fall back to this entry.
			mCache.put("toefldetail", tr, 3600 * 24 * 15);

			handler.sendEmptyMessage(200);
		}

		if (object instanceof AnswerResponse) {// 加载留言
			AnswerResponse answer = (AnswerResponse) object;
			// The total count is shown even when the returned page is empty.
			answerNums.setText(answer.AnswerNums + "人上传");
			// A non-empty page is appended; an empty page on any request, including later pages,
			// shows the no-data footer through code 300.
			if (answer.getToeflAnswers().size() > 0) {
				answers.addAll(answer.getToeflAnswers());
				answerHandler.sendEmptyMessage(200);
				// The message is handled only after this method returns, so answerHandler attaches
				// this new adapter, built on the application context, rather than the one from
				// onStart.
				mToeflAnswerAdapter = new UserToeflAnswerAdapter(
						getApplicationContext(), answers);

			} else {
				answerHandler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// For the detail request, a cached detail is shown when there is one, and 400 hides the
		// content when there is none; any other request id is treated as the answer list and shows
		// the no-network footer.
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {
			if (mCache.getAsObject("toefldetail") == null) {
				handler.sendEmptyMessage(400);
			} else {
				tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
		} else {
			answerHandler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// Same fallback as the network case, posting 500 when nothing is cached; handler has no
		// 500 case, so that code falls to default.
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {// 服务器错误
			if (mCache.getAsObject("toefldetail") == null) {
				handler.sendEmptyMessage(500);
			} else {
				tr = (ToeflDetailResponse) mCache.getAsObject("toefldetail");
				toefl = tr.ToeflDetail;
				handler.sendEmptyMessage(200);
			}
		} else {
			answerHandler.sendEmptyMessage(500);
		}
	}

	private Handler handler = new Handler() {// 加载题目
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// Every view update is inside the try, so a missing field, such as an empty
				// statement list, logs the error and leaves the later views unset.
				try {
					// Statement 0 holds the question text; the playback code starts from index 1.
					toeflQuestion
							.setText(toefl.ToeflStatements.get(0).PhraseEN);
					// 获取老师头像
					BitmapApi.getBitmapUtils(getApplicationContext()).display(teacherHeader, toefl.SpeakerAvatar);
					// 获取老师姓名
					teacherName.setText(toefl.SpeakerName);
					// 获取老师简介
					tips.setText(toefl.SpeakerDescribe);
					// 托福题目title
					if (toefl.Title.contains("-")) {
						// Drops everything from the last '-': "Set 3-Task 1-2" becomes "Set 3-Task
						// 1".
						mMyTopBar.setCenterTitle(
								toefl.Title.substring(
										0,
										toefl.Title.lastIndexOf("-")));
					} else {
						mMyTopBar.setCenterTitle(toefl.Title);
					}

					// When the user has answered, the own-answer block replaces the start button;
					// the clip gets a local path LOCAL_TOEFL_RECORD/<answer id>.mp3 plus its
					// remote URL.
					if (tr.HasAnswer == 1) {// 用户已答过此题
						start_answer_area.setVisibility(View.GONE);
						myAnswerRelativeLayout.setVisibility(View.VISIBLE);
						// 获取用户头像
						BitmapApi.getBitmapUtils(getApplicationContext()).display(mMyPlayAnswer.getImage(),
								tr.MyAnswer.UserAvatar);
						// 根据answer id来判断这个文件是否已经存在请求播放接口
						mMyPlayAnswer.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD
								+ File.separator + tr.MyAnswer.Id + ".mp3",
								tr.MyAnswer.ToeflUploadUrl, tr.MyAnswer.Id);
						userName.setText(tr.MyAnswer.UserName);
						// HasGuidance -1 means not sent to a teacher and 0 means waiting for a
						// comment; any other value offers the teacher's comment.
						if (tr.MyAnswer.HasGuidance == -1) {
							answer_score.setText("未上传给老师");
						} else if (tr.MyAnswer.HasGuidance == 0) {
							answer_score.setText("等待传老师点评");
						} else {
							answer_score.setText("查看老师点评");
						}

					} else {
						myAnswerRelativeLayout.setVisibility(View.GONE);
						start_answer_area.setVisibility(View.VISIBLE);
					}
					loading.closeLoading();
					buttomArea.setVisibility(View.VISIBLE);
					// Answers are only requested while the list is empty, so a detail message that
					// arrives after a page has loaded leaves the list alone.
					if(answers.size()==0)
					ClientApi.getAnswers(toeflId, pageId);
					show.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					logger.e("====" + e.toString());
				}
				break;

			case 300:
				// Codes 300 and 400 hide the content and bottom area; neither closes the loading
				// widget.
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);
				break;

			case 400:
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);

				break;

			default:
				break;
			}
		};
	};

	private Handler answerHandler = new Handler() {// 加载留言
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The adapter is set again on each page, and loadAnswers receives the whole
				// accumulated list, not just the new page.
				answerListView.setAdapter(mToeflAnswerAdapter);
				answerListView.loadAnswers(answers);
				answerListView.showLoadSuccess();
				break;

			case 400:
				answerListView.showNoNet();
				break;

			case 300:
				answerListView.showNoData();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.reanswer) {
			MobclickAgent.onEvent(this, "mougetimu_zijihuidazhongxinluzhi");
			// 重新录取
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(this, toefl);
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
		} else if (v.getId() == R.id.startAnswers) {
			MobclickAgent.onEvent(this, "mougetimu_woyaodati");
			// 我要答题
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(this, toefl);
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
		} else if (v.getId() == R.id.toefldetail_follow_pratise) {
			MobclickAgent.onEvent(this, "mougetimu_gendulianxi");
			UIHelper.redirectToPractise(this, toefl);
		} else if (v.getId() == R.id.toefldetail_teacher_header) {
			MobclickAgent.onEvent(this, "mougetimu_laoshitouxiangbofang");
			playTeacherAnswer();
		} else if (v.getId() == R.id.myanswer) {
			// The own-answer block is only made visible when HasAnswer is 1, which is when
			// tr.MyAnswer is used.
			UIHelper.redirectToAnswerDetail(this, tr.MyAnswer.Id);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same slide transition as the top-bar back button.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// isPause stops the chained playback in playhandler; it is set back to false in onResume.
		isPause =true;
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Playback is reset again here as well as in onPause.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	private void toefldetail() {// 获取这道托福题的详细内容
		// The loading widget shows until handler's 200 case closes it; the result arrives through
		// sendRequestSuccess or one of the failure callbacks.
		loading.showLoading();
		ClientApi.getToeflDetail(toeflId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void addCommentClick(String title, int answerId, int userId) {
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		// The comment screen's title is the question's Describe, not the title argument; with
		// request code 200 the result only reaches super in onActivityResult.
		intent.putExtra("title", toefl.Describe);
		intent.putExtra("receiverId", userId);
		intent.setClass(this, MarkingAndCommentActivity.class);
		startActivityForResult(intent, 200);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	
	
	/**
	 * Playback starts at indexPlay, which starts at 1, so statement 0, the question text, is never
	 * played; with fewer than two statements there is nothing to play.
	 */
	private void playTeacherAnswer(){//播放老师点播录音文件，
		if(toefl != null && toefl.ToeflStatements != null && toefl.ToeflStatements.size() >= 2){
		indexPlay = 1;
		// Same path layout that downLoadAudioMap writes to, built here for the statement at
		// indexPlay.
		String filePath = FileUtil.LOCAL_VOCABULARY_PATH
				+ File.separator + toefl.ToeflStatements.get(indexPlay).ToeflId + File.separator + FileUtil.AUDIO
				+ File.separator +  toefl.ToeflStatements.get(indexPlay).Id
				+ ".mp3";
		// playhandler is passed so that the player's completion message continues the sequence.
		MyMediaPlayer.getInstance()
		.loopPlay(filePath, toefl.ToeflStatements.get(indexPlay).AudioUrl,
				toefldetail_teacher_play, mProgress, playhandler);
		}
	}
	/**
	 * When a clip finishes with message 200, the next statement is played until the last index or
	 * until the screen has paused; indexPlay is reset on each tap, so a later tap plays the whole
	 * sequence again.
	 */
	Handler playhandler =new Handler(){//如果还有下一条，则继续播放
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// With 4 statements, a tap plays index 1, and each 200 advances it to 2 and then
				// 3; at 3 the test 3 < 3 fails and playback stops.
				if (indexPlay < toefl.ToeflStatements.size() -1  && !isPause) {
					indexPlay++;
					String filePath = FileUtil.LOCAL_VOCABULARY_PATH
							+ File.separator + toefl.ToeflStatements.get(indexPlay).ToeflId + File.separator + FileUtil.AUDIO
							+ File.separator +  toefl.ToeflStatements.get(indexPlay).Id
							+ ".mp3";
					MyMediaPlayer
							.getInstance()
							.loopPlay(
									filePath,
									toefl.ToeflStatements.get(indexPlay).AudioUrl,
									toefldetail_teacher_play,
									mProgress, playhandler);
				}
				break;
			}
			
		};
	};

	@Override
	public void OnLoadMoreAnswer(int page_id) {
		// The page number comes from the list widget, and sendRequestSuccess appends the returned
		// page.
		pageId = page_id;
		ClientApi.getAnswers(toeflId, pageId);
		MobclickAgent.onEvent(this, "mougetimu_jiazaigengduo");
	}

	@Override
	public void OnPlay() {
		// Only records an analytics event; playback is handled by the widget itself.
		MobclickAgent.onEvent(this, "mougetimu_zijihuidabofang");
	}

	@Override
	public void ToAnswerDetail() {
		// Only records an analytics event for opening another student's answer.
		MobclickAgent.onEvent(this, "mougetimu_mougexueshenghuida");
	}

}
