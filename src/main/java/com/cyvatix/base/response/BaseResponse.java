/*
 * Holds only the error code, exposed both as the public field and through getErrCode.
 */
package com.cyvatix.base.response;

/**
 * The envelope every reply carries: ErrCode 0 is success.
 */
public class BaseResponse {

	public int ErrCode;

	public int getErrCode() {
		return ErrCode;
	}
}
