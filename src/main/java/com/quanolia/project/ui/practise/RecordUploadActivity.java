/*
 * Runs a timed speaking exercise in three phases that share one layout: a preparation countdown
 * (part1), microphone recording with its own countdown (part2), and playback plus upload (part3).
 * ThinkThread and RemainThread tick once a second and post to Handlers, which change the views on
 * the main thread. The closePart1Thread and closePart2Thread flags end those loops when the phase
 * changes. Recording writes raw PCM through a writer thread; finishing stops it, converts the raw
 * file to a temporary MP3 and shows part3. Confirming the share dialog renames that MP3, uploads
 * it, and closes the screen with a result code.
 */
package com.quanolia.project.ui.practise;

import android.annotation.SuppressLint;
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
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.UploadUtil;
import com.quanolia.project.widget.MyDialog2;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyProgressDialog;
import com.quanolia.project.widget.MyRecordPlay;
import com.quanolia.project.widget.MyToast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RecordUploadActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,MyDialog2.OnMyDialog{
	private RelativeLayout close;
	private TextView question;
	private TextView topic;
	private TextView startRecord;
	private TextView releaseTime;
	private ImageView loopImage;
	private RelativeLayout part1,part3;
	private LinearLayout part2;
	private TextView uploadOver;
	private MyRecordPlay uploadplay;
	private MyProgressDialog mCustomProgressDialog1;
	private TextView upload,reupload;
	/**
	 * Seconds of answering counted by RemainHandler; sent as recordingTime and given to the
	 * playback widget.
	 */
	private int duration=0;
	private int thinkTime;
	private int remainTime;
	/**
	 * ThinkThread keeps running only while closePart1Thread is false, and RemainThread only while
	 * closePart2Thread is false.
	 */
	private boolean closePart1Thread = false;
	private boolean closePart2Thread = false;
	private String describ;
	private int userId = -1;
	private ToeflModel mToeflModel;
	/**
	 * Set by startRecord from one base path; with Id 12 and userId 7 this gives .../12-7.raw,
	 * .../12-7.mp3 and .../12-7temp.mp3.
	 */
	public String rawFilePath = "";
	public String mp3FilePath = "";
	public String mp3FilePath_temp = "";
	/* 是否正在进行环境录音 */
	private volatile boolean isRecording = false;

	private AudioRecord mRecorder;
	private Thread mWriteThread;
	private short[] mBuffer;
	/**
	 * Incremented once per RemainThread tick; the Done button accepts the recording only once it
	 * is above 25.
	 */
	private int RecordTime = 0;
	//常数
	private static final int SEND = 200;
	@SuppressLint("HandlerLeak")
	private Handler ThinkHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A tick queued just before the phase changed is dropped, so the preparation label is
			// not rewritten after part1 ends.
			case 20:if (!closePart1Thread) {
				question.setText("看题准备  00："+String.format("%02d", thinkTime));
				thinkTime=thinkTime-1;
			}
			break;
			case SEND:showPart2();
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler RemainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each tick moves remainTime down and duration up by one, so the two always add up to
			// the starting answer time.
			case 20:remainTime=remainTime-1;
			duration=duration+1;
					releaseTime.setText("00:"+String.format("%02d", remainTime));
					// After 26 or more ticks the Done label is shown.
					if (RecordTime > 25) {
						uploadOver.setText(" 完成 ");
					}
					break;
			// SEND comes from RemainThread when time runs out, and it finishes the recording
			// automatically.
			case SEND:finshRecord();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.toefl_record_upload);
		mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
		question =  (TextView) findViewById(R.id.toefl_record_uoloadtoefltopic_tag);
		topic =  (TextView) findViewById(R.id.toefl_record_uoload_toefltopic);
		part1 = (RelativeLayout) findViewById(R.id.toefl_reocrd_upload_part1);
		part2 = (LinearLayout) findViewById(R.id.toefl_reocrd_upload_part2);
		part3 = (RelativeLayout) findViewById(R.id.toefl_reocrd_upload_part3);
		startRecord =  (TextView) findViewById(R.id.toefl_record_upload_start);
		releaseTime =  (TextView) findViewById(R.id.toefl_record_upload_releaseTime);
		uploadOver =  (TextView) findViewById(R.id.toefl_record_upload_uploadOver);
		uploadplay = (MyRecordPlay) findViewById(R.id.toefl_record_upload_uploadplay);
		upload =  (TextView) findViewById(R.id.toefl_record_upload_upload);
		reupload =  (TextView) findViewById(R.id.toefl_record_upload_reupload);
		close = (RelativeLayout) findViewById(R.id.btn_cancell);
		loopImage = (ImageView) findViewById(R.id.loop_image);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		userId = UserInfo.getIns().Id;
		// The intent must carry a ToeflModel under "toefl", because initTime dereferences it
		// straight away.
		mToeflModel = (ToeflModel) getIntent().getSerializableExtra("toefl");
		describ = getIntent().getStringExtra("describ");
		initTime(mToeflModel.TypeId);
		EnableshowPart1();
		showPart1();
		initView();
	}

	private void initView(){
		topic.setText(describ);
	}
	@Override
	public void setAllListener() {
		super.setAllListener();
		startRecord.setOnClickListener(this);
		uploadOver.setOnClickListener(this);
		reupload.setOnClickListener(this);
		upload.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The upload itself starts in confirm, after the user answers the share dialog.
		case R.id.toefl_record_upload_upload://上传
			MyDialog2 shareDialog=new MyDialog2(RecordUploadActivity.this);
			shareDialog.setOnMyDialog(this);
			shareDialog.show("分享给托友", "", true);
			break;
		case R.id.toefl_record_upload_reupload://重新录音
			// Restarts the answer countdown and calls startRecord while it is not recording, so a
			// new recorder opens and FileOutputStream overwrites the old raw file.
			EnableshowPart2();
			showPart2();
			startRecord();
			break;
		case R.id.toefl_record_upload_start://开始录音
			// Skips what is left of the preparation time: the flag ends ThinkThread, and SEND runs
			// showPart2 through the Handler.
			EnableshowPart2();
			ThinkHandler.sendEmptyMessage(SEND);
			startRecord();
			break;
		case R.id.toefl_record_upload_uploadOver://完成录音
			// The answer must be at least 26 ticks long before it is accepted.
			if (RecordTime > 25) {
				EnableshowPart3();
				finshRecord();
			} else {
				MyToast.showToast("录音时长需超过25秒", 1000);
			}
			break;
		case R.id.btn_cancell:
			finish();
			break;
		default:
			break;	
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyMediaPlayer.getInstance().resetMediaPlayer();
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops both countdown loops and the writer loop, then closes the
		// activity, so a session cannot be resumed.
		closePart1Thread = true;
		closePart2Thread = true;
		isRecording = false;
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		finish();
	}


	// 初始化时间
	private void initTime(int typeId) {
		duration=0;
		switch (typeId) {
		case 1:
		case 2:		thinkTime = 15;
			remainTime = 45;
			break;
		case 3:
		case 4: thinkTime = 30;
			remainTime = 60;
			break;
		case 5:
		case 6:
			thinkTime = 20;
			remainTime = 60;
			break;
		}
	}
	//---------------------------------------阶段1---------------------------------------
	private void EnableshowPart1() {
		closePart1Thread = false;
		closePart2Thread = true;
	}
	/**
	 * Starts a fresh preparation countdown with the times reset; EnableshowPart1 must run first,
	 * or the loop ends at once.
	 */
	private void showPart1() {
		RecordTime = 0;// 每次进来录音时间置0
		initTime(mToeflModel.TypeId);
		part1.setVisibility(View.VISIBLE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.GONE);
		ThinkThread mThinkThread=new ThinkThread();
		mThinkThread.start();
	}
	//---------------------------------------阶段1 end---------------------------------------
	//---------------------------------------阶段2---------------------------------------
	private void EnableshowPart2() {
		closePart1Thread = true;
		closePart2Thread = false;
	}
	/**
	 * Called on the main thread by ThinkHandler; it resets the timers and starts one RemainThread
	 * tick loop.
	 */
	private void showPart2() {
		initTime(mToeflModel.TypeId);
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.VISIBLE);
		part3.setVisibility(View.GONE);
		question.setText("答题时间");
		RemainThread mRemainThread=new RemainThread();
		mRemainThread.start();
	}
	//---------------------------------------阶段2 end---------------------------------------
	//---------------------------------------阶段3---------------------------------------
	private void EnableshowPart3() {
		RecordTime = 0;// 每次进来录音时间置0
		closePart1Thread = true;
		closePart2Thread = true;
	}
	private void showPart3() {
		// The player gets the temporary MP3, because the final name exists only after saveRec.
		uploadplay.initAudioInfo(mp3FilePath_temp,mp3FilePath_temp,duration,0);
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.VISIBLE);
	}

	//---------------------------------------阶段3 end-----------------------------------
	// --------------------------------上传录音-----------------------------------
	private void uploadRecord() {
		saveRec();
		uploadRec();
	}
	private void uploadRec() {
		String requestURL = "http://203.0.113.1:8017/ToeflDetailPage/uploadToeflRecord";
		String fileKey = "mp3";
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId + "");
		params.put("toeflId", mToeflModel.Id + "");
		params.put("recordingTime", duration + "");
		params.put("toeflTitle", mToeflModel.Describe + "");
		// Either 0 or 1, depending on the checkbox in the share dialog.
		params.put("pushToTeacher", pushToTeacher + "");
		uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.dismiss();
			}
		});
		final Intent mIntent = new Intent();
		if (responseCode == 1) {
			runOnUiThread(new Runnable() {
				public void run() {
					MyToast.showToast("上传成功",1000);
					//成功完成的机经数量加一
					MyApplication.plans.AddFinishedCount();
					// The completion request is sent only when this upload brings the finished
					// count level with the planned count.
					if (MyApplication.plans.getFinishedCount()==MyApplication.plans.getPlansCount()) {
						NetWrokSendApi.createNetWrokSend(MyApplication.mApplicationContext).send("http://203.0.113.1:8017/toefl/addFinishedPlans?userId="+UserInfo.getIns().Id+"&planNums="+MyApplication.plans.getPlansCount());
					}
					setResult(200);
					finish();
				}
			});
		} else {
			mIntent.putExtra("flag",0);
			runOnUiThread(new Runnable() {
				public void run() {
					MyToast.showToast("上传失败", 1000);
				}
			});
			setResult(500,mIntent);
			finish();

		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.setMessage("上传中");
				mCustomProgressDialog1.show();
			}
		});
	}

	@Override
	public void initUpload(int fileSize) {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.setMessage("准备中");
				mCustomProgressDialog1.show();
			}
		});
	}

	/**
	 * Set in confirm and read by uploadRec.
	 */
	private int pushToTeacher=0;
	//----------------------------私有方法-------------------------
	// 读秒
	private class RemainThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (remainTime >= 0 && !closePart2Thread) {
				RecordTime = RecordTime + 1;
				// remainTime % 6 gives 0 to 5; values 1 to 5 select a frame and 0 leaves the image
				// as it is.
				loopHandler.sendEmptyMessage(remainTime%6);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (remainTime == 0) {
					closePart1Thread = true;
					closePart2Thread = true;
					RemainHandler.sendEmptyMessage(SEND);
				} else {
					RemainHandler.sendEmptyMessage(20);
				}

			}
		}
	}

	/**
	 * Turns each value from RemainThread into one frame of the recording animation, so the image
	 * steps through a six-frame cycle.
	 */
	Handler loopHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				loopImage.setBackgroundResource(R.drawable.rec1);
				break;
			case 5:
				loopImage.setBackgroundResource(R.drawable.rec2);
				break;
			case 4:
				loopImage.setBackgroundResource(R.drawable.rec3);
				break;
			case 3:
				loopImage.setBackgroundResource(R.drawable.rec4);
				break;
			case 2:
				loopImage.setBackgroundResource(R.drawable.rec5);
				break;
			case 1:
				loopImage.setBackgroundResource(R.drawable.rec6);
				break;
			}
		}
	};


	// 准备倒计时
	private class ThinkThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (thinkTime >= 0 && !closePart1Thread) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (thinkTime == 0) {
					EnableshowPart2();
					ThinkHandler.sendEmptyMessage(SEND);
					startRecord();
				} else {
					ThinkHandler.sendEmptyMessage(20);
				}
			}
		}
	}

	/**
	 * Works as a toggle: if a recording is in progress it only stops the recorder, and otherwise
	 * it opens a new one. Capture and the writer thread start only when the recorder reports
	 * STATE_INITIALIZED; if not, nothing is recorded.
	 */
	private void startRecord() {
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_TOEFL_RECORD).append(File.separator).append(mToeflModel.Id).append("-").append(userId);
		String base = sb.toString();
		rawFilePath = base.concat(".raw");
		mp3FilePath = base.concat(".mp3");
		// The suffix is added after base has been taken, so only the temporary MP3 name has it.
		sb.append("temp");
		mp3FilePath_temp = sb.toString().concat(".mp3");
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		} else {
			initRecorder();
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
			}
		}
	}

	/**
	 * Clearing isRecording ends the writer loop, so the raw file gets closed before conversion.
	 */
	private void finshRecord() {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.show();
				mCustomProgressDialog1.setMessage("处理中");
			}
		});
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		}
		transformMP3test();

	}
	private void transformMP3test() {
		// Conversion needs the raw file closed. The writer stops only after isRecording is false,
		// and if no raw file exists yet the dialog is closed.
		if (!isRecording) {
			File rawFile = new File(rawFilePath);
			final Thread writer = mWriteThread;
			if (rawFile.exists()) {
				new Thread() {
					@Override
					public void run() {
						if (writer != null) {
							try {
								writer.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Sample rate 8000 and 16-bit depth match the settings in initRecorder.
						// The conversion runs off the main thread, and part3 is shown only after
						// it returns.
						FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
						lameUtils.raw2mp3(rawFilePath,mp3FilePath_temp);
						runOnUiThread(new Runnable() {
							public void run() {
								showPart3();
								mCustomProgressDialog1.dismiss();
							}
						});
					}
				}.start();
			} else {
				mCustomProgressDialog1.dismiss();
			}
		}
	}
	/**
	 * Adds points for the saved recording, then gives the temporary MP3 its final name.
	 */
	private void saveRec() {
		IntegralTask.AddIntegral(IntegralTask.SAVE_REC, true);
		//重命名文件
		File rec_temp = new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));
	}


	/**
	 * Records from the microphone at 8000 Hz as 16-bit PCM, using the smallest buffer the platform
	 * reports for that setup. mBuffer is allocated with that many shorts.
	 */
	public void initRecorder() {
		int mSampleRate = 8000;
		int channelConfig =  AudioFormat.CHANNEL_IN_DEFAULT;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		int BUFFER_SIZE = AudioRecord.getMinBufferSize(mSampleRate,
				channelConfig, audioFormat);// 根据频率，配置
		mBuffer = new short[BUFFER_SIZE];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate,
				channelConfig, audioFormat, BUFFER_SIZE);
	}


	private void startBufferedWrite(final File file) {
		// The recorder is held in a local, so later reassigning or nulling mRecorder does not
		// change the object this loop reads from.
		final AudioRecord recorder = mRecorder;
		mWriteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream(file)));
					while (isRecording) {
						// A negative readSize (an error code) skips the inner loop, and the thread
						// keeps polling until isRecording is cleared.
						int readSize = recorder.read(mBuffer, 0,
								mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							// DataOutputStream writes each sample high byte first, two bytes per
							// sample.
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
					Log.e("===================================", e.toString());
				} finally {
					// Flushing and closing in finally keeps the buffered tail even if a write
					// fails; transformMP3test waits on this thread for the same reason.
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

	@Override
	public void confirm(int isCheck) {
		// Only a value of 1 turns pushToTeacher on; any other value leaves what it was, and the
		// upload goes ahead either way.
		if (isCheck==1) {
			pushToTeacher=1;
		}
		uploadRecord();
	}

	@Override
	public void cancel() {
		
	}

}
