/*
 * Runs a timed spoken-answer exercise in three screens: a preparation countdown (part1),
 * microphone recording with an answer countdown (part2), and playback with two upload choices
 * (part3). ThinkThread and RemainThread tick once a second and post to handlers that update the UI
 * on the main thread. They share thinkTime, remainTime, RecordTime and the two closePart flags,
 * which each Enable method sets before its screen starts its thread. Finishing a recording stops
 * AudioRecord, waits for the writer thread, then converts the raw PCM file to a temporary MP3.
 * Uploading renames that MP3 to its final path, posts it with metadata, and on success requests an
 * answer id whose reply decides whether to open the invite screen or just finish.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.GetAnswerIdResponse;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the upload listener so UploadUtil reports back through initUpload, onUploadProcess
 * and onUploadDone.
 */
public class RecordUploadActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	private SubjectModel mToeflModel;
	/**
	 * Seconds actually answered: RemainHandler adds one per tick, initTime resets it to 0, and it
	 * is sent as recordingTime and passed to the player.
	 */
	private int duration = 0;
	private RelativeLayout part1;
	private TextView question, topic;
	private LinearLayout part2;
	private TextView startRecord;
	private TextView releaseTime;
	private TextView uploadOver;
	private RelativeLayout part3;
	private MyRecordVoicePlay playRec;
	private TextView closeText;
	private TextView reupload;
	private RelativeLayout close;
	private ImageView loopImage;
	private String describ;
	private TextView upToTeacher;
	private TextView upToServer;
	private RelativeLayout guide_show;
	private RelativeLayout guide_show2;

	/**
	 * Each countdown loop checks its flag once per pass, so setting one true stops that thread
	 * only after its current one-second sleep ends.
	 */
	private boolean closePart1Thread = false; // p1计时线程flag
	private boolean closePart2Thread = false; // p2计时线程flag

	private int userId = -1;
	private int thinkTime;// 准备时间
	private int remainTime;// 剩余时间
	// 录音文件
	public String rawFilePath = ""; // 原始文件
	public String mp3FilePath = "";// 最终文件
	/**
	 * Conversion writes here and part3 plays this file; saveRecToMp3 moves it to mp3FilePath just
	 * before upload.
	 */
	public String mp3FilePath_temp = "";// 最终文件2
	private AudioRecord mRecorder;
	/**
	 * Sized in initRecorder and filled by the writer thread on each read.
	 */
	private short[] mBuffer;
	/**
	 * Set on the thread that starts recording and read by the writer thread's loop; clearing it is
	 * what ends the raw file.
	 */
	private boolean isRecording = false;
	private Thread mWriteThread;
	/**
	 * Counted by RemainThread at the start of each pass, so it leads duration slightly; the
	 * 25-second minimum is checked against it.
	 */
	private int RecordTime = 0;// 录音时间
	private int pushToTeacher = 1;// 指定老师点评 1是 0否
	private int shareFlag = 1;// 分享权限 1是 0否

	private MyProgressDialog mCustomProgressDialog1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on so the countdowns and recording are not interrupted by the screen
		// timing out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.toefl_record_upload);
		mCustomProgressDialog1 = MyProgressDialog.createDialog(RecordUploadActivity.this);
		question = (TextView) findViewById(R.id.toefl_record_uoloadtoefltopic_tag);// 题目描述
		topic = (TextView) findViewById(R.id.toefl_record_uoload_toefltopic);// 题目描述
		part1 = (RelativeLayout) findViewById(R.id.toefl_reocrd_upload_part1);// 题目计时及界面
		part2 = (LinearLayout) findViewById(R.id.toefl_reocrd_upload_part2);// 录音及倒计时
		part3 = (RelativeLayout) findViewById(R.id.toefl_reocrd_upload_part3);// 回听录音、重新录音等界面
		startRecord = (TextView) findViewById(R.id.toefl_record_upload_start);// 开始录音
		releaseTime = (TextView) findViewById(R.id.toefl_record_upload_releaseTime);// 剩余时间显示
		uploadOver = (TextView) findViewById(R.id.toefl_record_upload_uploadOver);// 提交结束
		playRec = (MyRecordVoicePlay) findViewById(R.id.toefl_record_upload_play_rec);// 播放录音
		reupload = (TextView) findViewById(R.id.toefl_record_upload_reupload);// 重新录音
		close = (RelativeLayout) findViewById(R.id.btn_cancell);// 关闭录音界面
		closeText = (TextView) findViewById(R.id.close);
		// Theme colours and drawables are looked up by resource name through CPResourceUtil rather
		// than by fixed ids.
		closeText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		loopImage = (ImageView) findViewById(R.id.loop_image);// 循环滚动图
		uploadOver.setBackgroundResource(CPResourceUtil.getDrawableId(this, "upload_button_bg"));
		reupload.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_round_half_bg"));
		startRecord.setBackgroundResource(CPResourceUtil.getDrawableId(this, "upload_button_bg"));
		loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(this, "rec"));
		upToTeacher = (TextView) findViewById(R.id.toefl_record_upload_to_teacher);// 上传老师点评
		upToServer = (TextView) findViewById(R.id.toefl_record_upload_to_server);// 上传服务器
		upToTeacher.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_round_half_bg"));
		upToServer.setBackgroundResource(CPResourceUtil.getDrawableId(this, "upload_button_bg"));

		guide_show = (RelativeLayout) findViewById(R.id.guide_show);
		guide_show2 = (RelativeLayout) findViewById(R.id.guide_show2);
		// Tapping a guide overlay hides it and stores a flag, so onStart and showPart3 never show
		// it again.
		guide_show2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				guide_show2.setVisibility(View.GONE);
				MySharedPreferences.putBoolean("UploadToTeacher", true);
			}
		});

		guide_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				guide_show.setVisibility(View.GONE);
				MySharedPreferences.putBoolean("StartAnswerTag", true);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		userId = Config_User.getIns().Id;
		// Expects a serializable SubjectModel under "toefl"; if it is missing, mToeflModel is null
		// and the next line throws.
		mToeflModel = (SubjectModel) getIntent().getSerializableExtra("toefl");// 获取上传对象数据
		describ = getIntent().getStringExtra("describ");// 获取身份描述
		initTime(mToeflModel.getPartOrSectionId());// 根据partid 获取准备时间和回答时间
		if (!MySharedPreferences.getBoolean("StartAnswerTag")) {
			guide_show.setVisibility(View.VISIBLE);
		}
		// Flags must be set before showPart1 starts ThinkThread, otherwise its loop could see
		// closePart1Thread still true and exit at once.
		EnableshowPart1();// 设置线程开关
		showPart1();// 出显题目
		initView();// 填充数据
	}

	private void initView() {
		// Falls back to Describe when the question content is null.
		topic.setText(mToeflModel.QuesContent == null ? mToeflModel.Describe : mToeflModel.QuesContent);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		startRecord.setOnClickListener(this);
		uploadOver.setOnClickListener(this);
		reupload.setOnClickListener(this);
		close.setOnClickListener(this);
		upToTeacher.setOnClickListener(this);
		upToServer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Skips the rest of preparation: the flags stop ThinkThread, message 200 makes
		// ThinkHandler call showPart2, which starts RemainThread, and recording begins.
		if (v.getId() == R.id.toefl_record_upload_start) {// 开始录音
			MobclickAgent.onEvent(this, "exercise_answer_go");
			EnableshowPart2();
			ThinkHandler.sendEmptyMessage(200);
			startRecord();

		} else if (v.getId() == R.id.toefl_record_upload_uploadOver) {// 完成录音
			// RecordTime must be at least 26 ticks; on success both loops are stopped before the
			// recording is finalised on this thread.
			if (RecordTime > 25) {// 录音时间少于25s 无效
				closePart1Thread = true;
				closePart2Thread = true;
				finshRecord();
			} else {
				MyToast.showToast("录音时长需超过25秒", 1000);
			}
		} else if (v.getId() == R.id.btn_cancell) {// 关闭事件
			final MyDialog mMyDialog = new MyDialog(this);
			mMyDialog.show("提示", "您确定不保存就退出吗？");
			mMyDialog.setSelectText("是", "否");
			mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				@Override
				public void confirm() {
					finish();
				}

				@Override
				public void cancel() {
					mMyDialog.dismiss();
				}
			});
		} else if (v.getId() == R.id.toefl_record_upload_reupload) {// 重新录音
			MobclickAgent.onEvent(this, "exercise_answer_replay");
			EnableshowPart2();
			showPart2();
			startRecord();
		} else if (v.getId() == R.id.toefl_record_upload_to_teacher) {// 上传老师点评
			MobclickAgent.onEvent(this, "exercise_upload");
			shareFlag = 1;
			pushToTeacher = 0;
			uploadRecord();
			upToTeacher.setText("邀请点评");
		} else if (v.getId() == R.id.toefl_record_upload_to_server) {// 上传服务器
			MobclickAgent.onEvent(this, "exercise_answer_local");
			shareFlag = 0;
			pushToTeacher = 0;
			uploadRecord();
		}
	}
	@Override
	public void onBackPressed(){
		final MyDialog mMyDialog = new MyDialog(this);
		mMyDialog.show("提示", "您确定不保存就退出吗？");
		mMyDialog.setSelectText("是", "否");
		mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
			@Override
			public void confirm() {
				finish();
			}

			@Override
			public void cancel() {
				mMyDialog.dismiss();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any playback and frees the recorder if onPause has not already done so.
		MyMediaPlayer.getInstance().resetMediaPlayer();
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen abandons the attempt: both loops stop, the recorder is freed, the
		// writer loop ends and the activity closes.
		this.closePart1Thread = true;
		this.closePart2Thread = true;
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		isRecording = false;
		finish();
	}

	// 各种计时
	private void initTime(int typeId) {
		// Looks up preparation and answer seconds by part id, with two tables chosen by
		// Config_App.isQuanoLia(). For example, id 2 in the else branch gives thinkTime 15 and
		// remainTime 120. An id outside a table leaves both times unchanged, while duration is
		// reset in both branches.
		if(Config_App.isQuanoLia()){
			duration = 0;
			switch (typeId) {
			case 1:
			case 2:
				thinkTime = 15;
				remainTime = 45;
				break;
			case 3:
			case 4:
				thinkTime = 30;
				remainTime = 60;
				break;
			case 5:
			case 6:
				thinkTime = 20;
				remainTime = 60;
				break;
			}
		}else{
			duration = 0;
			switch (typeId) {
			case 1:
				thinkTime = 15;
				remainTime = 45;
				break;
			case 2:
				thinkTime = 15;
				remainTime = 120;
				break;
			case 3:
				thinkTime = 30;
				remainTime = 90;
				break;
			}
		}
	}

	// 准备线程触发handler
	private Handler ThinkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shows the current value and then decrements it. With thinkTime 15 the label reads 15
			// down to 1, and the thread's next pass sees 0 and switches to recording.
			case 20:
				if (!closePart1Thread) {
					question.setText("看题准备  " + "00：" + String.format("%02d", thinkTime));
					thinkTime -= 1;
				}
				break;
			case 200:
				showPart2();
				break;
			}
		}
	};

	// 展现part1
	private void EnableshowPart1() {
		// Also stops any RemainThread still running from an earlier answer.
		closePart1Thread = false;
		closePart2Thread = true;
	}

	private void showPart1() {
		// Resets the answer counter and times so a new preparation countdown always starts from
		// the full values.
		RecordTime = 0;
		initTime(mToeflModel.getPartOrSectionId());
		part1.setVisibility(View.VISIBLE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.GONE);
		ThinkThread mThinkThread = new ThinkThread();
		mThinkThread.start();
		close.setVisibility(View.VISIBLE);
	}

	// 准备线程
	private class ThinkThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (thinkTime >= 0 && closePart1Thread == false) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// At zero the flags end this loop, the handler shows part2 on the UI thread, and
				// recording starts on this worker thread.
				if (thinkTime == 0) {
					EnableshowPart2();
					ThinkHandler.sendEmptyMessage(200);
					startRecord();
				} else {
					ThinkHandler.sendEmptyMessage(20);
				}
			}
		}
	}

	// 展现part2
	private void EnableshowPart2() {
		closePart1Thread = true;
		closePart2Thread = false;
	}

	private void showPart2() {
		// Reaching part2 counts as having seen the first guide; initTime again restores the full
		// answer time and resets duration for retries.
		guide_show.setVisibility(View.GONE);
		MySharedPreferences.putBoolean("StartAnswerTag", true);
		initTime(mToeflModel.getPartOrSectionId());
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.VISIBLE);
		part3.setVisibility(View.GONE);
		uploadOver.setText(" 录音中 ");
		question.setText("答题时间");
		RemainThread mRemainThread = new RemainThread();
		mRemainThread.start();
		close.setVisibility(View.VISIBLE);
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	// 剩余时间handler
	private Handler RemainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20:
				// Formats minutes by range. Starting at 120, the first tick gives 119, shown as
				// "01:59"; 60 shows "01:00" and 59 shows "00:59".
				remainTime -= 1;
				duration += 1;
				if (remainTime < 60) {
					releaseTime.setText("00:" + String.format("%02d", remainTime));
				} else if (remainTime < 2 * 60) {
					releaseTime.setText("01:" + String.format("%02d", (remainTime - 60)));
				}
				// The button text switches only once the 25-second minimum is met, matching the
				// check in onClick.
				if (RecordTime > 25) {// 录音时间超过25s方才更新按钮文字
					uploadOver.setText(" 结束答题 ");
				}
				break;
			case 200:
				// Sent by RemainThread when time runs out, so the recording is finalised on the UI
				// thread.
				finshRecord();
				break;
			}
		}
	};

	// 剩余时间线程
	private class RemainThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (remainTime >= 0 && closePart2Thread == false) {
				RecordTime += 1;
				// remainTime % 6 picks the animation frame; for example 45 gives 3, which
				// loopHandler maps to rec4.
				loopHandler.sendEmptyMessage(remainTime % 6);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// On reaching zero the thread stops both loops itself before asking the handler to
				// finish, so no further ticks are sent.
				if (remainTime == 0) {
					closePart1Thread = true;
					closePart2Thread = true;
					RemainHandler.sendEmptyMessage(200);
				} else {
					RemainHandler.sendEmptyMessage(20);
				}
			}
		}
	}

	/**
	 * Restores the default upload flags (both 1) and clears RecordTime before the review screen
	 * appears.
	 */
	private void EnableshowPart3() {
		RecordTime = 0;
		closePart1Thread = true;
		closePart2Thread = true;
		pushToTeacher = 1;
		shareFlag = 1;
	}

	// 回听
	private void showPart3() {
		EnableshowPart3();
		// Plays the temporary MP3 with the counted duration, since the final path exists only
		// after an upload starts.
		playRec.initAudioInfo(mp3FilePath_temp, mp3FilePath_temp, duration, 0);
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.VISIBLE);
		close.setVisibility(View.VISIBLE);

		if (!MySharedPreferences.getBoolean("UploadToTeacher")) {
			guide_show2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上传录音
	 */
	private void uploadRecord() {
		// The rename must happen first because uploadRec sends mp3FilePath, not the temporary
		// file.
		saveRecToMp3();
		uploadRec();
	}

	private void uploadRec() {

		String requestURL = TaotaoURL.BASE_URL + "ToeflDetailPage/uploadToeflRecord";
		String fileKey = "mp3";
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId + "");
		params.put("toeflId", mToeflModel.Id + "");
		params.put("recordingTime", duration + "");
		params.put("toeflTitle", mToeflModel.Describe + "");
		params.put("pushToTeacher", pushToTeacher + "");
		params.put("shareFlag", shareFlag + "");
		// The MP3 goes under form key "mp3" with the metadata fields; progress and the result come
		// back through the listener methods below.
		uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);

	}

	@Override
	public void onUploadDone(final int responseCode, final String message) {
		Log.e("=============================================message:", message);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.dismiss();
				}
			}
		});
		final Intent intent = new Intent();
		if (responseCode == 1) {// 上传成功
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 更新计划完成数，全部完成时通知服务器
					Config_Plan.plans.AddFinishedCount();
					// Uses an equality check, so the server is told only when the finished count
					// reaches the plan total exactly.
					if (Config_Plan.plans.getFinishedCount() == Config_Plan.plans.getPlansCount()) {
						MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(
								TaotaoURL.addFinishedPlans + "?userId=" + Config_User.getIns().Id + "&planNums=" + Config_Plan.plans.getPlansCount());
					}

					// The reply is handled in sendRequestSuccess as a GetAnswerIdResponse.
					ClientApi.getAnswerId();
				}
			});

		} else {
			intent.putExtra("flag", 0); // 0是失败
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast(message, 1000);
				}
			});
			setResult(500, intent);
			finish();
		}
	}

	// 上传进度显示
	@Override
	public void onUploadProcess(int uploadSize) {
		// Each progress callback re-shows the same dialog with a saving message, posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.setMessage("保存中");
					mCustomProgressDialog1.show();
				}
			}
		});
	}

	// 上传初始化
	@Override
	public void initUpload(int fileSize) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.setMessage("准备中");
					mCustomProgressDialog1.show();
				}
			}
		});
	}

	/**
	 * 开始录音
	 */
	private void startRecord() {
 
		// Builds <LOCAL_TOEFL_RECORD>/<Id>-<userId> paths. For example, Id 12 and userId 7 give
		// 12-7.raw, 12-7.mp3 and 12-7temp.mp3.
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_TOEFL_RECORD);
		sb.append(File.separator);
		sb.append(mToeflModel.Id);
		sb.append("-");
		sb.append(userId);
		String basePath = sb.toString();
		rawFilePath = basePath.concat(".raw");
		mp3FilePath = basePath.concat(".mp3");
		// Appended after basePath was taken, so only the temporary MP3 name gets the suffix.
		sb.append("temp");
		mp3FilePath_temp = sb.toString().concat(".mp3");
		Log.e("============================path:", mp3FilePath_temp);
		
		// Acts as a toggle: a call while recording only stops the recorder and does not start a
		// new one.
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		} else {
			initRecorder();
			int state = mRecorder.getState();
			// If the recorder did not initialise, isRecording stays false and no writer thread is
			// started.
			if (state == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
			}
		}
	}

	/**
	 * 录音结束
	 */
	private void finshRecord() {
		if (mCustomProgressDialog1 != null) {
			mCustomProgressDialog1.setMessage("保存中");
			mCustomProgressDialog1.show();
		}
		try {
			// Clearing isRecording ends the writer loop, and join waits until the raw file is
			// flushed and closed before conversion reads it; join blocks the calling thread.
			if (isRecording) {
				isRecording = false;
				mRecorder.stop();
			}
			if (mWriteThread != null) {
				mWriteThread.join();
			}
			transformMP3test();
		} catch (Exception e) {
			MyToast.showToast("音频转码失败", 2000);
		}
	}

	/**
	 * 转码成MP3放入指定目录
	 */
	private void transformMP3test() {
		// Conversion only runs once recording has stopped, and needs the raw file to exist.
		if (isRecording) {
			MyToast.showToast("音频转码失败", 1000);
			if (mCustomProgressDialog1 != null) {
				mCustomProgressDialog1.dismiss();
			}
		} else {
			File file = new File(rawFilePath);
			if (!file.exists()) {
				MyToast.showToast("录音失败", 1000);
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.dismiss();
				}
			} else {
				// The 8000 and 16 match the sample rate and 16-bit encoding that initRecorder
				// uses.
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				// Switches to the review screen and closes the dialog on the UI thread after
				// conversion finishes.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showPart3();
						if (mCustomProgressDialog1 != null) {
							mCustomProgressDialog1.dismiss();
						}
					}
				});
			}
		}
	}

	private void saveRecToMp3() {
		try {
			// Points are requested before the rename, so every upload attempt triggers them, even
			// one that later fails.
			new IntegralTask().AddIntegral("upload");
			File rec_temp = new File(mp3FilePath_temp);
			rec_temp.renameTo(new File(mp3FilePath));
		} catch (Exception e) {
			logger.e(e.toString());
		}
	}

	/**
	 * 设置录制参数
	 */
	public void initRecorder() {
		// The minimum size for 8000 Hz 16-bit input; if the device rejects these settings it
		// returns a negative error code and the array allocation throws.
		int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[bufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	/**
	 * 开启线程写入原始录音数据
	 * 
	 * @param file
	 */
	private void startBufferedWrite(final File file) {
		// Holds its own reference, so the thread keeps using this recorder even after onPause or
		// onDestroy set mRecorder to null.
		final AudioRecord recorder = mRecorder;
		mWriteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
					while (isRecording) {
						// A negative readSize (an error code) makes the inner loop write nothing
						// for that pass.
						int readSize = recorder.read(mBuffer, 0, mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							// writeShort stores each sample high byte first, so the raw file is
							// big-endian 16-bit PCM.
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
				} finally {
					// Flush and close run even after an IOException, so whatever was captured is
					// on disk when finshRecord's join returns.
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
		mWriteThread.start();
	}

	// 时间轮询handler
	Handler loopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Values 1 to 6 map to frames rec6 down to rec1; any other value leaves the current
			// image.
			switch (msg.what) {
			case 1:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec6"));
				break;
			case 2:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec5"));
				break;
			case 3:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec4"));
				break;
			case 4:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec3"));
				break;
			case 5:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec2"));
				break;
			case 6:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUploadActivity.this, "rec1"));
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void sendRequestSuccess(Object object) {

		super.sendRequestSuccess(object);
		// A positive UploadId is broadcast, then either opens the invite screen (shareFlag 1) or
		// reports a local save with result 200.
		if (object instanceof GetAnswerIdResponse) {
			GetAnswerIdResponse temp = (GetAnswerIdResponse) object;
			if (temp.UploadId > 0) {
				pratiseSuccess(temp.UploadId);
				if (shareFlag == 1) {
					Intent intent = new Intent(this, InviteCommentActivity.class);
					intent.putExtra("objectId", temp.UploadId);
					startActivity(intent);
				} else {
					MyToast.showToast("保存本地成功", 1000);
					setResult(200);
					finish();
				}
			}
		}
		// Runs after every successful response, so the screen closes even after starting
		// InviteCommentActivity.
		finish();
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// A network or server failure of any request closes the screen.
		finish();
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		finish();
	}

	/**
	 * Action of the broadcast that carries the new answer id after a successful upload.
	 */
	private final String ACTION_NAME_STUDY_SUBJECT = "study_subject";

	private void pratiseSuccess(int answerId) {
		Intent mIntent = new Intent(ACTION_NAME_STUDY_SUBJECT);
		mIntent.putExtra("answerId", answerId);
		sendBroadcast(mIntent);
	}
}
