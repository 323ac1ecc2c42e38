/*
 * A single shared audio player that plays one local file at a time, after passing its URL and path
 * to AudioDownLoader. It keeps a caller's play button and loading indicator in step with playback.
 * Start and loopPlay take the file and the views, then use mediaPlayerState to begin, pause or
 * resume. loopPlay also keeps a Handler that gets message 200 when playback completes. Completion
 * resets the player and calls the over listener, and resetMediaPlayer also sets isClose so a later
 * download-completion message does not start playback.
 */
package com.cyvatix.base.widget;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.functions.AudioDownLoader;
import com.cyvatix.base.utils.CPResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyMediaPlayer {

	/**
	 * Drawable ids for the play button, static and overwritten on each getInstance call.
	 * AUDIO_PAUSE is shown while audio plays, and AUDIO_PLAY while it is stopped or paused.
	 */
	private static int AUDIO_PAUSE;
	private static int AUDIO_PLAY;
	/**
	 * Built when the class loads, so the MediaPlayer and downLoadAudioHandler exist before any
	 * getInstance call and are shared by every caller.
	 */
	private static MyMediaPlayer mMyMediaPlayer = new MyMediaPlayer();

	/**
	 * Set by resetMediaPlayer and cleared by getInstance; while it is set, a download-completion
	 * message does not start playback.
	 */
	private static boolean isClose = false;
	private MediaPlayerView mediaPlayerView;
	private MediaPlayerData mMediaPlayerData;
	public MediaPlayer mPlayer;

	public static int Playtime = 0;

	OnMyMediaPlayerListener mOnMyMediaPlayerListener;
	private OnMyMediaPlayerOverListener mOnMyMediaPlayerOverListener;

	public static MyMediaPlayer getInstance(int type) {
		isClose = false;
		if (type == 0) {
			AUDIO_PAUSE = CPResourceUtil.getDrawableId(
					CPResourceUtil.getApplication(), "audio_pause");
			AUDIO_PLAY = CPResourceUtil.getDrawableId(
					CPResourceUtil.getApplication(), "audio_play");
		} else {

			AUDIO_PAUSE = CPResourceUtil.getDrawableId(
					CPResourceUtil.getApplication(), "btn_play_press_t");
			AUDIO_PLAY = CPResourceUtil.getDrawableId(
					CPResourceUtil.getApplication(), "btn_play_t");
		}
		return mMyMediaPlayer;
	}

	public static MyMediaPlayer getInstance() {
		AUDIO_PLAY = CPResourceUtil.getDrawableId(
				CPResourceUtil.getApplication(), "audio_play");
		AUDIO_PAUSE = CPResourceUtil.getDrawableId(
				CPResourceUtil.getApplication(), "audio_pause");
		isClose = false;
		return mMyMediaPlayer;
	}

	private MyMediaPlayer() {
		initMedia();
	}

	public final int IS_PREPARE = 0;
	public final int IS_PLAYING = 1;
	public final int IS_PAUSE = 2;
	public boolean is_PLAYING = false;
	/**
	 * Drives Start and loopPlay: IS_PREPARE means no file is loaded, while IS_PLAYING and IS_PAUSE
	 * mean the player holds the current file.
	 */
	public int mediaPlayerState = IS_PREPARE;
	public boolean Over = true;

	public class MediaPlayerData {
		public String audioPath;
		public String audioUrl;
	}

	public class MediaPlayerView {
		private ImageView playImage;
		private ImageView playLoading;

		private void play() {
			if (playImage != null && playLoading != null) {
				playImage.setBackgroundResource(AUDIO_PAUSE);
				playImage.setVisibility(View.VISIBLE);
				playLoading.setVisibility(View.INVISIBLE);
			}
		}

		private void pause() {
			if (playImage != null && playLoading != null) {
				playImage.setBackgroundResource(AUDIO_PLAY);
				playImage.setVisibility(View.VISIBLE);
				playLoading.setVisibility(View.INVISIBLE);
			}
		}

		private void progress() {
			if (playImage != null && playLoading != null) {
				playImage.setBackgroundResource(AUDIO_PAUSE);
				playImage.setVisibility(View.INVISIBLE);
				playLoading.setVisibility(View.VISIBLE);
			}
		}

		private void clearState() {
			if (playImage != null && playLoading != null) {
				playImage.setBackgroundResource(AUDIO_PLAY);
				playImage.setVisibility(View.VISIBLE);
				playLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Acts as a toggle on one path: the first call plays, the second pauses and the third resumes.
	 * A different path resets the player first, so the new file plays from IS_PREPARE.
	 */
	public synchronized void Start(String audioPath, String audioUrl,
			ImageView playImage, ImageView playLoading) {
		is_PLAYING = false;
		if (mediaPlayerView == null) {
			mediaPlayerView = new MediaPlayerView();
		} else {
			mediaPlayerView.clearState();
		}
		mediaPlayerView.playImage = playImage;
		mediaPlayerView.playLoading = playLoading;
		if (mMediaPlayerData == null) {
			mMediaPlayerData = new MediaPlayerData();
		}
		if ((mMediaPlayerData.audioPath != null)
				&& (!mMediaPlayerData.audioPath.equals(audioPath))) {
			resetMediaPlayer1();
		}
		mMediaPlayerData.audioPath = audioPath;
		mMediaPlayerData.audioUrl = audioUrl;

		try {
			switch (mediaPlayerState) {
			case IS_PREPARE:
				playMediaPlayer(mMediaPlayerData, mediaPlayerView);
				Over = false;
				break;
			case IS_PLAYING:
				pauseMediaPlayer();
				break;
			case IS_PAUSE:
				playMediaPlayer(mMediaPlayerData, mediaPlayerView);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			resetMediaPlayer1();
		}
	}

	private Handler handler = null;

	public void loopPlay(String audioPath, String audioUrl,
			ImageView playImage, ImageView playLoading, Handler handler) {
		// The handler stays set until loopPlay is called again. Start does not clear it, so later
		// completions still message it.
		this.handler = handler;
		if (mediaPlayerView == null) {
			mediaPlayerView = new MediaPlayerView();
		} else {
			mediaPlayerView.clearState();
		}
		mediaPlayerView.playImage = playImage;
		mediaPlayerView.playLoading = playLoading;
		if (mMediaPlayerData == null) {
			mMediaPlayerData = new MediaPlayerData();
		}
		if ((mMediaPlayerData.audioPath != null)
				&& (!mMediaPlayerData.audioPath.equals(audioPath))) {
			resetMediaPlayer1();
		}
		mMediaPlayerData.audioPath = audioPath;
		mMediaPlayerData.audioUrl = audioUrl;

		try {
			switch (mediaPlayerState) {
			case IS_PREPARE:
				playMediaPlayer(mMediaPlayerData, mediaPlayerView);
				Over = false;
				break;
			case IS_PLAYING:
				pauseMediaPlayer();
				break;
			case IS_PAUSE:
				playMediaPlayer(mMediaPlayerData, mediaPlayerView);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			resetMediaPlayer1();
		}
	}

	public void initMedia() {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		// Runs from the constructor and again from setOnMyMediaPlayerListener; the existing player
		// is kept and its completion listener is replaced.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Resetting returns the state to IS_PREPARE, so the next Start prepares the file
				// again and plays from the beginning.
				resetMediaPlayer1();
				Log.e("===================================", "onCompletion");
				if (mOnMyMediaPlayerOverListener != null) {
					Log.e("===================================",
							"mOnMyMediaPlayerOverListener");
					mOnMyMediaPlayerOverListener.PlayOver();
				}
				Over = true;

				if (handler != null) {
					handler.sendEmptyMessage(200);
				}

			}
		});
	}

	// 停止
	public void resetMediaPlayer() {
		if (mPlayer != null) {
			mediaPlayerState = IS_PREPARE;
			mPlayer.reset();
		}
		if (mediaPlayerView != null) {
			mediaPlayerView.pause();
		}
		// This is the only difference from resetMediaPlayer1: isClose makes a pending
		// download-completion message skip playback.
		isClose = true;
	}

	// 停止
	public void resetMediaPlayer1() {
		if (mPlayer != null) {
			mediaPlayerState = IS_PREPARE;
			mPlayer.reset();
		}
		if (mediaPlayerView != null) {
			mediaPlayerView.pause();
		}
	}

	// 暂停
	private void pauseMediaPlayer() {
		if (mPlayer != null) {
			mediaPlayerState = IS_PAUSE;
			mPlayer.pause();
		}
		if (mediaPlayerView != null) {
			mediaPlayerView.pause();
		}
	}

	// 播放
	private synchronized void playMediaPlayer(MediaPlayerData mMediaPlayerData,
			MediaPlayerView mMediaPlayerView) {
		// Synchronized on the singleton, so a download-completion message and a Start or loopPlay
		// call never prepare the player at the same time.
		if (mPlayer != null) {
			if (mediaPlayerState == IS_PREPARE) {
				if (downloadAudio(mMediaPlayerData.audioUrl,
						mMediaPlayerData.audioPath)) {
					// The state is set before prepare so that any catch below, by calling
					// resetMediaPlayer1, moves it back to IS_PREPARE and the check after the
					// catches returns without starting.
					mediaPlayerState = IS_PLAYING;
					try {
						FileInputStream fis = new FileInputStream(new File(
								mMediaPlayerData.audioPath));
						mPlayer.setDataSource(fis.getFD());
						mPlayer.prepare();
					} catch (FileNotFoundException e) {
						resetMediaPlayer1();
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						resetMediaPlayer1();
						e.printStackTrace();
					} catch (IllegalStateException e) {
						resetMediaPlayer1();
						e.printStackTrace();
					} catch (IOException e) {
						resetMediaPlayer1();
						e.printStackTrace();
					}
					if (mediaPlayerState != IS_PLAYING) {
						return;
					}
					mPlayer.start();
					mediaPlayerView.play();
					// Playtime and the isPlaying callback are updated only on a fresh start, not
					// when resuming from IS_PAUSE.
					Playtime = mPlayer.getDuration();
					if (mOnMyMediaPlayerListener != null) {
						mOnMyMediaPlayerListener.isPlaying();
					}
				}
			} else if (mediaPlayerState == IS_PAUSE) {
				mediaPlayerState = IS_PLAYING;
				mPlayer.start();
				mediaPlayerView.play();
			}
		}
	}

	// 音频下载完成后开始播放
	Handler downLoadAudioHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 200 retries playMediaPlayer with the current data. After a failed
			// downloadAudio the state is still IS_PREPARE, so the retry goes through downloadAudio
			// again.
			switch (msg.what) {
			case 200:
				if (!isClose) {
					playMediaPlayer(mMediaPlayerData, mediaPlayerView);
				}
				break;
			default:
				break;
			}
		}

	};

	private boolean downloadAudio(String audioUrl, String audioPath) {
		boolean isSuccess = false;
		// Only URLs containing mp3 are attempted. Any other URL returns false without touching the
		// views, so nothing plays. A null audioUrl throws here.
		if (audioUrl.contains("mp3")) {
			AudioDownLoader mAudioDownLoader = new AudioDownLoader(
					CPResourceUtil.getApplication(), audioUrl, audioPath,
					downLoadAudioHandler);
			// On false the loading indicator replaces the button, and playback can then begin
			// through downLoadAudioHandler, which the downloader was given.
			if (mAudioDownLoader.loadAudio()) {
				isSuccess = true;
			} else {
				mediaPlayerView.progress();
			}
		}
		return isSuccess;
	}

	public void setOnMyMediaPlayerListener(
			final OnMyMediaPlayerListener mOnMyMediaPlayerListener) {
		initMedia();
		this.mOnMyMediaPlayerListener = mOnMyMediaPlayerListener;
	}

	public void setOnMyMediaPlayerOverListener(
			final OnMyMediaPlayerOverListener mOnMyMediaPlayerOverListener) {
		this.mOnMyMediaPlayerOverListener = mOnMyMediaPlayerOverListener;
	}

	public interface OnMyMediaPlayerListener {
		public void isPlaying();
	}

	public interface OnMyMediaPlayerOverListener {
		public void PlayOver();
	}
}
