/*
 * Runs one timed speaking exam screen by screen, or replays stored answers when the launching
 * intent marks the exam complete. Once the exam detail list arrives, num indexes into it and each
 * screen method increments num before reading its entry, so the list is consumed in order. A tips
 * screen plays a prompt, then moves by index to a question, a reading passage (which leads to
 * listening) or a listening clip (which leads to a question). A question plays its prompt, counts
 * down preparation, and records microphone PCM to a raw file while counting down the answer time.
 * It then converts the recording to MP3 and uploads it on a background thread. Countdowns are
 * Runnables reposted on one Handler, and playback-finished callbacks drive each next step.
 */
package com.cyvatix.base.ui.exam;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.ExamDetailResponse;
import com.cyvatix.base.response.FinshExamResponse;
import com.cyvatix.base.response.model.ExamDetailModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.Player;
import com.cyvatix.base.widget.PlayerVoiceView;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToeflExamActivity extends BaseActivity implements
		UploadUtil.OnUploadProcessListener {
	/**
	 * Both are read from the launching intent in OnFillData; isComplate 0 runs the live exam, and
	 * any other value opens review mode.
	 */
	private int examId = 0;// 测试ID
	private int isComplate = 0;// 是否完成测试
	private RelativeLayout tipsLayout;
	private RelativeLayout readLayout;
	private RelativeLayout hearLayout;
	private RelativeLayout answerLayout;
	private RelativeLayout finishLayout;
	private RelativeLayout completeLayout;

	private LinearLayout answerTimeLayout;// 答题时间
	private LinearLayout prepareTimeLayout;// 准备时间
	private LinearLayout readTimeLayout;// 读题时间

	private PlayerVoiceView mPlayVoiceView;

	private TextView readTitle;
	private TextView readContent;
	private TextView readTime;
	private TextView answerPrepareTime;
	private TextView answerMaxTime;
	private TextView question;
	private TextView completeText;

	private Button saveBtn;
	private Button restartBtn;
	private Button reBtn;

	private Player player;

	private int userId;
	private int questionId = 0;
	/**
	 * Output paths for the current recording, rebuilt by startRecord for each question; the temp
	 * MP3 is renamed onto mp3FilePath only after conversion, and uploadRec sends mp3FilePath.
	 */
	public String mp3FilePath = "";
	public String rawFilePath = "";
	public String mp3FilePath_temp = "";

	/**
	 * Set on the UI thread when recording starts; the writer thread loops while it stays true, so
	 * clearing it is what ends the file write.
	 */
	private boolean isRecording = false;

	private AudioRecord mRecorder;
	private short[] mBuffer;
	private Thread writeThread;

	private ImageView hearImg;
	private ImageView tipsImg;

	private int preTime = 0;// 准备/读题时间
	private int ansTime = 0;// 答题时间
	/**
	 * Copy of the question's full answer time, kept because ansTime is counted down past zero
	 * before the upload reads its value.
	 */
	private int uploadTIme = 0;// 提交的录音时间

	/**
	 * Index of the current examList entry. Starting at -1 lets the first showTips, or the review
	 * call showAnswer(++num), land on entry 0.
	 */
	private int num = -1;// 题目编号 集合id

	private int hearTime = 0;
	private ProgressBar hearProcessbar;

	private MyProgressDialog mMyProgressDialog;

	/**
	 * Filled by sendRequestSuccess; OnFillData skips the request while it already has entries.
	 */
	private List<ExamDetailModel> examList = new ArrayList<ExamDetailModel>();

	private TextView prepareText, pleaseAnswerText;

	/**
	 * One handler serves every countdown, so OnCloseCurrentActivity can cancel them all with
	 * removeCallbacksAndMessages(null).
	 */
	Handler handler = new Handler();

	/**
	 * Preparation countdown, started when the question audio finishes. It shows preTime, then
	 * decrements it and reposts after a second while it is still at least -1. With preTime = 3 it
	 * runs at 0, 1, 2, 3 and 4 s; on the fifth run preTime falls to -2, so the answer timer
	 * appears, recording starts and ansTimeSub begins at once.
	 */
	Runnable preTimeSub = new Runnable() {

		@Override
		public void run() {
			answerPrepareTime.setText(formatSecond(preTime--));

			if (preTime >= -1) {
				handler.postDelayed(this, 1000);
			} else {
				prepareTimeLayout.setVisibility(View.GONE);
				answerTimeLayout.setVisibility(View.VISIBLE);
				startRecord();
				handler.post(ansTimeSub);
			}
		}
	};

	/**
	 * Reading countdown with the same tick rule as preTimeSub; when it runs out the listening part
	 * follows.
	 */
	Runnable readTimeSub = new Runnable() {

		@Override
		public void run() {
			readTime.setText(formatSecond(preTime--));
			if (preTime >= -1) {
				handler.postDelayed(this, 1000);
			} else {
				showHearPart();
			}
		}
	};
	/**
	 * Steps the listening bar once a second regardless of actual playback; with max 3 it reposts
	 * after runs one to three and stops on the fourth run, when hearTime reaches 3.
	 */
	Runnable hearTimeSub = new Runnable() {

		@Override
		public void run() {
			hearProcessbar.incrementProgressBy(1);
			if (hearTime++ < hearProcessbar.getMax()) {
				handler.postDelayed(this, 1000);
			}
		}
	};
	/**
	 * Answer countdown with the same tick rule; at the end it stops recording, leaves conversion
	 * and upload to a background thread, and moves on to the next tips screen.
	 */
	Runnable ansTimeSub = new Runnable() {

		@Override
		public void run() {
			answerMaxTime.setText(formatSecond(ansTime--));
			if (ansTime >= -1) {
				handler.postDelayed(this, 1000);
			} else {
				finshRecord();
				showTips();
			}
		}
	};

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		// Keeps the screen on for the whole timed exam.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.toefl_exam);

		baseTopBar = (MyTopBar) findViewById(R.id.toefl_exam_topbar);

		tipsLayout = (RelativeLayout) findViewById(R.id.tips_part);
		readLayout = (RelativeLayout) findViewById(R.id.read_part);
		hearLayout = (RelativeLayout) findViewById(R.id.hear_part);
		answerLayout = (RelativeLayout) findViewById(R.id.answer_part);
		finishLayout = (RelativeLayout) findViewById(R.id.finish_part);
		completeLayout = (RelativeLayout) findViewById(R.id.complete_part);

		prepareTimeLayout = (LinearLayout) findViewById(R.id.prepare_time);
		answerTimeLayout = (LinearLayout) findViewById(R.id.answer_time);
		readTimeLayout = (LinearLayout) findViewById(R.id.read_time);

		mPlayVoiceView = (PlayerVoiceView) findViewById(R.id.complete_play);

		readTitle = (TextView) findViewById(R.id.read_title);
		readContent = (TextView) findViewById(R.id.read_content);
		readTime = (TextView) findViewById(R.id.read_time_text);
		answerPrepareTime = (TextView) findViewById(R.id.prepare_time_text);
		answerMaxTime = (TextView) findViewById(R.id.answer_time_text);
		question = (TextView) findViewById(R.id.answer_ques);
		completeText = (TextView) findViewById(R.id.complete_ques);

		saveBtn = (Button) findViewById(R.id.exam_save_btn);
		restartBtn = (Button) findViewById(R.id.exam_restart_btn);

		reBtn = (Button) findViewById(R.id.complete_restart_btn);

		hearImg = (ImageView) findViewById(R.id.hear_Img);
		tipsImg = (ImageView) findViewById(R.id.tips_img);
		
		prepareText = (TextView) findViewById(R.id.prepare_char_text);
		pleaseAnswerText = (TextView) findViewById(R.id.answer_char_text);

		hearProcessbar = (ProgressBar) findViewById(R.id.hear_processbar);

		userId = Config_User.getIns().Id;

		mMyProgressDialog = MyProgressDialog.createDialog(this);

	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setCenterTitle("Q1/6");
		baseTopBar.setLeftText("返回");

	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// The detail is requested only while the list is still empty.
		if (examList.size() == 0) {
			examId = getIntent().getIntExtra("examId", 0);
			isComplate = getIntent().getIntExtra("isComplate", 0);
			ClientApi.getToeflExamDetail(examId, isComplate);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ExamDetailResponse) {
			ExamDetailResponse temp = (ExamDetailResponse) object;
			// A missing or empty detail list returns early, and no exam screen is shown.
			if (temp.ExamDetail == null || temp.ExamDetail.size() == 0) {
				return;
			}
			examList.addAll(temp.ExamDetail);
			// The live exam starts at the first tips screen; review mode opens the first stored
			// answer.
			if (isComplate == 0) {
				if (mMyProgressDialog != null) {
					mMyProgressDialog.dismiss();
				}
				showTips();
			} else {
				reBtn.setBackgroundResource(R.drawable.voice_player_bg);
				showAnswer(++num);
			}
		} else if (object instanceof FinshExamResponse) {
			if (mMyProgressDialog != null) {
				mMyProgressDialog.dismiss();
			}
			MyToast.showToast("成功", 1000);
			UIHelper.finish(this);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		restartBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		reBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.exam_restart_btn
				|| v.getId() == R.id.complete_restart_btn) {
			reloadStartAnswer();
		} else if (v.getId() == R.id.exam_save_btn) {
			saveLocal();
			IntegralTask task = new IntegralTask();
			task.AddIntegral("exam");
		}
	}

	@Override
	public void OnLeftClick_Back() {
		// In the live exam, back stops the prompt audio and leaves. In review it steps to the
		// previous answer and leaves only from num 0.
		if (isComplate == 0) {
			if (player != null) {
				player.stopMediaPlayer();
			}
			super.OnLeftClick_Back();
		} else {
			mPlayVoiceView.stopPlay();
			if (num == 0) {
				super.OnLeftClick_Back();
			} else {
				showAnswer(--num);
			}
		}
	}

	@Override
	protected void OnCloseCurrentActivity() {
		super.OnCloseCurrentActivity();
		// Both back paths end here, so the exam's timers, recording and prompt audio stop with it.
		if (player != null) {
			player.setmOnPlayerListener(null);
			player.stopMediaPlayer();
		}
		handler.removeCallbacksAndMessages(null);
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		}
	}

	@Override
	public void onRightClick(View v) {

		// In the live exam this skips the tips audio, but only while the tips layout is visible,
		// and branches exactly as OnPlayOver in showTips does. In review it advances and leaves
		// after num 5.
		if (isComplate == 0) {
			if (tipsLayout.getVisibility() == View.VISIBLE) {
				tipsLayout.setVisibility(View.GONE);
				baseTopBar.setRightText(null);
				if (num < 4) {
					showQues();
				} else if (num < 12) {
					showReadPart();
				} else {
					showHearPart();
				}
			}
		} else {
			mPlayVoiceView.stopPlay();
			if (num == 5) {
				super.OnLeftClick_Back();
			} else {
				showAnswer(++num);
			}
		}
	}

	/**
	 * 显示提示
	 */
	public void showTips() {
		// Each call consumes the next entry. When that entry is the last one in the list, the
		// finish layout with save and restart appears instead of another tips screen.
		num++;
		// The entry's OptionCount is used as the question number in the title; for example, 3
		// gives "Q3/6".
		int index = examList.get(num).OptionCount;
		baseTopBar.setCenterTitle("Q" + index + "/6");
		answerLayout.setVisibility(View.GONE);
		completeLayout.setVisibility(View.GONE);
		if (num + 1 == examList.size()) {
			finishLayout.setVisibility(View.VISIBLE);
			baseTopBar.setCenterTitle("Q6/6");
			saveBtn.setBackgroundResource(R.drawable.voice_player_bg);
			restartBtn.setBackgroundResource(R.drawable.voice_player_bg);
			return;
		}
		tipsLayout.setVisibility(View.VISIBLE);
		baseTopBar.setRightText("跳过");
		BitmapApi.getBitmapApi().display(tipsImg, examList.get(num).ImgFilePath);
		String recUrl = examList.get(num).RecFilePath;
		player = new Player();
		player.setmOnPlayerListener(new Player.OnPlayerListener() {

			@Override
			public void OnPrepare() {

			}

			@Override
			public void OnPlaying() {

			}

			@Override
			public void OnPlayOver() {
				baseTopBar.setRightText(null);
				// The branch depends on the index already reached: below 4 leads to a question,
				// below 12 to a reading passage, and later entries to listening. Each of those
				// methods consumes the following entry.
				if (num < 4) {
					showQues();
				} else if (num < 12) {
					showReadPart();
				} else {
					showHearPart();
				}
			}

			@Override
			public void OnPlayError() {

			}

			@Override
			public void OnPause() {

			}
		});
		// The local path is LOCAL_TOEFL_TPO plus recUrl after its first '/', so "a/b/c.mp3" gives
		// "b/c.mp3". With no '/', indexOf returns -1 and the whole string is kept. The remote
		// recUrl is passed alongside.
		player.Start(FileUtil.LOCAL_TOEFL_TPO + File.separator
				+ recUrl.substring(recUrl.indexOf("/") + 1), recUrl);
	}

	/**
	 * 显示问题，播放完题目录音后开始准备计时
	 */
	public void showQues() {
		num++;
		tipsLayout.setVisibility(View.GONE);
		hearLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.VISIBLE);
		// Both timer rows start hidden and appear only as each countdown begins.
		prepareTimeLayout.setVisibility(View.GONE);
		answerTimeLayout.setVisibility(View.GONE);
		question.setText(examList.get(num).Content);
		String recUrl = examList.get(num).RecFilePath;
		preTime = examList.get(num).PrepareTime;// 准备时间
		ansTime = examList.get(num).AnswerMaxTime;// 答题时间
		uploadTIme = ansTime;
		questionId = examList.get(num).Id; // 试题id
		player = new Player();
		player.setmOnPlayerListener(new Player.OnPlayerListener() {

			@Override
			public void OnPrepare() {

			}

			@Override
			public void OnPlaying() {

			}

			@Override
			public void OnPlayOver() {
				prepareTimeLayout.setVisibility(View.VISIBLE);
				// Preparation starts only once the prompt audio has finished playing.
				handler.post(preTimeSub);
			}

			@Override
			public void OnPlayError() {

			}

			@Override
			public void OnPause() {

			}
		});
		player.Start(FileUtil.LOCAL_TOEFL_TPO + File.separator
				+ recUrl.substring(recUrl.indexOf("/") + 1), recUrl);

	}

	/**
	 * 显示阅读部分
	 */
	public void showReadPart() {
		num++;
		tipsLayout.setVisibility(View.GONE);
		readLayout.setVisibility(View.VISIBLE);
		readTimeLayout.setVisibility(View.GONE);
		readTitle.setText(examList.get(num).ContentTitle);
		readContent.setText(examList.get(num).Content);
		String recUrl = examList.get(num).RecFilePath;
		// For reading entries, PrepareTime is used as the reading time that readTimeSub counts
		// down.
		preTime = examList.get(num).PrepareTime;// 准备时间
		player = new Player();
		player.setmOnPlayerListener(new Player.OnPlayerListener() {

			@Override
			public void OnPrepare() {

			}

			@Override
			public void OnPlaying() {

			}

			@Override
			public void OnPlayOver() {
				readTimeLayout.setVisibility(View.VISIBLE);
				handler.post(readTimeSub);
			}

			@Override
			public void OnPlayError() {

			}

			@Override
			public void OnPause() {

			}
		});
		player.Start(FileUtil.LOCAL_TOEFL_TPO + File.separator
				+ recUrl.substring(recUrl.indexOf("/") + 1), recUrl);

	}

	/**
	 * 显示听力部分
	 */
	public void showHearPart() {
		num++;
		tipsLayout.setVisibility(View.GONE);
		readLayout.setVisibility(View.GONE);
		hearLayout.setVisibility(View.VISIBLE);
		BitmapApi.getBitmapApi().display(hearImg, examList.get(num).ImgFilePath);
		// The bar's maximum is the entry's RecTime, stepped once a second by hearTimeSub from the
		// moment playback is started.
		hearProcessbar.setMax(examList.get(num).RecTime);
		hearProcessbar.setProgress(0);
		hearTime = 0;
		String recUrl = examList.get(num).RecFilePath;
		player = new Player();
		player.setmOnPlayerListener(new Player.OnPlayerListener() {

			@Override
			public void OnPrepare() {

			}

			@Override
			public void OnPlaying() {

			}

			@Override
			public void OnPlayOver() {
				// After listening, the following entry is shown as a question.
				showQues();
			}

			@Override
			public void OnPlayError() {

			}

			@Override
			public void OnPause() {

			}
		});
		player.Start(FileUtil.LOCAL_TOEFL_TPO + File.separator
				+ recUrl.substring(recUrl.indexOf("/") + 1), recUrl);
		handler.post(hearTimeSub);
	}

	/**
	 * 显示已完成题目的答题录音
	 */
	public void showAnswer(int number) {
		int index = examList.get(number).OptionCount;
		baseTopBar.setCenterTitle("Q" + index + "/6");
		baseTopBar.setRightText("下一题");
		baseTopBar.setLeftText("上一题");
		// The labels follow the entry's OptionCount, while onRightClick and OnLeftClick_Back
		// decide whether to leave by testing num against 5 and 0.
		if (index == 6) {
			baseTopBar.setRightText("返回");
		}
		if (index == 1) {
			baseTopBar.setLeftText("返回");
		}
		tipsLayout.setVisibility(View.GONE);
		String recUrl = examList.get(number).RecFilePath;
		int duration = examList.get(number).RecTime;// 播放总时间
		completeLayout.setVisibility(View.VISIBLE);
		completeText.setText(examList.get(number).Content);
		// Plays the saved answer from LOCAL_TOEFL_RECORD/<Id>.mp3, passing recUrl and RecTime as
		// the duration alongside it.
		mPlayVoiceView.fillData(FileUtil.LOCAL_TOEFL_RECORD + File.separator
				+ examList.get(number).Id + ".mp3", recUrl, duration, true,
				false, 2.0);
		mPlayVoiceView.setVoicePlayerBg(R.drawable.voice_player_bg);
	}

	private void uploadRec() {
		String requestURL = TaotaoURL.uploadExamRecord;
		String fileKey = "mp3";
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("questionId", String.valueOf(questionId));
		params.put("examId", String.valueOf(examId));
		// recordTime is the question's full answer time from uploadTIme, not the length actually
		// spoken.
		params.put("recordTime", String.valueOf(uploadTIme));
		Log.w("===1===", mp3FilePath);
		Log.w("===2===", fileKey);
		Log.w("===3===", requestURL);
		Log.w("===3===", String.valueOf(userId));
		Log.w("===4===", String.valueOf(questionId));
		Log.w("===5===", String.valueOf(examId));
		Log.w("===6===", String.valueOf(uploadTIme));
		uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);
	}

	private void startRecord() {
		// The paths are built from user, exam and question ids; for ids 7, 3 and 42 they are
		// "7-3-42.raw", "7-3-42.mp3" and "7-3-42temp.mp3" under LOCAL_TOEFL_TPO.
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_TOEFL_TPO);
		sb.append(File.separator);
		sb.append(userId);
		sb.append("-");
		sb.append(examId);
		sb.append("-");
		sb.append(questionId);
		String basePath = sb.toString();
		rawFilePath = basePath.concat(".raw");
		mp3FilePath = basePath.concat(".mp3");
		sb.append("temp");
		mp3FilePath_temp = sb.toString().concat(".mp3");
		Log.w("mep3File", mp3FilePath_temp);
		// A call made while recording stops the recorder instead of starting a new one; the paths
		// above are rebuilt either way.
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
			return;
		} else {
			initRecorder();
			// If the recorder fails to initialize, nothing is recorded and isRecording stays
			// false.
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
				return;
			}
		}
	}

	private void finshRecord() {
		try {
			// Clearing isRecording ends the writer thread's loop. The conversion thread waits
			// for that writer to flush and close the raw file.
			if (isRecording) {
				isRecording = false;
				mRecorder.stop();
			}
			// Captured now, so replacing writeThread later does not change which writer this
			// thread waits for.
			final Thread writer = writeThread;

			// 转码线程
			new Thread() {
				@Override
				public void run() {
					// The join ensures the raw file is flushed and closed before conversion.
					// Conversion and upload then run on this thread rather than on the UI thread.
					if (writer != null) {
						try {
							writer.join();
						} catch (InterruptedException e) {
						}
					}
					transformMP3test();
					uploadRec();
				}
			}.start();

		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	private void transformMP3test() {
		// finshRecord clears isRecording before this runs, so this branch applies only if a new
		// recording has started meanwhile.
		if (isRecording) {
			MyToast.showToast("音频转码失败", 1000);
		} else {
			File file = new File(rawFilePath);
			if (!file.exists()) {
				MyToast.showToast("录音失败", 1000);
			} else {
				// The 8000 and 16 match the sample rate and 16-bit PCM set in initRecorder. Output
				// goes to the temp path and is then renamed onto mp3FilePath, so the final name
				// appears only after conversion has finished.
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				File rec_temp = new File(mp3FilePath_temp);
				rec_temp.renameTo(new File(mp3FilePath));
			}
		}
	}

	/**
	 * 初始化录音对象
	 */
	public void initRecorder() {
		// getMinBufferSize returns a byte count, and that count is also used as the length of the
		// short array, so each read asks for that many samples.
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[bufferSize];
		// Releases any recorder from an earlier question before creating a new one.
		if (mRecorder != null) {
			mRecorder.release();
		}
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_CONFIGURATION_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	/**
	 * 写文件线程
	 */
	private void startBufferedWrite(final File file) {
		writeThread = new Thread(new Runnable() {

			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream(file)));
					// A negative error code from read skips the inner loop, and the outer loop
					// keeps reading until isRecording is cleared. DataOutputStream.writeShort
					// writes each sample high byte first.
					while (isRecording) {
						int readSize = mRecorder.read(mBuffer, 0,
								mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
					// 写入失败时结束录音写入
				} finally {
					// Flush and close run on every exit, so the join in finshRecord waits for a
					// complete file.
					if (output != null) {
						try {
							output.flush();
						} catch (IOException e) {
						} finally {
							try {
								output.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		});
		writeThread.start();
	}

	/**
	 * 保存
	 */
	private void saveLocal() {
		// Marks the exam done with value 1. The success toast and finish arrive later through
		// sendRequestSuccess, but this method already opens the selection screen and pops this
		// activity.
		ClientApi.finshExam(examId, 1);
		UIHelper.redirectToImitateExamSelectActivity(ToeflExamActivity.this);
		ActivityManager.getScreenManager().popActivity(ToeflExamActivity.this);
	}

	/**
	 * 重新考试
	 */
	private void reloadStartAnswer() {
		MyDialog tips = new MyDialog(this);
		tips.show("提示", "确定要重新答题吗？");
		tips.setOnMyDialog(new MyDialog.OnMyDialog() {

			@Override
			public void confirm() {
				// Requests the reset, then opens the prepare screen in live mode (isComplate 0)
				// and finishes without waiting for the reset response.
				ClientApi.resetExam(examId);
				Intent intent = new Intent(ToeflExamActivity.this,
						ImitateExamPrepareActivity.class);
				intent.putExtra("examId", examId);
				intent.putExtra("isComplate", 0);
				startActivity(intent);
				finish();
			}

			@Override
			public void cancel() {
			}
		});

	}

	/**
	 * Minutes and seconds are each padded to two digits, so 125 gives "02:05". Minutes are not
	 * capped, so 3600 gives "60:00".
	 */
	public static String formatSecond(int sec) {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("%02d", sec / 60));
		sb.append(":");
		sb.append(String.format("%02d", sec % 60));
		return sb.toString();
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}
}
