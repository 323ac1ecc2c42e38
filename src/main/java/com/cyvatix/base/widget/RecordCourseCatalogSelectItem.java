/*
 * Shows one catalog row for a video with a checkbox, title and duration, and tracks whether the
 * user has picked a video not yet bought. fillData binds the VideoModel and restoreColor sets the
 * row from its HasBuy flag, where 1 means bought, checked and no longer clickable. Taps on the
 * checkbox or on the whole row toggle the pick only for videos not yet bought, recolor the title
 * through setCatalogState and pass the model to the listener. Callers read isChecked, hasBuy,
 * getPrice and getVideoId to total a selection.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.VideoModel;

public class RecordCourseCatalogSelectItem extends LinearLayout {

	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	/**
	 * Starts as an empty model so the click handlers and getters have an object to read before
	 * fillData binds real data.
	 */
	private VideoModel mVideoModel = new VideoModel();
	
	private CheckBox mCheckBox;
	private TextView title;
	private TextView duration;
	
	/**
	 * State codes for setCatalogState; any other value falls to the default branch and changes
	 * nothing.
	 */
	public static final int HAS_BUY = 0;
	public static final int HAS_NOT_BUY_SELECT = 1;
	public static final int HAS_NOT_BUY_NOT_SELECT = 2;
	
	private OnRecordCourseCatalogSelectItemListener mOnRecordCourseCatalogSelectItemListener;
	
	public RecordCourseCatalogSelectItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RecordCourseCatalogSelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_record_course_catalog_select, this);
		mCheckBox = (CheckBox) v.findViewById(R.id.widget_record_course_catalog_checkbox);
		title = (TextView) v.findViewById(R.id.widget_record_course_catalog_title);
		duration = (TextView) v.findViewById(R.id.widget_record_course_catalog_duration);
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Bought rows are left alone; for the others the checkbox's new state picks the
				// selected or unselected color.
				if (mVideoModel.HasBuy != 1) {
					if(mCheckBox.isChecked()) {
						setCatalogState(HAS_NOT_BUY_SELECT);
					}else {
						setCatalogState(HAS_NOT_BUY_NOT_SELECT);
					}
					if (mOnRecordCourseCatalogSelectItemListener != null) {
						mOnRecordCourseCatalogSelectItemListener.OnClickThis(mVideoModel);
					}
					
				}
			}
		});
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mVideoModel.HasBuy != 1) {
					// The row sets the opposite of the current check; setCatalogState then calls
					// setChecked, which also fires the checkbox listener above when the state
					// changes, so that handler's recolor and callback run too.
					if(!mCheckBox.isChecked()) {
						setCatalogState(HAS_NOT_BUY_SELECT);
					}else {
						setCatalogState(HAS_NOT_BUY_NOT_SELECT);
					}
					if (mOnRecordCourseCatalogSelectItemListener != null) {
						mOnRecordCourseCatalogSelectItemListener.OnClickThis(mVideoModel);
					}
				}
			}
		});
	}
	
	public void fillData(VideoModel videoModel){
		mVideoModel = videoModel;
		// restoreColor calls setChecked as well, so rebinding can fire the checkbox listener with
		// the new model, for example when a checked row receives a video that is not bought.
		restoreColor();
		
		title.setText(videoModel.Title);
		// Time is shown with the minutes unit appended, so 45 becomes "45分钟".
		duration.setText(videoModel.Time + "分钟");
	}
	
	public void setCatalogState(int state) {
		switch (state) {
		case HAS_BUY:
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasbuy));
			mCheckBox.setChecked(true);
			break;
		case HAS_NOT_BUY_SELECT:
			mCheckBox.setChecked(true);	
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_isplaying));
			break;
		case HAS_NOT_BUY_NOT_SELECT:
			mCheckBox.setChecked(false);	
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasnobuy));
			break;
		default:
			break;
		}
	}
	
	public void restoreColor(){
		if(mVideoModel.HasBuy == 1){
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasbuy));
			mCheckBox.setChecked(true);
			mCheckBox.setClickable(false);
		}else{
			mCheckBox.setChecked(false);
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_hasnobuy));
		}
	}
	
	/**
	 * Gives the same look as HAS_NOT_BUY_SELECT but does nothing for bought videos; the check
	 * change still runs the checkbox listener.
	 */
	public void SelectThis(){
		if (mVideoModel.HasBuy != 1) {
			title.setTextColor(mContext.getResources().getColor(R.color.record_course_isplaying));
			mCheckBox.setChecked(true);
		}		
	}
	
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}
	
	public boolean hasBuy(){
		return mVideoModel.HasBuy == 1;
	}
	
	public double getPrice(){
		return mVideoModel.Price;
	}

	public int getVideoId(){
		return mVideoModel.Id;
	}
	
	public void setOnRecordCourseCatalogSelectItemListener(OnRecordCourseCatalogSelectItemListener mOnRecordCourseCatalogSelectItemListener) {
		this.mOnRecordCourseCatalogSelectItemListener = mOnRecordCourseCatalogSelectItemListener;
	}
	
	public interface OnRecordCourseCatalogSelectItemListener{
		public void OnClickThis(VideoModel videoModel);
	}
}
