/*
 * Runs a practice screen for a list of spoken statements. It plays each item's mp3, records the
 * user's speech and scores it against the English text, and replays that recording. Statements
 * come from the local database or, when none are stored, from the model passed in the intent.
 * List-row callbacks and the loop button feed into doPlay, doRecord and doCompare. Downloads
 * report back through Handlers, which resume the pending action. Shared state is PLAY_TYPE (loop
 * or single item), one idle/busy int each for the player, the recorder and the compare playback,
 * and selectIndex, which picks the item that path building and scoring use.
 */
package com.quanolia.project.ui.practise;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.PractiseAdapter;
import com.quanolia.project.dbmodel.PractiseDbModel;
import com.quanolia.project.dbmodel.VocabularyDbModel;
import com.quanolia.project.functions.AudioDownLoader;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.CountStudyTimeThread;
import com.quanolia.project.functions.FileDownloader;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.response.model.PractiseModel;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.thirdparty.sphinx.AudioPlayThread;
import com.quanolia.project.thirdparty.sphinx.RecognitionListener;
import com.quanolia.project.thirdparty.sphinx.RecognizerTask;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.ActionItem;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.quanolia.project.widget.NotifyUtil;
import com.quanolia.project.widget.PractiseListView;
import com.quanolia.project.widget.TitlePopup;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PractiseListActivity extends BaseActivity implements
		RecognitionListener, PractiseListView.OnPractiseListener,
		TitlePopup.OnItemOnClickListener {
	/**
	 * These values serve both as mMediaPlayerState values and as Message.what codes for
	 * playButtonHandler. PLAYING (1) is also written into PLAY_TYPE to select single-item mode,
	 * and PAUSED is tested against PLAY_TYPE in OnPlay and in the completion listener.
	 */
	private static final int PAUSED = 2;
	private static final int PLAYING = 1;
	// 0: loop playback of the whole list, 1: actions on a single item
	private static int PLAY_TYPE = 0;

	private static final int COMPARING = 1;
	private static final int NOT_COMPARING = 0;
	private static final int NOT_RECORDING = 0;
	private static final int RECORDING = 1;
	/**
	 * PREPARE (0) is the idle value shared by mMediaPlayerState, mMediaRecorderState and
	 * mCompareState.
	 */
	private static final int PREPARE = 0;

	private TextView qustion;
	private TextView speakerName;
	private ImageView speakeravatar;
	private TextView speakerinfo;

	private MyLoading mMyLoading;
	private PractiseListView practiseListView;
	private PractiseAdapter practiseAdapter;

	private Thread mRecordThread;
	private AudioPlayThread playThread = null;

	private MediaPlayer mPlayer;
	private ImageView mPlayImageView;
	private ProgressBar mPlayProgressBar;

	private ImageView mRecImageView;
	private TextView textRec;
	private ProgressBar mRecProgressBar;

	private ImageView mComImageView;

	private RecognizerTask mRecognizerTask;
	private String vocabularyImagePath;
	/**
	 * Moves PREPARE -> PLAYING -> PAUSED -> PLAYING. It returns to PREPARE through
	 * resetMediaPlayer, a failed prepare, or the completion listener.
	 */
	private int mMediaPlayerState = PREPARE;
	private int mMediaRecorderState = PREPARE;
	private int mCompareState = PREPARE;
	private MyTopBar mMyTopBar;
	private TitlePopup titlePopup;
	View view;
	private String mRecordFilePath;
	private final int CLOSE_PIAY = 0x001;
	private final int CLOSE_RECORD = 0x002;
	/**
	 * Static index of the item that loop playback is on. loopPlay restarts it at 1 and the
	 * completion listener advances it by one per finished track.
	 */
	private static int playIndex = 0;
	private CountStudyTimeThread mCountStudyTimeThread;
	/**
	 * Index of the row last acted on. doPlay, doRecord, splitResults and changeCNcolor all read
	 * their item through it.
	 */
	private int selectIndex = 0;

	static {
		// Loads the native recognizer library once, when the class is loaded, before any
		// RecognizerTask is built.
		System.loadLibrary("pocketsphinx_jni");
	}

	public boolean flag = true;
	private int LOGIN = 1;
	private ImageView loopPlayView;

	private String dicUrl = "";
	private String dicPath = "";
	private String lmUrl = "";
	private String lmPath = "";
	int userId = 0;
	/**
	 * Distinct row positions recorded through OnRecord. Once it holds as many entries as
	 * practiseList, splitResults awards points and empties it.
	 */
	private List<Integer> practises = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practise);
		view = LayoutInflater.from(PractiseListActivity.this).inflate(
				R.layout.title_popup, null);

		// initMedia must run before any play request, because doPlay and loopPlay expect mPlayer
		// to carry the completion listener set there.
		initView();
		initMedia();
		practiseListView = (PractiseListView) findViewById(R.id.practise_list);
		practiseListView.setOnPractiseListener(this);
	}

	private ToeflModel mToeflModel;

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		// Extras are read on every start, and requestData dereferences mToeflModel, so the "toefl"
		// extra must be present.
		vocabularyImagePath = intent.getStringExtra("vocabulayImage");
		mToeflModel = (ToeflModel) intent.getSerializableExtra("toefl");
		setAllListener();
		userId = UserInfo.getIns().Id;
		
		requestData();
		// Any earlier study-time thread is closed before a new one starts, so repeated onStart
		// calls leave only the newest one counting.
		if (mCountStudyTimeThread != null) {
			mCountStudyTimeThread.closeStudy();
		}
		mCountStudyTimeThread = new CountStudyTimeThread(this);
		mCountStudyTimeThread.start();
	}

	private void initView() {
		mMyTopBar = (MyTopBar) findViewById(R.id.practise_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		qustion = (TextView) findViewById(R.id.qustion);
		speakerName = (TextView) findViewById(R.id.speakerName);
		speakeravatar = (ImageView) findViewById(R.id.speakeravatar);
		mMyLoading = (MyLoading) findViewById(R.id.loading_practise);
		mMyLoading.setOnMyLoadingListener(this);
		loopPlayView = (ImageView) findViewById(R.id.loopPlay);
	}

	private PractiseDbModel practiseDb = new PractiseDbModel();
	private List<PractiseModel> practiseList = null;

	/**
	 * Prefers statements already stored for this model's Id. If the query gives null or an empty
	 * list, it takes ToeflStatements from the intent model and saves them. The list must then hold
	 * at least one item, because get(0) is read for the question text.
	 */
	private void requestData() {
		practiseList = practiseDb.getPractises(mToeflModel.Id);
		if ( 	practiseList == null || practiseList.size() < 1) {
			practiseList = mToeflModel.ToeflStatements;
			practiseDb.savePractiseToDb(practiseList);
		}

		practiseAdapter = new PractiseAdapter(this, practiseList);
		practiseListView.setDetialAdapter(practiseAdapter);

		qustion.setText(practiseList.get(0).PhraseEN);
		mMyLoading.closeLoading();

		BitmapHelp.getBitmapUtils(PractiseListActivity.this).display(
				speakeravatar, mToeflModel.SpeakerAvatar);
		if (mToeflModel.Title != null) {
			// Splits the title at its last dash. For example, "Lecture-Part-3" gives center title
			// "Lecture-Part" and lower title "3". A title without a dash goes into the center
			// title whole.
			if (mToeflModel.Title.contains("-")) {
				mMyTopBar.setCenterDownTilte(mToeflModel.Title
						.substring(mToeflModel.Title.lastIndexOf("-") + 1));
				mMyTopBar.setCenterTitle(mToeflModel.Title.substring(0,
						mToeflModel.Title.lastIndexOf("-")));
			} else {
				mMyTopBar.setCenterTitle(mToeflModel.Title);
			}
		}
		speakerName.setText(mToeflModel.SpeakerName);
		// Prefetches the first item's audio so it is on disk before the user taps play.
		downLoadAudioMap(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loopPlay:
			loopPlay();
			break;
		default:
			break;
		}
	}

	public void cancellUpload(int vocabularyId, int userId) {
	}

	/**
	 * reset recorder and analysis thread
	 */
	private void resetSpeechRecognition() {
		// The recognizer is stopped only while recording, but the task reference is dropped in
		// every case, so the next doRecord always builds a fresh task.
		if (mMediaRecorderState == RECORDING) {
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			if (mRecognizerTask != null)
				mRecognizerTask.stop();
			mMediaRecorderState = PREPARE;
		}
		mRecognizerTask = null;
	}

	private void resetCompare() {
		// While COMPARING, playThread is non-null because doCompare sets both together. Clearing
		// flag and interrupting ends the replay loop.
		if (mCompareState == COMPARING) {
			mCompareState = PREPARE;
			playThread.flag = false;
			playThread.interrupt();
			playThread = null;
		}
	}

	/**
	 * reset playing media
	 */
	private void resetMediaPlayer() {
		// After onDestroy mPlayer is null, so this becomes a no-op.
		if (mPlayer != null) {
			mMediaPlayerState = PREPARE;
			// reset() returns the player to the idle state so setDataSource can be called
			// again; this also applies to a paused player.
			mPlayer.reset();
		}

	}

	/**
	 * reset the icon of play and record as default background.
	 */
	private void resetButton() {
		// In loop mode only the loop button is restored. Otherwise it restores the row views last
		// handed in by the list callbacks, which are null until the first such callback, hence the
		// checks.
		if (PLAY_TYPE == 0) {
			if (loopPlayView != null)
				loopPlayView.setBackgroundResource(R.drawable.loopplay_bg);
		} else {

			if (mPlayImageView != null)
				mPlayImageView.setBackgroundResource(R.drawable.play_bg);
			if (mRecImageView != null)
				mRecImageView.setBackgroundResource(R.drawable.record_bg);
			if (mComImageView != null)
				mComImageView.setBackgroundResource(R.drawable.compare_bg);
			if (imageViewRecing != null)
				imageViewRecing.setVisibility(View.INVISIBLE);
			if (textRec != null)
				textRec.setVisibility(View.VISIBLE);
		}
	}

	private void loopPlay() {
		// Leaving single-item mode resets the player so doPlay starts from PREPARE instead of
		// toggling the single item's track.
		if (PLAY_TYPE != 0) {
			resetMediaPlayer();
			resetButton();
		}

		// An idle player restarts the loop at index 1. While playing or paused, playIndex is kept
		// and doPlay below pauses or resumes instead.
		if (mMediaPlayerState == PREPARE) {
			playIndex = 1;
		}
		PLAY_TYPE = 0;
		selectIndex = playIndex;

		// Prefetches every item from index 1 on, so the completion listener finds each next file
		// on disk.
		for (int i = 1; i < practiseList.size(); i++) {
			downLoadAudioMap(i);
		}
		// If item 0's audio is not yet local, a waiting toast shows. downLoadAudioHandler calls
		// doPlay once that download reports 200.
		if (downLoadAudio(0)) {
			doPlay();
		} else {
			MyToast.showToast("等待中...", 1000);
		}

	}

	private void doPlay() {
		// Rebuilds the player, for example after onDestroy released it, and puts the state and
		// icons back to idle.
		if (mPlayer == null) {
			initMedia();
			resetMediaPlayer();
			resetButton();
		}
		switch (mMediaPlayerState) {
		case PREPARE: // idle

			// State and icon switch to playing before the file is opened. On failure the catch
			// blocks reset the state to PREPARE and a PAUSED message restores the icon.
			mMediaPlayerState = PLAYING;
			playButtonHandler.sendEmptyMessage(PLAYING);

			// Prefetches the following item. downLoadAudioMap ignores an index past the end of the
			// list.
			downLoadAudioMap(selectIndex + 1);
			boolean prepared = false;
			try {
				// The file is read at LOCAL_VOCABULARY_PATH/<ToeflId>/<AUDIO>/<Id>.mp3; for
				// example, ToeflId 7 and Id 42 give .../7/<AUDIO>/42.mp3. downLoadAudio writes to
				// the same path.
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
						+ practiseAdapter.getItem(selectIndex).ToeflId
						+ File.separator + FileUtil.AUDIO + File.separator
						+ practiseAdapter.getItem(selectIndex).Id + ".mp3";
				Log.e("==========================", "path=" + path);
				FileInputStream fis = new FileInputStream(new File(path));
				mPlayer.setDataSource(fis.getFD());
				mPlayer.prepare();
				prepared = true;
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
			// start() is reached only after a successful prepare; after a failure the catch
			// blocks have already reset the player.
			if (prepared) {
				mPlayer.start();
			} else {
				// Queued after the PLAYING message above, so the play icon comes back last.
				playButtonHandler.sendEmptyMessage(PAUSED);
			}
			break;
		case PLAYING: // playing
			// The pause happens only if audio is really running. A track that already finished has
			// been set back to PREPARE by the completion listener.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();

				

				mMediaPlayerState = PAUSED;
				playButtonHandler.sendEmptyMessage(PAUSED);
			}
			break;

		case PAUSED: // paused

			mPlayer.start();
			mMediaPlayerState = PLAYING;
			playButtonHandler.sendEmptyMessage(PLAYING);
			break;
		default:
			break;
		}
	}

	/**
	 * record the voice
	 */
	private void doRecord() {
		mRecProgressBar.setVisibility(View.GONE);
		mRecImageView.setVisibility(View.VISIBLE);
		// A second call while recording acts as stop: it halts the recognizer and restores the
		// record icon and idle state.
		if (mMediaRecorderState == RECORDING) {

			if (mRecordThread != null) {
				mRecordThread = null;
			}
			mRecognizerTask.stop();
			mRecImageView.setBackgroundResource(R.drawable.record_bg);
			mMediaRecorderState = PREPARE;
		} else {
			try {
				// The task is started on its own thread before setConfigFiles; setConfigFiles returning false means
				// the dictionary or language model file is not yet on disk.
				mRecognizerTask = new RecognizerTask(null, null, null);
				mRecordThread = new Thread(mRecognizerTask);
				mRecognizerTask.setRecognitionListener(this);
				mRecordThread.start();

				if (mRecognizerTask.setConfigFiles(lmPath, dicPath)) {
					textRec.setVisibility(View.INVISIBLE);
					imageViewRecing.setVisibility(View.VISIBLE);
					mRecImageView.setBackgroundResource(R.drawable.btn_recording);
					mMediaRecorderState = RECORDING;
					// The recording is kept next to the item's mp3 under the same Id with a .rec
					// extension. OnCommpare and doCompare read the recording from this path.
					mRecordFilePath = FileUtil.LOCAL_VOCABULARY_PATH
							+ File.separator
							+ practiseAdapter.getItem(selectIndex).ToeflId
							+ File.separator + FileUtil.AUDIO + File.separator
							+ practiseAdapter.getItem(selectIndex).Id + ".rec";
					mRecognizerTask.setCurrentRecordFile(mRecordFilePath);
					mRecognizerTask.start();
				} else {
					// Marks that downLoadDicHandler should call doRecord again once a dictionary
					// or model download reports success.
					recordFlag = 1;
					mRecProgressBar.setVisibility(View.VISIBLE);
					mRecImageView.setVisibility(View.INVISIBLE);

					Log.e("=======sss===========================", "dicUrl="
							+ dicUrl);

					Log.e("========ssss==========================", "dicPath="
							+ dicPath);

					// Both the .dic and the .lm file are downloaded with the same handler, so the
					// first one to finish triggers the retry; if setConfigFiles still fails, both downloads
					// start again.
					FileDownloader downLoader = new FileDownloader(this,
							dicUrl, dicPath, downLoadDicHandler);
					downLoader.loadFile();

					FileDownloader downLoader2 = new FileDownloader(this,
							lmUrl, lmPath, downLoadDicHandler);
					downLoader2.loadFile();
				}

			} catch (Exception e) {

				// Any failure while starting returns the player, the buttons and the recognizer to
				// idle, and leaves the screen in single-item mode.
				resetButton();
				resetMediaPlayer();
				resetSpeechRecognition();

				PLAY_TYPE = PLAYING;
			}
		}
	}

	/**
	 * play record file
	 */
	private void doCompare() {
		File temp = new File(mRecordFilePath);
		// If no recording exists for the path, it only shows a toast and leaves the compare state
		// idle.
		if (!temp.exists()) {
			MyToast.showToast("您还没录音呢", 1000);
			return;
		}
		mCompareState = COMPARING;
		mComImageView.setBackgroundResource(R.drawable.comping);
		// systemHandler is passed to the replay thread. Its case 3 restores the compare icon and
		// sets mCompareState back to PREPARE.
		playThread = new AudioPlayThread(mRecordFilePath, systemHandler);
		playThread.flag = true;
		playThread.start();
	}

	/**
	 * Loads the audio of the item at index; true means it can be played
	 * right away.
	 */
	public boolean downLoadAudio(int index) {

		// Builds the same .mp3 path that doPlay opens. Callers treat true as playable now; on
		// false they wait for downLoadAudioHandler.
		String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
				+ practiseAdapter.getItem(index).ToeflId + File.separator
				+ FileUtil.AUDIO + File.separator
				+ practiseAdapter.getItem(index).Id + ".mp3";
		AudioDownLoader downLoader = new AudioDownLoader(this,
				practiseAdapter.getItem(index).AudioUrl, path,
				downLoadAudioHandler);
		return downLoader.loadAudio();
	}

	/**
	 * Prefetches the audio of the item at index, if there is such an item.
	 */
	public boolean downLoadAudioMap(int index) {

		// An index at or past getCount() returns false without downloading, so callers may pass
		// selectIndex + 1 or playIndex + 1 at the end of the list.
		if (index < practiseAdapter.getCount()) {
			String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
					+ practiseAdapter.getItem(index).ToeflId + File.separator
					+ FileUtil.AUDIO + File.separator
					+ practiseAdapter.getItem(index).Id + ".mp3";
			// Unlike downLoadAudio, this also hands the loader the item Id, and reports to
			// downLoadAudioMapHandler, which does not start playback.
			AudioDownLoader downLoader = new AudioDownLoader(this,
					practiseAdapter.getItem(index).AudioUrl, path,
					downLoadAudioMapHandler,
					practiseAdapter.getItem(index).Id);
			return downLoader.loadAudio();
		}
		return false;
	}

	private int recordFlag = 0;

	@SuppressLint("HandlerLeak")
	Handler playButtonHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PLAYING:

				// The icon that changes depends on PLAY_TYPE: the loop button in loop mode,
				// otherwise the play image of the row last passed to OnPlay or
				// OnClearAllStateWithPlay.
				if (PLAY_TYPE == 0) {
					if (loopPlayView != null)
						loopPlayView
								.setBackgroundResource(R.drawable.loop_pause_bg);
				} else {
					if (mPlayImageView != null)
						mPlayImageView.setBackgroundResource(R.drawable.btn_pause);
				}
				break;
			case PAUSED:
				if (PLAY_TYPE == 0) {
					if (loopPlayView != null)
						loopPlayView
								.setBackgroundResource(R.drawable.loopplay_bg);
				} else {
					if (mPlayImageView != null)
						mPlayImageView.setBackgroundResource(R.drawable.play_bg);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * tempString and count track how many times in a row onPartialResults has seen the same
	 * hypothesis.
	 */
	String tempString = "";
	int count = 0;

	/**
	 * These are filled by splitResults and read again by changeCNcolor, so changeCNcolor must run
	 * after splitResults for the same selectIndex.
	 */
	String[] outwords = null;
	String[] ENWords = null;
	HashSet<String> words_hashset = null;

	@SuppressLint("HandlerLeak")
	Handler systemHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Case 3 ends a compare and resets its icon and state. Cases 4 and 5 run doRecord and
			// doCompare later in the message loop, after OnRecord or OnCommpare has stored the row
			// views they use.
			case 3:
				mComImageView.setBackgroundResource(R.drawable.compare_bg);
				mCompareState = PREPARE;
				break;
			case 4:

				doRecord();
				break;
			case 5:

				doCompare();
				break;

			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler downLoadAudioHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden and the play icon shown for every message, success or not.
			if (mPlayProgressBar != null) {
				mPlayProgressBar.setVisibility(View.GONE);
			}
			if (mPlayImageView != null) {
				mPlayImageView.setVisibility(View.VISIBLE);
			}
			switch (msg.what) {
			case 200:
				if (mPlayProgressBar != null) {
					mPlayProgressBar.setVisibility(View.GONE);
				}
				if (mPlayImageView != null) {
					mPlayImageView.setVisibility(View.VISIBLE);
				}
				// From PREPARE, doPlay plays the item at selectIndex, which is the item whose
				// download was awaited unless another row was tapped meanwhile.
				doPlay();
				break;
			case 500:
				MyToast.showToast("检查网络", 1000);
				break;

			default:
				break;
			}
		}

	};
	@SuppressLint("HandlerLeak")
	Handler downLoadAudioMapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				// The result of returnback is not used.
				returnback(true);

				break;
			case 500:
				returnback(false);

				break;
			default:
				// Any other what value is passed on to updatePractiseDownload.
				practiseDb.updatePractiseDownload(msg.what);
				break;
			}
		}

	};
	@SuppressLint("HandlerLeak")
	Handler downLoadDicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// mRecProgressBar and mRecImageView are set by OnRecord before doRecord can start a
			// download, so they are non-null here.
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
				// Both the .dic and .lm downloads report to this handler. Clearing the flag first
				// means a second success does not start another attempt, unless that attempt fails
				// again and sets it back to 1.
				if (recordFlag == 1) {
					recordFlag = 0;
					doRecord();
				}
				break;
			case 500:
				MyToast.showToast("检查网络", 1000);

				break;
			default:
				break;
			}
		}

	};
	@SuppressLint("HandlerLeak")
	Handler downLoadDicHandlerm = new Handler() {
	};

	@Override
	public void onPartialResults(Bundle b) {

		// Spaces are removed, so the comparison sees only the recognized letters.
		final String hyp = b.getString("hyp").replace(" ", "");
		Log.e("recPartialResult", hyp);

		// A different hypothesis restarts the repeat count at 0.
		if (tempString == "") {
			tempString = hyp;
			count = 0;
		} else {
			if (tempString.equals(hyp)) {
				count++;
			} else {
				tempString = hyp;
				count = 0;
			}
		}
		// Fifteen identical partials in a row (the first one sets count to 0, then 14 repeats)
		// with more than one character count as settled, and recognition is stopped. For example,
		// "hi" seen 15 times in a row triggers it, while "a" never does.
		if (count >= 14 && tempString.length() > 1) {
			tempString = "";
			count = 0;
			// The button reset touches views, so it is posted to the UI thread. The recognizer
			// reset only changes fields and runs here directly.
			runOnUiThread(new Runnable() {
				public void run() {
					resetButton();
				}
			});
			resetSpeechRecognition();

		}

	}

	@Override
	public void onResults(Bundle b) {
		// The final hypothesis keeps its spaces, because splitResults splits it into words.
		final String hyp = b.getString("hyp");
		splitResults(hyp);

	}

	@Override
	public void onError(int err) {

		switch (err) {
		// Error codes -1 and 1 reset everything on the UI thread and delete the LOCAL_CORE_PATH
		// directory. Any other code is ignored.
		case -1:
		case 1:

			runOnUiThread(new Runnable() {
				public void run() {
					MyToast.showToast("录音失败,请重启应用", 1000);
					resetButton();
					resetMediaPlayer();
					resetSpeechRecognition();
					FileUtil.deleteDir(FileUtil.LOCAL_CORE_PATH);
				}
			});

			break;

		default:
			break;
		}
	}

	private TextView english = null;

	@SuppressLint("ResourceAsColor")
	public void splitResults(final String hyp) {

		int match_count = 0;

		// Lower-cases the phrase and turns commas and periods into spaces before splitting.
		// "Hello, world." becomes ["hello", "", "world"], because split keeps the inner empty
		// token and drops trailing empty ones, so words_length is 3.
		ENWords = practiseAdapter.getItem(selectIndex).PhraseEN.toLowerCase()
				.replace(",", " ").replace(".", " ").split(" ");
		outwords = hyp.split(" ");

		if (outwords != null) {
			// Recognized words are deduplicated in lower case, so a word said twice counts once.
			words_hashset = new HashSet<String>();
			words_hashset.clear();
			for (int i = 0; i < outwords.length; i++) {
				if (!words_hashset.contains(outwords[i].toLowerCase()))
					words_hashset.add(outwords[i].toLowerCase());
			}

		}
		Iterator it = words_hashset.iterator();
		int words_length = 0;
		if (ENWords != null) {  
			words_length = ENWords.length;
		}

		// Each distinct recognized word adds one match for every equal token in the phrase, so a
		// word that appears twice in the phrase can add two.
		while (it.hasNext()) {
			String str = (String) it.next();
			for (int i = 0; i < words_length; i++) {
				if (str.equals(ENWords[i]))
					match_count++;
			}
		}
		// Score is the match ratio times 100. For "hello world" against the phrase above: 2
		// matches / 3 tokens = 0.666…, which gives 66.
		double matchRate = Math.round(100 * match_count) / (words_length * 100.0);
		int score = (int) (matchRate * 100.0);
		// Scores from 21 to 84 gain 10, so 66 becomes 76 and 84 becomes 94. Scores of 20 or less
		// and 85 or more stay as they are.
		if (score > 20 && score < 85) {
			score = score + 10;
		}
		final int result = score;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rank.setVisibility(View.VISIBLE);
				// Below 70 the score shows in red, 70 and above in green.
				if (result < 70) {
					rank.setTextColor(getResources().getColor(R.color.red));
				} else {
					rank.setTextColor(getResources().getColor(R.color.green));
				}
				rank.setText(result + "分");

				// practises is filled in OnRecord, so the points are granted when every row
				// position has been recorded at least once. The list then starts again empty.
				if (practises.size() >= practiseList.size()) {
					IntegralTask.AddIntegral(IntegralTask.PRACTISE, true);
					practises.clear();
					practises = new ArrayList<Integer>();

				}

			}
		});
		// The score is stored as a string on the in-memory item and written to the database under
		// the item's Id.
		practiseList.get(selectIndex).Score = result + "";

		practiseDb.updatePractise(practiseList.get(selectIndex).Id,
				practiseList.get(selectIndex).Score);
		changeCNcolor();

	}

	public void changeCNcolor() {

		// Starts from the original phrase text, so span offsets refer to the text that is
		// displayed.
		String words = practiseAdapter.getItem(selectIndex).PhraseEN;
		Iterator it = words_hashset.iterator();

		SpannableStringBuilder temp = new SpannableStringBuilder(words);
		// The whole phrase is colored red first, and matched words are then painted green over it.
		temp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.TextColorRed)), 0, words.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		while (it.hasNext()) {
			String str = (String) it.next();

			int words_length = ENWords.length;

			if (temp != null) {
				temp = new SpannableStringBuilder(temp);
			}

			// Commas and periods become spaces and a leading space is added, so each word can be
			// found as " word ". Because the leading space shifts every index by one, the index of
			// that space equals the word's start in the original text. In "Hello, world." the
			// search " world " hits index 7, which is where "world" starts.
			words = words.replace(",", " ").replace(".", " ");
			String words_temp = " " + words.toLowerCase();

			for (int i = 0; i < words_length; i++) {
				int star;
				int end;

				if (str.equals(ENWords[i])) {

					// Only the first and last occurrence of a word get colored. A word matches
					// only when a space, comma or period follows it in the phrase.
					star = words_temp.indexOf(" " + str.toLowerCase() + " ");
					if (star != -1) {
						end = star + str.length();
						temp.setSpan(new ForegroundColorSpan(getResources()
								.getColor(R.color.TextColorGreen)), star, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}
					star = words_temp.lastIndexOf(" " + str.toLowerCase() + " ");
					if (star != -1) {
						end = star + str.length();

						temp.setSpan(new ForegroundColorSpan(getResources()
								.getColor(R.color.TextColorGreen)), star, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}

				}
			}

		}

		final SpannableStringBuilder colerdPhraseEN = temp;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// english is the row TextView last handed in by OnRecord or
				// OnClearAllStateWithPlay.
				english.setText(colerdPhraseEN);
			}
		});
	}

	private boolean returnback(boolean flag) {

		return flag;
	}

	private ImageView imageViewRecing;

	@Override
	public void OnPlay(ImageView imageView, ProgressBar proBar, int postionId) {
		selectIndex = postionId;
		// In single-item mode the player keeps its state, so doPlay's switch pauses or resumes
		// instead of loading the new row's file.
		if (PLAY_TYPE == 0 || PLAY_TYPE == PAUSED) {
			resetMediaPlayer();
		}
		resetSpeechRecognition();
		resetCompare();

		resetButton();

		PLAY_TYPE = PLAYING;
		mPlayImageView = imageView;
		mPlayProgressBar = proBar;

		// If the audio is not local yet, the row shows a spinner and downLoadAudioHandler starts
		// playback on success.
		if (!downLoadAudio(selectIndex)) {
			mPlayProgressBar.setVisibility(View.VISIBLE);
			mPlayImageView.setVisibility(View.INVISIBLE);

		} else {
			doPlay();
		}

	}

	@Override
	public void OnClearAllStateWithPlay(TextView txt, ImageView imageView,
			ProgressBar proBar, int postionId) {
		isWorking = false;
		english = txt;
		selectIndex = postionId;
		// Unlike OnPlay, the player is always reset here, so the tapped row's file is loaded from
		// the start.
		resetMediaPlayer();
		resetSpeechRecognition();
		resetCompare();

		resetButton();

		PLAY_TYPE = PLAYING;
		mPlayImageView = imageView;
		mPlayProgressBar = proBar;

		if (!downLoadAudio(selectIndex)) {
			mPlayProgressBar.setVisibility(View.VISIBLE);
			mPlayImageView.setVisibility(View.INVISIBLE);

		} else {
			mPlayProgressBar.setVisibility(View.INVISIBLE);
			mPlayImageView.setVisibility(View.VISIBLE);
			doPlay();
		}
	}
	
	private boolean isWorking = false;
	private TextView rank;

	@Override
	public void OnRecord(TextView txt, ImageView imageView,
			ProgressBar proBar, TextView rank, ImageView v, TextView t,
			int postionId) {
		// Each position is stored once, whether this call starts or stops a recording.
		if (!practises.contains(postionId)) {
			practises.add(postionId);
		}
		isWorking = false;
		english = txt;
		selectIndex = postionId;
		// When idle, it stores the row's views and the recognizer file locations, then posts
		// message 4 so doRecord runs through systemHandler. A second tap while recording stops it
		// directly.
		if (mMediaRecorderState == PREPARE) {
			resetMediaPlayer();
			resetCompare();

			resetButton();

			PLAY_TYPE = PLAYING;
			this.rank = rank;
			mRecImageView = imageView;
			mRecProgressBar = proBar;
			imageViewRecing = v;
			textRec = t;

			dicUrl = practiseList.get(selectIndex).DicUrl;
			// The dictionary and language model are stored next to the item's mp3 under the same
			// Id, with .dic and .lm extensions.
			dicPath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
					+ practiseList.get(selectIndex).ToeflId + File.separator
					+ FileUtil.AUDIO + File.separator
					+ practiseList.get(selectIndex).Id + ".dic";
			lmUrl = practiseList.get(selectIndex).LmUrl;
			lmPath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
					+ practiseList.get(selectIndex).ToeflId + File.separator
					+ FileUtil.AUDIO + File.separator
					+ practiseList.get(selectIndex).Id + ".lm";

			systemHandler.sendEmptyMessage(4);
		} else {
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			mRecognizerTask.stop();
			mRecImageView.setBackgroundResource(R.drawable.record_bg);
			mMediaRecorderState = PREPARE;
			textRec.setVisibility(View.VISIBLE);
			imageViewRecing.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * 
	 * 播放录音文件
	 */
	@Override
	public void OnCommpare(ImageView imageView, ProgressBar proBar,
			int postionId) {
		isWorking = false;
		resetButton();
		resetMediaPlayer();
		resetSpeechRecognition();
		PLAY_TYPE = PLAYING;
		mComImageView = imageView;
		// The path is built from postionId rather than selectIndex, and matches the .rec path
		// doRecord writes for that row.
		mRecordFilePath = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
				+ practiseAdapter.getItem(postionId).ToeflId + File.separator
				+ FileUtil.AUDIO + File.separator
				+ practiseAdapter.getItem(postionId).Id + ".rec";

		// When idle it posts message 5 to start the replay. While comparing, clearing
		// playThread.flag ends it and the icon is reset at once.
		if (!(mCompareState == COMPARING)) {
			systemHandler.sendEmptyMessage(5);
		} else {
			playThread.flag = false;
			mCompareState = PREPARE;
			mComImageView.setBackgroundResource(R.drawable.compare_bg);
		}

	}

	@Override
	public void OnRetryGetData() {

	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		loopPlayView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops playback, recording and replay, and resets the buttons.
		super.onPause();
		MobclickAgent.onPause(this);
		resetMediaPlayer();
		resetButton();
		resetSpeechRecognition();
		resetCompare();
	}

	private void initMedia() {
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {

				// Resetting first returns the player to idle, so setDataSource may be called again
				// for the next track.
				mPlayer.reset();
				switch (PLAY_TYPE) {
				case 0:
					// In loop mode it moves on to the next item. With 4 items the loop plays
					// indexes 1, 2 and 3, then playIndex reaches 4, playback stops and the loop
					// icon returns.
					playIndex = playIndex + 1;

					if (playIndex < practiseList.size()) {

						mMediaPlayerState = PLAYING;
						boolean prepared = false;
						try {

							// This path takes the folder from mToeflModel.Id instead of the item's
							// ToeflId.
							String path = FileUtil.LOCAL_VOCABULARY_PATH
									+ File.separator
									+ mToeflModel.Id
									+ File.separator
									+ FileUtil.AUDIO
									+ File.separator
									+ practiseList.get(playIndex).Id + ".mp3";
							FileInputStream fis = new FileInputStream(new File(
									path));
							mPlayer.setDataSource(fis.getFD());
							mPlayer.prepare();
							prepared = true;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (prepared) {
							mPlayer.start();
						} else {
							resetMediaPlayer();
							resetButton();
						}

						// Prefetches the item after the one now playing, so the next completion
						// finds it on disk.
						downLoadAudioMap(playIndex + 1);
					} else {
						mMediaPlayerState = PREPARE;
						loopPlayView
								.setBackgroundResource(R.drawable.loopplay_bg);
					}
					break;
				case PAUSED:
					mMediaPlayerState = PREPARE;

					break;

				// In single-item mode the finished track only restores the play icon and idle
				// state.
				case 1:
					if (mPlayImageView != null)
						mPlayImageView.setBackgroundResource(R.drawable.play_bg);
					mMediaPlayerState = PREPARE;
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// mCountStudyTimeThread is set in every onStart, so it is non-null here unless onLeftClick
		// has already cleared it.
		mCountStudyTimeThread.closeStudy();
		mCountStudyTimeThread = null;
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The player is nulled after release, so a later resetMediaPlayer does nothing, and doPlay
		// would build a new one.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}

		if (mMediaRecorderState == RECORDING) {
			if (mRecordThread != null) {
				mRecordThread = null;
			}
			if (mRecognizerTask != null)
				mRecognizerTask.stop();
		}
		mMediaRecorderState = PREPARE;
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		switch (position) {
		case 0:
			MobclickAgent.onEvent(this, "comments_read");
			Intent intent = new Intent(PractiseListActivity.this,
					ToeflCommentListActivity.class);
			// Opens the comment list for this model, passing its Id under the "vocabularyId" key.
			intent.putExtra("vocabularyId", mToeflModel.Id);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case 1:

			MobclickAgent.onEvent(this, "share");

			break;
		case 2:

			MobclickAgent.onEvent(this, "download");

			// Position 2 saves the model to the vocabulary database and marks it with 1, but only
			// when statements were loaded.
			if (practiseList != null && practiseList.size() > 0) {
				NotifyUtil.getInstance().showNotification("下载中");

				mVocabularyDbModel.saveVocebularyToDb(mToeflModel, 1);
				mVocabularyDbModel
						.updateVocebulary(mToeflModel.Id, 1);
			}

			break;
		default:
			break;
		}
	}

	private VocabularyDbModel mVocabularyDbModel = new VocabularyDbModel();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLeftClick() {
		// Null-checked because onBackPressed may already have closed and cleared the thread.
		if (mCountStudyTimeThread != null) {
			mCountStudyTimeThread.closeStudy();
			mCountStudyTimeThread = null;
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {

	}

}
