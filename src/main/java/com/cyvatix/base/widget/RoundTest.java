/*
 * Wraps a MyRoundHead image with a caption and forwards taps on the image to an
 * OnRoundImageListener. Callers register a normal background and an optional selected one with
 * setBg, then switch with setSelectId and restore; restore and the one-argument setBg also set the
 * image alpha to 0.4. The sizing methods take dimension resource ids, not pixels, and replace the
 * target view's layout params.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;

public class RoundTest extends LinearLayout {

	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private MyRoundHead test;
	private TextView tag;
	private OnRoundImageListener mOnRoundImageListener;

	private int resId;
	private int selectedResId;

	private LinearLayout fuck;
	private View fuckmargin;

	public RoundTest(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RoundTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_round_test, this);
		test = (MyRoundHead) v.findViewById(R.id.image);
		tag = (TextView) v.findViewById(R.id.tag);
		fuck = (LinearLayout) v.findViewById(R.id.fuck);
		fuckmargin = v.findViewById(R.id.fuckmargin);
		test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnRoundImageListener != null) {
					mOnRoundImageListener.OnClick();
				}
			}
		});
	}

	public MyRoundHead getImage() {
		return test;
	}

	/**
	 * Stores both backgrounds and shows the normal one without changing alpha.
	 */
	public void setBg(int resId, int selectedResId) {
		this.resId = resId;
		this.selectedResId = selectedResId;
		test.setBackgroundResource(resId);
	}

	/**
	 * Leaves selectedResId as it was, so a later setSelectId shows the last stored selected id, or
	 * clears the background if it is still 0.
	 */
	public void setBg(int resId) {
		this.resId = resId;
		test.setBackgroundResource(resId);
		this.setAlp(0.4f);
	}

	public void setFuckMarginHeight(int height) {
		// height is a dimen resource id resolved to pixels; the new params replace any margins
		// fuckmargin had before.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(height));
		fuckmargin.setLayoutParams(params);
	}

	public void setMargin(int width, int height) {
		// A height of 0 means wrap content; otherwise both ids are resolved to pixels.
		if (height == 0) {
			LayoutParams params = new LayoutParams((int) mContext.getResources().getDimension(width), LayoutParams.WRAP_CONTENT);
			fuck.setLayoutParams(params);
		} else {
			LayoutParams params = new LayoutParams((int) mContext.getResources().getDimension(width), (int) mContext.getResources().getDimension(height));
			fuck.setLayoutParams(params);
		}
		postInvalidate();
	}

	public void setSize(int size) {
		// Builds a square from one dimen id, centered, with a top margin taken from dimens_2_5.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(size), (int) mContext.getResources().getDimension(size));
		param.gravity = Gravity.CENTER;
		param.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_2_5);
		test.setLayoutParams(param);
		postInvalidate();
	}

	public void setText(String tagString) {
		tag.setText(tagString);
	}

	public void setOnRoundImageListener(OnRoundImageListener mOnRoundImageListener) {
		this.mOnRoundImageListener = mOnRoundImageListener;
	}

	public interface OnRoundImageListener {
		public void OnClick();
	}

	public void restore() {
		test.setBackgroundResource(resId);
		this.setAlp(0.4f);
	}

	/**
	 * Alpha is not changed, so an image dimmed by restore stays at 0.4 unless setAlp is called.
	 */
	public void setSelectId() {
		test.setBackgroundResource(selectedResId);
	}

	public void setAlp(float value) {
		test.setAlpha(value);
	}
}
