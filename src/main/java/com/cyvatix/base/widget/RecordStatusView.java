/*
 * Displays recording progress: each fillData call appends one level icon to a strip and shows the
 * remaining time as mm:ss with the "录音中" label. setWait hides the strip, shows the "准备中" label and
 * a countdown given in seconds. Both methods write through the shared timeshow field.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;

public class RecordStatusView extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private LinearLayout speak_area;
	private TextView speak_time;
	private TextView record_status_text;
	private int recordImageSize = 7;// 录音图标达到此数量时移除最早的一个
	private int recordImageWidth = 0;
	private ImageView image = null;
	LinearLayout.LayoutParams layoutParams;
	private int second = 0;
	private String timeshow = "";

	public RecordStatusView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public RecordStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_record_status, this);
		speak_area = (LinearLayout) v.findViewById(R.id.record_status_show);
		speak_time = (TextView) v.findViewById(R.id.record_status_time);
		record_status_text = (TextView) findViewById(R.id.record_status_text);
		
		recordImageWidth = (int) (getResources().getDimension(R.dimen.dimens_30) / 12);
		// One LayoutParams object with 10 px margins on every side is shared by each icon added in
		// fillData.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 10, 10, 10);
	}
	
	public void fillData(int resId,int speakingTime,int duration){
		speak_area.setVisibility(View.VISIBLE);
		image = new ImageView(mContext);
		image.setLayoutParams(layoutParams);
		image.setBackgroundResource(resId);
		image.setPadding(5, 10, 10, 10);
		speak_area.addView(image);
		// The icon is added before this check, so the count reaches 7 right after an add and the
		// oldest is removed, leaving at most 6 icons.
		if (speak_area.getChildCount() == recordImageSize) {
			speak_area.removeViewAt(0);
		}
		
		// 剩余秒数
		int releaseTime = duration / 1000 - speakingTime / 1000;
		// Both inputs are milliseconds, each cut to whole seconds before subtracting: duration
		// 90000 and speakingTime 15500 give 90 - 15 = 75, shown as "01:15". At 240 seconds or more
		// no branch matches and timeshow keeps its previous text.
		if (releaseTime < 60) {
			String mString = String.format("%02d", releaseTime);
			timeshow = "00:" + mString;
		} else if (releaseTime < 120) {
			releaseTime = releaseTime - 60;
			String edString = String.format("%02d", releaseTime);
			timeshow = "01:" + edString;
		} else if (releaseTime < 180) {
			releaseTime = releaseTime - 120;
			String edString = String.format("%02d", releaseTime);
			timeshow = "02:" + edString;
		} else if (releaseTime < 240) {
			releaseTime = releaseTime - 180;
			String edString = String.format("%02d", releaseTime);
			timeshow = "03:" + edString;
		}
		speak_time.setText(timeshow);
		record_status_text.setText("录音中");
	}
	
	public void setWait(int duration){
		speak_area.setVisibility(View.INVISIBLE);
		record_status_text.setText("准备中");
		// Here duration is already in seconds: 75 gives "01:15", and from 120 on no branch matches
		// so the previous text stays.
		if (duration < 60) {
			String mString = String.format("%02d", duration);
			timeshow = "00:" + mString;
		} else if (duration < 120) {
			String edString = String.format("%02d", duration - 60);
			timeshow = "01:" + edString;
		}
		speak_time.setText(timeshow);
	}
	
}
