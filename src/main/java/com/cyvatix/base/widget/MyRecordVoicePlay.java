/*
 * A tappable voice-clip bar whose width grows with the clip length in seconds. initAudioInfo must
 * run before play or a tap: it stores the local path, remote URL and player type, shows the
 * duration and sizes the bar. Playback is handed to MyMediaPlayer.getInstance(type) together with
 * the play and loading images. play also registers an end-of-playback callback that forwards to
 * OnMyRecordVoicePlayListener, while a tap on the bar calls Start without registering it.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyRecordVoicePlay extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	/**
	 * 布局相关
	 */
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout myrecord_play;
	private ImageView play, progress;
	private TextView recordTime;

	private String AudioPath, AudioUrl;

	/**
	 * Passed to MyMediaPlayer.getInstance; stays 0 until initAudioInfo sets it.
	 */
	private int type = 0;

	public MyRecordVoicePlay(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyRecordVoicePlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {

		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_audio_play, this);

		myrecord_play = (RelativeLayout) v.findViewById(R.id.myrecord_play);
		play = (ImageView) v.findViewById(R.id.myrecordplay_play);
		progress = (ImageView) v.findViewById(R.id.myrecordplay__loading);
		recordTime = (TextView) v.findViewById(R.id.myrecordplay_time);

		myrecord_play.setOnClickListener(this);

		play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "audio_play"));
		myrecord_play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "customview_audio_play_bg"));
		recordTime.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai")));
	}

	public void initAudioInfo(String path, String audioUrl, int Time, int type) {
		this.AudioPath = path;
		this.type = type;
		this.AudioUrl = audioUrl;
		// For example, 12 is shown as 12″.
		recordTime.setText(Time + "″");
		setRexordlongness(Time);
	}

	public void play() {
		// The end callback is set on the player before Start, so it is in place when this clip
		// finishes.
		MyMediaPlayer.getInstance(type).setOnMyMediaPlayerOverListener(new MyMediaPlayer.OnMyMediaPlayerOverListener() {

			@Override
			public void PlayOver() {
				Log.e("===================================", "recordvoice");
				if (mOnMyRecordVoicePlayListener != null) {
					mOnMyRecordVoicePlayListener.OnPlayOver();
				}
			}
		});
		MyMediaPlayer.getInstance(type).Start(AudioPath, AudioUrl, play, progress);
	}

	/**
	 * Width is a piecewise-linear function of seconds on a base width W, continuous at each
	 * boundary and capped at 3.025W. For W = 100 px: t = 10 gives 100 + 16.5 = 116, t = 20 gives
	 * 100 + 33 + 8.5 = 141, t = 30 gives 158, t = 60 gives 242, and any t ≥ 120 gives 302.
	 */
	public void setRexordlongness(int time) {
		// The cast needs myrecord_play's parent to be a LinearLayout.
		LinearLayout.LayoutParams laParams = (LayoutParams) myrecord_play.getLayoutParams();
		// Width is reset to the base dimension on each call, so calling again does not compound
		// the growth.
		laParams.width = (int) getResources().getDimension(R.dimen.dimens_15);
		int Length = laParams.width;
		// 按录音时长分段加长播放条
		if (time < 5) {
			Length = Length;
		} else if (time < 15) {
			Length = (int) (Length + 0.033 * (time - 5) * Length);
		} else if (time < 30) {
			Length = (int) (Length + Length * 0.33 + 0.017 * (time - 15) * Length);
		} else if (time < 60) {
			Length = (int) (Length + Length * 0.33 + Length * 0.255 + 0.028 * (time - 30)
					* Length);
		} else if (time < 120) {
			Length = (int) (Length + Length * 0.33 + Length * 0.255 + Length * 0.84 + 0.01
					* (time - 60) * Length);
		} else {
			Length = (int) (Length + Length * 0.33 + Length * 0.255 + Length * 0.84 + 0.6
					* Length);
		}
		laParams.width = Length;
		myrecord_play.setLayoutParams(laParams);
	}

	@Override
	public void onClick(View v) {
		// A tap starts playback without registering the end callback, so OnPlayOver fires only
		// through whatever callback was last set on that player instance.
		if (v.getId() == R.id.myrecord_play) {
			MyMediaPlayer.getInstance(type).Start(AudioPath, AudioUrl, play, progress);
		}
	}

	private OnMyRecordVoicePlayListener mOnMyRecordVoicePlayListener;

	public interface OnMyRecordVoicePlayListener {
		public void OnPlayOver();
	}

	public void setOnMyRecordVoicePlayListener(OnMyRecordVoicePlayListener onMyRecordVoicePlayListener) {
		this.mOnMyRecordVoicePlayListener = onMyRecordVoicePlayListener;
	}
}
