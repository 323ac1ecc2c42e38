/*
 * An audio play row for an answer, with an optional round avatar. initAudioInfo stores the local
 * path, the URL and answerId. Tapping the row starts playback through Player_Header.getHeader()
 * and reports one play for answerId to the server. Player_Header's play-start callback is
 * forwarded to an OnHeaderPlayListener if one is set. playtime, currentTime and seekTo pass
 * straight through to Player_Header's player.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyAnswerPlay extends LinearLayout implements View.OnClickListener{

	private Context mContext = null;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout myrecord_play;
	private ImageView play;
	private MyRoundHead touxinag;
	private String AudioPath;
	private String AudioUrl;
	private ImageView progress;
	/**
	 * Defaults to 0, and that is what the play-count request sends if initAudioInfo was never
	 * called.
	 */
	int answerId=0;
	private OnHeaderPlayListener mOnHeaderPlayListener;
	public boolean isplaying=false;
	public MyAnswerPlay(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		mContext = context;
		init();
	}

	public MyAnswerPlay(Context context) 
	{
		super(context);
		mContext = context;
		init();
	}

	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_answer_play, this);
		myrecord_play = (RelativeLayout) v.findViewById(R.id.myrecord_play);
		play = (ImageView) v.findViewById(R.id.myrecordplay_play);
		touxinag=(MyRoundHead) v.findViewById(R.id.touxinag);
		progress=(ImageView) v.findViewById(R.id.myrecordplay__loading);
		myrecord_play.setOnClickListener(this);
		play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "audio_play"));
	}
	
	public void hiddenHeader(){
		touxinag.setVisibility(View.GONE);
	}
	public MyRoundHead getImage() {
		return  touxinag;
	}
	
	public void initAudioInfo(String audioPath,String audioUrl,int answerId) {
		this.AudioPath=audioPath;
		this.AudioUrl=audioUrl;
		this.answerId=answerId;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.myrecord_play)
		{
			// The start listener is set on each tap before Start is called. It checks for a null
			// listener only when it fires, so setOnHeaderPlayListener may be called before or
			// after the tap.
			Player_Header.setOnPlayStartListener(new Player_Header.OnPlayStartListener() {
				
				@Override
				public void onPlayStart() {
					if(MyAnswerPlay.this.mOnHeaderPlayListener!=null){
						MyAnswerPlay.this.mOnHeaderPlayListener.OnPlay();
					}
				}
			});
			Player_Header.getHeader().Start(play, progress,AudioPath, AudioUrl);
			// The play count is requested on every tap, right after Start, without waiting for
			// playback to succeed.
			MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addPlayAnswerCount+"?answerId="+answerId);
		}
	}
	
	
	/**
	 * These three read or move Player_Header's player, not anything stored in this view.
	 */
	public int playtime(){
		return Player_Header.getPlayer().getAudioDuration();
	}
	
	public int currentTime(){
		return Player_Header.getPlayer().currentTime();
	}
	
	public void  seekTo(int num)
	{
		Player_Header.getPlayer().seekTo(num);
	}
	
	public interface OnHeaderPlayListener {
		/***
		 * Notified through the header player's callback.
		 */
		public void OnPlay();
	}
	
	public void setOnHeaderPlayListener(OnHeaderPlayListener l) {
		mOnHeaderPlayListener = l;
	}
}
