/*
 * Pairs a text label with a RatingBar and forwards each rating change to an optional listener.
 * setScore sets the shown rating, and setUnClick turns the bar into a display-only indicator.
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

public class NewStarScoreView extends LinearLayout {
    private Context mContext;
    private View v;
    private TextView tagName;
    private RatingBar ratingBar;
    private LayoutInflater mInflater;

    public NewStarScoreView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NewStarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.star_score_view, this);
        tagName = (TextView) v.findViewById(R.id.tagName);
        ratingBar = (RatingBar) v.findViewById(R.id.ratingBar1);
        ratingBar
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar arg0, float arg1,
                                                boolean arg2) {
                        // With no listener set yet, changes are not forwarded anywhere.
                        if (mStarScoreViewListener != null) {
                            mStarScoreViewListener.select(arg1);
                        }
                    }
                });
    }

    public interface StarScoreViewListener {
        /**
         * Receives the new rating, which can be fractional depending on the bar's step size.
         */
        public abstract void select(float Score);
    }

    private StarScoreViewListener mStarScoreViewListener;

    public void setTagName(String TagName) {
        this.tagName.setText(TagName);
    }

    public void setScore(float rating) {
        ratingBar.setRating(rating);
    }

    public void setUnClick() {
        // Passing true makes the bar ignore touch, as the method name says.
        ratingBar.setIsIndicator(true);
    }

    public void setOnStarScoreViewListener(
            StarScoreViewListener mStarScoreViewListener) {
        this.mStarScoreViewListener = mStarScoreViewListener;
    }
}
