/*
 * A comment composer that sends either typed text or a press-and-hold voice recording. Init fills
 * a shared AddCommentRequest with the target object, and the send button completes it and hands it
 * to a CommentInputListener. Holding the record button starts a one-second counter thread and an
 * AudioRecord whose samples a writer thread stores as raw PCM. Releasing stops both, waits for the
 * writer, converts the raw file to mp3 and shows a playback area. HasFile, CountTime and the file
 * paths carry the recording from these steps through to sending or deleting it.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyCommentInput extends LinearLayout implements  View.OnClickListener,MyDialog.OnMyDialog{
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private EditText inputText_Edit;
    /**
     * Whole seconds counted during the current recording; also sent as the recording duration.
     */
    private int CountTime=0;
    private boolean StopCountTime=true;
    private  CountedTimeThread mCountedTimeThread;
    /**
     * 0 while the attachment panel is hidden, 1 while it is shown; toggled by the record icon.
     */
    private int OpenRecordInput=0;
    private CommentInputListener mCommentInputListener;
    private ImageView openRecord,hasRecordTips;
    private Button inputRecord;
    private LinearLayout inputText,attachedFileArea,recordShowArea;
    private TextView send,reRecord,recordDuration;
    private RelativeLayout temp2;
    private ImageView temp1;
    private FrameLayout recordTips;
    private MyRecordVoicePlay mMyRecordPlay;
    private String receiverName;
    private AddCommentRequest mAddCommentRequest; 
    private MyDialog mMyDialog;
    /**
     * Set once a recording long enough to keep has been converted; cleared on send or delete.
     */
    private boolean HasFile=false;
	public MyCommentInput(Context context) {
		super(context);
		mAddCommentRequest=new AddCommentRequest();
		this.mContext = context;
		init();
	}
	
	public MyCommentInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAddCommentRequest=new AddCommentRequest();
		this.mContext = context;
		init();
	}
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.comment_input, this);
		 mMyDialog=new MyDialog(mContext);
		 mMyDialog.setOnMyDialog(this);
		 recordTips=(FrameLayout)v.findViewById(R.id.recordTips);
		 recordDuration=(TextView)v.findViewById(R.id.comment_input_recorddurtaion);
		 openRecord = (ImageView)v.findViewById(R.id.openRecord);
		 inputText = (LinearLayout)v.findViewById(R.id.inputText);
		 inputText_Edit = (EditText)v.findViewById(R.id.inputText_Edit);
		 send =  (TextView)v.findViewById(R.id.inputText_send);
		 inputRecord = (Button)v.findViewById(R.id.inputRecord);
		 hasRecordTips=(ImageView)v.findViewById(R.id.hasRecord);
		 attachedFileArea=(LinearLayout)v.findViewById(R.id.attachedFile);
		 recordShowArea=(LinearLayout)v.findViewById(R.id.recordShow);
		 mMyRecordPlay=(MyRecordVoicePlay)v.findViewById(R.id.playRecord);
		 reRecord = (TextView)v.findViewById(R.id.reRecord);
		 openRecord.setOnClickListener(this);
		 send.setOnClickListener(this);
		 reRecord.setOnClickListener(this);
		 // Returning false leaves the event unconsumed, so the button's own touch handling still
		 // runs.
		 inputRecord.setOnTouchListener(new View.OnTouchListener() { // 监听语音按钮触摸
               
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                     
                     switch (event.getAction()){
                     case MotionEvent.ACTION_DOWN:
                             
                             //按下事件 开始录音
                    	 startRecord();
                             break;
                     case MotionEvent.ACTION_UP:
                     case MotionEvent.ACTION_CANCEL:
                             
                             //松开事件 结束录音
                    	 recordOver();
                             break;
                     }
                     return false;
             }
     });
		temp1=(ImageView)findViewById(R.id.temp1);
		recordTips.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
		temp1.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_record"));
		temp2=(RelativeLayout)findViewById(R.id.temp2);
		temp2.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
		openRecord.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_record"));
		hasRecordTips.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "red_point"));
		inputText_Edit.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "comment_input_text_bg"));
		send.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		attachedFileArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "comment_input_tool"));
		inputRecord.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		reRecord.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
	}
	
	/**
	 * Must be called before recording, because startMyRec builds the file names from objectType
	 * and objectId.
	 */
	public void Init(int objectType,int objectId,String receiverName,int receiverId,String title){
		mAddCommentRequest.objectId=objectId;
		mAddCommentRequest.objectType=objectType;
		mAddCommentRequest.receiverId=receiverId;
		mAddCommentRequest.title=title;
		this.receiverName=receiverName;
		if (receiverId!=Config_User.getIns().Id) {
			inputText_Edit.setHint("@"+receiverName);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.openRecord) {
			keybored();
			if (OpenRecordInput==0) {
				attachedFileArea.setVisibility(View.VISIBLE);
				// Reopening the panel shows the kept recording instead of the record button when
				// one exists.
				if (HasFile) {
					showRecordResult();
				}else {
					showRecordButton();
				}
				 OpenRecordInput=1;
			}else {
				 OpenRecordInput=0;
				 attachedFileArea.setVisibility(View.GONE);
			}
			
		}else if(v.getId()==R.id.inputText_send){
			keybored();
			MobclickAgent.onEvent(mContext, "conn_comment");
			// An Id of -1 is treated as not logged in, and nothing is sent.
			if (Config_User.getIns().Id!=-1) {
				
			
			if (mCommentInputListener!=null) {
					 mAddCommentRequest.recordDuration=CountTime;
					 // With a receiver other than the current user the content always carries the
					 // "@name" prefix, so the empty check below only blocks sending when no prefix
					 // was added.
					 if (receiverName!=null&&mAddCommentRequest.receiverId!=Config_User.getIns().Id) {
						 mAddCommentRequest.content="@"+receiverName+"  "+inputText_Edit.getText().toString().trim();
					}else {
						mAddCommentRequest.content=inputText_Edit.getText().toString().trim();
					}
					
					 mAddCommentRequest.userId=Config_User.getIns().Id;
					// A kept recording takes priority: the typed text goes along as content, but
					// the request is sent as type 1 with the mp3 path.
					if (HasFile) {
						mAddCommentRequest.commentType=1;
						mCommentInputListener.SendRecord(mAddCommentRequest,mp3FilePath);
						HasFile=false;
					}else {
						if (mAddCommentRequest.content!=null&&(!mAddCommentRequest.content.equals(""))) {
							mAddCommentRequest.commentType=0;
							mCommentInputListener.SendText(mAddCommentRequest);
						}else {
							MyToast.showToast("请输入内容.", 1000);
							return;
						}
					}
					// Reached only after something was sent; the empty-text return above skips it
					// and keeps the panel as it is.
					clear();
			}
			}else {
				MyToast.showToast("请先登录", 1000);
			}
			
		}else if (v.getId()==R.id.reRecord) {
			mMyDialog.show("提示", "删除现有的录音。");
		}
	}
	
	
	
	public void setCommentInputListener(
			CommentInputListener listener) {
		this.mCommentInputListener = listener;
	}
	public static abstract interface CommentInputListener {
		public abstract void SendText(AddCommentRequest text);
		public abstract void SendRecord(AddCommentRequest text,String FilePath);
	}
	
	/**
	 * Created on the thread that builds the view, so the counter thread's messages update the
	 * label there. Message 200 shows the current count, and 500 resets it to zero.
	 */
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				recordDuration.setText(CountTime+"″");
				break;
			case 500:
				recordDuration.setText(("0″"));
				break;
			default:
				break;
			}
		};
	};
	 /**
	  * Ticks once a second while StopCountTime is false. startRecord replaces mCountedTimeThread
	  * with a new thread, so a thread that finds it is no longer the current one stops instead of
	  * double counting.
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
					if (mCountedTimeThread != this) {
						break;
					}
					CountTime++;
					handler.sendEmptyMessage(200);
				}
			}
			 
		 }
	 
	 // 录音相关
	    private short[] mBuffer;
	    /**
	     * Read by the writer thread's loop; clearing it ends that loop.
	     */
	    private boolean isRecording = false;
	    public String rawFilePath = "";
	    public String mp3FilePath = "";
	    public String mp3FilePath_temp ;
		AudioRecord mRecorder;
		private Thread mWriteThread;
	   

	   

	  
	 /**
	  * The names share one base, for example objectType 2 and objectId 15 give "2-15.raw",
	  * "2-15.mp3" and "2-15temp.mp3" in the comment record folder, so a new recording for the same
	  * object overwrites the old files.
	  */
	 private void startMyRec() {
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_COMMENT_RECORD);
		sb.append(File.separator);
		sb.append(mAddCommentRequest.objectType);
		sb.append("-");
		sb.append(mAddCommentRequest.objectId);
		String basePath =  sb.toString();
		
		rawFilePath = basePath.concat(".raw");
		mp3FilePath = basePath.concat(".mp3");
		sb.append("temp");

		mp3FilePath_temp = sb.toString().concat(".mp3");

		// Called on press; if a recording is somehow still running it is stopped instead of a
		// second one being started.
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();

		} else {
			initRecorder();
			// If AudioRecord could not be set up (for example without microphone access), nothing
			// is recorded, isRecording stays false, and recordOver reports the recording as too
			// short.
			if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
				isRecording = true;
				mRecorder.startRecording();
				startBufferedWrite(new File(rawFilePath));
			}
		}
	}

	/**
	 * 利用FLameUtils将raw录音转换为mp3
	 */
	private void transformMP3test() {
		// Converts into the temp name and only then renames, so the final mp3 name only refers to
		// a finished conversion.
		if (!isRecording) {
			File file = new File(rawFilePath);

			if (file.exists()) {
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
				saveRec();
			}

		}
	}

	/**
	 * 
	 * 保存文件
	 */
	private void saveRec() {
		File rec_temp = new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));
	}

	/**
	 * 初始化AudioRecord录音
	 * 
	 */
	public void initRecorder() {
		// 8000 Hz, 16-bit PCM; the recorder's internal buffer and the read buffer both use the
		// minimum size reported for that format.
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[bufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
	}

	/**
	 * 将录音数据写入文件
	 */
	private void startBufferedWrite(final File file) {
		mWriteThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream output = null;
				try {
					output = new DataOutputStream(new BufferedOutputStream(
							new FileOutputStream(file)));
					// read blocks until samples arrive; writeShort stores each sample big-endian
					// in the raw file.
					while (isRecording) {
						int readSize = mRecorder.read(mBuffer, 0,
								mBuffer.length);

						for (int i = 0; i < readSize; i++) {
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
 
				} finally {
					// Flush and close are attempted separately so a failed flush still closes the
					// file.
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
	
	public void showRecordResult(){
		inputRecord.setVisibility(View.GONE);
		recordShowArea.setVisibility(View.VISIBLE);
		mMyRecordPlay.initAudioInfo(mp3FilePath,mp3FilePath,CountTime,0);
	}
	
	public void showRecordButton(){
		inputRecord.setVisibility(View.VISIBLE);
		recordShowArea.setVisibility(View.GONE);
	}
	
	/**
	 * Runs when the delete dialog is confirmed; the file is removed only if it exists as a regular
	 * file.
	 */
	public void deleteRecord(){
		HasFile=false;
		hasRecordTips.setVisibility(View.INVISIBLE);
		showRecordButton();
		File mp3File=new File(mp3FilePath);
		if (mp3File.isFile()) {
			 FileUtil.deleteFile(mp3FilePath);
		}
	}
	
	/**
	 * The counter is reset and started before the recorder so the duration covers the whole press.
	 */
	public void startRecord(){
		CountTime=0;
	 	recordTips.setVisibility(View.VISIBLE);
	   	inputRecord.setText("松开即可发送语音");
	   	StopCountTime=false;
	   	mCountedTimeThread=new CountedTimeThread();
	   	mCountedTimeThread.start();
	   	startMyRec();
	}
	
	public void recordOver(){
		// Captured before the flag is cleared, so only a recording that actually started can be
		// kept below.
		boolean recorded = isRecording;
		if (isRecording) {
			isRecording = false;
			mRecorder.stop();
			try {
				// Waits for the writer to leave its loop and close the raw file before the
				// conversion reads it.
				mWriteThread.join();
			} catch (InterruptedException e) {
			}
	
		}
		if (mRecorder != null) {
			mRecorder.release();
		}
		inputRecord.setText("长按录音");
		recordTips.setVisibility(View.INVISIBLE);
	  	
	  	StopCountTime=true;
	  	// Needs at least two counter ticks, so releasing after about 1.5 seconds gives CountTime 1
	  	// and is rejected as too short.
	  	if (CountTime>1 && recorded) {
	  		hasRecordTips.setVisibility(View.VISIBLE);
	  		HasFile=true;
	  		// Runs on the UI thread after the writer thread has closed the raw
	  		// file.
	  		transformMP3test();
	  		showRecordResult();
			
		}else {
			MyToast.showToast("说话时间太短了。", 1000);
		}
	  	// Resets the duration label after both outcomes.
	  	handler.sendEmptyMessage(500);
	}
	
	public void clear(){
		inputText_Edit.setText("");
		hasRecordTips.setVisibility(View.INVISIBLE);
		showRecordButton();
	}

	

	@Override
	public void confirm() {
		deleteRecord();
		
	}

	@Override
	public void cancel() {
		
		
	}
	/**
	 * Hides the soft keyboard using the text area's window token, only when the input method
	 * reports it is active.
	 */
	public void keybored(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	       if(imm.isActive()){
	             imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);   
	         }
	}
}
