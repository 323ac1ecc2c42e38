/*
 * Three-tab selector whose inflated text views act as the "newest", "hot" and "attention" tabs.
 * The constructors inflate the layout and draw the newest tab as selected. A click restyles all
 * three tabs: the clicked tab gets its selected background and the "bai" text colour, and the
 * other two get unselected backgrounds and the "_777" colour. The choice then goes to the single
 * registered listener. No selection index is kept, so the tabs' look is the only state, and
 * clicking the already selected tab restyles it and calls the listener again.
 */
package com.cyvatix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MySelectedNavigation extends LinearLayout implements View.OnClickListener {

	private TextView newest, hotest,attention;
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	/**
	 * Receives one callback per tab click. It must be set before the first click, because onClick
	 * calls it without a null check.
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

	/**
	 * Inflating with this as root attaches the layout's children to this LinearLayout, so v is
	 * this view and findViewById searches the new children. Only backgrounds and padding are set
	 * here; the first text colours come from the layout, not from the "bai" and "_777" colours
	 * that onClick uses.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_selectnavigation, this);
		newest = (TextView) v.findViewById(R.id.mySelectedNavigation_Newest);
		hotest = (TextView) v.findViewById(R.id.mySelectedNavigation_Hotest);
		attention=(TextView)v.findViewById(R.id.mySelectedNavigation_Attention);
		newest.setOnClickListener(this);
		hotest.setOnClickListener(this);
		attention.setOnClickListener(this);

		// The starting look matches the newest branch of onClick: newest shows its selected
		// drawable and the other two show their unselected ones.
		newest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_selected_newest"));
		hotest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_hot"));
		attention.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_attation"));
		// Padding is set after every setBackgroundResource call because Android replaces a view's
		// padding with the new background drawable's own padding when that drawable defines some.
		// Setting dimens_2 again on all four sides keeps each tab's inner spacing the same
		// whatever drawable it shows. If these calls ran before the background calls, the
		// drawable's padding would win.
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
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Each branch runs the same steps in order: text colours, backgrounds, padding, then the
		// listener call. Clicks from any other view id change nothing and send no callback.
		if (v.getId() == R.id.mySelectedNavigation_Newest) {
			newest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai")));
			hotest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			attention.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			newest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_selected_newest"));
			hotest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_hot"));
			attention.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_attation"));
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
			// The listener is told only after all three tabs show the new state.
			this.mOnMySelectedNavigationListener.getNewest();
		}else if (v.getId() == R.id.mySelectedNavigation_Hotest) {
			newest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			hotest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai")));
			attention.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			newest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_newest"));
			hotest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_selected_hot"));
			attention.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_attation"));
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
			this.mOnMySelectedNavigationListener.getHotest();
		} else if (v.getId() == R.id.mySelectedNavigation_Attention) {
			newest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			hotest.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "_777")));
			attention.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai")));
			newest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_newest"));
			hotest.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_unselected_hot"));
			attention.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "navigation_selected_attation"));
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
			this.mOnMySelectedNavigationListener.getAttention();
		}
	}

	/**
	 * One method per tab; each click on a tab calls exactly one of them.
	 */
	public static interface OnMySelectedNavigationListener {
		/**
		 * 点击最新
		 */
		public void getNewest();

		/**
		 * 点击最热
		 */
		public void getHotest();

		/**
		 * 点击关注
		 */
		public void getAttention();
	}

	/**
	 * Replaces any earlier listener, since only one is held.
	 */
	public void setOnMySelectedNavigationListener(OnMySelectedNavigationListener mOnMySelectedNavigationListener) {
		this.mOnMySelectedNavigationListener = mOnMySelectedNavigationListener;
	}
}
