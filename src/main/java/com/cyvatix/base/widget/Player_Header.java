/*
 * Keeps one shared Player and shows its state on a play button and a loading view. Start first
 * puts any previously bound pair of views back to the idle play icon, then binds the new pair,
 * installs a Player listener and starts playback. Each Player callback switches the visibility and
 * icon of the views passed to that Start call and passes the event on to the instance listener.
 * Player, bound views and start listener are static, so all instances share one playback.
 */
package com.cyvatix.base.widget;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.utils.CPResourceUtil;

public class Player_Header {

	/**
	 * Views from the most recent Start call, kept static so the next Start can restore them to
	 * idle.
	 */
	private static ImageView PlayerImageView;
	private static ImageView CurrentLoading;

	private static Player mPlayer = new Player();

	private static Player_Header header = new Player_Header();;

	/**
	 * Receives OnPlayError as OnPlayOver, since the interface has no error method.
	 */
	private OnPlayHeaderListener mOnPlayHeaderListener;

	public static Player getPlayer() {
		return mPlayer;
	}

	public static Player_Header getHeader() {
		return header;
	}

	public static int getAudioDuration() {
		return mPlayer != null ? mPlayer.getAudioDuration() : 0;
	}

	public void Start(final ImageView play, final ImageView loading,
			String sourcePath, String sourceUrl) {
		// Without this, an earlier button would keep showing pause or loading after playback moves
		// to another pair of views.
		if (PlayerImageView != null) {
			PlayerImageView.setVisibility(View.VISIBLE);
			PlayerImageView
					.setBackgroundResource(CPResourceUtil.getDrawableId(
							CPResourceUtil.getApplication(), "audio_play"));
			CurrentLoading.setVisibility(View.GONE);
		}
		PlayerImageView = play;
		CurrentLoading = loading;
		// Replaces the previous listener, so callbacks reach only the views captured for this
		// call, not the static fields.
		mPlayer.setmOnPlayerListener(new Player.OnPlayerListener() {

			@Override
			public void OnPrepare() {
				Log.e("======================OnPrepare=", "OnPrepare");
				play.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				if (mOnPlayHeaderListener != null) {
					mOnPlayHeaderListener.OnPrepare();
				}
			}

			@Override
			public void OnPlaying() {
				Log.e("======================OnPlaying=", "OnPlaying");
				// INVISIBLE keeps the loading view's layout space, unlike GONE in OnPlayError.
				loading.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						CPResourceUtil.getApplication(), "audio_pause"));
				// mOnPlayStartListener is static and optional; it is notified only when playback actually starts.
				if (mOnPlayStartListener != null)
					mOnPlayStartListener.onPlayStart();
				if (mOnPlayHeaderListener != null) {
					mOnPlayHeaderListener.OnPlaying();
				}
			}

			@Override
			public void OnPause() {
				Log.e("======================OnPause=", "OnPause");
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						CPResourceUtil.getApplication(), "audio_play"));
				if (mOnPlayHeaderListener != null) {
					mOnPlayHeaderListener.OnPause();
				}
			}

			@Override
			public void OnPlayOver() {
				Log.e("======================OnPlayOver=", "OnPlayOver");
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						CPResourceUtil.getApplication(), "audio_play"));
				if (mOnPlayHeaderListener != null) {
					mOnPlayHeaderListener.OnPlayOver();
				}
			}

			// Error restores the play icon, hides the loading view and is reported to
			// mOnPlayHeaderListener as the end of playback.
			@Override
			public void OnPlayError() {
				loading.setVisibility(View.GONE);
				play.setVisibility(View.VISIBLE);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						CPResourceUtil.getApplication(), "audio_play"));
				if (mOnPlayHeaderListener != null) {
					mOnPlayHeaderListener.OnPlayOver();
				}
			}

		});
		mPlayer.Start(sourcePath, sourceUrl);
	}

	/**
	 * Only the player is reset; the bound views keep whatever icon they last showed.
	 */
	public static void resetPlayer_Header() {

		if (mPlayer != null) {
			mPlayer.resetMediaPlayer();
		}
	}

	public void seekTo(int num) {
		mPlayer.seekTo(num);
	}

	/**
	 * Setting a new listener replaces the old one for every instance.
	 */
	private static OnPlayStartListener mOnPlayStartListener;

	public static void setOnPlayStartListener(OnPlayStartListener listener) {
		mOnPlayStartListener = listener;
	}

	public interface OnPlayStartListener {

		void onPlayStart();
	}

	public void setOnPlayHeaderListener(
			OnPlayHeaderListener mOnPlayHeaderListener) {
		this.mOnPlayHeaderListener = mOnPlayHeaderListener;
	}

	/**
	 * OnPlayOver fires both on normal completion and on playback error.
	 */
	public interface OnPlayHeaderListener {
		void OnPrepare();

		void OnPlaying();

		void OnPause();

		void OnPlayOver();
	}
}
