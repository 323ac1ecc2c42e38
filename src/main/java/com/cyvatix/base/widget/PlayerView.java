/*
 * Static front end that routes a shared Player's events to whichever view last started audio. Each
 * Start first tells the previous caller's handler to restore its idle look (message 5). It then
 * installs a listener that turns Player events into messages: 1 prepare, 2 playing, 3 pause, 4
 * over or error. The same events also go to an optional OnPlayerViewListener.
 */
package com.cyvatix.base.widget;

import android.os.Handler;
import android.widget.ImageView;

public class PlayerView {

	private OnPlayerViewListener mOnPlayerViewListener;
	/**
	 * Both are created when the class loads; getPlayer and getHeader hand out these same objects.
	 */
	private static Player mPlayer = new Player();
	private static PlayerView playView = new PlayerView();

	/**
	 * Handler from the latest Start; it gets message 4 on stop and message 5 when another handler
	 * takes over.
	 */
	private static Handler Oldhander;
	private static ImageView OldLoadingImage;
	private static ImageView OldPlayImage;

	/************************
	 * 播放器对外接口部分
	 **************************************/

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static Player getPlayer() {
		return mPlayer;
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */

	public static PlayerView getHeader() {
		return playView;
	}

	/** 获取音频长度 */
	public static int getAudioDuration() {

		return mPlayer != null ? mPlayer.getAudioDuration() : 0;
	}

	/**
	 * 播放语音
	 * 
	 * @param play
	 *            --play
	 * @param loading
	 *            --loading
	 * @param sourcePath
	 *            --local
	 * @param sourceUrl
	 *            --url
	 */
	public void Start(final ImageView play, final ImageView loading,
			String sourcePath, String sourceUrl, final Handler handler) {

		// 通知上一个播放控件恢复状态
		if(Oldhander != null && Oldhander != handler){
			// Skipped when the same handler starts again, so a view toggling its own audio keeps
			// its look.
			Oldhander.sendEmptyMessage(5);
		}
		 Oldhander = handler; 
			
		
			// Replaced on every Start, so only the latest handler receives events. OnPlayError
			// is reported as play over.
			mPlayer.setmOnPlayerListener(new Player.OnPlayerListener() {

				@Override
				public void OnPrepare() {
					handler.sendEmptyMessage(1);
					if (mOnPlayerViewListener != null) {
						mOnPlayerViewListener.OnPrepare();
					}
				}

				@Override
				public void OnPlaying() {
					handler.sendEmptyMessage(2);
					if (mOnPlayerViewListener != null) {
						mOnPlayerViewListener.OnPlaying();
					}
				}

				@Override
				public void OnPause() {
					handler.sendEmptyMessage(3);
					if (mOnPlayerViewListener != null) {
						mOnPlayerViewListener.OnPause();
					}
				}

				@Override
				public void OnPlayOver() {
					handler.sendEmptyMessage(4);
					if (mOnPlayerViewListener != null) {

						mOnPlayerViewListener.OnPlayOver();
					}
				}

				@Override
				public void OnPlayError() {
					handler.sendEmptyMessage(4);
					if (mOnPlayerViewListener != null) {
						mOnPlayerViewListener.OnPlayOver();
					}
				}
			});

			// Runs after the listener is installed, so the prepare event from this call already
			// reaches the new handler.
			mPlayer.Start(sourcePath, sourceUrl);
	}

	/**
	 * Unloads the audio, so the next Start reloads it, and shows the last playing view as
	 * finished.
	 */
	public void stopPlay() {
		mPlayer.resetMediaPlayer();
		if(Oldhander != null)
			Oldhander.sendEmptyMessage(4); 

	}

	public static void resetPlayer_Header() {
		if (mPlayer != null) {
			mPlayer.resetMediaPlayer();
		}
		if(Oldhander != null)
			Oldhander.sendEmptyMessage(4); 
	}

	
	/**
	 * 播放进度控制
	 */
	public void seekTo(int num) {
		mPlayer.seekTo(num);
	}

	public interface OnPlayerViewListener {
		void OnRestoreOldPlay(ImageView play, ImageView loading); //恢复旧的播放

		void OnPlaying(); //播放中

		void OnPrepare(); //准备播放

		void OnPause(); //播放暂停

		void OnPlayOver(); //播放结束

	}

	public void setOnPlayHeaderListener(
			OnPlayerViewListener onPlayHeaderListener) {
		this.mOnPlayerViewListener = onPlayHeaderListener;
	}

}
