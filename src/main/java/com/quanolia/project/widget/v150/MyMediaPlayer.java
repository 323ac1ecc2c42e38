/*
 * A single shared audio player that toggles play and pause for one local audio file at a time,
 * downloading the file first when it is not yet present. Start and loopPlay bind the caller's play
 * icon and progress bar, reset the player when the path changes, and then act on mediaPlayerState.
 * That state moves from IS_PREPARE to IS_PLAYING, switches between playing and IS_PAUSE, and
 * returns to IS_PREPARE on every reset. While a download is pending, a 200 message on
 * downLoadAudioHandler re-enters playback, and MediaPlayerView gives the bound row a play, pause
 * or loading look.
 */
package com.quanolia.project.widget.v150;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.functions.AudioDownLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyMediaPlayer {
	private final int IS_PREPARE = 0;
	private final int IS_PLAYING = 1;
	private final int IS_PAUSE = 2;
	public MediaPlayer mPlayer;
	private static int AUDIO_PLAY;
	private static int AUDIO_PAUSE;
	private int mediaPlayerState = IS_PREPARE;
	public boolean Over = true;
	/**
	 * Created when the class loads, so the MediaPlayer and its completion listener exist before
	 * the first getInstance call.
	 */
	private static MyMediaPlayer mMyMediaPlayer = new MyMediaPlayer();
	private MediaPlayerData mMediaPlayerData;
	private MediaPlayerView mediaPlayerView;
	/**
	 * Set by resetMediaPlayer and cleared by each getInstance call; while it is set, a download
	 * that finishes does not start playback.
	 */
	private static boolean isClose = false;
	private Handler handler = null;

	private MyMediaPlayer() {
		initMedia();
	}

	public static MyMediaPlayer getInstance() {
		AUDIO_PLAY = R.drawable.customview_audio_play_bg;
		AUDIO_PAUSE = R.drawable.audio_pause;
		isClose = false;
		return mMyMediaPlayer;
	}

	/**
	 * 判断本地是否已经下载该音频
	 * 
	 * 如果有 则直接点击操作 如果没有 则先下载 下载结束后再操作
	 */
	public synchronized void Start(String AudioPath, String AudioUrl,
			ImageView playImage, ProgressBar playLoading) {
		// clearState restores the previously bound row's icon before the new row's views replace
		// it, so only one row shows a playing or loading state.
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

		// A new path resets the player to IS_PREPARE first, so the switch below starts the new
		// file instead of pausing the old one. With file A playing, a tap on B resets the player
		// and plays B, while a second tap on A would pause A.
		if ( mMediaPlayerData.audioPath != null && !mMediaPlayerData.audioPath.equals(AudioPath)) {

			resetMediaPlayer1();
		}
		mMediaPlayerData.audioPath = AudioPath;
		mMediaPlayerData.audioUrl = AudioUrl;

		try {
			switch (mediaPlayerState) {
			case IS_PREPARE:
				playMediaPlayer(mMediaPlayerData,mediaPlayerView);
				Over = false;
				break;
			case IS_PLAYING:
				pauseMediaPlayer();
				break;
			case IS_PAUSE:
				playMediaPlayer(mMediaPlayerData,mediaPlayerView);
				break;
			}
		} catch (Exception e) {
			// Any exception during play or pause leaves the player reset to IS_PREPARE.
			resetMediaPlayer1();
		}
	}
	
	/**
	 * Follows the same flow as Start, but also stores the handler that the completion listener
	 * notifies with message 200; the handler stays stored for later completions until it is
	 * replaced.
	 */
	public void loopPlay(String AudioPath, String AudioUrl,
			ImageView playImage, ProgressBar playLoading,Handler handler) {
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

		if ( mMediaPlayerData.audioPath != null && !mMediaPlayerData.audioPath.equals(AudioPath)) {

			resetMediaPlayer1();
		}
		mMediaPlayerData.audioPath = AudioPath;
		mMediaPlayerData.audioUrl = AudioUrl;

		try {
			switch (mediaPlayerState) {
			case IS_PREPARE:
				playMediaPlayer(mMediaPlayerData,mediaPlayerView);
				Over = false;
				break;
			case IS_PLAYING:
				pauseMediaPlayer();
				break;
			case IS_PAUSE:
				playMediaPlayer(mMediaPlayerData,mediaPlayerView);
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
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

				// Resetting on completion puts the state back to IS_PREPARE, so the next tap on
				// the same clip prepares it and plays it from the start.
				resetMediaPlayer1();
				Over = true;
				if (handler != null) {
					handler.sendEmptyMessage(200);
				}
			}
		});
	}

	/**
	 * 重置播放器并标记关闭，下载完成后不再自动播放
	 */
	public void resetMediaPlayer() {
		if (null != mPlayer) {
			mediaPlayerState = IS_PREPARE;
			mPlayer.reset();
		}
		if (null != mediaPlayerView) {
			mediaPlayerView.pause();
		}
		isClose = true;
	}

	/**
	 * 重置播放器，不改变关闭标记
	 */
	public void resetMediaPlayer1() {
		if (null != mPlayer) {
			mediaPlayerState = IS_PREPARE;
			mPlayer.reset();
		}
		if (null != mediaPlayerView) {
			mediaPlayerView.pause();
		}
	}

	private void pauseMediaPlayer() {
		if (null != mPlayer) {
			mediaPlayerState = IS_PAUSE;
			mPlayer.pause();
		}
		if (null != mediaPlayerView) {
			mediaPlayerView.pause();
		}
	}

	private synchronized void playMediaPlayer(MediaPlayerData mMediaPlayerData,MediaPlayerView mMediaPlayerView) {
		if (null != mPlayer) {
			if (mediaPlayerState == IS_PREPARE) {
				// downloadAudio returns false when loadAudio reports false or the URL has no mp3
				// in it. The state then stays IS_PREPARE, and a 200 message on
				// downLoadAudioHandler calls this method again.
				if (downloadAudio(mMediaPlayerData.audioUrl, mMediaPlayerData.audioPath)) {
					mediaPlayerState = IS_PLAYING;

					try {
						FileInputStream fis = new FileInputStream(new File(
								mMediaPlayerData.audioPath));
						// setDataSource needs an idle player, which holds here because every path
						// into IS_PREPARE comes with reset() or a new MediaPlayer.
						mPlayer.setDataSource(fis.getFD());
						mPlayer.prepare();
						mPlayer.start();
						mediaPlayerView.play();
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
				}
			} else if (mediaPlayerState == IS_PAUSE) {
				mediaPlayerState = IS_PLAYING;
				mPlayer.start();
				mediaPlayerView.play();
			}
		}
	}

	Handler downLoadAudioHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The retry uses the current data and view, which may already point at a newer
				// clip than the one whose download sent the message.
				if (!isClose) {
					playMediaPlayer(mMediaPlayerData,mediaPlayerView);
				}
				break;
			default:
				break;
			}
		}
	};

	private boolean downloadAudio(String urupath, String downPath) {
		boolean isDownloaded = false;
		if (urupath.contains("mp3")) {
			AudioDownLoader mAudioDownLoader = new AudioDownLoader(
					MyApplication.mApplicationContext, urupath, downPath,
					downLoadAudioHandler);
			if (mAudioDownLoader.loadAudio()) {
				isDownloaded = true;
			} else {
				// Hides the icon and shows the spinner until a later play or pause call restores
				// it.
				mediaPlayerView.progress();
			}
		}
		return isDownloaded;
	}

	public class MediaPlayerData {
		public String audioUrl;
		public String audioPath;
	}

	public class MediaPlayerView {
		private ProgressBar playLoading;
		private ImageView playImage;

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

		/**
		 * Unlike the other looks, which hide the spinner with INVISIBLE and keep its space, this
		 * one uses GONE.
		 */
		private void clearState() {
			if (playImage != null && playLoading != null) {
				playImage.setBackgroundResource(AUDIO_PLAY);
				playImage.setVisibility(View.VISIBLE);
				playLoading.setVisibility(View.GONE);
			}
		}
	}
}
