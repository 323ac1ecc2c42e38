/*
 * Bar of three text tabs (newest, hotest and attention) in which tapping one makes it the selected
 * tab. Each tap sets the tapped tab's text to color bai and the other two to hei. It then swaps in
 * the selected or unselected background drawables and reapplies equal padding to all three. Last,
 * it calls the matching method of OnMySelectedNavigationListener. The listener must be set before
 * the first tap, because onClick calls it without a null check. This code highlights no tab at
 * startup, so the first look comes from the layout.
 */
package com.quanolia.project.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 *最新、最热、关注的导航条
 */
public class MySelectedNavigation extends LinearLayout implements View.OnClickListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private View v;
	private TextView newest;
	private TextView hotest;
	private TextView attention;
	/**
	 * Set only through setOnMySelectedNavigationListener and called from every tab branch of
	 * onClick.
	 */
	private OnMySelectedNavigationListener mOnMySelectedNavigationListener;

	public MySelectedNavigation(Context context) {
		super(context);
		mContext = context;
		init();

	}

	public MySelectedNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_selectnavigation, this);
		newest = (TextView) v.findViewById(R.id.mySelectedNavigation_Newest);
		hotest = (TextView) v.findViewById(R.id.mySelectedNavigation_Hotest);
		attention = (TextView) v.findViewById(R.id.mySelectedNavigation_Attention);
		// All three tabs share this one handler; onClick tells them apart by view id.
		newest.setOnClickListener(this);
		hotest.setOnClickListener(this);
		attention.setOnClickListener(this);

	}

	/**
	 * The getColor calls below turn resource ids into real color values before passing them to
	 * setTextColor.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Newest tapped: it gets the light text and its selected drawable, and the other two get
		// dark text and their unselected drawables.
		case R.id.mySelectedNavigation_Newest:
			newest.setTextColor(mContext.getResources().getColor(R.color.bai));
			hotest.setTextColor(mContext.getResources().getColor(R.color.hei));
			attention.setTextColor(mContext.getResources().getColor(R.color.hei));
			newest.setBackgroundResource(R.drawable.navigation_selected_newest);
			hotest.setBackgroundResource(R.drawable.navigation_unselected_hot);
			attention.setBackgroundResource(R.drawable.navigation_unselected_attation);
			
			// Padding is reapplied after the background swap because a background drawable that
			// defines padding replaces the view's padding; dimens_2 on every side keeps the three
			// tabs the same size.
			attention.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			
			newest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			hotest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			// The callback runs after the visual update, so the listener sees the bar already
			// switched, and it fires even when the tapped tab was already selected.
			mOnMySelectedNavigationListener.getNewest();
			break;

		// Same steps as the newest case, with hotest as the selected tab.
		case R.id.mySelectedNavigation_Hotest:
			newest.setTextColor(mContext.getResources().getColor(R.color.hei));
			hotest.setTextColor(mContext.getResources().getColor(R.color.bai));
			attention.setTextColor(mContext.getResources().getColor(R.color.hei));
			newest.setBackgroundResource(R.drawable.navigation_unselected_newest);
			hotest.setBackgroundResource(R.drawable.navigation_selected_hot);
			attention.setBackgroundResource(R.drawable.navigation_unselected_attation);
			
			attention.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			
			newest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			hotest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			mOnMySelectedNavigationListener.getHotest();
			break;

		// Same steps again, with attention as the selected tab.
		case R.id.mySelectedNavigation_Attention:
			newest.setTextColor(mContext.getResources().getColor(R.color.hei));
			hotest.setTextColor(mContext.getResources().getColor(R.color.hei));
			attention.setTextColor(mContext.getResources().getColor(R.color.bai));
			newest.setBackgroundResource(R.drawable.navigation_unselected_newest);
			hotest.setBackgroundResource(R.drawable.navigation_unselected_hot);
			attention.setBackgroundResource(R.drawable.navigation_selected_attation);
			
			attention.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			
			newest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			hotest.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
			mOnMySelectedNavigationListener.getAttention();
			break;
		default:
			break;
		}

	}
	public void setOnMySelectedNavigationListener(OnMySelectedNavigationListener mOnMySelectedNavigationListener) {
		this.mOnMySelectedNavigationListener = mOnMySelectedNavigationListener;
	}

	/**
	 *导航条选择回调函数
	 */
	public interface OnMySelectedNavigationListener {

		public void getNewest();

		public void getHotest();

		public void getAttention();
	}
}
