/*
 * Shows a play button over a background image. On tap it passes the stored audio path, URL, button
 * and loading spinner to the shared MyMediaPlayer instance for the stored type. initAudioInfo sets
 * what the next tap plays; before it is called, path and URL are null and type is 0.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quanolia.project.R;

public class MyAnswerDetailPlay extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private int type=0;
	private String AudioPath;
	private String AudioUrl;
	
	private View v;
	private ImageView play_btn, play_bg_image;
	private ProgressBar progress;
	
	 public MyAnswerDetailPlay(Context context) {
	        super(context);
	        mContext=context;
	        init();
	 }
	 
	 public MyAnswerDetailPlay(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext=context;
	        init();
	 }

	 private void init(){
		 mInflater = LayoutInflater.from(mContext);
		 v = mInflater.inflate(R.layout.customview_answerdetail_player, this); 
		 play_btn = (ImageView)v.findViewById(R.id.play_btn);
		 play_bg_image = (ImageView)v.findViewById(R.id.play_bg_image);
		 progress = (ProgressBar)v.findViewById(R.id.play_loading);
		 play_btn.setOnClickListener(this);
	 }
	 
	 /**
	  * Exposes the background image so the caller can fill it, for example with a loaded picture.
	  */
	 public ImageView getBg(){
		 return play_bg_image;
	 }
	 
	 public void initAudioInfo(String audioPath, String audioUrl, int Time, int type){
		 this.AudioPath = audioPath;
		 this.type = type;
		 this.AudioUrl = audioUrl;
	 }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.play_btn:
			// Reads the fields at tap time, so a later initAudioInfo call changes what this button
			// plays without registering the listener again.
			MyMediaPlayer.getInstance(type).Start(AudioPath, AudioUrl, play_btn, progress);	
			break;
		}
	}
}
