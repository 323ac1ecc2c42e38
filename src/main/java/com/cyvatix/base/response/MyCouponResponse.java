/*
 * Wraps one list of CouponModel entries in the field CouponList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.CouponModel;

import java.util.List;

public class MyCouponResponse {

	public List<CouponModel> CouponList;
	
}
