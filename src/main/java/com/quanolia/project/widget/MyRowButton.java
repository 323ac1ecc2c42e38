/*
 * Menu row with an icon, a name and a badge count. The badge can be set straight from a number. It
 * can also show how far a count has grown past a baseline stored in MySharedPreferences under a
 * key the caller chooses. hiddenIconTips stores the current count as that baseline and hides the
 * badge, so a later setLocalTips with the same key shows only what has arrived since.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.quanolia.project.R;

/**
 * 行选择按钮
 */
public class MyRowButton extends LinearLayout {

	private LayoutInflater mInflater;
	private Context mContext;
	private ImageView mIconImage;
	private TextView TextName;
	private TextView TipsNum;
	private View v;

	public MyRowButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyRowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_row_button, this);
		mIconImage = (ImageView) v.findViewById(R.id.customview_row_button_image);
		TextName = (TextView) v.findViewById(R.id.customview_row_button_name);
		TipsNum = (TextView) v.findViewById(R.id.customview_row_button_tipsnum);

	}
	/**
	 * 设置背景图片
	 * @param id
	 */
	public void setRowImage(int id){
		mIconImage.setBackgroundResource(id);
	}
	/**
	 * 设置名字
	 * @param text
	 */
	public void setRowName(String text){
		TextName.setText(text);
	}

    /**
     * 设置提醒消息
     * @param nums
     */
	public void setTips(int nums){
		// Zero or a negative count hides the badge; INVISIBLE keeps its space in the layout, so
		// the row does not shift.
		if (nums > 0) {
		    TipsNum.setText(nums+"");
		    TipsNum.setVisibility(View.VISIBLE);
		}else {
			TipsNum.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * 非第一次加载时设置提醒消息
     * @param nums
     */
	public void setLocalTips(String key,int nums){
	   int oldNums = MySharedPreferences.mMySharedPreferences.getInt(key);

	   // The badge shows nums minus the stored baseline, with a cap: a baseline of 10 and nums of
	   // 25 show 15, while nums of 150 would give 140 and shows 99+. A count at or below the
	   // baseline hides the badge.
	   if (nums > oldNums) {
		   TipsNum.setVisibility(View.VISIBLE);
		   if (nums - oldNums > 99) {
			   TipsNum.setText("99+");
		   }else {
			   TipsNum.setText((nums-oldNums)+"");
		   }
		}else {
			TipsNum.setVisibility(View.INVISIBLE);
		}
	}

	public void hiddenIconTips(String key,int nums){
		// Storing the count here makes it the baseline that setLocalTips later subtracts.
		MySharedPreferences.mMySharedPreferences.putInt(key, nums);
		TipsNum.setVisibility(View.INVISIBLE);
	}
}
