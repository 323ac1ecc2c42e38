/*
 * Builds a comment-composing strip with three mutually exclusive panels that share one container:
 * press-to-talk recording, image attachment and post-type selection. Holding inputRecord starts an
 * AudioRecord whose samples a worker thread streams to a raw file, while a counter thread ticks
 * seconds to the UI through a Handler. Releasing stops both, joins the writer, converts the raw
 * file to MP3 and reports the path and duration through PostInputListener. Init must be called
 * before recording, because the file names come from its object type and id. setPostInputListener
 * must also be called before any attachment or type click, because those clicks call the listener
 * without a null check.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.quanolia.project.R;
import com.quanolia.project.request.AddCommentRequest;
import com.quanolia.project.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PostInput extends LinearLayout implements View.OnClickListener,MyDialog.OnMyDialog{

	private Context mContext;
	private View v;
	private LayoutInflater mInflater;
	private ImageView openRecord;
	private ImageView openImage;
	private LinearLayout openPostType;
	private TextView reRecord;
	
	private ImageView addImage;
	private ImageView postImage;
	private TextView selectedPostTypeName;
	
	private ImageView postType1,postType2,postType3,postType4,postType5,postType6,postType7,postType8;
	private LinearLayout recordArea,imageArea;
	private RelativeLayout postTypeArea;
	private  Button inputRecord;
	private ImageView hasImageTips,hasRecordTips;
	private MyDialog mMyDialog;
	private MyProgressDialog mCustomProgressDialog1;
	private FrameLayout recordTips;
	private TextView recordDuration;
	private LinearLayout recordShowArea;
	private LinearLayout attachedFileArea;
	private RelativeLayout imageShowArea;
	/**
	 * Seconds counted by CountedTimeThread while the button is held; it is zeroed when recording
	 * starts and again by handler message 500.
	 */
	private int CountTime=0;
	/**
	 * Loop flag for CountedTimeThread; it stays true whenever no recording is in progress.
	 */
	private boolean StopCountTime=true;
	/**
	 * Each Open* field is a 0/1 toggle for one panel; opening a panel zeroes the other two, so a
	 * later tap on another button opens that panel instead of closing it.
	 */
	private int OpenRecordInput=0;
	private int OpenImageInput =0;
	private int OpenPostType=0;
	/**
	 * Only objectType and objectId are used here, to build the recording file names.
	 */
	private AddCommentRequest mAddCommentRequest=new AddCommentRequest();
	/**
	 * The Has* flags decide whether opening a panel shows the existing attachment or the capture
	 * control.
	 */
	private boolean HasRecordFile=false;
	private boolean HasImageFile=false;
	private MyRecordPlay mMyRecordPlay;
	/**
	 * A fixed location handed to the listener for the picked image; deleteImage removes the file
	 * at this same path.
	 */
	private String imagePath=FileUtil.TEMP_PATH+File.separator+"tempaddimage.png";

	
	public PostInput(Context context) {
		super(context);
		mContext = context;
		init();

	}
	public PostInput(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
		init();
	}
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// Because this view is passed as root, the layout is attached to it, so the lookups below
		// search this widget's own children.
		v = mInflater.inflate(R.layout.post_input, this);
		
		recordArea=(LinearLayout) v.findViewById(R.id.recordArea);
		imageArea=(LinearLayout) v.findViewById(R.id.imageArea);
		postTypeArea=(RelativeLayout) v.findViewById(R.id.postTypeArea);
		inputRecord=(Button) v.findViewById(R.id.inputRecord);
		recordShowArea=(LinearLayout) v.findViewById(R.id.recordShow);
		addImage=(ImageView) v.findViewById(R.id.addImage);
		imageShowArea=(RelativeLayout) v.findViewById(R.id.imageShowArea);
		postImage=(ImageView)v.findViewById(R.id.postImage);
		openPostType=(LinearLayout) v.findViewById(R.id.openPostType);
		selectedPostTypeName=(TextView) v.findViewById(R.id.selectedPostTypeName);
		hasImageTips=(ImageView) v.findViewById(R.id.hasImage);
		postType1=(ImageView) v.findViewById(R.id.posttype1);
		postType2=(ImageView) v.findViewById(R.id.posttype2);
		postType3=(ImageView) v.findViewById(R.id.posttype3);
		postType4=(ImageView) v.findViewById(R.id.posttype4);
		postType5=(ImageView) v.findViewById(R.id.posttype5);
		postType6=(ImageView) v.findViewById(R.id.posttype6);
		postType7=(ImageView) v.findViewById(R.id.posttype7);
		postType8=(ImageView) v.findViewById(R.id.posttype8);
		mMyDialog=new MyDialog(mContext);
		// The shared dialog reports back to this class, so confirming it runs confirm(), which
		// calls deleteRecord; only the reRecord click shows it.
		mMyDialog.setOnMyDialog(PostInput.this);
		mCustomProgressDialog1=MyProgressDialog.createDialog(mContext);
		recordTips=(FrameLayout) v.findViewById(R.id.recordTips);
		recordDuration=(TextView) v.findViewById(R.id.comment_input_recorddurtaion);
		openRecord=(ImageView) v.findViewById(R.id.openRecord);
		openImage=(ImageView) v.findViewById(R.id.openImage);
		hasRecordTips=(ImageView) v.findViewById(R.id.hasRecord);
		attachedFileArea=(LinearLayout) v.findViewById(R.id.attachedFile);
		mMyRecordPlay=(MyRecordPlay) v.findViewById(R.id.playRecord);
		reRecord=(TextView)v.findViewById(R.id.reRecord);
		
		
		openRecord.setOnClickListener(PostInput.this);
		openImage.setOnClickListener(PostInput.this);
		reRecord.setOnClickListener(this);
		openPostType.setOnClickListener(PostInput.this);
		openPostType.setVisibility(View.INVISIBLE);
		addImage.setOnClickListener(PostInput.this);
		postType1.setOnClickListener(PostInput.this);
		postType2.setOnClickListener(PostInput.this);
		postType3.setOnClickListener(PostInput.this);
		postType4.setOnClickListener(PostInput.this);
		postType5.setOnClickListener(PostInput.this);
		postType6.setOnClickListener(PostInput.this);
		postType7.setOnClickListener(PostInput.this);
		postType8.setOnClickListener(PostInput.this);
		// A press starts recording, and a release or cancel ends it. Including ACTION_CANCEL stops
		// the recorder even when a parent view takes over the gesture. Returning false leaves
		// normal Button handling intact.
		inputRecord.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					recordOver();
					break;
				case MotionEvent.ACTION_DOWN:
					startRecord();
					break;
				}
				return false;
			}
		});
	}
	// Sets the type and id of the object being commented on
	public void Init(int objectType,int objectId){
		this.mAddCommentRequest.objectId=objectId;
		this.mAddCommentRequest.objectType=objectType;
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case  R.id.openRecord:
			keybored();
			if(OpenRecordInput==0){
				OpenImageInput=0;
				OpenPostType=0;
				attachedFileArea.setVisibility(View.VISIBLE);
				if(HasRecordFile){
					showRecordResult();
				}else{
					showRecordButton();	
				}
				OpenRecordInput=1;
			}else{
				OpenRecordInput=0;
				attachedFileArea.setVisibility(View.GONE);
			}
			break;
		case R.id.reRecord:
			// The message is only shown here; the deletion happens in confirm() once the user
			// accepts.
			mMyDialog.show("\u63d0\u793a","\u5220\u9664\u73b0\u6709\u7684\u5f55\u97f3\u3002", false);
			break;
		case R.id.openImage:
			keybored();
			if(OpenImageInput==0){
				OpenRecordInput=0;
				OpenPostType=0;
				attachedFileArea.setVisibility(View.VISIBLE);
				if(HasImageFile){
					showImageResult();
				}else{
					showImageButton();
				}
				OpenImageInput=1;
			}else{
				OpenImageInput=0;
				attachedFileArea.setVisibility(View.GONE);
			}
			break;
		case R.id.openPostType:
			keybored();
			if(OpenPostType==0){
				OpenImageInput=0;
				OpenRecordInput=0;
				OpenPostType=1;
				attachedFileArea.setVisibility(View.VISIBLE);
				showPostType();
			}else{
				OpenPostType=0;
				attachedFileArea.setVisibility(View.GONE);
			}
			break;
		case R.id.addImage:
			// Picking is delegated to the listener. The image counts as attached only when a
			// message with what 200 reaches ImageShowHandler.
			if(!HasImageFile){

				mPostInputListener.sendImage(imagePath,addImage,ImageShowHandler);
				
			}else{
				// A separate local dialog is used so that confirming deletes the image; confirming
				// the shared mMyDialog would delete the recording.
				MyDialog mMyDialog=new MyDialog(mContext);
				mMyDialog.show("\u63d0\u793a", "\u5220\u9664\u73b0\u6709\u7684\u56fe\u7247\uff1f", false);
				mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					
					@Override
					public void confirm() {
						deleteImage();
					}
					
					@Override
					public void cancel() {
					}
				});
			}
			break;
		// Every post-type case follows the same steps: report the number, show its label, collapse
		// the panel and reset OpenPostType so the next openPostType tap opens the panel again.
		case R.id.posttype3:
			mPostInputListener.sendPostType(3);
			this.selectedPostTypeName.setText("\u53e3\u8bed\u7cbe\u534e");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype1:
			mPostInputListener.sendPostType(1);
			this.selectedPostTypeName.setText("\u5e72\u8d27\u96c6");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype2:
			mPostInputListener.sendPostType(2);
			this.selectedPostTypeName.setText("\u7ecf\u9a8c\u5206\u4eab");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype4:
			mPostInputListener.sendPostType(4);
			this.selectedPostTypeName.setText("\u4f60\u95ee\u6211\u7b54");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype5:
			mPostInputListener.sendPostType(5);
			this.selectedPostTypeName.setText("\u5076\u8981\u51fa\u56fd");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype8:
			mPostInputListener.sendPostType(8);
			this.selectedPostTypeName.setText("\u6211\u8bf4\u6211\u79c0");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype7:
			mPostInputListener.sendPostType(7);
			this.selectedPostTypeName.setText("\u540c\u57ceTAO\u53cb");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		case R.id.posttype6:
			mPostInputListener.sendPostType(6);
			this.selectedPostTypeName.setText("\u4e0a\u5e1d\u4e4b\u58f0");
			attachedFileArea.setVisibility(View.GONE);
			OpenPostType=0;
			keybored1();
			break;
		}
	}

	/**
	 * Flags and thumbnail are reset even when no file exists; the isFile check skips deletion when
	 * nothing was written at imagePath.
	 */
	public void deleteImage(){
		
		HasImageFile=false;
		hasImageTips.setVisibility(View.INVISIBLE);
		addImage.setImageResource(R.drawable.addimage_bg);
		File file = new File(imagePath);
		if (file.isFile()) {
			FileUtil.deleteFile(imagePath);
		} 
	}

	/* Recording */
	public void startRecord(){
		// StopCountTime must be cleared before the thread starts, or its loop would see true and
		// exit at once.
		CountTime=0;
		recordTips.setVisibility(View.VISIBLE);
		inputRecord.setText("\u677e\u5f00\u5373\u53ef\u53d1\u9001\u8bed\u97f3");	
		StopCountTime=false;
		mCountedTimeThread = new CountedTimeThread();
		mCountedTimeThread.start();
		startMyRec();
	}

	/**
	 * Clearing isRecording first makes the writer loop end after its current read. The join waits
	 * for the writer's flush and close, so the raw file is complete before conversion reads it.
	 */
	public void recordOver(){
		if(isRecording){
			isRecording=false;
			mRecorder.stop();
			try {
				mWriteThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mRecorder.release();
		}
		inputRecord.setText("\u6309\u4f4f\u8bf4\u8bdd");	
		recordTips.setVisibility(View.INVISIBLE);
		StopCountTime=true;
		// At least two ticks are required. Example: releasing after 1.5 s leaves CountTime at 1,
		// so a toast is shown and nothing is converted or reported.
		if(CountTime>1){	
			hasRecordTips.setVisibility(View.VISIBLE);
			HasRecordFile=true;
			transformMP3test();
			showRecordResult();
			mPostInputListener.sendRecord(mp3FilePath,CountTime);
		}else{
			MyToast.showToast("\u8bf4\u8bdd\u65f6\u95f4\u592a\u77ed\u4e86\u3002", 1000);
		}
		// Sent last because showRecordResult and sendRecord above still need the current
		// CountTime.
		handler.sendEmptyMessage(500);
	}
	
	/**
	 * Only the tip and capture button are reset; unlike deleteRecord, it leaves HasRecordFile and
	 * the MP3 file untouched.
	 */
	public void clear(){
		hasRecordTips.setVisibility(View.INVISIBLE);
	
		showRecordButton();
	}
	
	/**
	 * A new AudioRecord is created by initRecorder on each press and released in recordOver.
	 */
	AudioRecord mRecorder;
	private short[] mBuffer;
	private boolean isRecording = false;
	public String rawFilePath="";
	public String mp3FilePath="";
	public String mp3FilePath_temp;
	private CountedTimeThread mCountedTimeThread;
	private Thread mWriteThread;
	
	
	/**
	 * Builds the three file names from the Init values, then starts capture. The writer thread is
	 * started only when the recorder reaches STATE_INITIALIZED; otherwise isRecording stays false
	 * and recordOver skips the stop and join.
	 */
	private void startMyRec() {
		StringBuffer basePath=new StringBuffer("");
		basePath.append(FileUtil.LOCAL_COMMENT_RECORD);
		basePath.append(File.separator);
		basePath.append(this.mAddCommentRequest.objectType);
		basePath.append("-");
		basePath.append(this.mAddCommentRequest.objectId);
		String path=basePath.toString();
		rawFilePath=path.concat(".raw");
		mp3FilePath=path.concat(".mp3");
		
	
		// The StringBuffer still holds the base path without an extension, so the temporary MP3
		// sits next to the final file, with "temp" added to its name.
		basePath.append("temp");
		mp3FilePath_temp=basePath.toString().concat(".mp3");

		// If a press arrives while isRecording is still set, the running recorder is stopped
		// instead of a second one being opened.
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
	 * The MP3 is written to the temporary name first and then renamed, so mp3FilePath is replaced
	 * only after raw2mp3 returns. Nothing happens while capture is still running or when no raw
	 * file exists.
	 */
	private void transformMP3test() {
		if (!isRecording) {
			File file = new File(rawFilePath);
			if (file.exists()){
				FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
				lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);			
				saveRec();
			}
		}
	}
	
	private void saveRec() {
		File rec_temp=new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));		
	}

	/**
	 * Captures from the microphone at 8000 Hz, 16-bit PCM, on the default input channel, with the
	 * platform's minimum buffer size.
	 */
	public void initRecorder() {
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[bufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				8000, AudioFormat.CHANNEL_IN_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	
	/**
	 * DataOutputStream.writeShort writes each sample high byte first, so the raw file is
	 * headerless 16-bit big-endian PCM. The loop runs until recordOver clears isRecording. A
	 * negative read result writes nothing, and the loop then tries again.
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
						for (int i = 0; i < readSize; i++) {
							output.writeShort(mBuffer[i]);
						}
					}
				} catch (IOException e) {
					Log.e("===================================", e.toString());
				} finally {
					// Flush and close run on every exit path, which is what recordOver's join
					// relies on before converting.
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

	/* Panel switching */
	public void showPostType(){
		// Each show* method sets all three areas, so exactly one panel is visible afterwards,
		// whatever was shown before.
		recordArea.setVisibility(View.GONE);
		imageArea.setVisibility(View.GONE);
		postTypeArea.setVisibility(View.VISIBLE);
		}
	
	public void showImageResult(){
		recordArea.setVisibility(View.GONE);
		postTypeArea.setVisibility(View.GONE);
		imageArea.setVisibility(View.VISIBLE);
		imageShowArea.setVisibility(View.VISIBLE);
		addImage.setVisibility(View.GONE);
	}
	public void showImageButton(){
		recordArea.setVisibility(View.GONE);
		postTypeArea.setVisibility(View.GONE);
		imageArea.setVisibility(View.VISIBLE);
		imageShowArea.setVisibility(View.GONE);
		addImage.setVisibility(View.VISIBLE);
	}
	/**
	 * Uses mp3FilePath and CountTime, so it must run before message 500 zeroes the counter.
	 */
	public void showRecordResult(){
		recordArea.setVisibility(View.VISIBLE);
		postTypeArea.setVisibility(View.GONE);
		imageArea.setVisibility(View.GONE);
		inputRecord.setVisibility(View.GONE);
		recordShowArea.setVisibility(View.VISIBLE);
		mMyRecordPlay.initAudioInfo(mp3FilePath, mp3FilePath, CountTime, 0);// set up the playback control for the recording
	}
	public void showRecordButton(){
		recordArea.setVisibility(View.VISIBLE);
		postTypeArea.setVisibility(View.GONE);
		imageArea.setVisibility(View.GONE);
		inputRecord.setVisibility(View.VISIBLE);
		recordShowArea.setVisibility(View.GONE);

	}
	
	/**
	 * The capture button is restored before the MP3 is deleted; the isFile check skips deletion
	 * when no file was produced.
	 */
	public void deleteRecord(){
		HasRecordFile=false;
		hasRecordTips.setVisibility(View.INVISIBLE);
		showRecordButton();
		File file = new File(mp3FilePath);
		if (file.isFile()) {
			FileUtil.deleteFile(mp3FilePath);
		} 
	}
	
	
	/**
	 * Built on the thread that creates the widget, so messages sent from CountedTimeThread update
	 * the label on that thread: what 200 shows the current seconds and what 500 resets them to
	 * zero.
	 */
	Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	super.handleMessage(msg);
        	switch (msg.what) {
			case 200:
				recordDuration.setText(CountTime+"\u2033");
				break;
			case 500:
				CountTime=0;
				recordDuration.setText("0\u2033");
				break;
        	}
        }
	};
	
	/* Counts elapsed recording seconds until StopCountTime is set */
	private class CountedTimeThread extends Thread {

		@Override
		public void run() {
			while (!StopCountTime) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.e("-================================","Thread");
				CountTime++;
				handler.sendEmptyMessage(200);
				
			}
		}
	}
	
	/* Listener callbacks */
	public interface PostInputListener { 
		public void sendRecord(String url,int Duration); 
		
		public void sendPostType(int postType);
		
		public void sendImage(String path,ImageView addImageView,Handler handler);
	}

	/**
	 * Only what 200 is handled; it marks the image as attached and shows the tip icon.
	 */
	Handler ImageShowHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	super.handleMessage(msg);  
        	switch (msg.what) {
			case 200:
				HasImageFile=true;
				hasImageTips.setVisibility(View.VISIBLE);
				break;
			}
        }
	};

	
	/**
	 * Invoked only by the shared mMyDialog, which the reRecord click shows.
	 */
	public void confirm() {
		deleteRecord();
	}
	public void cancel() {
	}
	private PostInputListener mPostInputListener;
	public void setPostInputListener(PostInputListener mPostInputListener) {
		this.mPostInputListener = mPostInputListener;
	}
	/**
	 * Hides the soft keyboard through openRecord's window token; keybored1 does the same through
	 * postType1's token.
	 */
	public void keybored(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(openRecord.getApplicationWindowToken(), 0);   
	}
	public void keybored1(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(postType1.getApplicationWindowToken(), 0);   
	}

}
