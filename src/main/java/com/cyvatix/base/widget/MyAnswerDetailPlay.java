/*
 * A play button over a background image for an answer's audio. initAudioInfo stores the local
 * path, the URL and a type. A tap hands these, together with the button and loading image views,
 * to the MyMediaPlayer instance that getInstance returns for that type.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyAnswerDetailPlay extends LinearLayout implements View.OnClickListener{

	private Context mContext = null;
	private LayoutInflater mInflater;
	private View v;
	private ImageView play_btn;
	private ImageView play_bg_image;
	private int type=0;
	private String AudioPath;
	private String AudioUrl;
	private ImageView progress;
	public MyAnswerDetailPlay(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		mContext = context;
		init();
	}

	public MyAnswerDetailPlay(Context context) 
	{
		super(context);
		mContext = context;
		init();
	}

	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_answerdetail_player, this);
		play_btn = (ImageView) v.findViewById(R.id.play_btn);
		play_bg_image = (ImageView) v.findViewById(R.id.play_bg_image);
		progress=(ImageView) v.findViewById(R.id.play_loading);
		play_btn.setOnClickListener(this);
		// The play icon is looked up at runtime by the drawable name "audio_play" rather than
		// through an R field.
		play_btn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "audio_play"));
	}
	
	/**
	 * Exposes the background image so callers can load a picture into it.
	 */
	public ImageView getBg() {
		return  play_bg_image;
	}
	
	/**
	 * Must run before a tap; until then the path and URL are null and type is 0.
	 */
	public void initAudioInfo(String audioPath,String audioUrl,int Time,int type) {
		this.AudioPath=audioPath;
		this.type=type;
		this.AudioUrl=audioUrl;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.play_btn)
		{
			MyMediaPlayer.getInstance(type).Start(AudioPath, AudioUrl,play_btn, progress);
		}
		
	}
}
