/*
 * Holds one coupon. Its due time, tips, course price and price are all strings, and Id is an int.
 */
package com.cyvatix.base.response.model;

/**
 * 优惠券类
 * 
 * 
 */
public class CouponModel {
	/**
	 * 有效期属性
	 */
	public String DueTime;
	/**
	 * 提示属性
	 */
	public String Tips;
	/**
	 * 课程价格属性
	 */
	public String CoursePrice;
	/**
	 * 价格属性
	 */
	public String Price;

	public int Id;
}
