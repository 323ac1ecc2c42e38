/*
 * Runs a timed spoken-answer session with three panels in turn: a think countdown, microphone
 * recording with an answer countdown, and then playback with upload options. ThinkThread and
 * RemainThread tick once a second and post to Handlers, which change views and counters on the
 * main thread. The closePart1Thread and closePart2Thread flags decide which loop may keep running.
 * While isRecording holds, a writer thread streams 16-bit PCM at 8000 Hz into a .raw file.
 * Finishing stops the recorder, waits for the writer, encodes a temporary MP3 and shows it;
 * uploading renames that MP3 and posts it through UploadUtil, whose callbacks close the screen
 * with a result code.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.ToeflModel;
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
 * UploadUtil reports progress through initUpload, onUploadProcess and onUploadDone, and each of
 * these posts its view work through runOnUiThread.
 */
public class RecordUpload_ieltsActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	
	private ToeflModel mToeflModel;
	private MyProgressDialog mCustomProgressDialog1;
	/**
	 * Seconds recorded so far. RemainHandler adds one per tick and initTime resets it to 0. It is
	 * sent as recordingTime and given to playRec.
	 */
	private int duration=0;
	/**
	 * Think seconds left. ThinkThread reads it, but only ThinkHandler on the main thread
	 * decrements it.
	 */
	private int thinkTime;
	/**
	 * Answer seconds left. RemainHandler decrements it and RemainThread stops once it reads 0.
	 */
	private int remainTime;
	private TextView question;
	private TextView topic;
	private String describ;
	private RelativeLayout part1;
	private LinearLayout part2;
	private RelativeLayout part3;
	private TextView startRecord;
	private TextView uploadOver;
	/**
	 * The loop flags are set in pairs by the EnableshowPart methods; a loop exits as soon as its
	 * flag is true.
	 */
	private boolean closePart1Thread = false;
	private boolean closePart2Thread = false;
	/**
	 * Stays -1 until onStart copies the logged-in user's Id.
	 */
	private int userId = -1;
	private TextView reAnswer;
	private TextView upToTeacher;
	private TextView upToStudent;
	private TextView upToServer;
	private TextView reupload;
	private TextView releaseTime;
	private MyRecordVoicePlay playRec;
	private RelativeLayout close;
	private TextView closeText;
	private ImageView loopImage;
	
	/**
	 * startRecord fills in these paths. With model Id 12 and user 34, they become
	 * <LOCAL_TOEFL_RECORD>/12-34.raw, 12-34.mp3 and 12-34temp.mp3.
	 */
	public String rawFilePath = "";
	public String mp3FilePath = "" ;
	public String mp3FilePath_temp = "";
	
	//recorder
	private AudioRecord mRecorder;
	
	/**
	 * One read buffer, sized in initRecorder and reused by the writer thread on every read.
	 */
	private short[] mBuffer;
	
	/**
	 * The loop condition of the writer thread. Clearing it in finshRecord, onPause or startRecord
	 * ends the raw file.
	 */
	private boolean isRecording = false;
	
	/**
	 * Kept so that transformMP3test can join it before encoding, which makes sure the raw file is
	 * flushed and closed first.
	 */
	private Thread mWriteThread;
	
	/**
	 * RemainThread adds one per loop pass, roughly once a second. showPart1 and EnableshowPart3
	 * reset it.
	 */
	private int RecordTime = 0; //超过25秒方可保存
	
	/**
	 * Holds 1 or 0. The teacher toggle flips it, and it is sent as the pushToTeacher upload
	 * parameter.
	 */
	private int pushToTeacher = 1;
	
	/**
	 * Holds 1 or 0. The classmate toggle flips it, and it is sent as shareFlag.
	 */
	private int shareFlag = 1;
	
	private ImageView uptoteacher_select ;
	private ImageView uptotaoyou_select ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Keeps the display awake so it does not sleep during the countdowns and recording.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.toefl_record_upload);
		
		mCustomProgressDialog1 = MyProgressDialog.createDialog(RecordUpload_ieltsActivity.this);
		question = (TextView) findViewById(R.id.toefl_record_uoloadtoefltopic_tag);
		topic = (TextView) findViewById(R.id.toefl_record_uoload_toefltopic);
		
		//part1
		part1 = (RelativeLayout) findViewById(R.id.toefl_reocrd_upload_part1);
		//part2
		part2 = (LinearLayout) findViewById ( R.id.toefl_reocrd_upload_part2);
		//part3
		part3 = (RelativeLayout) findViewById ( R.id.toefl_reocrd_upload_part3);
		startRecord = (TextView) findViewById(R.id.toefl_record_upload_start);
		
		releaseTime = (TextView) findViewById(R.id.toefl_record_upload_releaseTime);
		uploadOver = (TextView) findViewById(R.id.toefl_record_upload_uploadOver);
		playRec = (MyRecordVoicePlay) findViewById(R.id.toefl_record_upload_play_rec);
		reupload = (TextView)findViewById(R.id.toefl_record_upload_reupload);
		close = (RelativeLayout) findViewById(R.id.btn_cancell);
		closeText = (TextView) findViewById(R.id.close);
		// Resources are resolved by name through CPResourceUtil so the theme color and drawables
		// can vary per build.
		closeText.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		
		//动画图片
		loopImage = (ImageView) findViewById(R.id.loop_image);
		
		uploadOver.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		reupload.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		startRecord.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		
		loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec"));
		
		//重新答题
		reAnswer = (TextView)findViewById(R.id.toefl_record_upload_reupload);
		//上传到老师
		upToTeacher = (TextView)findViewById(R.id.toefl_record_upload_to_teacher);
		//上传到淘友
		upToStudent = (TextView)findViewById(R.id.toefl_record_upload_to_taoyou);
		//上传到服务器
		upToServer = (TextView)findViewById(R.id.toefl_record_upload_to_server);
		
		reAnswer.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		upToTeacher.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		upToStudent.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		upToServer.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		
		uptoteacher_select = (ImageView)findViewById(R.id.uptoteacher_select);
		uptotaoyou_select = (ImageView)findViewById(R.id.uptotaoyou_select);
		
		uptoteacher_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
		uptotaoyou_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
		
	}
	/**
	 * onStart reads the "toefl" extra, which must be present, and starts the think countdown.
	 * EnableshowPart1 has to run before showPart1 so that ThinkThread's loop condition starts out
	 * true.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
		setAllListener();
		userId = 	Config_User.getIns().Id;
		
		mToeflModel = (ToeflModel)getIntent().getSerializableExtra("toefl");
		
		describ = getIntent().getStringExtra("describ");
		
		
		// showPart1 calls initTime again with PartId, and that later call sets the values actually
		// used.
		initTime(mToeflModel.getPartOrSectionId()); //duration remainTime
		
		EnableshowPart1();
		
		showPart1();
		
		initView();
	}

	private void initView(){
		topic.setText(describ);
	}
	
	
	/**
	 * Every button is routed to onClick in this class.
	 */
	@Override
	public void setAllListener() {
		super.setAllListener();
		startRecord.setOnClickListener(this);
		uploadOver.setOnClickListener(this);
		reupload.setOnClickListener(this);
		close.setOnClickListener(this);
		reAnswer.setOnClickListener(this);
		upToTeacher.setOnClickListener(this);
		upToStudent.setOnClickListener(this);
		upToServer.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Start skips the rest of the think time. Message 200 makes ThinkHandler run showPart2 on
		// the main thread, and startRecord begins capture right away.
		if ( v.getId() == R.id.toefl_record_upload_start){
			MobclickAgent.onEvent(this, "woyaodati_kaishidati");
			EnableshowPart2();
			
			ThinkHandler.sendEmptyMessage(200);  //直接设置为200 让重答的时候直接调用等待时间结束后的函数
			
			startRecord();
		}else if (v.getId() == R.id.toefl_record_upload_uploadOver){
			// RecordTime must be at least 26 here; a shorter answer only gets a toast.
			if ( RecordTime > 25 ){
				MobclickAgent.onEvent(this, "woyaodati_wancheng");
				EnableshowPart3();
				
				// Once encoding finishes, finshRecord moves to panel 3 by itself.
				finshRecord();
			}else{
				MyToast.showToast("录音时长需超过25秒", 1000);
			}
		}else if (v.getId() == R.id.btn_cancell){
			MobclickAgent.onEvent(this, "woyaodati_guanbi");
			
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
		}else if (v.getId() == R.id.toefl_record_upload_reupload){
			MobclickAgent.onEvent(this, "woyaodati_chongxindati");
			EnableshowPart2();
			showPart2();
			startRecord();
		}else if (v.getId() == R.id.toefl_record_upload_to_taoyou){
			MobclickAgent.onEvent(this, "mougetimu_woyaodati_xuanyaogeitaoyou");
			// Each tap flips shareFlag and swaps the toggle image and button background to match.
			if ( shareFlag == 1){
				uptotaoyou_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_unselect"));
				shareFlag = 0;
				upToStudent.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "grey_round_bg"));
			}else{
				uptotaoyou_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
				upToStudent.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
				shareFlag = 1;
			}
			
		}else if (v.getId() == R.id.toefl_record_upload_to_teacher){
			MobclickAgent.onEvent(this, "mougetimu_woyaodati_shangchaungeilaoshi");
			if ( pushToTeacher == 1 ){
				uptoteacher_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_unselect"));
				upToTeacher.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "grey_round_bg"));
				pushToTeacher = 0 ;
			}else{
				uptoteacher_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
				upToTeacher.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
				pushToTeacher = 1;
			}
		}else if (v.getId() == R.id.toefl_record_upload_to_server){
			// The server button alone converts and sends; the two toggles only set parameters.
			uploadRecord();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is only called once the dialog below is confirmed.
		MobclickAgent.onEvent(this, "woyaodati_guanbi");
		
		final MyDialog mMyDialog = new MyDialog(this);
		mMyDialog.show("提示", "您确定不保存就退出吗？");
		mMyDialog.setSelectText("是", "否");
		
		mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
			@Override
			public void confirm() {
				RecordUpload_ieltsActivity.super.onBackPressed();
			}

			@Override
			public void cancel() {
				mMyDialog.dismiss();
			}
		});
	}

	/**
	 * Releases the shared media player and any recorder that onPause has not already freed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyMediaPlayer.getInstance().resetMediaPlayer();
		
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}
	/**
	 * Leaving the screen stops both countdown loops and the writer, releases the recorder and
	 * finishes, so an interrupted session is dropped.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		closePart1Thread = true ;
		closePart2Thread = true ;
		isRecording = false;
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		
		finish();
	}
	
	
	
	//初始化 duration thinkTime remainTime
		private void initTime(int typeId) {
			if (Config_App.isQuanoLia()) {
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

				default:
					break;
				}
			} else {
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

				default:
					break;
				}
			}
			
		}
	//控制那一段在显示
	private void EnableshowPart1(){
		closePart1Thread = false ;
		closePart2Thread = true ; //closepart1thread && closepart2thread两个必须互斥,所以界面显示前先让需要显示的反之于另一个 然后需要显示的为false
		
	}
	//每一部分真正显示的函数
	private void showPart1(){
		RecordTime = 0 ;
		initTime(mToeflModel.PartId);
		part1.setVisibility(View.VISIBLE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.GONE);
		
		ThinkThread mThinkThread = new ThinkThread();
		mThinkThread.start();
		
		close.setVisibility(View.VISIBLE);
	}
	
	private void EnableshowPart2(){
		closePart1Thread = true ;
		closePart2Thread = false ;
	}
	/**
	 * Runs on the main thread, either from ThinkHandler message 200 or from the re-answer click.
	 * Calling initTime again restores a full answer countdown and resets duration before
	 * RemainThread starts.
	 */
	private void showPart2(){
		initTime(mToeflModel.PartId);  //重新将记时更改为默认值
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.VISIBLE);
		part3.setVisibility(View.GONE);
		uploadOver.setText(" 录音中 ");
		question.setText("答题时间");
		
		RemainThread mRemainThread = new RemainThread();
		mRemainThread.start();
		
		close.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stops both loops and turns both share options back on before the result panel appears.
	 */
	private void EnableshowPart3(){
		RecordTime = 0 ;
		closePart1Thread = true ;
		closePart2Thread = true ;
		// Both share options and their toggle images are switched back on for every new result
		// screen.
		pushToTeacher = 1;
		shareFlag = 1;
		uptoteacher_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
		upToTeacher.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
		uptotaoyou_select.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "pay_select"));
		upToStudent.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "theme_color_bg"));
	}
	/**
	 * Plays back the temporary MP3, because the final path exists only after saveRecToMp3 renames
	 * it.
	 */
	private void showPart3(){
		playRec.initAudioInfo(mp3FilePath_temp, mp3FilePath_temp, duration, 0);
		part1.setVisibility(View.GONE);
		part2.setVisibility(View.GONE);
		part3.setVisibility(View.VISIBLE);
		
		close.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Each second, ThinkThread either asks ThinkHandler to show and decrement thinkTime, or at 0
	 * starts part 2. With thinkTime 15, the display shows 15 down to 1, and the next pass sees 0,
	 * which starts recording from this worker thread. EnableshowPart2 then sets closePart1Thread,
	 * and the loop exits.
	 */
	private class ThinkThread extends Thread{
		
		public void run(){
			super.run();
			
			while (thinkTime >= 0 && !closePart1Thread) {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (thinkTime == 0 ) {
					EnableshowPart2();
					ThinkHandler.sendEmptyMessage(200);
					startRecord();
				} else {
					ThinkHandler.sendEmptyMessage(20);
				}

			}
		}
		
	}
	
	
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles
	 * messages on the main thread. Code 20 updates the label only while part 1 is active.
	 */
	private Handler ThinkHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 20:

				if (!closePart1Thread) {
					question.setText("看题准备  00：" + String.format("%02d", thinkTime));
					thinkTime--;
				}
				break;

			case 200:
				showPart2();
				break;
			}
		}
	};
	
	/**
	 * Code 20 counts one answer second, decrementing remainTime and incrementing duration, and
	 * switches the button label once RecordTime passes 25. Code 200 ends the recording.
	 */
	private Handler RemainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 20:
				
				remainTime--;
				duration++;
				releaseTime.setText("00:" + String.format("%02d", remainTime));
				//结束录制 显示完成按钮
				if ( RecordTime > 25 ){
					uploadOver.setText(" 结束答题 ");
				}
				
				break;

			case 200:

				finshRecord();
				break;
			}
		}
	};
	
    /**
     * Each pass counts a second, drives the animation, sleeps, and then either reports a tick or,
     * at 0, ends the answer. The value remainTime % 6 picks a frame: 45 gives 3, which is "rec4".
     * A multiple of 6 gives 0, which no case matches, so the frame stays the same.
     */
    private class RemainThread extends Thread{
		
		public void run(){
			super.run();
			
			while ( remainTime >= 0 && !closePart2Thread ){
				
				RecordTime++;
				
				loopHandler.sendEmptyMessage(remainTime%6);
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Setting both flags ends this loop, and message 200 makes RemainHandler call
				// finshRecord on the main thread.
				if (remainTime == 0 ){
					closePart1Thread = true ;
					closePart2Thread = true ;
					RemainHandler.sendEmptyMessage(200);
				}else{
					RemainHandler.sendEmptyMessage(20);
				}
				
			}
		}
	}
    

    /**
     * Maps the values 1 to 6 to the frames rec6 down to rec1, so the image steps through the cycle
     * as remainTime counts down.
     */
    Handler loopHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec6"));
				break;
				
			case 2:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec5"));
				break;
				
			case 3:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec4"));
				break;
				
			case 4:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec3"));
				break;
				
			case 5:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec2"));
				break;
				
			case 6:
				loopImage.setBackgroundResource(CPResourceUtil.getDrawableId(RecordUpload_ieltsActivity.this, "rec1"));
				break;
			}
		}
	};
	
	/**
	 * The rename must come before the upload, because uploadRec reads mp3FilePath.
	 */
	private void uploadRecord(){
		saveRecToMp3();
		
		uploadRec();
		
	}
	
	/**
	 * Posts the file under the form field "mp3", together with the user, question id, title,
	 * recorded seconds and both share flags.
	 */
	private void uploadRec() {

		String requestURL = TaotaoURL.BASE_URL + "ToeflDetailPage/uploadToeflRecord";
		
		String fileKey = "mp3";
		
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId + "");
		
		params.put("toeflId", mToeflModel.Id + "");
		params.put("recordingTime",duration+"");
		
		params.put("toeflTitle", mToeflModel.Describe + "");
		
		params.put("pushToTeacher", pushToTeacher+"");
		params.put("shareFlag", shareFlag+"");
		
		
		uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL,
				params);

	}

	/**
	 * Code 1 counts as success. The app counts a finished plan, and if the finished count equals
	 * the total it notifies the server. It then sets result 200 and the static fromUpload and
	 * closes. Any other code sets result 500 with flag 0 and also closes.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog1.dismiss();
			}
		});

		Intent intent = new Intent();
		if (responseCode == 1) {
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast("上传成功", 1000);
					
					Config_Plan.plans.AddFinishedCount();
					
					if ( Config_Plan.plans.getFinishedCount() == Config_Plan.plans.getPlansCount()){
						MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addFinishedPlans + "?userId=" + Config_User.getIns().Id + "&planNums=" + Config_Plan.plans.getPlansCount());
					}
					
					setResult(200);
					ToeflDetailActivity.fromUpload = 200 ;
					finish();
					
					MobclickAgent.onEvent(RecordUpload_ieltsActivity.this, "woyaodati_wancheng");
					
				}
			});
		} else {
			intent.putExtra("flag", 0);
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MyToast.showToast("上传失败", 1000);
				}
			});
			setResult(500, intent);
			finish();
		}

	}

	/**
	 * Shows the dialog on every progress callback, and the uploadSize value is not used.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog1.setMessage("上传中");
				mCustomProgressDialog1.show();
			}
		});

	}

	@Override
	public void initUpload(int fileSize) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog1.setMessage("准备中");
				mCustomProgressDialog1.show();
			}
		});
	}
	

	//录音初始化文件
	private void startRecord() {
		StringBuffer sb = new StringBuffer("");
		sb.append(FileUtil.LOCAL_TOEFL_RECORD).append(File.separator).append(mToeflModel.Id).append("-").append(userId);
		
		String basePath = sb.toString();
		rawFilePath = basePath.concat(".raw");
		mp3FilePath = basePath.concat(".mp3");
		
		sb.append("temp");
		
		mp3FilePath_temp = sb.toString().concat(".mp3");

		// record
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
	 * Wraps the dialog in runOnUiThread so it works whatever thread calls it. Clearing isRecording
	 * before stop lets the writer loop end.
	 */
	private void finshRecord(){
		runOnUiThread(new Runnable() {
			@Override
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
	
	/**
	 * mWriteThread is captured before the encoder thread starts, so the join waits for the writer
	 * of this recording even if the field is replaced later. Encoding happens off the main thread,
	 * and only then is panel 3 shown.
	 */
	private void transformMP3test() {
		if (isRecording)
			return;
		File file = new File(rawFilePath);
		// If no raw file exists, no thread starts and the progress dialog shown by finshRecord
		// is dismissed.
		final Thread writer = mWriteThread;
		if (file.exists()) {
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
					FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
					 lameUtils.raw2mp3(rawFilePath, mp3FilePath_temp);
					 
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							showPart3();
							mCustomProgressDialog1.dismiss();
						}
					});
				}
			}.start();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCustomProgressDialog1.dismiss();
				}
			});
		}
	}
	
	
	/**
	 * Adds upload points through IntegralTask and moves the temporary MP3 onto the path that
	 * uploadRec sends.
	 */
	private void saveRecToMp3() {
		new IntegralTask().AddIntegral(IntegralTask.UPLOAD);
		File rec_temp = new File(mp3FilePath_temp);
		rec_temp.renameTo(new File(mp3FilePath));
		
	}
	
	
	/**
	 * Sets up a microphone recorder at 8000 Hz with 16-bit PCM, using the minimum buffer size. The
	 * same number sets the length of the short array used by each read.
	 */
	public void initRecorder() {
		int baseSmapleRate = 8000;
		int minBufferSize = AudioRecord.getMinBufferSize(baseSmapleRate,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
		mBuffer = new short[minBufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				baseSmapleRate, AudioFormat.CHANNEL_IN_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
	}

	 /**
	  *
	  * @param file file to write
	  */
    private void startBufferedWrite(final File file) {
        final AudioRecord recorder = mRecorder;
        mWriteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream output = null;
                try {
                    output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    while (isRecording) {
                        int readSize = 0;
                        readSize = recorder.read(mBuffer, 0, mBuffer.length);
                        for (int i = 0; i < readSize; i++) {
                            output.writeShort(mBuffer[i]);
                        }  
                    }
                } catch (IOException e) {
                    Log.e("===================================", e.toString());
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

	
	
}
