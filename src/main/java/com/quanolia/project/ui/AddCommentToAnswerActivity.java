/*
 * Lets the user comment on an answer, either as typed text with a score from 1 to 4 or as a
 * recorded voice clip. Text goes out through ClientApi when submit is tapped, and the result comes
 * back through the sendRequest callbacks. Voice is recorded while the record button is held: one
 * background thread writes microphone PCM to a raw file, and another counts seconds into
 * recordDuration. On release, the raw file is converted to MP3 and uploaded with UploadUtil, whose
 * callbacks drive the progress dialog and close the screen. The threads are coordinated only
 * through the isRecording and StopCountTime flags.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对回答添加评论
 */
public class AddCommentToAnswerActivity extends BaseActivity implements
		UploadUtil.OnUploadProcessListener{
	/**
	 * Text panel; it is shown when the toggle_audio view is tapped.
	 */
	private RelativeLayout textInput;
	/**
	 * Voice panel holding the record button; it is shown when the toggle_wenzi view is tapped.
	 */
	private RelativeLayout audioInput;
	private EditText myEdit;
	private TextView submit;
	private TextView one;
	private TextView tow;
	private TextView three;
	private TextView four;
	/**
	 * Read from the intent in onStart; it is also used as the recording file name.
	 */
	private int answerId = -1;
	/**
	 * Starts at 3 to match the highlight that onStart puts on the third score view.
	 */
	private int score = 3;
	private MyProgressDialog mMyProgressDialog;
	private String title;
	private int receiverId = -1;
	private ImageView toggle_Input;
	private ImageView toggle_Audio;
	private Button record_btn;
	private RelativeLayout recording;
	private TextView record_time_Show;
	/**
	 * Whole seconds counted by CountedTimeThread while the button is held; it is also sent as an
	 * upload parameter.
	 */
	private int recordDuration = 0;
	CountedTimeThread mCountedTimeThread;
	/**
	 * Cleared by startRecord; set by recordFinished and the audio toggle. The counting loop exits
	 * on its next check after it is set.
	 */
	private boolean StopCountTime = false;
	AudioRecord mRecorder;  
	/**
	 * True only while AudioRecord is running; the write thread keeps reading for as long as it
	 * stays true.
	 */
	private boolean isRecording = false;
	public String rawFilePath = "";
	public String mp3FilePath = "";
	/**
	 * Conversion target; it is renamed to mp3FilePath once conversion ends.
	 */
	public String mp3FilePath_temp;
	/**
	 * Sized from getMinBufferSize in initRecorder and filled by each read on the write thread.
	 */
	private short[] mBuffer;
	/**
	 * Joined in recordFinished so the raw file is closed before conversion reads it.
	 */
	private Thread mWriteThread;
	/**
	 * The counting thread posts here because it cannot touch views. Message 200 shows the running
	 * second count and 500 resets the display to zero.
	 */
	Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {
            case 200:  
            	record_time_Show.setText(recordDuration+"″");  
            	break;  
			case 500:
				record_time_Show.setText("0″"); 
				break;
            default:  
                break;  
            }  
        }  
    }; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addanswer_comment_tab);
		mMyProgressDialog = MyProgressDialog
				.createDialog(AddCommentToAnswerActivity.this);
		myEdit = (EditText) findViewById(R.id.comment_content);
		submit = (TextView) findViewById(R.id.submit);
		one = (TextView) findViewById(R.id.one);
		tow = (TextView) findViewById(R.id.tow);
		three = (TextView) findViewById(R.id.three);
		four = (TextView) findViewById(R.id.four);
		toggle_Input = (ImageView) findViewById(R.id.toggle_wenzi);
		toggle_Audio = (ImageView) findViewById(R.id.toggle_audio);
		textInput = (RelativeLayout) findViewById(R.id.textinput);
		audioInput = (RelativeLayout) findViewById(R.id.audioinput);
		record_btn = (Button) findViewById(R.id.record_btn);
		recording = (RelativeLayout) findViewById(R.id.recording_show);
		record_time_Show = (TextView) findViewById(R.id.record_time_Show);
		submit.setOnClickListener(this);
		
		// Press starts a recording, and release or cancel ends it. Returning false leaves the
		// button's own touch handling in place.
		record_btn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					startRecord();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					recordFinished();
					break;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			finish();
			changeInput();
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		answerId = getIntent().getIntExtra("answerId", -1);
		title = getIntent().getStringExtra("title");
		receiverId = getIntent().getIntExtra("receiverId", -1);
		three.setBackgroundResource(R.drawable.theme_color_round_bg);
		score = 3;
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				changeInput();
			}
		};
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		one.setOnClickListener(this);
		tow.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		toggle_Input.setOnClickListener(this);
		toggle_Audio.setOnClickListener(this);
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof AddCommentSuccessResponse) {
			MyToast.showToast("点评成功", 1000);
			setResult(200);
			this.finish();
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		submit.setOnClickListener(this);
		MyToast.showToast("点评失败", 1000);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		submit.setOnClickListener(this);
		MyToast.showToast("点评失败", 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.one:
			initScoreState();
			v.setBackgroundResource(R.drawable.theme_color_round_bg);
			score = 1;
			break;
		case R.id.tow:
			initScoreState();
			v.setBackgroundResource(R.drawable.theme_color_round_bg);
			score = 2;
			break;
		case R.id.three:
			initScoreState();
			v.setBackgroundResource(R.drawable.theme_color_round_bg);
			score = 3;
			break;
		case R.id.four:
			initScoreState();
			v.setBackgroundResource(R.drawable.theme_color_round_bg);
			score = 4;
			break;
		case R.id.toggle_wenzi:
			changeInput();
			audioInput.setVisibility(View.VISIBLE);
			textInput.setVisibility(View.GONE);
			break;
		case R.id.submit:
			// Blocks repeated taps until a failure callback or addComment puts the listener back.
			submit.setOnClickListener(null);
			addComment();
			break;
		case R.id.toggle_audio:
			changeInput();
			StopCountTime = true;
			recording.setVisibility(View.INVISIBLE);
			textInput.setVisibility(View.VISIBLE);
			audioInput.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.setResult(300);
		finish();
	}

	/**
	 * Greys all four score views so that exactly one is highlighted after each tap.
	 */
	private void initScoreState() {
		one.setBackgroundResource(R.drawable.round_grey_bg);
		tow.setBackgroundResource(R.drawable.round_grey_bg);
		three.setBackgroundResource(R.drawable.round_grey_bg);
		four.setBackgroundResource(R.drawable.round_grey_bg);
	}

	/**
	 * Nothing is sent without a logged-in user id (not -1) and non-empty text. Every branch that
	 * does not send re-attaches the submit listener.
	 */
	private void addComment() {
		if (UserInfo.getIns().Id == -1) {
			submit.setOnClickListener(this);
			MyToast.showToast("请先登录", 1000);
		} else if (!myEdit.getText().toString().equals("")) {
			ClientApi.AddCommentForAnswer(answerId, receiverId, myEdit.getText()
					.toString().trim(), title, score);
		} else {
			submit.setOnClickListener(this);
			MyToast.showToast("请输入内容", 1000);
		}
	}

	/**
	 * Sends the MP3 at mp3FilePath as a multipart file field named "mp3", with the answer, user,
	 * receiver, title, score and duration as text fields.
	 */
	private void addCommentWithAudio() {
		String requestURL = TaotaoURL.AddCommentForAnswer;
		String fileKey = "mp3";
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this);
		// 设置上传参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("uploadId", answerId + "");
		params.put("userId", UserInfo.getIns().Id + "");
		params.put("receiverId", receiverId + "");
		params.put("title", title + "");
		params.put("score", score + "");
		params.put("recordDuration", recordDuration + "");
		params.put("commentType", "1");

		// 上传文件

		uploadUtil.uploadFile(mp3FilePath, // your file path
				fileKey, // your server's param
				requestURL,// server's url
				params);
	}


	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {// UI线程
			@Override
			public void run() {
				mMyProgressDialog.dismiss();
			}
		});
		Intent intent = new Intent();
		if (responseCode == 1) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AddCommentToAnswerActivity.this.setResult(200);
					AddCommentToAnswerActivity.this.finish();
				}
			});
		} else {
			intent.putExtra("flag", 0);
			setResult(500, intent);
			this.finish();
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		runOnUiThread(new Runnable() {// UI线程
			@Override
			public void run() {
				mMyProgressDialog.setMessage("评论中");
				mMyProgressDialog.show();
			}
		});
	}

	@Override
	public void initUpload(int fileSize) {
		runOnUiThread(new Runnable() {// UI线程
			@Override
			public void run() {
				mMyProgressDialog.setMessage("准备中");
				mMyProgressDialog.show();
			}
		});
	}

	/**
	 * Sleeps before each increment, so holding for 2.5 s yields ticks at 1 s and 2 s, giving
	 * recordDuration 2.
	 */
	private class CountedTimeThread extends Thread{
		@Override
		public void run() {
			while(!StopCountTime){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				recordDuration++;
				handler.sendEmptyMessage(200);
			}
		}
	}
	
	/**
	 * The counter starts before the microphone, so the displayed seconds include recorder start-up
	 * time.
	 */
	public void startRecord(){
		recordDuration = 0;
		recording.setVisibility(View.VISIBLE);
		record_btn.setText("松开即可发送语音");
		StopCountTime = false;
		 mCountedTimeThread = new CountedTimeThread();
		 mCountedTimeThread.start();
		startMyRec();
	}
	
	/**
	 * The order matters: clearing isRecording ends the write loop, stopping the recorder unblocks
	 * its last read, and joining the writer ensures the raw file is flushed and closed before
	 * release and conversion. Only durations of at least 2 counted seconds are converted and
	 * uploaded; shorter ones only show a toast.
	 */
	public void recordFinished(){
		Log.e("=====================", "recordOver");
		if(isRecording){
			isRecording = false;
			mRecorder.stop();
		}
		joinWriteThread();
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		record_btn.setText("长按录音");
		recording.setVisibility(View.INVISIBLE);
		
		StopCountTime = true;
		if(recordDuration>1){
			// 转换为MP3并上传
			transformMP3test();
		}else{
			MyToast.showToast("说话时间太短了。", 1000);
		}
        handler.sendEmptyMessage(500);
	}
	
	/**
	 * Builds paths from the comment record directory and answerId. With answerId 42 they are
	 * 42.raw, 42.mp3 and 42temp.mp3 in that directory, so each new recording for the same answer
	 * overwrites the last one.
	 */
	private void startMyRec(){
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_COMMENT_RECORD);
		sb.append(File.separator);
		sb.append(answerId);
		
		String base = sb.toString();	
		rawFilePath = base.concat(".raw");
		mp3FilePath = base.concat(".mp3");
		
		sb.append("temp");
		String tempBase = sb.toString();
		
		mp3FilePath_temp = tempBase.concat(".mp3");
		
		// If a recording is already running, this call stops it instead of starting a new one.
		if(isRecording){
			isRecording = false;
			mRecorder.stop();
		}else{
			
				initRecorder();
				// When the recorder fails to initialize, nothing is recorded, and isRecording
				// stays false.
				if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
					isRecording = true;
					mRecorder.startRecording();
					startBufferedWrite(new File(rawFilePath));
				} 
				
			
		}
	}
	
	/**
	 * Runs only after recording has stopped and the raw file exists; it converts to the temp MP3,
	 * renames it to the final path, then uploads.
	 */
	private void transformMP3test(){
		if(!isRecording){
			File file = new File(rawFilePath);
			if (file.exists()) {
				FLameUtils lameUtils=new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				saveRec();
				addCommentWithAudio();
			}
		}
	}
	
	/**
	 * Records mono-default 16-bit PCM at 8000 Hz from the microphone. getMinBufferSize gives
	 * bytes, so the short array holds that many samples.
	 */
	public void initRecorder() {
	    final int frequency = 8000;
	    int channelConfiguration = AudioFormat.CHANNEL_IN_DEFAULT;
	    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	    int bufferSize = AudioRecord.getMinBufferSize(frequency,
	            channelConfiguration, audioEncoding);
	    mBuffer = new short[bufferSize];
	    mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,channelConfiguration, audioEncoding, bufferSize);
	}
	
	/**
	 * Reads until isRecording turns false and writes each sample with DataOutputStream.writeShort,
	 * which emits two big-endian bytes. The finally block flushes and closes the stream even after
	 * an IOException.
	 */
	private void startBufferedWrite(final File file) {
	    mWriteThread = new Thread(new Runnable() {
	        @Override
	        public void run() {
	            DataOutputStream output = null;
	            try {
	                output = new DataOutputStream(new BufferedOutputStream(
	                        new FileOutputStream(file)));
	                while (isRecording) {
	                    int readSize = mRecorder.read(mBuffer, 0, mBuffer.length);
	                    // A negative error code from read skips the loop, so nothing is written
	                    // for that pass.
	                    for (int i = 0; i < readSize; i++) {
	                        output.writeShort(mBuffer[i]);
	                    }
	                }
	            } catch (IOException e) {
	                Log.e("===================================",e.toString());
	            } finally {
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
	 * Restores the interrupt flag if the wait is interrupted, and clears the reference so a later
	 * call does nothing.
	 */
	private void joinWriteThread() {
		if (mWriteThread != null) {
			try {
				mWriteThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mWriteThread = null;
		}
	}
	
	/**
	 * Moves the converted temp file onto the final MP3 path that addCommentWithAudio uploads.
	 */
	private void saveRec(){
		File rec_temp = new File(mp3FilePath_temp);
		File rec = new File(mp3FilePath);		
			rec_temp.renameTo(rec);		// 用转换好的临时文件替换目标文件
	}
	
	/**
	 * Toggles the soft keyboard; HIDE_NOT_ALWAYS lets an explicitly opened keyboard stay open on
	 * the hide step.
	 */
	private void changeInput() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
