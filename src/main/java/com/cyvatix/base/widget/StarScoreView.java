/*
 * Labeled star rating that forwards rating changes to a StarScoreViewListener; setScore sets the
 * value and setUnClick turns the bar into a read-only display.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvatix.base.R;

public class StarScoreView extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	
	private TextView tagName;
	private RatingBar ratingBar;
	
	private StarScoreViewListener mStarScoreViewListener;

	public StarScoreView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public StarScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.star_score_view, this);
		tagName = (TextView) v.findViewById(R.id.tagName);
		ratingBar = (RatingBar) v.findViewById(R.id.ratingBar1);
		
		// fromUser is not checked, so values set through setScore reach the listener just as user
		// drags do, once a listener is registered.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (mStarScoreViewListener != null) {
					mStarScoreViewListener.select(rating);
				}
			}
		});
	}
	
	public void setTagName(String TagName) {
		tagName.setText(TagName);
	}
	
	/**
	 * A call made before setOnStarScoreViewListener produces no callback because the listener
	 * field is still null.
	 */
	public void setScore(float rating) {
		ratingBar.setRating(rating);
	}
		
	/**
	 * setIsIndicator(true) locks the bar so the user cannot change the rating.
	 */
	public void setUnClick() {
		ratingBar.setIsIndicator(true);
	}
	
	/**
	 * Holds one listener at a time; a later call replaces the earlier one and null stops
	 * callbacks.
	 */
	public void setOnStarScoreViewListener(StarScoreViewListener mStarScoreViewListener) {
		this.mStarScoreViewListener = mStarScoreViewListener;
	}
	
	public interface StarScoreViewListener{
		public void select(float rating);
	}

}
