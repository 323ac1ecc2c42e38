/*
 * A menu icon with an image, a label and a badge counting items that are new since the badge was
 * last cleared. The baseline count is stored in MySharedPreferences under a key the caller
 * supplies. setIconTips compares the current count against that stored value, and hiddenIconTips
 * overwrites it with the current count. The badge therefore stays hidden on later calls only while
 * the count does not rise above the saved value.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.MySharedPreferences;
import com.quanolia.project.R;

public class MyIcon extends LinearLayout{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View v;
	private ImageView mIconImage;
	private TextView mIconText;
	private TextView mIconTips;
	// 对应的构造函数
	public MyIcon(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	public MyIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	/*
	 * 初始化方法 菜单页四个标签的布局
	 * */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_icon, this);
		mIconImage  = (ImageView)v.findViewById(R.id.customview_icon_img);
		mIconText =(TextView)v.findViewById(R.id.customview_icon_text);
		mIconTips = (TextView)v.findViewById(R.id.customview_icon_numstips);
	};
	/*
	 * 设置图片资源
	 * */
	public void setIconImage(int bg_id){
		mIconImage.setBackgroundResource(bg_id);
	}
	//设置文字
	public void setIconText(String text){
		mIconText.setText(text);
	}
	//设置提示
	public void setIconTips(String KEY_NAME,int nums){
		int oldNums = MySharedPreferences.mMySharedPreferences.getInt(KEY_NAME);
		// The badge shows nums minus the stored count, with text capped at 99+. With 5 stored,
		// nums 130 gives 125 and shows "99+", nums 12 shows "7", and nums of 5 or less hides the
		// badge.
		if(nums>oldNums){
			mIconTips.setVisibility(View.VISIBLE);
			if((nums-oldNums)>99){
				mIconTips.setText("99+");
			}else{
				mIconTips.setText((nums-oldNums)+"");
			}
		}else{
			mIconTips.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 隐藏提示
	 * */
	public void hiddenIconTips(String KEY_NAME,int nums){
		MySharedPreferences.mMySharedPreferences.putInt(KEY_NAME, nums);
		mIconTips.setVisibility(View.INVISIBLE);
	}
}
