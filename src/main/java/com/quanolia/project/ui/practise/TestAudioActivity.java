/*
 * Lets a user listen to a TOEFL item's reference audio and then move on to recording an answer.
 * The item and a description arrive as intent extras in onStart. When recording starts they are
 * passed on unchanged to RecordUploadActivity, after a login screen if no user id is set. Playback
 * goes through the shared MyMediaPlayer singleton, and a Handler-driven Runnable polls it every
 * 100 ms to move the seek bar. The record, cancel, back and pause paths each reset that player so
 * audio stops with the screen.
 */
package com.quanolia.project.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.thirdparty.sharesdk.NewLoginActivity;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyTopBar;

import java.io.File;

public class TestAudioActivity extends BaseActivity{
	private ImageView testAudio;
	private TextView startRecord;
	private RelativeLayout testAudio_upload_btn_cancell;
	private ToeflModel toeflModel ;
	private ProgressBar mProgressBar;
	private MyTopBar mMyTopBar;
	private SeekBar seekbar;
	private TextView time;
	private String describ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_audio);
		testAudio = (ImageView)findViewById(R.id.listen_audio);
		testAudio.setOnClickListener(this);
		mProgressBar = (ProgressBar)findViewById(R.id.test_audio_progress);
		startRecord = (TextView)findViewById(R.id.startRecord);
		startRecord.setOnClickListener(this);
		testAudio_upload_btn_cancell = (RelativeLayout)findViewById(R.id.testAudio_upload_btn_cancell);
		testAudio_upload_btn_cancell.setOnClickListener(this);
		seekbar = (SeekBar)findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		time = (TextView)findViewById(R.id.time);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// These are read on every start rather than in onCreate, so returning from the login
		// screen reads the same extras again. toeflModel must be non-null before the listen button
		// is tapped, because its Id and TestAudio are read there.
		toeflModel = (ToeflModel)getIntent().getSerializableExtra("toefl");
		describ = getIntent().getStringExtra("describ");
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.startRecord:
			//录音
			MyMediaPlayer.getInstance().resetMediaPlayer();//在播放的时候点击录音直接停止播放
			// An Id of -1 means no logged-in user, and then the login screen is opened with
			// request code LOGIN instead of the recorder.
			if(UserInfo.getIns().Id != -1)
			{
				Intent intent = new Intent(TestAudioActivity.this,RecordUploadActivity.class);
				intent.putExtra("toefl", toeflModel);
				intent.putExtra("describ", describ);
				startActivity(intent);
				// Finishing hands the flow over to the recorder, so this screen is no longer on
				// the back stack.
				finish();
			}else
			{
				Intent intent = new Intent(TestAudioActivity.this,NewLoginActivity.class);
				// onActivityResult acts only on UPLOAD, so a login result leaves this screen open
				// for another tap on record.
				startActivityForResult(intent, LOGIN);
			}
			break;
		case R.id.testAudio_upload_btn_cancell:
			MyMediaPlayer.getInstance().resetMediaPlayer();
			finish();
			break;
		case R.id.listen_audio:
			// Plays a file named after the item's Id under the local teacher-audio folder, also
			// passing TestAudio, and lets the player drive the icon and progress bar.
			MyMediaPlayer.getInstance().Start(FileUtil.LOCAL_TEACHER_AUDIO+File.separator+toeflModel.Id+".mp3", toeflModel.TestAudio, testAudio, mProgressBar);
			// The duration is read right after Start, so the label shows whatever the player
			// reports at that moment.
			time.setText(formatDuring(MyMediaPlayer.getInstance().mPlayer.getDuration()));
			handler.post(updateThread);
			break;
		default:
			break;
		}
	}
	
	Handler handler = new Handler();
	Runnable updateThread = new Runnable()
	{
		@Override
		public void run()
		{
			// Rescheduling stops once the player reports Over. Progress is a 0–100 percentage: at
			// 30000 ms of a 120000 ms track, 30000*100/120000 gives 25.
			if (!MyMediaPlayer.getInstance().Over) {
				seekbar.setProgress((MyMediaPlayer.getInstance().mPlayer
						.getCurrentPosition() * 100)
						/ MyMediaPlayer.getInstance().mPlayer.getDuration());
				//将实时更新进度的方法放到队列中，0.1s后在执行
				handler.postDelayed(updateThread, 100);
			}
			
		}
	};


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		MyMediaPlayer.getInstance().resetMediaPlayer();
		finish();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	private static final int UPLOAD = 1;
	private static final int LOGIN = 2;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 200 on the UPLOAD request closes this screen; every other combination
		// is ignored.
		if(resultCode== 200)
		{
			if(requestCode==UPLOAD)
			{
				finish();
			}
			
		}
		
	}
	/**
	 * Splits milliseconds into zero-padded hours, minutes and seconds: 3725000 gives 1 h, 2 min
	 * and 5 s, so "01:02:05". Hours are taken modulo one day, so 25 hours shows as "01".
	 */
	public static String formatDuring(long mss) {  
	    long hours = (mss%(1000 * 60 * 60 * 24))/(1000 * 60 * 60);  
	    long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);  
	    long seconds = (mss % (1000 * 60)) / 1000;  
	    return String.format("%02d", hours)+":"+String.format("%02d", minutes)  + ":" + String.format("%02d", seconds);
	}  
	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the shared player whenever the screen leaves the foreground.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	
}
