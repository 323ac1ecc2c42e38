/*
 * Plays one video URL full screen with a seek bar, elapsed and total times, and a play/pause
 * button. The MediaPlayer lives only as long as the SurfaceView's surface: surfaceCreated builds
 * it and prepares it asynchronously, onPrepared sets the bar's range, seeks to seekTo and starts,
 * and surfaceDestroyed stores the position in seekTo and releases the player. A SeekBarThread
 * started in onStart sends an empty message every 100 ms to a Handler, which moves the bar on the
 * main thread while playing, until onStop interrupts the thread. Leaving through the back key or
 * the return button finishes with result code 200; the back key always puts the position under
 * "seekTo", the return button only while the video is playing.
 */
package com.cyvatix.base.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;
import com.umeng.analytics.MobclickAgent;

public class VideoPlay_FullScreenActivity extends Activity implements
		View.OnClickListener, SurfaceHolder.Callback {
	private SurfaceView surfaceView;
	private MediaPlayer player;
	private TextView durationTime;
	private TextView currentTime;
	private RelativeLayout loading;
	private RelativeLayout hiddenInfo;
	private ImageView play;
	private RelativeLayout returnback;
	private int videoId;
	private SeekBar mSeekBar;
	/**
	 * Playback position in milliseconds to resume from: the "seekTo" extra (default 0) at first,
	 * then updated when the surface goes away or the screen is left.
	 */
	private int seekTo;

	private SurfaceHolder surfaceHolder;
	private String videoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake and hides the status bar for the whole playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_play_full_screen);
		videoUrl = getIntent().getStringExtra("videoUrl");
		seekTo = getIntent().getIntExtra("seekTo", 0);
		
		returnback = (RelativeLayout) findViewById(R.id.returnback);
		returnback.setOnClickListener(this);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		durationTime = (TextView) findViewById(R.id.course_play_durationTime);
		currentTime = (TextView) findViewById(R.id.course_play_currentTime);
		loading = (RelativeLayout) findViewById(R.id.course_play_loading);
		hiddenInfo = (RelativeLayout) findViewById(R.id.course_play_hidden_info);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The surface buffer is fixed at 640 by 480 and scaled to the view's size.
		surfaceHolder.setFixedSize(640, 480);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		play = (ImageView) findViewById(R.id.course_play_play);
		play.setOnClickListener(this);

		mSeekBar = (SeekBar) findViewById(R.id.mediaplay_seekbar);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens only when the finger lifts; during a drag just the time label
				// changes.
				player.seekTo(seekBar.getProgress());
				currentTime.setText(formatDuring(seekBar.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for user drags and for the handler's updates alike, so the label follows
				// both.
				currentTime.setText(formatDuring(seekBar.getProgress()));
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		videoId = getIntent().getIntExtra("videoId", 0);
		// Polls every 100 ms to move the seek bar, until onStop interrupts it.
		seekbarthread = new SeekBarThread(100);
		seekbarthread.start();
	}

	private SeekBarThread seekbarthread;

	@Override
	protected void onStop() {
		super.onStop();
		// Interrupting breaks the thread out of sleep and ends its run loop; onStart creates a
		// fresh thread next time.
		seekbarthread.interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		// Toggles pause and start, showing "player_play" while paused and "player_stop" while
		// playing.
		if (v.getId() == R.id.course_play_play) {
			// 做播放或者暂停操作
			if (player.isPlaying()) {
				player.pause();
				play.setBackgroundResource(CPResourceUtil.getDrawableId(this,
						"player_play"));
			} else {
				player.start();
				play.setBackgroundResource(CPResourceUtil.getDrawableId(this,
						"player_stop"));
			}
		} else if (v.getId() == R.id.surfaceView) {
			// The surface only gets this click listener in onPrepared, so the overlay can be
			// toggled only once the video is ready.
			if (hiddenInfo.getVisibility() == View.VISIBLE) {
				hiddenInfo.setVisibility(View.INVISIBLE);
			} else {
				hiddenInfo.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.returnback) {
			Intent i = new Intent();
			if (player != null && player.isPlaying()) {
				// The position is read before release, and the field is nulled so surfaceDestroyed
				// and onDestroy skip the released player.
				seekTo = player.getCurrentPosition();
				
				i.putExtra("seekTo", seekTo);
				
				player.release();
				player = null;
			}
			setResult(200, i);
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is made for each surface, so playback resumes from seekTo after the surface
		// is recreated.
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);
		try {
			player.setDataSource(videoUrl);
			player.prepareAsync(); // 子线程解码文件准备
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Scales the buffered percentage to milliseconds, e.g. a 200000 ms video buffered
				// to 25% gives 50000 as secondary progress.
				int pos = player.getDuration() * percent / 100;
				mSeekBar.setSecondaryProgress(pos);
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(MediaPlayer mp) {

			}
		});
		// 准备完成后隐藏加载动画并开始播放
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The bar's range is the duration in milliseconds, so its progress values can go
				// straight to seekTo.
				mSeekBar.setMax(player.getDuration());
				durationTime
						.setText(formatDuring(player.getDuration()));
				loading.setVisibility(View.GONE);
				surfaceView.setOnClickListener(VideoPlay_FullScreenActivity.this);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						VideoPlay_FullScreenActivity.this, "player_stop"));
				// Seeking before start resumes at the saved position; with seekTo at 0 the video
				// plays from the beginning.
				player.seekTo(seekTo);
				player.start();
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On reaching the end, the icon returns to the play image so the next tap starts
				// the player again.
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						VideoPlay_FullScreenActivity.this, "player_play"));
			}
		});
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player goes with its surface; surfaceCreated makes a new one that resumes here.
		if (player != null) {
			seekTo = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds, e.g. 3725000 gives "01:02:05"; hours
	 * wrap after a day and leftover milliseconds are dropped.
	 */
	public static String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return String.format("%02d", hours) + ":"
				+ String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	/**
	 * seekBar 线程
	 */
	class SeekBarThread extends Thread {
		/**
		 * Sleep time in milliseconds between two updates of the seek bar.
		 */
		int milliseconds;

		public SeekBarThread(int i) {
			milliseconds = i;
		}

		@Override
		public void run() {
			while (true) {
				try {
					sleep(milliseconds);
				} catch (InterruptedException e) {
					return;
				}
				{
					// Views may only be touched on the main thread, so the thread only sends a
					// message and the handler does the update.
					seekBarhandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Created with the activity, so it handles its messages on the main thread that constructs the
	 * activity.
	 */
	Handler seekBarhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The bar moves only while playing, and only once the player reports a positive
			// duration.
			if (player != null && player.isPlaying()) {
				int position = player.getCurrentPosition();
				int duration = player.getDuration();
				if (duration > 0) {
					mSeekBar.setProgress(position);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放播放器资源
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			if (player != null && player.isPlaying()) {
				seekTo = player.getCurrentPosition();
				
				i.putExtra("seekTo", seekTo);
				
				player.release();
				player = null;
			} else {
				// When not playing, the position saved earlier is returned unchanged.
				i.putExtra("seekTo", seekTo);
				if (player != null) {
					player.release();
				}
				player = null;
			}
			setResult(200,i);
			finish();
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
