/*
 * Plays a subject's reference audio, shows its total length, and moves a progress bar while it
 * plays. It then sends the user on to record an answer. The subject model and a description arrive
 * as intent extras in onStart. A start-record tap opens login if the user's Id is -1, and
 * otherwise forwards both extras to RecordUploadActivity and closes this screen. The shared
 * MyMediaPlayer is reset on pause, back, cancel and record, so playback does not outlast the
 * screen.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyAnswerPlay;
import com.cyvatix.base.widget.MyMediaPlayer;

import java.io.File;

public class TestAudioActivity extends BaseActivity {

	private MyAnswerPlay testAudio;
	private TextView startRecord;

	private RelativeLayout testAudio_upload_btn_cancell;

	private SubjectModel toeflModel;

	private SeekBar seekbar;
	private TextView time;
	private String describ;

	private static final int UPLOAD = 1;
	private static final int LOGIN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on so it does not turn off while the user is listening.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.test_audio);
		testAudio = (MyAnswerPlay) findViewById(R.id.listen_audio);
		testAudio.setOnClickListener(this);
		startRecord = (TextView) findViewById(R.id.startRecord);
		startRecord.setOnClickListener(this);
		testAudio_upload_btn_cancell = (RelativeLayout) findViewById(R.id.testAudio_upload_btn_cancell);
		testAudio_upload_btn_cancell.setOnClickListener(this);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		time = (TextView) findViewById(R.id.time);

		testAudio.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"play_bg"));

		startRecord.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"newtheme_color_bg"));

		testAudio.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"play_bg"));

		findViewById(R.id.close).setBackgroundResource(
				CPResourceUtil.getDrawableId(this, "close"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The extras are read in onStart, not onCreate, so they are read again and the audio is
		// set up again each time the activity becomes visible.
		toeflModel = (SubjectModel) getIntent().getSerializableExtra("toefl");
		describ = getIntent().getStringExtra("describ");
		// audio
		BitmapApi.getBitmapApi().display(testAudio.getImage(),
				toeflModel.SpeakerAvatar);
		// The local path is built from the subject Id, for example Id 42 gives
		// LOCAL_TEACHER_AUDIO/42.mp3. It is passed along with the model's TestAudio value and the
		// Id.
		testAudio.initAudioInfo(FileUtil.LOCAL_TEACHER_AUDIO + File.separator + toeflModel.Id + ".mp3", toeflModel.TestAudio, toeflModel.Id);
		testAudio.setOnHeaderPlayListener(new MyAnswerPlay.OnHeaderPlayListener() {

			@Override
			public void OnPlay() {
				// When playback begins, the total length is shown once, and then the progress loop
				// is started on the main-thread handler.
				time.setText(formatDuring(testAudio.playtime()));
				handler.post(updateThread);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.startRecord){
			// The player is reset before leaving so the reference audio stops before the login or
			// record screen opens.
			MyMediaPlayer.getInstance().resetMediaPlayer();
			if(Config_User.getIns().Id == -1){
				Intent intent = new Intent(TestAudioActivity.this,LoginActivity.class);
				startActivityForResult(intent, LOGIN);
			}else {
				Intent intent = new Intent(TestAudioActivity.this,RecordUploadActivity.class);
				intent.putExtra("toefl", toeflModel);
				intent.putExtra("describ", describ);
				startActivity(intent);
				finish();
			}	
		}else if(v.getId() == R.id.testAudio_upload_btn_cancell){
			MyMediaPlayer.getInstance().resetMediaPlayer();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MyMediaPlayer.getInstance().resetMediaPlayer();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 200 for the UPLOAD request closes this screen. Any other code or
		// request is ignored.
		if (resultCode == 200) {
			if (requestCode == UPLOAD) {
				finish();
			}
		}
	}

	/**
	 * Sets the bar to a whole percentage of playback, for example 15000 of 60000 gives
	 * 15000*100/60000 = 25. It re-posts itself every 100 ms until the current time reaches the
	 * total, which ends the loop.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			if (testAudio.playtime() > testAudio.currentTime()) {
				seekbar.setProgress(testAudio.currentTime() * 100
						/ testAudio.playtime());
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	/**
	 * Takes milliseconds and returns hh:mm:ss, dropping whole days. For example, 3725000 gives 1
	 * hour, then 125000 % 3600000 / 60000 = 2 minutes, then 5000 / 1000 = 5 seconds, which is
	 * "01:02:05".
	 */
	public static String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return String.format("%02d", hours) + ":" + String.format("%02d", minutes)
				+ ":" + String.format("%02d", seconds);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing resets the shared player, so leaving the screen by any route stops playback.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}
}
