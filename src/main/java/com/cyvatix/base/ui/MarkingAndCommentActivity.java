/*
 * Lets a user rate an answer on three or four star scales and send either a text comment through
 * ClientApi or a held-to-record voice comment uploaded as an MP3 with the scores as form fields.
 * Star listeners store scores in acr and refresh the shown total. Pressing the record button
 * starts an 8 kHz 16-bit AudioRecord, a writer thread that streams samples to a .raw file, and a
 * counter thread that ticks seconds through the handler. Releasing stops both, joins the writer,
 * converts the file to MP3 with FLameUtils, renames it and uploads it. Upload and request
 * callbacks report the outcome and finish the activity.
 */
package com.cyvatix.base.ui;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.request.AnswerCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.StarScoreView;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MarkingAndCommentActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	private MyTopBar mMyTopBar;
	private TextView submit;
	private StarScoreView star1,star2,star3,star4;
	private AnswerCommentRequest acr = new AnswerCommentRequest();
	private RelativeLayout TextInput;
	private RelativeLayout AudioInput,recording;
	private ImageView toggle_wenzi,toggle_audio;
	private EditText commentContent;
	private Button record_btn;
	/**
	 * Seconds counted by CountedTimeThread; written on that thread and read on the UI thread by
	 * the handler and recordFinished.
	 */
	private int recordDuration=0;
	/**
	 * The counter checks this only after each one-second sleep, so one more tick can follow after
	 * it is set.
	 */
	private boolean StopCountTime=false;
	/**
	 * Stays -1 when the launching Intent lacks the extra; also names the recording files.
	 */
	private int answerId=-1; 
	private String title;
	private int receiverId=-1; 
	/**
	 * Shared with the writer thread, whose read loop runs only while this is true.
	 */
	private boolean isRecording = false;
	public String mp3FilePath_temp;
	
	public String rawFilePath="";
	public String mp3FilePath="";
	private MyProgressDialog mMyProgressDialog;
	private TextView SocreText;
	private TextView record_time_Show;
	/**
	 * Built during construction on the main thread, so its messages update the timer label there:
	 * 200 shows the current count, 500 resets it.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				record_time_Show.setText(recordDuration + "″");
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
		setContentView(R.layout.marking_and_comment);
		mMyTopBar=(MyTopBar) findViewById(R.id.marking_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		submit=(TextView) findViewById(R.id.submit);
		star1=(StarScoreView) findViewById(R.id.starScore1);
		star2=(StarScoreView) findViewById(R.id.starScore2);
		star3=(StarScoreView) findViewById(R.id.starScore3);
		star4=(StarScoreView) findViewById(R.id.starScore4);
		// Only the else branch labels and makes the fourth scale visible.
		if(Config_App.isQuanoLia()){
			star1.setTagName("语音语调");
			star2.setTagName("内容拓展");
			star3.setTagName("语言运用");
		}else{
			star1.setTagName("发音");
			star2.setTagName("词汇");
			star3.setTagName("语法");
			star4.setTagName("流利度");
			star4.setVisibility(View.VISIBLE);
		}
		 // In isQuanoLia mode the star value is stored as is; otherwise it is doubled, so 3.5
		 // stars becomes 7.0.
		 star1.setOnStarScoreViewListener(new StarScoreView.StarScoreViewListener() {
			public void select(float arg1) {
				if(Config_App.isQuanoLia()){
					acr.voiceScore=arg1;
				}else{
					acr.voiceScore=arg1*2;
				}
				updateScore();
			}
		 });
		 star2.setOnStarScoreViewListener(new StarScoreView.StarScoreViewListener() {
			 public void select(float arg1) {
					if(Config_App.isQuanoLia()){
						acr.wordScore=arg1;
					}else{
						acr.wordScore=arg1*2;
					}
					updateScore();
				}
		 });
		 star3.setOnStarScoreViewListener(new StarScoreView.StarScoreViewListener() {
			public void select(float arg1) {
				if(Config_App.isQuanoLia()){
					acr.grammarScore=arg1;
				}else{
					acr.grammarScore=arg1*2;
				}
				updateScore();
			}
		 });
		 star4.setOnStarScoreViewListener(new StarScoreView.StarScoreViewListener() {
				public void select(float arg1) {
					if(Config_App.isQuanoLia()){
						acr.fluencyScore=arg1;
					}else{
						acr.fluencyScore=arg1*2;
					}
					updateScore();
				}
			 });
		TextInput=(RelativeLayout)findViewById(R.id.textinput);
		toggle_wenzi=(ImageView)findViewById(R.id.toggle_wenzi);
		AudioInput=(RelativeLayout)findViewById(R.id.audioinput);
		toggle_audio=(ImageView)findViewById(R.id.toggle_audio);
		commentContent=(EditText)findViewById(R.id.comment_content);
		record_btn=(Button)findViewById(R.id.record_btn);
		
		// Down starts recording; up or cancel ends it. Returning false still lets the Button
		// handle the touch itself.
		record_btn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecord();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					recordFinished();
					break;
				default:
					break;
				}
				return false;
			}
		});
		recording=(RelativeLayout)findViewById(R.id.recording_show);
		record_time_Show=(TextView)findViewById(R.id.record_time_Show);
		
		 mMyProgressDialog = MyProgressDialog.createDialog(this);
		 SocreText=(TextView) findViewById(R.id.totalScore);
		 // Drawables are looked up by resource name through CPResourceUtil.
		 toggle_wenzi.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_record"));
		 toggle_audio.setBackgroundResource(CPResourceUtil.getDrawableId(this, "write"));
		 findViewById(R.id.record_image)
		 .setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_record"));
	}
	

	@Override
	public void setAllListener() {
		super.setAllListener();
		submit.setOnClickListener(this);
		toggle_audio.setOnClickListener(this);
		toggle_wenzi.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Extras are read, and listeners set, on every onStart, not once in onCreate.
		answerId=getIntent().getIntExtra("answerId",-1);
		title=getIntent().getStringExtra("title");
		receiverId=getIntent().getIntExtra("receiverId", -1);
		setAllListener();
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("评分");
		mMyTopBar.setRightText("评分标准");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.submit){
			try {
				// The comment is URL-encoded as UTF-8 before sendCommentText checks it, so the
				// check sees the encoded text.
				acr.Comment=URLEncoder.encode(commentContent.getText().toString().trim(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sendCommentText();
		}else if(v.getId()==R.id.toggle_wenzi){
			AudioInput.setVisibility(View.VISIBLE);
			TextInput.setVisibility(View.GONE);
		}else if(v.getId()==R.id.toggle_audio){
			TextInput.setVisibility(View.VISIBLE);
			AudioInput.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		onBackPressed();
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		Intent intent=new Intent(MarkingAndCommentActivity.this,Subject_Comment_StandardsActivity.class);
		startActivity(intent);
	}
	
	/**
	 *点评评价
	 */
	private void sendCommentText(){
		// A score of zero or less means that scale was never set. Scores are truncated to int when
		// sent: 7.0 sends 7, 2.5 sends 2. The outcome arrives through sendRequestSuccess or the
		// sendRequestFail methods.
		if(acr.wordScore<=0||acr.grammarScore<=0||acr.voiceScore<=0){
			MyToast.showToast("还没完成评分。", 1000);
		}else if(acr.Comment.trim().isEmpty()){
			MyToast.showToast("再写点什么吧。", 1000);
		}else{
			if(Config_App.isQuanoLia()){
				ClientApi.AddCommentForAnswer(answerId, receiverId, acr.Comment, title, (int)acr.wordScore, (int)acr.grammarScore, (int)acr.voiceScore);
			}else{
				ClientApi.AddCommentForAnswer(answerId, receiverId, acr.Comment, title, (int)acr.wordScore, (int)acr.grammarScore, (int)acr.voiceScore,(int)acr.fluencyScore);
			}
		}
		
	}
	
	/*************************************录音*************************************/
   
	private class CountedTimeThread extends Thread{
		/**
		 * Each pass sleeps one second, increments recordDuration and asks the handler to redraw
		 * it.
		 */
		public void run(){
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
	//计时线程
	CountedTimeThread mCountedTimeThread;
	public void startRecord(){
		// Resets the count and starts the counter before the recorder.
		recordDuration=0;
		recording.setVisibility(View.VISIBLE);
		record_btn.setText("松开即可发送语音");
		StopCountTime=false;
		mCountedTimeThread=new CountedTimeThread();
		mCountedTimeThread.start();
		startMyRec();
	}
	/**
	 * Clearing isRecording first ends the writer loop. Stopping the recorder then returns any
	 * blocked read, and the join ensures the raw file is fully closed before conversion and
	 * release. Conversion needs recordDuration above 1, that is at least two ticks; otherwise only
	 * a toast is shown.
	 */
	public void recordFinished(){
		if(isRecording){
			isRecording=false;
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
		record_btn.setText("长按录音");
		recording.setVisibility(View.INVISIBLE);
		StopCountTime=true;//结束计时线程
		if(recordDuration>1){
			//转换mp3文件
			transformMP3test();
		}else{
			MyToast.showToast("说话时间太短了。", 1000);
		}
		//恢复显示的录音时间
		handler.sendEmptyMessage(500);
	}
	AudioRecord mRecorder;
	private short[] mBuffer;
	private Thread mWriteThread;
	/**
	 * Paths derive from FileUtil.LOCAL_COMMENT_RECORD and answerId: with answerId 42 they end in
	 * 42.raw, 42.mp3 and 42temp.mp3, so each recording overwrites the previous files for that
	 * answer.
	 */
	private void startMyRec(){
		StringBuffer sb=new StringBuffer();
		sb.append(FileUtil.LOCAL_COMMENT_RECORD+File.separator+answerId);
		String temp=sb.toString();
		rawFilePath=temp.concat(".raw");
		mp3FilePath=temp.concat(".mp3");
		temp=sb.append("temp").toString();
		mp3FilePath_temp=temp.concat(".mp3");

		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
		} else {
			initRecorder();
			// If initialization fails, isRecording stays false, so recordFinished skips stop and
			// release and no raw file is written.
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
			}
		}
	}
	/**
	 * Runs only once recording has stopped and the raw file exists; the encoder settings (1
	 * channel, 8000 Hz, 16 bit) match initRecorder.
	 */
	private void transformMP3test() {
		if (!isRecording) {
			File rawFile = new File(rawFilePath);
			if (rawFile.exists()) {
				// 1 声道 8K 采样率
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				// 开始转换
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				//临时文件改名为正式文件
				saveRec();
				addCommentWithAudio();
			}
		}
	}
	/**
	 * The buffer array's length is the minimum buffer size the platform reports for mono 8 kHz
	 * 16-bit PCM.
	 */
	public void initRecorder() {
		int frequency = 8000;
		int channelConfiguration = AudioFormat.CHANNEL_IN_DEFAULT;
		int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, audioEncoding);
		mBuffer = new short[bufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding, bufferSize);
	}
	/**
	 * Each sample is written with DataOutputStream.writeShort, two bytes per sample with the high
	 * byte first. A negative read result writes nothing for that pass.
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
						int readSize = mRecorder.read(mBuffer, 0,
								mBuffer.length);
						for (int i = 0; i < readSize; i++) {
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
					logger.e(e.toString());
				} finally {
					// The nested finally makes close run even if flush throws; both exceptions are
					// dropped.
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
	 * Moves the converted file to mp3FilePath, the path addCommentWithAudio uploads.
	 */
	private void saveRec() {
		File rec_temp=new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));
	}
	
   /**
    * Uses the same three-score check as the text path. It then uploads the MP3 as a multipart file
    * under key mp3, with answerId sent as uploadId, scores truncated to int and commentType 1.
    * Progress comes back through this activity's UploadUtil listener methods.
    */
   private void addCommentWithAudio(){
	   if(acr.wordScore<=0||acr.grammarScore<=0||acr.voiceScore<=0){
			MyToast.showToast("还没完成评分。", 1000);
		}else{
			String requestURL = TaotaoURL.AddCommentForAnswer;
			String fileKey="mp3";
			UploadUtil uploadUtil=UploadUtil.getInstance("audio/mp3");
			uploadUtil.setOnUploadProcessListener(this);
			Map<String,String> params=new HashMap<String, String>();
			params.put("wordScore", (int)acr.wordScore+"");
			params.put("grammarScore", (int)acr.grammarScore+"");
			params.put("voiceScore", (int)acr.voiceScore+"");
			params.put("fluencyScore", (int)acr.fluencyScore+"");
			params.put("uploadId", answerId+"");
			params.put("userId", Config_User.getIns().Id+"");
			params.put("receiverId", receiverId+"");
			params.put("title", title+"");
			params.put("title", title+"");
			params.put("recordDuration", recordDuration+"");
			params.put("commentType", "1");
			uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);
		}
 }
	
	/**
	 * May be called off the UI thread, so all UI work is posted with runOnUiThread. Response code
	 * 1 sets result 200; any other sets 500.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				mMyProgressDialog.dismiss();
			}
		});
		if(responseCode==1){
			runOnUiThread(new Runnable() {
				public void run() {
				MyToast.showToast("点评成功", 1000);
				setResult(200);
				finish();
				}
			});
		}else{
			runOnUiThread(new Runnable() {
				public void run() {
				MyToast.showToast("点评失败", 1000);
				setResult(500);
				finish();
				}
			});
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		runOnUiThread(new Runnable() {
            public void run() {
            	mMyProgressDialog.setMessage("评论中");
            	mMyProgressDialog.show();
            }
        });
	}

	@Override
	public void initUpload(int fileSize) {
		runOnUiThread(new Runnable() {
            public void run() {
            	mMyProgressDialog.setMessage("准备中");
            	mMyProgressDialog.show();
            }
        });
	}

	/**
	 * Unset scales count as zero. In isQuanoLia mode the three raw star values are averaged and
	 * shown as a band label from ScoreInfo. Otherwise four doubled values are averaged and shown
	 * as a number, e.g. 8, 6, 7 and 5 give 6.5.
	 */
	private void updateScore(){
          if(Config_App.isQuanoLia()){
        	 SocreText.setText(ScoreInfo((acr.wordScore+acr.voiceScore+acr.grammarScore)/3));
          }else{
        	float avgSocre=(acr.wordScore+acr.voiceScore+acr.grammarScore+acr.fluencyScore)/4;
      	    SocreText.setText(avgSocre+"");
          }
	  }
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof AddCommentSuccessResponse){
			MyToast.showToast("点评成功", 1000);
			//添加评论成功，记录积分
			new IntegralTask().AddIntegral("comment");
			setResult(200);
			finish();
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	    MyToast.showToast("点评失败", 1000);
	    finish();
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("点评失败", 1000);
		finish();
	}
	
	/**
	 * Maps an average star score to a label. The lower bands take 1.0 as weak, and 2.0 falls into
	 * the first fair band. Values above 4.0 return an empty string.
	 */
	public String ScoreInfo(double s){
		String showtext = "";
		if (s <= 1.0) {
			showtext = " weak(0-1.0)";
        } else if (s < 2.0) {
        	showtext = " limited(1-2.0)";
        } else if (s < 2.5) {
        	showtext = " fair(2-2.5)";
        } else if (s < 3.0) {
        	showtext = " fair(2.5-3)";
        } else if (s < 3.5) {
        	showtext = " good(3-3.5)";
        } else if (s <= 4.0) {
        	showtext = " good(3.5-4)";
        }
		return showtext;
	}

}
