/*
 * Shows the practice statements of the SubjectModel passed under the "toefl" extra. The user can
 * play each statement's downloaded mp3 alone or the whole list in a loop, record themselves
 * through a pocketsphinx RecognizerTask, get a score from matching recognized words against the
 * statement, and replay the recording. The static PLAY_TYPE, the three state fields, selectIndex
 * and the row views handed in by PractiseListView callbacks are shared by every action. Each row
 * callback calls reset methods first to stop other activity before starting its own. Downloads are
 * asynchronous, and their handlers resume playing or recording once a file arrives. The statement
 * ids and scores collected are sent to the server when leaving.
 */
package com.cyvatix.base.ui.practise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PractiseAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.AudioDownLoader;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.FileDownloader;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.PractiseModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.thirdparty.pocketsphinx.AudioPlayThread;
import com.cyvatix.base.thirdparty.pocketsphinx.RecognitionListener;
import com.cyvatix.base.thirdparty.pocketsphinx.RecognizerTask;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PractiseListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 对练详情
 */
public class PractiseListActivity extends BaseActivity 
	implements RecognitionListener, PractiseListView.OnPractiseListener{

	/**
	 * Values of mMediaPlayerState. doPlay moves between them and the completion listener returns
	 * to PREPARE.
	 */
	private static final int PREPARE = 0;
	private static final int PLAYING = 1;
	private static final int PAUSED = 2;
	
	/**
	 * RECORDING and COMPARING are both 1 but are only compared against their own state fields
	 * (mMediaRecorderState and mCompareState).
	 */
	private static final int RECORDING = 1;
	private static final int NOT_RECORDING = 0;
	private static final int COMPARING = 1;
	private static final int NOT_COMPARING = 0;
	private MyTopBar mMyTopBar;
	private TextView qustion;
	private ImageView speakeravatar;
	private TextView speakerName;
	private PractiseListView practiseListView;
	ScrollView mScrollView;
	View view;
	private PractiseAdapter practiseAdapter;
	private MyLoading mMyLoading;
	private ImageView loopPlayView;
	/**
	 * Static, so the mode and playIndex survive into later instances of this activity within the
	 * same process. resetButton and playButtonHandler choose which buttons to change from this
	 * value.
	 */
	private static int PLAY_TYPE = 0;//0为循环播放、1为单词本身
	private static int playIndex = 0;//播放的列表索引
	/**
	 * These row views come from the latest PractiseListView callback and stay null until a row is
	 * touched, which is why resetButton and the handlers null-check them.
	 */
	private ImageView mPlayImageView;//列表中播放按钮的*
	private ImageView mRecImageView;//列表中录音按钮的*
	private ImageView mComImageView;//列表中重听按钮的*
	private TextView textRec;
	private SubjectModel mToeflModel;
	private ImageView imageViewRecing;
	private ImageView mPlayProgressBar;//列表中播放进度
	private ImageView mRecProgressBar;//列表中录音后的进度
	private MediaPlayer mPlayer;//播放控制类
	private RelativeLayout note_btn;
	private RelativeLayout duilian_btn;
	private ImageView note_img;
	private ImageView duilian_img;
	private TextView english;
	private TextView rank;
	private AudioPlayThread playThread = null;
	/**
	 * The .rec file sits beside the item's mp3. doRecord and OnCommpare set this path, and
	 * doCompare reads it.
	 */
	private String mRecordFilePath;//录音的存放地址
	private Thread mRecordThread;//录音线程
	private RecognizerTask mRecognizerTask;//录音类对象
	public boolean flag = true;
	private int mMediaPlayerState = PREPARE;//0:prepare;1:playing;2:paused;
	private int mMediaRecorderState = NOT_RECORDING;//0:not recording;1:recording;
	private int mCompareState = NOT_COMPARING;//0:not comparing;1:comparing
	static {
		/**
		 * 录音以及评分的依赖库
		 */
		System.loadLibrary("pocketsphinx_jni");
	}
	/**
	 * Index into both practiseAdapter and practiseList of the row being played, recorded or
	 * scored.
	 */
	private int selectIndex = 0; 
	private int LOGIN = 1;
	/**
	 * OnRecord fills these from the selected statement. doRecord checks the paths with
	 * setConfigFiles and downloads from the URLs if the check fails.
	 */
	private String dicUrl = "";
	private String dicPath = "";
	private String lmUrl = "";
	private String lmPath = "";
	int userId = 0;
	/**
	 * Row indices that have been recorded. splitResults clears the list once it holds as many
	 * entries as there are statements.
	 */
	private List<Integer> practises = new ArrayList<Integer>();
	/**
	 * 1 while the dictionary and model downloads that doRecord started are pending. It tells
	 * downLoadDicHandler to retry recording.
	 */
	private int recordFlag = 0;
	private List<PractiseModel> practiseList = null;
	/**
	 * Comma-joined lists sent on back navigation. doRecord appends an id each time recording
	 * starts, and splitResults appends a score each time a result arrives.
	 */
	private String pratcseIdString = "";
	private String scoreString = "";
	public String tempFile = "";
	public String mp3File = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practise);
		LayoutInflater inflater = LayoutInflater.from(this);  
		// Inflated without a parent; this method does not attach it to the layout.
		view = inflater.inflate(R.layout.title_popup, null); 
		mScrollView = (ScrollView) findViewById(R.id.practise_content);
		// initView must run before initMedia and before any listener is set, since both use the
		// views it looks up.
		initView();
		initMedia();
		practiseListView = (PractiseListView) findViewById(R.id.practise_list);
		practiseListView.setOnPractiseListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The model is read again on every start, but requestData only runs while practiseList is
		// still null, so the adapter is built once.
		mToeflModel = (SubjectModel)getIntent().getSerializableExtra("toefl");
		setAllListener();
		userId = Config_User.getIns().Id;
		if(practiseList == null ){
			requestData();
		}
	}
	
	private void initView(){
		mMyTopBar = (MyTopBar) findViewById(R.id.practise_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		qustion = (TextView) findViewById(R.id.qustion);
		speakerName = (TextView) findViewById(R.id.speakerName);;
		speakeravatar = (ImageView) findViewById(R.id.speakeravatar);
		mMyLoading = (MyLoading) findViewById(R.id.loading_practise);
		mMyLoading.setOnMyLoadingListener(this);
		loopPlayView = (ImageView) findViewById(R.id.loopPlay);
		note_btn = (RelativeLayout) findViewById(R.id.note_btn);
		note_img=(ImageView)findViewById(R.id.note_img);
		note_img.setImageResource(CPResourceUtil.getDrawableId(this, "answer_note"));
		duilian_btn = (RelativeLayout) findViewById(R.id.duilian_btn);
		duilian_img=(ImageView)findViewById(R.id.duilian_img);
		duilian_img.setImageResource(CPResourceUtil.getDrawableId(this, "duilian"));
	}
	
	/**
	 * Does nothing if the model or its statements are missing, so the loading view stays visible.
	 * Otherwise it binds the adapter and shows statement 0 as the question, which requires a
	 * non-empty list. The title is cut at its last '-': "Unit 3-Dialog" becomes "Unit 3". Finally
	 * it prefetches audio for item 0.
	 */
	private void requestData(){
		if(mToeflModel==null||mToeflModel.ToeflStatements==null){
			return;
		}else{
			practiseList = mToeflModel.ToeflStatements;
			if (practiseList == null) {
				MyToast.showToast("出现异常,及时联系客服", 1000);
			}else{
				practiseAdapter = new PractiseAdapter(this, practiseList);
				practiseListView.setDetialAdapter(practiseAdapter);
				qustion.setText(practiseList.get(0).PhraseEN);
				mMyLoading.closeLoading();
				BitmapApi.getBitmapApi().display(speakeravatar, mToeflModel.SpeakerAvatar);
				if(mToeflModel.Title!=null){
					if(mToeflModel.Title.contains("-")){
						mMyTopBar.setCenterTitle(mToeflModel.Title.substring(0, mToeflModel.Title.lastIndexOf("-")));
					}else{
						mMyTopBar.setCenterTitle(mToeflModel.Title);
					}
				}
				speakerName.setText(mToeflModel.SpeakerName);
				downLoadAudioMap(0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {//主页面的点击方法
		super.onClick(v);
		// The loop button goes to loopPlay, and the note button opens the model's post. The third
		// button opens CourseDetailActivity with courseId 3 or 2 depending on
		// Config_App.isQuanoLia(), courseType 6 and type 2.
		if(v.getId()==R.id.loopPlay){
			loopPlay();
		}else if(v.getId()==R.id.note_btn){
			UIHelper.redirectToPostDetail(this, mToeflModel.PostId);
		}else if(v.getId()==R.id.duilian_btn){
			Intent intent = new Intent(this,CourseDetailActivity.class);
			intent.putExtra("courseId", Config_App.isQuanoLia()?3:2);
			intent.putExtra("courseType", 6);
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}

	public void cancellUpload(int vocabularyId, int userId) {
	}

	/**
	 * 对评分组件进行复位
	 */
	private void resetSpeechRecognition() {
		if(mMediaRecorderState == RECORDING){
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			if (mRecognizerTask != null) {
				mRecognizerTask.stop();
			}
			mMediaRecorderState = NOT_RECORDING;
		}
		mRecognizerTask = null;
	}

	/**
	 * 对对比组件进行复位
	 */
	private void resetCompare() {
		// Guarded by COMPARING because playThread is only non-null between doCompare and the end
		// of a comparison. Clearing the flag and interrupting both signal the AudioPlayThread to
		// stop.
		if(mCompareState == COMPARING){
			mCompareState = NOT_COMPARING;
			playThread.flag =false;
			playThread.interrupt();
			playThread = null;
		}
	}
	
	/**
	 * 对音频组件进行复位
	 */
	private void resetMediaPlayer(){
		if (mPlayer != null) {
			mMediaPlayerState = PREPARE;
			// reset runs whether audio is playing or paused, so the player always returns to the
			// idle state together with PREPARE.
			mPlayer.reset();
		}
	}

	/**
	 * 复位所有操作控制按钮
	 */
	private void resetButton() {
		// Restores the buttons of the current mode only: the loop button in loop mode, or the last
		// touched row's buttons otherwise. Callers reset before they assign the new PLAY_TYPE, so
		// the old mode's buttons are the ones restored.
		if (PLAY_TYPE == 0) {
			if(loopPlayView!=null){
				loopPlayView.setBackgroundResource(CPResourceUtil.getDrawableId(this, "loopplay_bg"));
			}
		} else {
			if (mPlayImageView != null) 
				mPlayImageView.setBackgroundResource(CPResourceUtil.getDrawableId(this, "play_bg"));
			if (mRecImageView != null) 
				mRecImageView.setBackgroundResource(CPResourceUtil.getDrawableId(this, "record_bg"));
			if (mComImageView != null) 
				mComImageView.setBackgroundResource(CPResourceUtil.getDrawableId(this, "compare_bg"));
			if (imageViewRecing != null) 
				imageViewRecing.setVisibility(View.INVISIBLE);
			if (textRec != null)
				textRec.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * **循环播放列表中的单词发音***
	 */
	private void loopPlay() {
		// Coming from per-item mode, the row's playback is stopped first. In loop mode the player
		// is left as is so doPlay can toggle it.
		if (PLAY_TYPE != 0) {
			resetMediaPlayer();
			resetButton();
		}
		// Loop playback restarts from item 1 (item 0 is the question shown above the list) only
		// when nothing is playing or paused; otherwise the current loop position is kept so the
		// call acts as pause or resume.
		if (mMediaPlayerState == PREPARE) {
			playIndex = 1;
		}
		PLAY_TYPE = 0;
		// Example with 5 statements while idle: playIndex becomes 1, items 2 to 4 are prefetched
		// and item 1 plays. The completion listener then plays 2, 3 and 4 and restores the loop
		// button.
		selectIndex = playIndex;
		// Audio for every item after the one to play is fetched in the background before playback
		// starts.
		for(int i = playIndex + 1;i<practiseList.size();i++){
			downLoadAudioMap(i);
		}
		// If the audio of the item to play is not local yet, playback is left to
		// downLoadAudioHandler, which calls doPlay once the download reports code 200.
		if (downLoadAudio(playIndex)) {
			doPlay();
		} else {
			MyToast.showToast("等待中...", 1000);
		}
	}
	
	/**
	 * *****播放音频
	 */
	private void doPlay(){
		if (mPlayer == null) {
			initMedia();
			resetMediaPlayer();
			resetButton();
		}
		switch (mMediaPlayerState) {
		case PREPARE:
			// The state and pause icon change before the file is opened. On failure,
			// resetMediaPlayer puts the state back to PREPARE.
			mMediaPlayerState = PLAYING;
			playButtonHandler.sendEmptyMessage(1);
			downLoadAudioMap(selectIndex+1);
			try {
				// Same path layout that downLoadAudio passes to AudioDownLoader, so a file
				// reported as ready is found here.
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseAdapter.getItem(selectIndex).ToeflId + File.separator + FileUtil.AUDIO
						+ File.separator + practiseAdapter.getItem(selectIndex).Id + ".mp3";
				FileInputStream fis = new FileInputStream(new File(path));
				mPlayer.setDataSource(fis.getFD());
				mPlayer.prepare();
				mPlayer.start();
			
			} catch (FileNotFoundException e) {
				resetMediaPlayer();
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				resetMediaPlayer();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				resetMediaPlayer();
				e.printStackTrace();
			} catch (IOException e) {
				resetMediaPlayer();
				e.printStackTrace();
			}
			// start runs only after preparation succeeds; otherwise the catch blocks reset the
			// player.
			break;
		case PLAYING:
			// Pauses only if audio is really running. If it already finished, the completion
			// listener has moved the state on.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mMediaPlayerState = PAUSED;
				playButtonHandler.sendEmptyMessage(2);
			}
			break;
		case PAUSED:
			mPlayer.start();
			mMediaPlayerState = PLAYING;
			playButtonHandler.sendEmptyMessage(1);
			break;
		}
	}
	
	/**
	 * 播放按钮背景切换
	 */
	Handler playButtonHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(PLAY_TYPE == 0){
					if(loopPlayView!=null){
						loopPlayView.setBackgroundResource(CPResourceUtil.getDrawableId(PractiseListActivity.this, "loop_pause_bg"));
					}
				}
				else{
					if (mPlayImageView != null) 
						mPlayImageView.setBackgroundResource(CPResourceUtil.getDrawableId(PractiseListActivity.this, "btn_pause"));
				}
				break;
			case 2:
				if(PLAY_TYPE == 0){
					if(loopPlayView!=null){
						loopPlayView.setBackgroundResource(CPResourceUtil.getDrawableId(PractiseListActivity.this, "loopplay_bg"));
					}
				}
				else{
					if (mPlayImageView != null) 
						mPlayImageView.setBackgroundResource(CPResourceUtil.getDrawableId(PractiseListActivity.this, "play_bg"));
				}
				break;
			}
		};
	};
	
	/**
	 * *****录音
	 * MediaRecorderState 
	 *      1.recording
	 *      0.not Recording    
	 */
	private void doRecord() {
		mRecProgressBar.setVisibility(View.GONE);
		mRecImageView.setVisibility(View.VISIBLE);
		if (mMediaRecorderState == RECORDING) {
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			mRecognizerTask.stop();
			mRecImageView.setBackgroundResource(CPResourceUtil.getDrawableId(this,"record_bg"));
			mMediaRecorderState = NOT_RECORDING;
		} else {
			try {
				mRecognizerTask = new RecognizerTask(null, null, null);
				mRecordThread = new Thread(mRecognizerTask);
				mRecognizerTask.setRecognitionListener(this);
				mRecordThread.start();
				// setConfigFiles reports whether the .lm and .dic files for the scorer exist; if not, both
				// are downloaded and recordFlag makes downLoadDicHandler call doRecord again on
				// success.
				if (mRecognizerTask.setConfigFiles(lmPath, dicPath)) {//录音评分组件中所需依赖文件是否都存在
					textRec.setVisibility(View.INVISIBLE);
					imageViewRecing.setVisibility(View.VISIBLE);
					mRecImageView.setBackgroundResource(CPResourceUtil.getDrawableId(PractiseListActivity.this, "btn_recording"));
					mMediaRecorderState = RECORDING;
					mRecordFilePath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator +practiseAdapter.getItem(selectIndex).ToeflId + 
							File.separator + FileUtil.AUDIO +File.separator + practiseAdapter.getItem(selectIndex).Id + ".rec";
					// An identity test. It is true only while the field still holds its initial
					// literal, so the first id is written without a leading comma.
					if(pratcseIdString == ""){
						pratcseIdString = practiseAdapter.getItem(selectIndex).Id+"";
					}else{
						pratcseIdString = pratcseIdString+","+practiseAdapter.getItem(selectIndex).Id;
					}
					mRecognizerTask.setCurrentRecordFile(mRecordFilePath);
					mRecognizerTask.start();
				}else{
					recordFlag = 1;
					mRecProgressBar.setVisibility(View.VISIBLE);
					mRecImageView.setVisibility(View.INVISIBLE);
					// Both downloads report to the same handler. recordFlag is cleared on the
					// first success, so doRecord is retried at most once per pair of downloads.
					new FileDownloader(this, dicUrl, dicPath, 
							downLoadDicHandler).loadFile();
					new FileDownloader(this, lmUrl, lmPath, 
							downLoadDicHandler).loadFile();
				}
			} catch (Exception e) {
					resetButton();
					resetMediaPlayer();
					resetSpeechRecognition();
					PLAY_TYPE = 1;
			}
			
		}
	}
	
	private final int CLOSE_PIAY = 1;
	private final int CLOSE_RECORD = 2;

	/**
	 * 对比方法
	 */
	private void doCompare(){
		File temp = new File(mRecordFilePath);
		if(!temp.exists()){
			MyToast.showToast("您还没录音呢", 1000);
			return;
		}else{
			mCompareState = COMPARING;
			mComImageView.setBackgroundResource(CPResourceUtil.getDrawableId(this, "comping"));
			playThread = new AudioPlayThread(mRecordFilePath, systemHandler); 
			playThread.flag = true;
			playThread.start();
		}
	}
	
	/**
	 * Callers take true to mean the mp3 is already local. False means a download has started and
	 * its outcome (200 or 500) arrives at downLoadAudioHandler.
	 */
	public boolean downLoadAudio(int index) {
		String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseAdapter.getItem(index).ToeflId + File.separator + FileUtil.AUDIO
				+ File.separator + practiseAdapter.getItem(index).Id + ".mp3";
		return new AudioDownLoader(this, practiseAdapter.getItem(index).AudioUrl, path, 
								downLoadAudioHandler).loadAudio();
	}
	Handler downLoadAudioHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(mPlayProgressBar!=null){
					mPlayProgressBar.setVisibility(View.GONE);
				}
						
				if(mPlayImageView!=null){
					mPlayImageView.setVisibility(View.VISIBLE);
				}
				switch (msg.what) {
				case 200:
					if(mPlayProgressBar!=null){
						mPlayProgressBar.setVisibility(View.GONE);
					}
							
					if(mPlayImageView!=null){
						mPlayImageView.setVisibility(View.VISIBLE);
					}
					doPlay();
					break;
				case 500:
					MyToast.showToast("网络不给力，请检查网络",1000);
					break;
				}
			}
		};
		
	/**
	 * Prefetch only. An index at or past the end is ignored, which covers doPlay's selectIndex+1
	 * on the last row. The result goes to downLoadAudioMapHandler.
	 */
	public boolean downLoadAudioMap(int index){
		boolean falg = false;
		if(index<practiseAdapter.getCount()){
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseAdapter.getItem(index).ToeflId + File.separator + FileUtil.AUDIO
						+ File.separator + practiseAdapter.getItem(index).Id + ".mp3";
				falg = new AudioDownLoader(this, practiseAdapter.getItem(index).AudioUrl, path, 
										downLoadAudioMapHandler,practiseAdapter.getItem(index).Id).loadAudio();
		} 
		return falg;
	}
	
		/**
		 * returnback only returns its argument, so a prefetch result changes no state here.
		 */
		Handler downLoadAudioMapHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					returnback(true);
					break;
				case 500:
					returnback(false);
					break;
				}
			}
		};
		
	Handler downLoadDicHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRecProgressBar.setVisibility(View.GONE);
			mRecImageView.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 200:
				if (mRecProgressBar != null) {
					mRecProgressBar.setVisibility(View.INVISIBLE);
				}
				if (mRecProgressBar != null) {
					mRecImageView.setVisibility(View.VISIBLE);
				}
				if (recordFlag == 1) {
					recordFlag = 0;
					doRecord();
				}
				break;
			case 500:
				MyToast.showToast("网络不给力，请检查网络",1000);
				break;
			}
		}
	};
	Handler downLoadDicHandlerm = new Handler(){
		
	};
	/**
	 * Returns its argument unchanged.
	 */
	private boolean returnback(boolean flag){
		return flag;
	};

	@Override
	public void onPartialResults(Bundle b) {
		final String  hyp = b.getString("hyp").replace(" ", "");
		Log.e("recPartialResult", hyp);
		
		if(tempString == ""){
			tempString = hyp;
			count =0;
		}else{
			if(tempString.equals(hyp)){
				count++;
			}else{
				tempString = hyp;
				count = 0;
			}
		}
		if(count>=14&&tempString.length()>1){
			tempString="";
			count = 0;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					resetButton();	
				}
			});
			resetSpeechRecognition();
		}
	}
	String tempString = "";
	int count = 0;
	
	@Override
	public void onResults(Bundle b) {
			String  hyp = b.getString("hyp");
			splitResults(hyp);
	}

	@Override
	public void onError(int err) {//出现错误
		switch (err) {
		case -1:
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					MyToast.showToast("录音失败,请重启应用", 1000);
					resetButton();
					resetMediaPlayer();
					resetSpeechRecognition();
					FileUtil.deleteDir(FileUtil.LOCAL_CORE_PATH);//删除本地的评分组件的依赖文件
				}
			});
			break;
		case 1:
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					MyToast.showToast("录音失败,请重启应用", 1000);
					resetButton();
					resetMediaPlayer();
					resetSpeechRecognition();
					FileUtil.deleteDir(FileUtil.LOCAL_CORE_PATH);//删除本地的评分组件的依赖文件
				}
			});
			break;
		}
		
	}
	/**
	 * 录音评分时对比单词
	 */
	String[] outwords = null;
	String[] ENWords = null;
	HashSet<String> words_hashset = null;
	/**
	 * The statement is lowercased, commas and periods become spaces, and it is split into ENWords.
	 * Recognized words are collected into a set, so repeats count once, but each matching
	 * occurrence in the statement counts. Example: "Hello, my friend." and hyp "HELLO FRIEND" give
	 * 2 matches of 3, so 200/300.0*100 = 66.67, cast to 66. Since 20 < 66 < 85, the score becomes
	 * 76, shown in green (70 or more).
	 */
	@SuppressLint("ResourceAsColor")
	public void splitResults(String hyp) {//对录音评分后的结果进行判断以及处理
		/***
		 * 录音结束，进行判分
		 */
		ENWords = practiseAdapter.getItem(selectIndex).PhraseEN.toLowerCase().replace(",", " ").replace(".", " ").trim().split("\\s+");
		outwords = hyp.split(" ");
		if (outwords != null) {
			words_hashset = new HashSet<String>();
			words_hashset.clear();
			for (int i = 0; i < outwords.length; i++) {
				if (!words_hashset.contains(outwords[i].toLowerCase())) {
					words_hashset.add(outwords[i].toLowerCase());
				}
			}
		}
		Iterator<String> it = words_hashset.iterator();
		int match_count = 0;
		int words_length = 0;
		if(ENWords!=null){
			words_length = ENWords.length;
		}
		while (it.hasNext()) {
			String str = it.next();
			for (int j = 0; j < words_length; j++) {
				if (str.equals(ENWords[j])) {
					match_count++;
				}
			}
		}
		int score = (int) (Math.round(match_count * 100)/(words_length * 100.0) * 100.0);
		// Raw scores from 21 to 84 become 31 to 94. Scores of 0 to 20 and 85 to 100 are kept as
		// they are.
		if(score > 20 && score < 85){
			score+=10;
		}
		final int result = score;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				rank.setVisibility(View.VISIBLE);
				if(result<70){
					rank.setTextColor(getResources().getColor(R.color.red));
				}else{
					rank.setTextColor(getResources().getColor(R.color.green));
				}
				rank.setText(result + "分");
				if(scoreString == ""){
					scoreString = result+""; 
				}else{
					scoreString = scoreString+","+result;
				}
				if(practises.size()>=practiseList.size()){
					practises.clear();
					practises = new ArrayList<Integer>();
				}
			}
		});
		// The score is stored on the model as a string, alongside the one shown in rank.
		practiseList.get(selectIndex).Score = result+"";
		changeENcolor();
	}
	
	/**
	 * Colors the whole statement red, then colors the first and last occurrence of each matched
	 * word green. The prepended space makes the index of " word " equal the word's start offset in
	 * the original text. A word is only found when followed by a space, comma or period.
	 */
	public void changeENcolor(){
		final String words = practiseAdapter.getItem(selectIndex).PhraseEN;
		Iterator<String> it = words_hashset.iterator();
		SpannableStringBuilder temp = new SpannableStringBuilder(words);
		temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorRed)), 0, words.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		while (it.hasNext()) {
			String str = it.next();
			int start,end;
			int words_length = ENWords.length;
			if (temp != null) {
				temp = new SpannableStringBuilder(temp);
			}
			String words_temp = words;
			words_temp = words_temp.replace(",", " ");
			words_temp = words_temp.replace(".", " ");
			words_temp = " " + words_temp.toLowerCase();
			for (int j = 0; j < words_length; j++) {
				if (str.equals(ENWords[j])) {
					start = words_temp.indexOf(" " + str.toLowerCase() + " ");
					if (start != -1) {
						end = start + str.length();
						temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorGreen)),
								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					start = words_temp.lastIndexOf(" " + str.toLowerCase() + " ");
					if (start != -1) {
						end = start + str.length();
						temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorGreen)),
								start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		final SpannableStringBuilder colerdPhraseEN = temp;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					english.setText(colerdPhraseEN);
				}
			});
	}
	


	/**
	 * 3 ends a comparison, 4 toggles recording and 5 starts a comparison. OnRecord and OnCommpare
	 * post 4 and 5, so that work runs on a later turn of the message loop.
	 */
	Handler systemHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
					case 3:
						mComImageView.setBackgroundResource(CPResourceUtil.getDrawableId(
										PractiseListActivity.this, "compare_bg"));
						mCompareState = NOT_COMPARING;
						break;
					case 4:
						doRecord();
						break;
					case 5:
						doCompare();
						break;
			}
		};
	};

	@Override
	public void OnLeftClick_Back() {
		// Fire-and-forget upload, e.g. ids 12 and 15 with scores 76 and 40 give
		// statementid=12,15&score=76,40. The activity then closes with a slide animation.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addrepeatscore+"?userid="+Config_User.getIns().Id+"&statementid="+pratcseIdString+"&score="+scoreString);
		finish();	
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		
	}

	@Override
	public void OnPlay(ImageView mImageView, ImageView mProgressBar, int postionId) {
			selectIndex = postionId;
			if (PLAY_TYPE == 0 || PLAY_TYPE == 2) {
				resetMediaPlayer();
			}
			resetSpeechRecognition();
			resetCompare();
			resetButton();
			PLAY_TYPE = 1;
			mPlayImageView = mImageView;
			mPlayProgressBar = mProgressBar;
			if (!downLoadAudio(selectIndex)) {
				mPlayProgressBar.setVisibility(View.VISIBLE);
				mPlayImageView.setVisibility(View.INVISIBLE);
			} else {
				doPlay();
			}
	}
	@Override
	public void OnClearAllStateWithPlay(TextView english,ImageView mImageView, ImageView mProgressBar, int postionId) {
		this.english = english;
		selectIndex = postionId;
			resetMediaPlayer();
			resetSpeechRecognition();
			resetCompare();
			resetButton();
			PLAY_TYPE = 1;
			mPlayImageView = mImageView;
			mPlayProgressBar = mProgressBar;
			if (!downLoadAudio(selectIndex)) {
				mPlayProgressBar.setVisibility(View.VISIBLE);
				mPlayImageView.setVisibility(View.INVISIBLE);
			} else {
				mPlayProgressBar.setVisibility(View.INVISIBLE);
				mPlayImageView.setVisibility(View.VISIBLE);
				doPlay();
			}
	}
	
	@Override
	public void OnRecord(TextView english,ImageView mImageView, ImageView mProgressBar, TextView rank, ImageView v, TextView t,
			int postionId) {
		if(!practises.contains(selectIndex)){
			practises.add(selectIndex);
		}
			// The start path records the row's views and builds the .dic and .lm paths beside its
			// mp3, then posts 4 to reach doRecord. The stop path mirrors doRecord's stop branch
			// and also restores the label and recording indicator.
			if (mMediaRecorderState == NOT_RECORDING) {
				this.english = english;
				selectIndex = postionId;
				resetMediaPlayer();
				resetCompare();
				resetButton();
				PLAY_TYPE = 1;
				this.rank = rank;
				mRecImageView = mImageView;
				mRecProgressBar = mProgressBar;// 设置新的进度条
				imageViewRecing = v;
				textRec = t;
				dicUrl = practiseList.get(selectIndex).DicUrl;
				dicPath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseList.get(selectIndex).ToeflId + File.separator + FileUtil.AUDIO
						+ File.separator + practiseList.get(selectIndex).Id + ".dic";
				lmUrl = practiseList.get(selectIndex).LmUrl;
				lmPath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseList.get(selectIndex).ToeflId + File.separator  + FileUtil.AUDIO
						+ File.separator + practiseList.get(selectIndex).Id + ".lm";
				systemHandler.sendEmptyMessage(4);
			} else {
				if (mRecordThread != null) {
					mRecordThread = null;
				}
				mRecognizerTask.stop();
				mRecImageView.setBackgroundResource(CPResourceUtil.getDrawableId(
						PractiseListActivity.this, "record_bg"));
				mMediaRecorderState = NOT_RECORDING;
				textRec.setVisibility(View.VISIBLE);
				imageViewRecing.setVisibility(View.INVISIBLE);
			}
	}
	
	@Override
	public void OnCommpare(ImageView mImageView, ImageView mProgressBar,
			int postionId) {
			resetButton();
			resetMediaPlayer();
			resetSpeechRecognition();
			PLAY_TYPE = 1;
			mComImageView = mImageView;
			mRecordFilePath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator+practiseAdapter.getItem(postionId).ToeflId + File.separator + FileUtil.AUDIO
					+ File.separator + practiseAdapter.getItem(postionId).Id + ".rec";
			if (mCompareState != COMPARING) {
				systemHandler.sendEmptyMessage(5);
			} else {
				playThread.flag = false;
				mCompareState = NOT_COMPARING;
				mComImageView.setBackgroundResource(CPResourceUtil.getDrawableId(
								PractiseListActivity.this, "compare_bg"));
			}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		loopPlayView.setOnClickListener(this);
		note_btn.setOnClickListener(this);
		duilian_btn.setOnClickListener(this);
	}

	/**
	 * The completion listener resets the player and then acts on PLAY_TYPE. In loop mode it plays
	 * the next item from a path built with mToeflModel.Id and prefetches the one after. Past the
	 * last item it returns to PREPARE so the next loopPlay restarts at item 1. In per-item mode it
	 * restores the row's play icon.
	 */
	private void initMedia() {
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				mPlayer.reset();
				switch (PLAY_TYPE) {
					case 0:
						playIndex = playIndex + 1;
						if (playIndex < practiseList.size()) {
							mMediaPlayerState = PREPARE;
							try {
								String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
										+ mToeflModel.Id + File.separator + FileUtil.AUDIO
										+ File.separator + practiseList.get(playIndex).Id + ".mp3";
								FileInputStream fis = new FileInputStream(new File(path));
								mPlayer.setDataSource(fis.getFD());
								mPlayer.prepare();
								mPlayer.start();
								mMediaPlayerState = PLAYING;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							downLoadAudioMap(playIndex+1);
						} else {
							mMediaPlayerState = PREPARE;
							loopPlayView.setBackgroundResource(CPResourceUtil
									.getDrawableId(PractiseListActivity.this,
											"loopplay_bg"));
						}
						break;
					case 1:
						if (mPlayImageView != null)
							mPlayImageView.setBackgroundResource(CPResourceUtil
									.getDrawableId(
											PractiseListActivity.this,
											"play_bg"));
						mMediaPlayerState = PREPARE;
						break;
					case 2:
						mMediaPlayerState = PREPARE;
						break;
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addrepeatscore+"?userid="+Config_User.getIns().Id+"&statementid="+pratcseIdString+"&score="+scoreString);
		finish();	
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (mMediaRecorderState == RECORDING) {
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			if (mRecognizerTask != null) {
				mRecognizerTask.stop();
			}
		}
		mMediaRecorderState = NOT_RECORDING;

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void OnRetryGetData() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		resetMediaPlayer();
		resetButton();
		resetSpeechRecognition();
		resetCompare();
	}

	@Override
	public void Move() {
		mScrollView.scrollBy(0, (int) getResources().getDimension(R.dimen.dimens_15));
	}
	

}
