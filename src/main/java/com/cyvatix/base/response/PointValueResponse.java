/*
 * Adds one integer, PointValue, to whatever BaseResponse already defines.
 */
package com.cyvatix.base.response;

public class PointValueResponse extends BaseResponse {

	public int PointValue;
	
}
