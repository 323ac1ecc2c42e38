/*
 * Shows a play/pause button, a loading image, a 0–100 seek bar and an "elapsed/total" time label
 * for one audio source. loadData stores the local path and URL, and a tap on the button passes
 * them to the shared Player, whose Start call loads, resumes or pauses the audio. The Player's
 * events swap the button image and show or hide the loading image. The playing event starts a 100
 * ms loop that moves the bar and label, and dragging the bar turns its percentage into a
 * millisecond position to seek to.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class PlayWithProgress extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private ImageView play;
	private TextView course_detail_play_Time;
	private SeekBar course_detail_seekbar;
	private String sourcePath;
	private String sourceUrl;
	/**
	 * Static, so every instance of this view uses one Player; each init replaces that Player's
	 * listener, so only the most recently built view receives its events.
	 */
	private static Player mPlayer = new Player();
	private ImageView play_with_progress_loading;

	private Context mContext;

	public PlayWithProgress(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PlayWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.play_with_progress, this);
		play = (ImageView) v.findViewById(R.id.course_detail_play);
		play.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "audio_play"));
		play_with_progress_loading = (ImageView) v.findViewById(R.id.play_with_progress_loading);
		course_detail_play_Time = (TextView) v
				.findViewById(R.id.course_detail_play_Time);
		course_detail_seekbar = (SeekBar) v.findViewById(R.id.course_detail_seekbar);
		mPlayer.setmOnPlayerListener(new Player.OnPlayerListener() {
			
			@Override
			public void OnPrepare() {
				play.setVisibility(View.GONE);
				play_with_progress_loading.setVisibility(View.VISIBLE);
			}
			@Override
			public void OnPlaying() {
				// The bar holds a percentage, so its maximum is fixed at 100 and positions are
				// scaled by the audio duration.
				course_detail_seekbar.setMax(100);
				// Starts the refresh loop, which ends by itself once the Player stops playing;
				// this event fires again on each resume and restarts it.
				handler.post(updateThread);	
				play_with_progress_loading.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "audio_pause"));
			}
			
			@Override
			public void OnPlayOver() {
				play_with_progress_loading.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "audio_play"));
			}
			
			@Override
			public void OnPlayError() {
				play_with_progress_loading.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "audio_play"));
			}
			
			@Override
			public void OnPause() {
				play_with_progress_loading.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "audio_play"));
			}
		});
		
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play(sourcePath, sourceUrl);
			}
		});
	
		course_detail_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Percentage to milliseconds: progress 25 on a 200000 ms track seeks to
						// 50000 ms, and the label shows that same position.
						mPlayer.seekTo(seekBar.getProgress()
								* mPlayer.getAudioDuration() / 100);
						course_detail_play_Time
								.setText(formatDuring(seekBar.getProgress()
										* mPlayer.getAudioDuration() / 100 )
										+ "/"
										+ formatDuring(mPlayer
												.getAudioDuration()));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});

	}


	
	/* 跟新进度条 */
	Handler handler = new Handler();
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {

			if (mPlayer.isPlaying()) {
				course_detail_play_Time
						.setText(formatDuring(mPlayer.currentTime())
								+ "/"
								+ formatDuring(mPlayer.getAudioDuration()));
				// Milliseconds to percentage: 30000 ms played of 120000 ms gives 25.
				course_detail_seekbar.setProgress(mPlayer.currentTime() * 100
						/ mPlayer.getAudioDuration());
				// Reposts itself every 100 ms only while the status is PLAYING, so a pause, end or
				// error stops the loop after its current pass.
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	/**
	 * Only stores the source; nothing plays until the button is tapped.
	 */
	public void loadData(String sourcePath, String sourceUrl) {
		this.sourcePath = sourcePath;
		this.sourceUrl = sourceUrl;
	}

	public void play(String sourcePath, String sourceUrl) {
		mPlayer.Start(sourcePath, sourceUrl);

	}

	
	/**
	 * Formats milliseconds as HH:MM:SS, and the first modulo drops whole days. Example: 3725000 ms
	 * gives 1 h, 2 min and 5 s, so "01:02:05".
	 */
	public static String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;

		return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) ;
	}

}
