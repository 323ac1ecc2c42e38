/*
 * A playback bar for one spoken answer: initAudioInfo stores the clip's path, URL and answer id,
 * and setRexordlongness widens the bar with the clip's length. A tap passes the clip to the shared
 * MyMediaPlayer and then reports a play for answerId through NetWrokSendApi. getImage exposes the
 * round head view for the caller to fill.
 */
package com.quanolia.project.widget.v150;

import com.cyvatix.base.http.TaotaoURL;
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
import com.quanolia.project.functions.NetWrokSendApi;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyRoundHead;

public class MyPlayAnswer extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout myrecord_play;
	int answerId = 0;

	/**
	 * 语音播放
	 */
	private ImageView play;
	private String AudioUrl;
	private String AudioPath;
	private ImageView progress;

	private TextView recordTime;
	private NetWrokSendApi mNetWrokSendApi;

	public MyPlayAnswer(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyPlayAnswer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mNetWrokSendApi = NetWrokSendApi.createNetWrokSend(mContext);
		v = mInflater.inflate(R.layout.customview_answer_play, this);
		myrecord_play = (RelativeLayout) v.findViewById(R.id.myrecord_play);
		play = (ImageView) v.findViewById(R.id.myrecordplay_play);
		touxinag = (MyRoundHead) v.findViewById(R.id.touxinag);
		progress = (ImageView) v.findViewById(R.id.myrecordplay__loading);
		myrecord_play.setOnClickListener(this);
	}

	public MyRoundHead getImage() {
		return touxinag;
	}

	private MyRoundHead touxinag;

	private int type = 0;

	public void initAudioInfo(String audioPath, String audioUrl, int answerId) {
		AudioPath = audioPath;
		AudioUrl = audioUrl;
		this.answerId = answerId;
	}

	public void setRexordlongness(int seconds) {
		// The cast holds only while myrecord_play's parent in the inflated layout is a
		// LinearLayout.
		LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) myrecord_play
				.getLayoutParams();
		// The width is reset to the base dimension on every call, so repeated calls do not
		// compound.
		laParams.width = (int) getResources().getDimension(R.dimen.dimens_15);
		int oldLenth = laParams.width;
		int tempLength;
		// Growth is piecewise and joins up at each boundary. With a base of 100 px, 10 s gives
		// 116, 20 s gives 141, 45 s gives 200 and 90 s gives 272, while 120 s or more is capped at
		// 302; the cast truncates each fraction.
		if (seconds < 5) {
			tempLength = oldLenth;
		} else if (seconds < 15) {
			tempLength = (int) (oldLenth + 0.033 * (seconds - 5) * oldLenth);
		} else if (seconds < 30) {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + 0.017
					* (seconds - 15) * oldLenth);
		} else if (seconds < 60) {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + oldLenth * 0.255 + 0.028
					* (seconds - 30) * oldLenth);
		} else if (seconds < 120) {
			tempLength = (int) (oldLenth + oldLenth * 0.33 + oldLenth * 0.255
					+ oldLenth * 0.84 + 0.01 * (seconds - 60) * oldLenth);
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
			MyMediaPlayer.getInstance().Start(AudioPath, AudioUrl, play, progress);
			// Reads the player's state after Start returns. The count request is sent only when
			// that state equals IS_PREPARE or IS_PLAYING, so a tap that leaves the player in
			// another state reports nothing.
			if (MyMediaPlayer.getInstance().mediaPlayerState == MyMediaPlayer.getInstance().IS_PREPARE
					|| MyMediaPlayer.getInstance().mediaPlayerState == MyMediaPlayer.getInstance().IS_PLAYING) {
				// answerId is appended as a query parameter, so answerId 42 gives ?answerId=42; it
				// is 0 until initAudioInfo runs.
				mNetWrokSendApi
				.send(TaotaoURL.addPlayAnswerCount + "?answerId="
						+ answerId);
			}
			
			break;
		}

	}
}
