/*
 * Holds one public string, CouponInfo, as the whole content of this response, with no methods.
 */
package com.cyvatix.base.response;

public class AddCouponSuccessResponse {

	public String CouponInfo; //将用此串中的参数去比较当前购买是否能够使用此优惠券
	
}
