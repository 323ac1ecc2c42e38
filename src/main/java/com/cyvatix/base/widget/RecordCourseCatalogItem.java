/*
 * Shows one catalogue row for a VideoModel: fillData writes the number label, duration and title
 * and colours the row by the model's HasBuy flag and by whether it is row 0. restoreColor sets the
 * base colours from HasBuy, and setCatalogState can then override them for a given state. Tapping
 * the row hands the current model to an OnRecordCourseCatalogItemListener.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.VideoModel;

public class RecordCourseCatalogItem extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private TextView numText;
	private TextView title;
	private TextView duration;
	/**
	 * Starts as an empty model so restoreColor and the click handler have an object to read before
	 * fillData runs.
	 */
	private VideoModel mVideoModel = new VideoModel();
	/**
	 * Starts at 3, which matches none of the state constants, so the click guard below lets the
	 * tap through.
	 */
	private int state = 3;
	public static final int HAS_BUY = 0;
	public static final int IS_PLAYING = 1;
	public static final int HAS_NOT_BUY = 2;

	public RecordCourseCatalogItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RecordCourseCatalogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_record_course_catalog, this);
		numText = (TextView) v
				.findViewById(R.id.widget_record_course_catalog_num);
		title = (TextView) v
				.findViewById(R.id.widget_record_course_catalog_title);
		duration = (TextView) v
				.findViewById(R.id.widget_record_course_catalog_duration);
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap is forwarded only when a listener and a model are present and state is not
				// IS_PLAYING.
				if (mOnRecordCourseCatalogItemListener != null && mVideoModel != null&&state!=IS_PLAYING) {
					mOnRecordCourseCatalogItemListener.OnClick(mVideoModel);
				}
			}
		});
	}

	public void fillData(VideoModel mVideoModel,int num) {
		this.mVideoModel = mVideoModel;
		// Colours are reset from HasBuy first, then the purchased style and finally the row-0
		// style are applied over them, so the last matching state wins.
		restoreColor();
		if (mVideoModel.HasBuy == 1){
			setCatalogState(HAS_BUY);
		}
			// Row 0 gets the playing style and a fixed text label; any other number is zero-padded
			// to two digits, so 7 shows as 07 and 12 as 12.
			if(num==0){
				setCatalogState(IS_PLAYING);
				numText.setText("试听");
			}else{
				numText.setText(String.format("%02d", num));
			}
			// The model's Time is shown followed by a minutes suffix.
			duration.setText(mVideoModel.Time+"分钟");
			title.setText(mVideoModel.Title);
		
	}
	/**
	 * Values other than the three constants leave the colours unchanged.
	 */
	public void setCatalogState(int state) {
		switch (state) {
		case HAS_BUY:
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasbuy));
			numText.setBackgroundResource(R.drawable.record_catelog_num_bg_playing);
			break;
		case IS_PLAYING:
			numText.setBackgroundResource(R.drawable.record_catelog_num_bg_playing);
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_isplaying));
			break;
		case HAS_NOT_BUY:
			numText.setBackgroundResource(R.drawable.record_catelog_num_bg_has_no_buy);
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasnobuy));
			break;
		}
	}
	/**
	 * HasBuy equal to 1 gets the purchased colours; every other value gets the not-purchased
	 * colours.
	 */
	public void restoreColor(){
		if ( mVideoModel.HasBuy == 1){
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasbuy));
	    	numText.setBackgroundResource(R.drawable.record_catelog_num_bg_playing);
		}else{
			numText.setBackgroundResource(R.drawable.record_catelog_num_bg_has_no_buy);
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasnobuy));
		}
	}
	private OnRecordCourseCatalogItemListener mOnRecordCourseCatalogItemListener;

	public void setOnRecordCourseCatalogItemListener(
			OnRecordCourseCatalogItemListener mOnRecordCourseCatalogItemListener) {
		this.mOnRecordCourseCatalogItemListener = mOnRecordCourseCatalogItemListener;
	}

	public interface OnRecordCourseCatalogItemListener {
		void OnClick(VideoModel mvideo);
	}
}
