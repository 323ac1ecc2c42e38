/*
 * Custom row that shows a recording's length, widens itself in steps as the recording gets longer,
 * and starts playback when tapped. initAudioInfo must run before the first tap, because onClick
 * hands the stored path, URL and type to MyMediaPlayer.getInstance(type).Start. That call also
 * receives the play and loading image views, and the player drives them from then on.
 * setRexordlongness only changes the row's layout width, so it can be called in any order with
 * initAudioInfo.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MyMediaPlayer;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 * 录音播放控件
 */
public class MyRecordPlay extends LinearLayout implements View.OnClickListener {

	/**
	 * Chooses which MyMediaPlayer instance handles playback; it stays 0 until initAudioInfo sets
	 * it.
	 */
	private int type = 0;
	private String AudioPath;
	private String AudioUrl;
	private View v;
	private LayoutInflater mInflater;
	private Context mContext;

	private RelativeLayout myrecord_play;
	private ImageView play;
	private ImageView progress;
	private TextView recordTime;

	public MyRecordPlay(Context context) {
		super(context);
		mContext = context;
		init();

	}

	public MyRecordPlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// Inflating with this view as the root attaches the layout's children directly to this
		// LinearLayout, so the lookups below search that tree.
		v = mInflater.inflate(R.layout.customview_audio_play, this);
		myrecord_play = (RelativeLayout) v.findViewById(R.id.myrecord_play);
		play = (ImageView) v.findViewById(R.id.myrecordplay_play);
		progress = (ImageView) v.findViewById(R.id.myrecordplay__loading);
		recordTime = (TextView) v.findViewById(R.id.myrecordplay_time);
		myrecord_play.setOnClickListener(this);
	}

	public void initAudioInfo(String audioPath, String audioUrl, int Time, int type) {
		AudioPath = audioPath;
		this.type = type;
		AudioUrl = audioUrl;
		// The number is shown followed by a double-prime mark, so 12 becomes 12″.
		recordTime.setText(Time + "″");

	}

	public void setRexordlongness(int seconds) {

		// The cast holds only when the row's parent in the inflated layout is a LinearLayout.
		LinearLayout.LayoutParams laParams = (LayoutParams) myrecord_play
				.getLayoutParams();
		// Each call starts again from the dimension resource, so calling it repeatedly does not
		// build on an earlier width.
		laParams.width = (int) getResources().getDimension(R.dimen.dimens_15);
		int oldLenth = laParams.width;
		int tempLength;
		// The width grows piecewise from the base width w: w below 5 s, then 3.3% of w per second
		// past 5 (w=100 and 10 s give 116.5, truncated to 116), then 1.33w plus 1.7% per second
		// past 15, then 1.585w plus 2.8% per second past 30, then 2.425w plus 1% per second past
		// 60, and a flat 3.025w from 120 s.
		if (seconds < 5) {
			tempLength = oldLenth;
		} else if (seconds < 15) {
			tempLength = (int) (oldLenth + 0.033 * (seconds - 5) * oldLenth);
		} else if (seconds < 30) {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + 0.017
					* (seconds - 15) * oldLenth);
		} else if (seconds < 60) {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + oldLenth * 0.255
					+ 0.028 * (seconds - 30) * oldLenth);
		} else if (seconds < 120) {
			tempLength = (int) (oldLenth
					+ oldLenth * 0.33
					+ oldLenth * 0.255
					+ oldLenth * 0.84
					+ 0.01 * (seconds - 60) * oldLenth);

		} else {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + oldLenth * 0.255
					+ oldLenth * 0.84 + 0.6 * oldLenth);
		}
		laParams.width = tempLength;
		myrecord_play.setLayoutParams(laParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myrecord_play:

			// The play and progress views go to the player together with the source, so the player
			// can switch the icon and loading image itself.
			MyMediaPlayer.getInstance(type).Start(AudioPath, AudioUrl, play, progress);

			break;

		default:
			break;
		}
	}

}
