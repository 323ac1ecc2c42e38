/*
 * Builds a comment box that sends either a typed text comment or a press-and-hold voice recording
 * through a CommentInputListener. Init fills one reused AddCommentRequest with the target object
 * and receiver, and the send button completes it with content, user id, type and duration before
 * handing it to the listener. Holding the record button runs startRecord, which starts a
 * one-second counter thread and an AudioRecord whose samples a writer thread streams to a .raw
 * file. Releasing runs recordOver, which stops and joins that thread, converts the raw file to mp3
 * and shows a player. The fields isRecording, StopCountTime and CountTime are shared between the
 * UI thread and these worker threads, and the Handler carries counter updates back to the views.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.request.AddCommentRequest;
import com.quanolia.project.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 老师，学生之间的评论框
 */
public class MyCommentInput extends LinearLayout implements View.OnClickListener,
		MyDialog.OnMyDialog {

	/**
	 * 录音时间（秒）
	 */
	private int CountTime = 0;
	/**
	 * Loop flag for CountedTimeThread: startRecord sets it false to keep the counter running and
	 * recordOver sets it true to end the loop.
	 */
	private boolean StopCountTime = true;

	/**
	 * 0 while the attachment area is hidden, 1 while it is shown; each tap on openRecord flips it.
	 */
	private int OpenRecordInput = 0;
	private AddCommentRequest mAddCommentRequest = new AddCommentRequest();

	private Context mContext;
	/**
	 * 录制计时控件
	 */
	private FrameLayout recordTips;
	private TextView recordDuration;

	private EditText inputText_Edit;
	private TextView send;
	private Button inputRecord;
	private ImageView openRecord;
	private LinearLayout inputText;
	private ImageView hasRecordTips;
	private LinearLayout attachedFileArea;
	private LinearLayout recordShowArea;
	private MyRecordPlay mMyRecordPlay;
	private TextView reRecord;

	/**
	 * True once a recording of at least two counted seconds is kept; it makes send submit a voice
	 * comment, and a send or deleteRecord clears it.
	 */
	private boolean HasFile = false;

	private CommentInputListener mCommentInputListener;

	private MyProgressDialog mCustomProgressDialog1;

	private MyDialog mMyDialog;
	private View v;

	private LayoutInflater mInflater;

	/**
	 * The writer thread uses this as its loop condition, so setting it false is what ends the raw
	 * file.
	 */
	private boolean isRecording = false;

	/**
	 * Set by startMyRec from the object type and id, so each recording for the same object reuses
	 * and overwrites the same paths.
	 */
	public String rawFilePath = "";
	public String mp3FilePath = "";
	public String mp3FilePath_temp;

	private CountedTimeThread mCountedTimeThread;

	private String receiverName;

	public MyCommentInput(Context context) {
		super(context);
		this.mContext = context;
		this.init();
	}

	public MyCommentInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.init();
	}

	private void init() {
		this.mInflater = LayoutInflater.from(mContext);
		this.v = mInflater.inflate(R.layout.comment_input, this);

		this.mMyDialog = new MyDialog(mContext);
		mMyDialog.setOnMyDialog(this);

		this.mCustomProgressDialog1 = MyProgressDialog.createDialog(mContext);

		this.recordTips = (FrameLayout) v.findViewById(R.id.recordTips);
		this.recordDuration = (TextView) v
				.findViewById(R.id.comment_input_recorddurtaion);

		this.openRecord = (ImageView) v.findViewById(R.id.openRecord);
		this.inputText = (LinearLayout) v.findViewById(R.id.inputText);
		this.inputText_Edit = (EditText) v.findViewById(R.id.inputText_Edit);
		this.send = (TextView) v.findViewById(R.id.inputText_send);
		this.inputRecord = (Button) v.findViewById(R.id.inputRecord);
		this.hasRecordTips = (ImageView) v.findViewById(R.id.hasRecord);
		this.attachedFileArea = (LinearLayout) v
				.findViewById(R.id.attachedFile);

		this.recordShowArea = (LinearLayout) v.findViewById(R.id.recordShow);
		this.mMyRecordPlay = (MyRecordPlay) v.findViewById(R.id.playRecord);
		this.reRecord = (TextView) v.findViewById(R.id.reRecord);

		this.openRecord.setOnClickListener(this);
		this.send.setOnClickListener(this);
		this.reRecord.setOnClickListener(this);
		// Press starts recording and release ends it; returning false leaves the event to the
		// Button's own handling.
		this.inputRecord.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					recordOver();
					break;
				case MotionEvent.ACTION_DOWN:
					startRecord();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 
	 * @param objectType
	 *            谁是接收者 授课 难题 私教
	 * @param objectId
	 *            授课 难题 私教 ID
	 * @param ReceiverName
	 *            接收者名称
	 * @param ReceiverId
	 *            接受者ID
	 */
	public void Init(int objectType, int objectId, String ReceiverName,
			int ReceiverId, String Title) {
		this.mAddCommentRequest.objectId = objectId;
		this.mAddCommentRequest.objectType = objectType;
		this.mAddCommentRequest.receiverId = ReceiverId;
		this.mAddCommentRequest.title = Title;
		this.receiverName = ReceiverName;
		// The @ hint appears only when the receiver is someone other than the logged-in user.
		if (ReceiverId != UserInfo.getIns().Id) {
			this.inputText_Edit.setHint("@" + ReceiverName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openRecord:// 打开录音功能

			// 点击时，收回键盘。
			keybored();

			// The first tap shows the attachment area, with the player if a recording is kept or
			// else the record button; the next tap hides it.
			if (OpenRecordInput == 0) {
				this.attachedFileArea.setVisibility(View.VISIBLE);
				if (HasFile) {
					showRecordResult();
				} else {
					showRecordButton();
				}
				OpenRecordInput = 1;
			} else {
				OpenRecordInput = 0;
				this.attachedFileArea.setVisibility(View.GONE);
			}
			break;
		case R.id.inputText_send:
			keybored();
			// 发送评论
			if (UserInfo.getIns().Id != -1) {
				if (mCommentInputListener != null) {
					// The duration is copied even for text comments, so it holds whatever the last
					// recording counted.
					mAddCommentRequest.recordDuration = CountTime;
					// When the receiver is someone else the text is prefixed, e.g. receiverName R
					// and text hi give "@R  hi"; such content is never empty, so the empty check
					// below only stops a send when no prefix applies.
					if (receiverName != null
							&& mAddCommentRequest.receiverId != UserInfo
									.getIns().Id) {
						mAddCommentRequest.content = "@"
								+ receiverName
								+ "  "
								+ this.inputText_Edit.getText().toString();
					} else {
						mAddCommentRequest.content = this.inputText_Edit
								.getText().toString();
					}
					mAddCommentRequest.userId = UserInfo.getIns().Id;

					// 有文件，要发文件了、
					if (HasFile) {
						// A kept recording takes priority: the request goes out as type 1 with the
						// mp3 path whatever the text says, and the recording is marked as used.
						mAddCommentRequest.commentType = 1;
						mCommentInputListener.SendRecord(mAddCommentRequest,
								mp3FilePath);
						HasFile = false;
					} else {
						if (mAddCommentRequest.content == null
								|| mAddCommentRequest.content.equals("")) {
							MyToast.showToast("请输入内容.", 1000);
							// This break skips clear(), so nothing typed is lost.
							break;
						} else {
							mAddCommentRequest.commentType = 0;
							mCommentInputListener.SendText(mAddCommentRequest);
						}
					}
					clear();
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
			break;
		case R.id.reRecord:
			// The answer comes back through confirm or cancel, because this view is the dialog's
			// listener.
			this.mMyDialog.show("提示", "删除现有的录音。", false);
			break;
		default:
			break;
		}
	}

	public interface CommentInputListener {
		public void SendText(AddCommentRequest model);

		public void SendRecord(AddCommentRequest model, String path);
	}

	public void setCommentInputListener(
			CommentInputListener mCommentInputListener) {
		this.mCommentInputListener = mCommentInputListener;
	}

	/**
	 * 开启录音事件
	 */
	private void startMyRec() {

		// The base path comes from object type and id, e.g. type 2 and id 57 give
		// LOCAL_COMMENT_RECORD/2-57, with files 2-57.raw, 2-57.mp3 and 2-57temp.mp3.
		StringBuffer sb_rec_temp = new StringBuffer("");
		sb_rec_temp.append(FileUtil.LOCAL_COMMENT_RECORD);
		sb_rec_temp.append(File.separator);
		sb_rec_temp.append(mAddCommentRequest.objectType); // 课程 动态等类型
		sb_rec_temp.append("-");
		sb_rec_temp.append(mAddCommentRequest.objectId); // 课程 动态等id

		String path = sb_rec_temp.toString();

		rawFilePath = path.concat(".raw");

		mp3FilePath = path.concat(".mp3");

		sb_rec_temp.append("temp");
		mp3FilePath_temp = sb_rec_temp.toString().concat(".mp3");

		// Acts as a toggle: a call while recording stops the recorder; otherwise a new recorder
		// starts only if it reached STATE_INITIALIZED, and if not, nothing is recorded though the
		// counter keeps running.
		if (isRecording) {
			// 停止录制
			isRecording = false;
			mRecorder.stop();
		} else {
			// 开始录制
			initRecorder();
			if (mRecorder.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
				// isRecording must be true before the writer thread starts, since that thread
				// leaves its loop as soon as it reads false.
				isRecording = true;
				mRecorder.startRecording();
				// 开启写入线程
				startBufferedWrite(new File(rawFilePath));
			}
		}
	}

	/**
	 * 转换mp3
	 */
	private void transformMP3test() {
		// Converts only once recording has stopped and a raw file exists; raw2mp3 writes the temp
		// path and the rename then moves the result to mp3FilePath.
		if (!isRecording) {
			File f = new File(rawFilePath);
			if (f.exists()) {
				FLameUtils fLameUtil = new FLameUtils(1, 8000, 16);
				fLameUtil.raw2mp3(rawFilePath, mp3FilePath_temp);
				saveRec();
			}
		}
	}

	/**
	 * 将录音文件的缓存名转名为正式文件名。
	 */
	private void saveRec() {
		File rec_temp = new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));
	}

	AudioRecord mRecorder;

	private Thread mWriteThread;

	private short[] mBuffer;

	// 8000Hz 16位 PCM，缓冲区取最小缓冲大小
	public void initRecorder() {
		// A recorder left from the last session is released before a new one replaces it.
		if (this.mRecorder != null) {
			this.mRecorder.release();
		}
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
		// The value getMinBufferSize returns sizes both this short array, read by the writer
		// thread, and the recorder's own buffer.
		this.mBuffer = new short[bufferSize];
		this.mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
	}

	/**
	 * 录制缓存到文件
	 * 
	 * @param file
	 */
	private void startBufferedWrite(final File file) {
		// Reads run on their own thread so the blocking read calls stay off the UI thread; each
		// pass writes only the readSize samples that read returned.
		mWriteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream(file)));
					while (isRecording) {
						int readSize = mRecorder.read(mBuffer, 0,
								mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							// DataOutputStream writes each sample as two bytes, high byte first.
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
					Log.e("===================================", e.toString());
				} finally {
					// The stream is flushed and then closed even after an IOException, so
					// recordOver's join sees a finished file.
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

	/**
	 * 显示录音信息
	 */
	public void showRecordResult() {
		this.inputRecord.setVisibility(View.GONE);
		this.recordShowArea.setVisibility(View.VISIBLE);
		// The same mp3 path is passed as both arguments, with the counted seconds as the duration.
		this.mMyRecordPlay.initAudioInfo(mp3FilePath, mp3FilePath, CountTime, 0);
	}

	/**
	 * 显示录制工具
	 */
	public void showRecordButton() {
		this.inputRecord.setVisibility(View.VISIBLE);
		this.recordShowArea.setVisibility(View.GONE);
	}

	/**
	 * 删除录音
	 */
	public void deleteRecord() {
		// The kept flag is cleared first so a later send goes out as text; the mp3 is deleted only
		// if it exists as a regular file.
		HasFile = false;
		this.hasRecordTips.setVisibility(INVISIBLE);
		showRecordButton();
		File file = new File(mp3FilePath);
		if (file.isFile()) {
			FileUtil.deleteFile(mp3FilePath);
		}
	}

	/**
	 * 开始录音
	 */
	public void startRecord() {
		// The counter restarts at zero and runs on its own thread before startMyRec begins
		// capture.
		CountTime = 0;
		this.recordTips.setVisibility(View.VISIBLE);
		this.inputRecord.setText("松开即可发送语音");
		StopCountTime = false;
		mCountedTimeThread = new CountedTimeThread();
		mCountedTimeThread.start();
		startMyRec();
	}

	/**
	 * 结束录音 通过time判断是否合理，如果低于2秒，则无效
	 */
	public void recordOver() {
		// Order matters: clearing isRecording ends the writer loop, stop() ends capture, and
		// join() waits until the raw file is flushed and closed before the recorder is released
		// and the file converted.
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
			if (mWriteThread != null) {
				try {
					mWriteThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			mRecorder.release();
		}
		this.inputRecord.setText("长按录音");
		this.recordTips.setVisibility(INVISIBLE);
		StopCountTime = true;
		// The counter ticks once per full second, so more than 1 needs two seconds held: released
		// at 1.5 s CountTime is 1 and the recording is rejected, at 2.3 s it is 2 and kept.
		if (CountTime > 1) {
			this.hasRecordTips.setVisibility(View.VISIBLE);
			HasFile = true;
			// The mp3 is converted on the UI thread after the writer thread has finished the raw
			// file.
			this.transformMP3test();
			this.showRecordResult();
		} else {
			MyToast.showToast("说话时间太短了。", 1000);
		}
		// Message 500 resets the shown duration to zero for the next recording.
		handler.sendEmptyMessage(500);
	}

	/**
	 * While StopCountTime is false it sleeps one second, increments CountTime, then posts message
	 * 200 so the label updates on the Handler's thread.
	 */
	private class CountedTimeThread extends Thread {
		public void run() {
			while (!StopCountTime) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				CountTime++;
				handler.sendEmptyMessage(200);
			}
		}
	}

	/**
	 * 定时器处理器
	 */
	Handler handler = new Handler() {
		// The Handler is created without a Looper, so these messages run on the thread that
		// constructed this view.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 200 shows the current CountTime in seconds, 500 resets the label, and other codes
			// are ignored.
			switch (msg.what) {
			case 200:
				recordDuration.setText(CountTime + "″");
				break;
			case 500:
				recordDuration.setText("0″");
				break;
			default:

				break;
			}

		};
	};

	/**
	 * 最后不要忘记清空一下重要的东西
	 */
	public void clear() {
		// HasFile and the files on disk are left alone here; the send branch and deleteRecord
		// reset those.
		this.inputText_Edit.setText("");
		this.hasRecordTips.setVisibility(INVISIBLE);
		this.showRecordButton();
	}

	@Override
	public void confirm() {
		// Confirming the re-record dialog deletes the kept recording, while cancel leaves it in
		// place.
		this.deleteRecord();
	}

	@Override
	public void cancel() {

	}

	/**
	 * 收起软键盘
	 */
	public void keybored() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method manager reports it active, using the
		// text area's window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
		}
	}
}
