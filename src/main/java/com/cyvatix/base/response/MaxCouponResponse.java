/*
 * Holds two integers, a coupon id and the MaxCoupon value, both zero by default.
 */
package com.cyvatix.base.response;

/**
 * 显示选择哪一个优惠券最大  定位到那一条
 * 
 */

public class MaxCouponResponse {
	
	public int CouponId;
	public int MaxCoupon;

}
