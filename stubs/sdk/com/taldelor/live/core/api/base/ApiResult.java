// Stand-in for the Taldelor live/IM SDK class ApiResult.
package com.taldelor.live.core.api.base;

public class ApiResult {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
