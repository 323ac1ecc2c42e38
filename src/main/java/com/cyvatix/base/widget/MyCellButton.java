/*
 * A settings-style row with an icon, a title, right-hand text and a numeric badge. BindData fills
 * in the icon, title and background. setTips shows a plain count. setLocalTips and hiddenIconTips
 * work with MySharedPreferences to show only how much a count has grown since the user last
 * dismissed it.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;

public class MyCellButton extends LinearLayout{

	private Context mContext=null;
	private LayoutInflater mInflater;
	private View v;
	private ImageView cellImage;
	private TextView cellTitle;
	private TextView cellTips;
	private TextView widget_cell_button_notice_text;
	
	public MyCellButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();
	}

	public MyCellButton(Context context) {
		super(context);
		mContext=context;
		init();
	}

	private void init(){
		mInflater=LayoutInflater.from(mContext);
		v=mInflater.inflate(R.layout.widget_cell_button, this);
		cellImage=(ImageView) v.findViewById(R.id.widget_cell_button_image);
		cellTitle=(TextView) v.findViewById(R.id.widget_cell_button_title);
		cellTips=(TextView) v.findViewById(R.id.widget_cell_button_notice_tips);
		widget_cell_button_notice_text=(TextView) v.findViewById(R.id.widget_cell_button_notice_text);
	}

	public void BindData(int ImageId,String title,int bg_id){
		// An ImageId of 0 means no icon and hides the image view.
		if(ImageId==0){
			cellImage.setVisibility(View.GONE);
		}else{
			cellImage.setVisibility(View.VISIBLE);
			cellImage.setBackgroundResource(ImageId);
		}
		cellTitle.setText(title);
		// v is the view returned by inflating into this, which is this view itself, so the
		// background covers the whole row.
		v.setBackgroundResource(bg_id);
	}

	public void setRightText(String string) {
		widget_cell_button_notice_text.setText(string);
		widget_cell_button_notice_text.setVisibility(View.VISIBLE);
	}
	
	public void setTips(int nums) {
		if(nums>0){
			cellTips.setText(nums+"");
			cellTips.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			cellTips.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows growth over the stored baseline. With a baseline of 10, nums 15 gives "5" and nums 150
	 * gives "99+" (since 140 > 99). Any nums at or below 10 hides the badge.
	 */
	public void setLocalTips(String key,int nums) {
		int old=MySharedPreferences.getInt(key);
		if(nums>old){
			cellTips.setVisibility(View.VISIBLE);
			if(nums-old>99){
				cellTips.setText("99+");
			}else{
				cellTips.setText((nums-old)+"");
			}
		}else{
			cellTips.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hiddenIconTips(String key,int nums) {
		// Saving nums as the new baseline means a later setLocalTips with the same count hides the
		// badge.
		MySharedPreferences.putInt(key, nums);
		cellTips.setVisibility(View.INVISIBLE);
	}
}
