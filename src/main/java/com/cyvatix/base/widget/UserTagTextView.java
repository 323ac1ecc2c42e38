/*
 * Inflates a single tag label in one of two styles. It lets the caller set the text and padding,
 * and restore() switches the label to a third, plain style.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class UserTagTextView extends LinearLayout{

	private LayoutInflater mInflater;
	private Context mContext;
	private View v;
	private TextView textview;
	public UserTagTextView(Context context) {
		super(context);
		mContext = context;
		Init(0);
	}
	
	public UserTagTextView(Context context,int type) {
		super(context);
		mContext = context;
		Init(type);
	}
	
	/**
	 * type 0 gives grey text on the normal background, and type 1 gives white text on the orange
	 * background. Any other value inflates nothing and leaves textview null, so later calls would
	 * throw.
	 */
	private void Init(int type){
		mInflater = LayoutInflater.from(mContext);
		switch(type){
		case 0:
		v = mInflater.inflate(R.layout.user_tag, this);
		textview = (TextView) v.findViewById(R.id.user_tag_text);
		textview.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "widget_mytextview_normal_bg"));
		textview.setTextColor(mContext.getResources().getColor(R.color.grey));
		// setPadding takes pixels, so this is 100 px on each side until setpadding overrides it.
		textview.setPadding(100, 100, 100, 100);
		break;
		case 1:
			v = mInflater.inflate(R.layout.user_tag, this);
			textview = (TextView) v.findViewById(R.id.user_tag_text);
			textview.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "widget_mytextview_orange_bg"));
			textview.setTextColor(mContext.getResources().getColor(R.color.white));
			textview.setPadding(100, 100, 100, 100);
		}
		
	}
	public void setpadding(int left,int top,int right,int bottom){
		textview.setPadding(left, top, right, bottom);
	}
	public void setText(String text){
		textview.setText(text);
	}
	
	public String getText(){
		return textview.getText().toString();
	}
	
	//还原
	public void restore(){
		// This does not return to the style chosen at construction. It always applies the plain
		// background with grey text.
		textview.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "widget_mytextview_bg"));
		textview.setTextColor(mContext.getResources().getColor(R.color.grey));
		textview.setPadding(100, 100, 100, 100);
	}

}
