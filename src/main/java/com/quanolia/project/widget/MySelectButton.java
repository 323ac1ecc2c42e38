/*
 * Single-option view made of a name text and an image whose background marks its state, with a
 * click callback to an OnMySelectItemListener. The setters change only the text, the text color or
 * the image background. onClick reacts only to a view whose id is the area id, and then forwards
 * it.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;

/**
 * 选择框 单一选框控件
 */
public class MySelectButton extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	
	private TextView selectName;
	private LinearLayout selectArea;
	private ImageView selectImage;
	

	public MySelectButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MySelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.my_select_button, this);
		selectName = (TextView) v.findViewById(R.id.my_select_button_name);
		selectArea = (LinearLayout) v.findViewById(R.id.my_select_button_area);
		selectImage = (ImageView) v.findViewById(R.id.my_select_button_image);
	}
	/**
	 * 设置标题名
	 * @param title
	 */
	public void setName(String title){
		// This guard makes setName do nothing when the layout has no name view; the other setters
		// do not check.
		if (selectName != null) {
			selectName.setText(title);
		}
	}
	/**
	 * 设置背景
	 * @param id
	 */
	public void setBackGroundImage(int id){
		selectImage.setBackgroundResource(id);
	}
	/**
	 * 设置字体颜色
	 * @param id
	 */
	public void setNameColor(int id){
		// The argument is a color resource id, not a color value; it is resolved through the
		// application context's resources.
		selectName.setTextColor(MyApplication.mApplicationContext.getResources().getColor(id));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_select_button_area:
			// With no listener registered, the click is dropped.
			if (mOnMySelectItemListener != null) {
				mOnMySelectItemListener.OnSelectClick(v);
			}
			break;
		default:
			break;
		}

	}

	private OnMySelectItemListener mOnMySelectItemListener;

	/**
	 * 点击回调
	 * 
	 * @param mOnMySelectItemListener
	 */
	public void setOnMySelectItemListener(OnMySelectItemListener mOnMySelectItemListener) {
		this.mOnMySelectItemListener = mOnMySelectItemListener;
	}

	public interface OnMySelectItemListener {

		/**
		 * Receives the clicked area view itself, not this whole control.
		 */
		public void OnSelectClick(View view);
	}

}
