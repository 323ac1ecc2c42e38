/*
 * Clickable text box with two backgrounds. A click switches to the pressed drawable and tells the
 * listener, and the pressed look stays until restore() puts the normal drawable back. Only the
 * Context constructor exists, so the view is built in code rather than from XML.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

/**
 * 
 * Title: MyTextView
 * 
 * Description: 一个简单的textview
 */
public class MyTextView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private TextView textview;
	private LayoutInflater mInflater;
	private View v;
	private OnMyTextViewListener mOnMyTextViewListener;

	public MyTextView(Context context) {
		super(context);
		mContext = context;
		Init();
	}

	private void Init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_textview, this);
		textview = (TextView) v.findViewById(R.id.textview);
		textview.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
				"widget_mytextview_bg"));
		// The listener from setOnMyTextViewListener must be in place before the first click, as
		// onClick calls it without a check.
		textview.setOnClickListener(this);
	}

	/**
	 * 设置padding
	 */
	public void setpadding(int left, int top, int right, int bottom) {
		// Applies to the inner text view, not to this LinearLayout, so the background drawable and
		// the text are inset together.
		textview.setPadding(left, top, right, bottom);
	}

	public void setText(String text) {
		this.textview.setText(text);
	}

	public String getText() {
		return this.textview.getText().toString();
	}

	/**
	 * 恢复到原始状态
	 */
	public void restore() {
		this.textview.setBackgroundResource(CPResourceUtil.getDrawableId(
				mContext, "widget_mytextview_bg"));
	}

	public static interface OnMyTextViewListener {
		public void OnClick();
	}

	public void setOnMyTextViewListener(OnMyTextViewListener listener) {
		this.mOnMyTextViewListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textview) {
			this.textview.setBackgroundResource(CPResourceUtil.getDrawableId(
					mContext, "widget_mytextview_press_bg"));
			this.mOnMyTextViewListener.OnClick();
		}
	}

}
