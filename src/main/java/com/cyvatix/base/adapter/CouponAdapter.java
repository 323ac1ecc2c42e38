/*
 * Lists coupons by handing each CouponModel to a MyCoupon widget, which draws the coupon and
 * receives the selected coupon id. Rows are recycled through a Holder stored in the view tag.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.CouponModel;
import com.cyvatix.base.widget.MyCoupon;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<CouponModel> coupons;
	/**
	 * Set once in the constructor and passed unchanged to every row. A different selection needs a
	 * new adapter.
	 */
	private int select_couponId;

	public CouponAdapter(List<CouponModel> coupons, Context context,
			int select_couponId) {
		mContext = context;
		this.select_couponId = select_couponId;
		this.coupons = coupons;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		// A recycled view is assumed to carry the Holder set when it was first inflated.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_coupon, null);
			holder = new Holder();
			holder.mMyCoupon = (MyCoupon) convertView.findViewById(R.id.coupon_);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		// loadData runs on every call, so a recycled row is redrawn for its new coupon.
		holder.mMyCoupon.loadData(coupons.get(position), select_couponId);
		return convertView;
	}

	class Holder {
		MyCoupon mMyCoupon;
	}

}
