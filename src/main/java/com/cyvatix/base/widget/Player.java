/*
 * Wraps one MediaPlayer in a PREPARE/PLAYING/PAUSE state machine and has the audio fetched before
 * playing it. Start is the single entry point. It compares the URL with the last one, then loads
 * the file (PREPARE), resumes (PAUSE) or pauses (PLAYING), so repeated calls with the same URL
 * toggle playback. When the file is not ready yet, the download handler starts it later on message
 * 200. The MediaPlayer, status, sources and duration are static and shared by every Player
 * instance; only the listener belongs to an instance.
 */
package com.cyvatix.base.widget;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvatix.base.functions.AudioDownLoader;
import com.cyvatix.base.utils.CPResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Player {
	/** 播放相关的数据变量 **/
	public static int PLAYING = 200;
	public static int PAUSE = 300;
	public static int PREPARE = 400;
	/**
	 * Holds one of PLAYING, PAUSE or PREPARE; Start branches on it and the views' progress loops
	 * test it through isPlaying.
	 */
	public static int STATUS = PREPARE; // 全局状态量判断播放状态
	public static String SourcePath = "";
	public static String SourceUrl = "";
	public static String Current_SourceUrl = "";
	/**
	 * Milliseconds, taken from the MediaPlayer when it reports prepared; zero until then.
	 */
	private static int AudioDuration = 0;
	/** True once the MediaPlayer holds a prepared source, false after reset. */
	private static boolean SourcePrepared = false;

	public static MediaPlayer mMediaPlayer ;
	public OnPlayerListener mOnPlayerListener;

	public interface OnPlayerListener {
		void OnPlaying();  	//正在播放
		void OnPrepare(); 	//播放准备
		void OnPause();		//暂停
		void OnPlayError();	//播放错误
		void OnPlayOver();	//播放完成
	}
	
	public Player() {
		initMedia();
	}
	
	/**
	 * Runs on construction and on every Start, so the completion and prepared callbacks always
	 * report to the Player that called it last.
	 */
	public void initMedia(){
		if(mMediaPlayer == null){
			Log.e("==================================", "创建新的mMediaPlayer");
			mMediaPlayer = new MediaPlayer();
		}
		
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			// Completion returns the status to PREPARE but keeps SourcePrepared, so the next Start
			// with the same URL takes the PAUSE branch, where start() replays the finished track
			// from the beginning.
			@Override
			public void onCompletion(MediaPlayer arg0) {
				//arg0是当前的MediaPlayer对象
				STATUS = PREPARE;
				if(mOnPlayerListener != null)
					mOnPlayerListener.OnPlayOver();
			}
		});
		
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				AudioDuration = arg0.getDuration();
			}
		});
	}
	/**
	 * 判断player状态：同一地址则继续/暂停，否则重置
	 */
	public void judgeStatus(String sourceUrl){
		// A repeated source keeps the loaded audio. If it is loaded and not playing, the status becomes PAUSE
		// so Start() resumes it. Any other source resets the player to PREPARE.
		if(Current_SourceUrl == sourceUrl){
			if(STATUS != PLAYING && SourcePrepared){
				STATUS = PAUSE;
			}
		}
		else{
			resetMediaPlayer();
		}
		
		Current_SourceUrl = sourceUrl;
	}
	
	/** 获取音频长度 */
	public int getAudioDuration() {
		return AudioDuration;
	}

	/** 播放时长 */
	public int currentTime() {
		return mMediaPlayer!=null?mMediaPlayer.getCurrentPosition():0;
	}

	/**
	 * 播放语音
	 * 
	 * @param soucePath
	 *            -- 语音本地地址 是否有本地文件进行查
	 * @param sourceUrl
	 *            -- 语音url地址 则下载
	 */
	public synchronized void Start(final String soucePath,
			final String sourceUrl) {
		// Re-creates the MediaPlayer if there is none and rebinds its callbacks to this instance
		// before the status is checked.
		initMedia();
		judgeStatus(sourceUrl);
		// Stored statically so the download handler can play the path named here once the download
		// finishes.
		SourcePath = soucePath;
		SourceUrl = sourceUrl;
		if (mMediaPlayer != null) {
			if (STATUS == PREPARE) {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPrepare();
				}
				// Plays at once when the downloader returns true; otherwise playback waits for
				// message 200 and the loading state stays on screen.
				if(downloadAudio(sourceUrl,soucePath)){
					playMediaPlayer(soucePath);
				}
			}
			else if(STATUS == PAUSE){
				STATUS = PLAYING;
				mMediaPlayer.start();
				if(mOnPlayerListener != null)
					mOnPlayerListener.OnPlaying();
				
			}
			else if(STATUS == PLAYING){
				pauseMediaPlayer();
			}
		}
	}
	
	/**
	 * 暂停播放
	 */
	public void pauseMediaPlayer(){
		if (mMediaPlayer != null) {
			STATUS = PAUSE;
			mMediaPlayer.pause();
		
		}
		if(mOnPlayerListener != null){
			mOnPlayerListener.OnPause();
		}
	}
	
	/**
	 * 播放停止
	 */
	public void stopMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}
	
	/**
	 * 播放声音
	 */
	public void playMediaPlayer(String soucePath) {
			// Set before loading; any failure below reports an error, and resetMediaPlayer puts
			// the status back to PREPARE.
			STATUS = PLAYING;
			try {
				FileInputStream fis = new FileInputStream(new File(soucePath));
				mMediaPlayer.setDataSource(fis.getFD());
				mMediaPlayer.prepare();
				// Marks the source as loaded so judgeStatus can resume it instead of loading it
				// again.
				SourcePrepared = true;
			
			} catch (FileNotFoundException e) {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPlayError();
				}
				resetMediaPlayer();
				e.printStackTrace();
				return;
			} catch (IllegalArgumentException e) {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPlayError();
				}
				resetMediaPlayer();
				e.printStackTrace();
				return;
			} catch (IllegalStateException e) {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPlayError();
				}
				resetMediaPlayer();
				e.printStackTrace();
				return;
			} catch (IOException e) {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPlayError();
				}
				resetMediaPlayer();
				e.printStackTrace();
				return;
			}
			
			if(mOnPlayerListener != null){
				mOnPlayerListener.OnPlaying();
			}
			
			mMediaPlayer.start();
	}

	/**
	 * 下载音频
	 * @param audioUrl  --远程url
	 * @param audioPath --本地地址
	 * @return 本地已有音频时为true
	 */
	private boolean downloadAudio(String audioUrl ,String audioPath){		
		boolean isDown = false;
		// Only URLs containing "mp3" go to the downloader; any other URL returns false.
		if (audioUrl.contains("mp3")) {
			AudioDownLoader mAudioDownLoader = new AudioDownLoader( 
					CPResourceUtil.getApplication(),
					audioUrl,
					audioPath, 
					downLoadAudioHandler);
			isDown = mAudioDownLoader.loadAudio();
		}
		
		return isDown;
	}

	/** 下载任务回调 **/
	Handler downLoadAudioHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 500 only reports playing and does not start the MediaPlayer; 200 plays the
			// path stored by the latest Start.
			case 500: {
				if(mOnPlayerListener != null){
					mOnPlayerListener.OnPlaying();
				}
					
			}

				break;
			case 200: {
				playMediaPlayer(SourcePath);
			}
				break;
			}
		};
	};
	
	/**
	 * 播放进度控制
	 */
	public void seekTo(int num){
		mMediaPlayer.seekTo(num);
	}
	
	/**
	 * Clearing Current_SourceUrl makes the next Start reload even for the same URL. While no
	 * MediaPlayer exists, nothing changes, not even the status.
	 */
	public void resetMediaPlayer(){
		if (mMediaPlayer != null) {
			STATUS = PREPARE;
			mMediaPlayer.reset();
			SourcePrepared = false;
			Current_SourceUrl = "";
		}
	}
	
	public int getPlayStatus(){
		return STATUS;
	}
	
	/**
	 * Reads only the shared status, not the MediaPlayer itself, so it is already true while
	 * playMediaPlayer is still loading the file.
	 */
	public boolean isPlaying() {
		return STATUS == PLAYING;
	}
	public void setmOnPlayerListener(OnPlayerListener mOnPlayerListener) {
		this.mOnPlayerListener = mOnPlayerListener;
	}
}
