/*
 * Smaller labeled star rating used for display: a touch listener consumes every touch, so the user
 * cannot change the value. setScore passes the score through Config_App to pick its scale, and
 * setBigBg swaps the bar's drawable for one found by name at runtime.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.utils.CPResourceUtil;

public class StarScoreViewSmall extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	
	private TextView tagName;
	private RatingBar ratingBar;
	
	private StarScoreViewListener mStarScoreViewListener;

	public StarScoreViewSmall(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public StarScoreViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.star_score_view_small, this);
		tagName = (TextView) v.findViewById(R.id.tagName);
		ratingBar = (RatingBar) v.findViewById(R.id.ratingBar1);
		
		// Returning true marks each touch as handled, so the RatingBar's own touch handling never
		// runs.
		ratingBar.setOnTouchListener(new OnTouchListener() {
			//禁止手动输入
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				  return true;
			}
		});
	}
	
	public void setTagName(String TagName) {
		tagName.setText(TagName);
	}
	
	public void setBigBg(){
		// CPResourceUtil resolves the id of the drawable named "rating_bar_bg" in the
		// application's resources instead of through R.
		ratingBar.setProgressDrawable(CPResourceUtil.getApplication().getResources()
    			.getDrawable(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "rating_bar_bg")));
	}
	
	/**
	 * Example: outside the QuanoLia build a score of 8 shows as 4 stars.
	 */
	public void setScore(float rating) {
		//不同环境下，分不一样
		if (Config_App.isQuanoLia()) {
			ratingBar.setRating(rating);
		}else {
			ratingBar.setRating(rating/2);
		}

	}
		
	/**
	 * Touch input is already blocked by the listener in init, whatever this sets.
	 */
	public void setUnClick() {
		ratingBar.setIsIndicator(false);
		ratingBar.setClickable(false);
	}
	
	public void setOnStarScoreViewListener(StarScoreViewListener mStarScoreViewListener) {
		this.mStarScoreViewListener = mStarScoreViewListener;
	}
	
	public interface StarScoreViewListener{
		public void select(float rating);
	}

}
