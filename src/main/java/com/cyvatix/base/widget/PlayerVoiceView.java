/*
 * Audio bubble that shows a clip's length, sizes its width from that length, and plays the clip
 * through the shared PlayerView when tapped or on autoplay. fillData must run first. It stores the
 * clip in a VoicePlayModel and builds the handler that PlayerView's messages 1–5 drive, switching
 * between the loading image, the play image and the pause image. Stopping goes through PlayerView,
 * which resets the shared Player.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

/**
 * 语音播放控件
 */
public class PlayerVoiceView extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private TextView recordTime;
	private ImageView play;
	private ImageView progress;
	private VoicePlayModel voiceModel = null;
	private OnPlayerVoiceViewListener mOnPlayerVoiceViewListener;
	/**
	 * Drawable ids the handler reads when each message arrives, so a change made by setVoiceBg
	 * shows from the next event on.
	 */
	private int playbg_id;
	private int pausebg_id;
	private RelativeLayout myrecord_play;
	

	public interface OnPlayerVoiceViewListener {

		void OnPlayOver(); // 播放结束

	}

	public class VoicePlayModel {
		public String AudioPath;
		public String AudioUrl;
		public int Time;
		public boolean EnclickEnable; // 是否可以点击
		public boolean Autoplay; // 自动播放

	}

	private Handler handler = null;

	private Context mContext;

	public PlayerVoiceView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PlayerVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {

		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_voice_player, this);
		myrecord_play = (RelativeLayout) v.findViewById(R.id.widget_voice);
		play = (ImageView) v.findViewById(R.id.widget_voice_play);
		
		playbg_id = CPResourceUtil.getDrawableId(mContext, "audio_play");
		pausebg_id = CPResourceUtil.getDrawableId(mContext, "audio_pause");
		
		play.setBackgroundResource(playbg_id);
		progress = (ImageView) v.findViewById(R.id.widget_voice_loading);
		recordTime = (TextView) v.findViewById(R.id.widget_voice_time);

		// Taps do nothing until fillData has set a model with EnclickEnable true.
		myrecord_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (voiceModel != null && voiceModel.EnclickEnable) {
					PlayerView.getHeader().Start(play, progress, voiceModel.AudioPath,
							voiceModel.AudioUrl, handler);
				}
			}
		});
	}

	public void setVoiceBg(int playbg,int pausebg) {
		playbg_id = playbg;
		pausebg_id = pausebg;
		play.setBackgroundResource(playbg);
		recordTime.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext,"theme_color")));
	}

	/**
	 * Passes mul 0, which selects width by duration.
	 */
	public void fillData(String audioPath, String audioUrl, int Time,
			boolean enclickEnable, boolean autoplay) {
		fillData( audioPath, audioUrl,  Time,
				enclickEnable,  autoplay,0.00);
	}
	/**
	 * 配置到语音播放器
	 * 
	 * @param audioPath
	 *            --本地地址
	 * @param audioUrl
	 *            --远程地址
	 * @param Time
	 *            --时间
	 * @param enclickEnable
	 *            --是否可以点击
	 * @param autoplay
	 *            --是否自动朗读
	 */
	public void fillData(String audioPath, String audioUrl, int Time,
			boolean enclickEnable, boolean autoplay,double mul) {

		voiceModel = new VoicePlayModel();
		voiceModel.AudioPath = audioPath;
		voiceModel.AudioUrl = audioUrl;
		voiceModel.Time = Time;
		voiceModel.EnclickEnable = enclickEnable;
		voiceModel.Autoplay = autoplay;

		// Appends a double prime mark (″) to the number of seconds.
		recordTime.setText(String.valueOf(Time) + "\u2033");

		setRexordlongness(Time,mul);

		// A new handler on every fillData, so PlayerView treats a refilled view as a new caller
		// and sends the old handler message 5 on the next Start.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// 播放准备中
					progress.setVisibility(View.VISIBLE);
					play.setVisibility(View.GONE);
					break;
				// Shows the pause image, since a tap now would pause.
				case 2:
					// 播放中
					progress.setVisibility(View.GONE);

					play.setVisibility(View.VISIBLE);

					play.setBackgroundResource(pausebg_id);
					break;
				case 3:
					// 播放暂停

					play.setBackgroundResource(playbg_id);

					break;
				// End and error both arrive as 4, and only this case informs the
				// OnPlayerVoiceViewListener.
				case 4:
					// 播放结束
					progress.setVisibility(View.GONE);
					play.setVisibility(View.VISIBLE);
					play.setBackgroundResource(playbg_id);
					if (mOnPlayerVoiceViewListener != null) {
						mOnPlayerVoiceViewListener.OnPlayOver();
					}
					break;
				// Another view has started playing: restore the idle look without notifying the
				// listener.
				case 5:
					 progress.setVisibility(View.GONE);
					play.setVisibility(View.VISIBLE);
					play.setBackgroundResource(playbg_id);

					break;
				}

			};
		};

		if (autoplay) {
			PlayerView.getHeader().Start(play, progress, voiceModel.AudioPath,
					voiceModel.AudioUrl, handler);
		}

	}

	public void setVoicePlayerBg(int bg_id) {
		myrecord_play.setBackgroundResource(bg_id);
	}

	public void setOnPlayerVoiceViewListener(
			OnPlayerVoiceViewListener mOnPlayerVoiceViewListener) {
		this.mOnPlayerVoiceViewListener = mOnPlayerVoiceViewListener;
	}

	/**
	 * 确定语音的长短
	 * 
	 * @param seconds
	 *            时长
	 * @param mul
	 *            宽度倍数，为0时按时长计算
	 */
	public void setRexordlongness(int seconds,double mul) {

		
		// The width always restarts from dimens_15, so repeated calls do not compound.
		LayoutParams laParams = (LayoutParams) myrecord_play.getLayoutParams();
		laParams.width = (int) getResources().getDimension(
				R.dimen.dimens_15);
		int oldLenth = laParams.width;

        int tempLength;
        // Piecewise growth on base width b. Under 5 s the width stays b. It then adds 3.3% of b
        // per second up to 15 s, 1.7% up to 30 s, 2.8% up to 60 s and 1% up to 120 s, and is a
        // flat 3.025 b from 120 s on. With b = 100 px, 10 s gives 116 px and 20 s gives 141 px.
        if(mul == 0.00){
        if (seconds < 5) {
                tempLength = oldLenth;
        } else if (seconds < 15) {
                tempLength = (int) (oldLenth + 0.033*(seconds-5)*oldLenth);
        } else if (seconds < 30) {
                tempLength = (int) (oldLenth + 0.33*oldLenth + 0.017*(seconds - 15)*oldLenth);
        } else if (seconds < 60) {
                tempLength = (int) (oldLenth + 0.33*oldLenth + 0.255*oldLenth + 0.028*(seconds - 30)*oldLenth);
        } else if (seconds < 120) {
                tempLength = (int) (oldLenth + 0.33*oldLenth + 0.255*oldLenth + 0.84*oldLenth + 0.01*(seconds - 60)*oldLenth);
        } else {
	        tempLength = (int) (oldLenth + 0.33*oldLenth + 0.255*oldLenth + 0.84*oldLenth+0.60*oldLenth);
        }
        
        }
        else{
        	// Any nonzero mul scales the base width directly; for example, 1.5 on 100 px gives 150
        	// px.
        	tempLength = (int) (Double.valueOf(oldLenth)*mul);
        }
        
        laParams.width = tempLength;
        myrecord_play.setLayoutParams(laParams);
}

	/**
	 * stopPlay and initPlay both reset the shared player and send message 4 to whichever view
	 * played last, which need not be this one.
	 */
	public void stopPlay() {
		PlayerView.getHeader().stopPlay();
	}

	public void initPlay() {
		PlayerView.getHeader().stopPlay();

	}

}
