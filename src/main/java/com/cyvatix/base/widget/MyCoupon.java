/*
 * Shows one coupon card inflated from widget_coupon and themed at construction. loadData fills it
 * in and also marks the coupon as chosen when its id matches the selected one.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.CouponModel;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyCoupon extends LinearLayout{
	private Context mContext;
	private TextView coupon_price;
	private TextView coupon_use_style;
	private TextView coupon_use_time;
	private TextView can_use;
	private LayoutInflater mInflater;
	private ImageView selected_coupon;
	private LinearLayout coupon_bottom;
	private View v;

	public MyCoupon(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyCoupon(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// Passing this as root attaches the layout to this view, so v is this view and the lookups
		// below search its children.
		v = mInflater.inflate(R.layout.widget_coupon, this);
		coupon_price = (TextView)v.findViewById(R.id.coupon_price);
		coupon_use_style = (TextView)v.findViewById(R.id.coupon_use_style);
		coupon_use_time = (TextView)v.findViewById(R.id.coupon_use_time);
		can_use = (TextView)v.findViewById(R.id.can_use);
		selected_coupon = (ImageView)v.findViewById(R.id.selected_coupon);
		coupon_bottom = (LinearLayout)v.findViewById(R.id.coupon_bottom);
		coupon_bottom.setBackgroundResource(CPResourceUtil.getColorId(mContext, "theme_color"));
		selected_coupon.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "selected_coupon"));
	}
	
	public void loadData(final CouponModel mCouponModel, int select_couponId){
		// Price gets a yuan sign prefix, e.g. Price 25 shows "￥25".
		coupon_price.setText("￥"+mCouponModel.Price);
		coupon_use_time.setText(mCouponModel.DueTime);
		coupon_use_style.setText(mCouponModel.Tips);
		// There is no else branch, so a non-matching id leaves the label and the check image as
		// they were.
		if(mCouponModel.Id == select_couponId){
			can_use.setText("已选择");
			selected_coupon.setVisibility(View.VISIBLE);
		}
	}
}
