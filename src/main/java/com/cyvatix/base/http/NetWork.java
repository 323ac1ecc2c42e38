/*
 * Shared network constants: two timeouts of 10000, the charset name "utf-8", and result codes such
 * as 200 for success and 500 for server error.
 */
package com.cyvatix.base.http;

public class NetWork {
	/** 网络访问超时的时间 */
	public static final int REQUEST_TIME_OUT = 10000;
	public static final int READ_TIME_OUT = 10000;
	/** 编码方式 */
	public static final String CHARSET = "utf-8";
	/** 返回正确结果 */
	public static final int REQUEST_SUCCESS = 200;
	/** 返回数据是空 */
	public static final int REQUEST_NODATA = 300;
	/** 返回错误码 */
	public static final int NET_ERROR = 400;
	/** 返回超时错误码 */
	public static final int REQUEST_TIMEOUT = 403;
	/** 返回服务错误码 */
	public static final int SERVER_ERROR = 500;

	/** 获取网络状态 */
	public static int getCurrentNetStatus() {
		return 0;
	}
}
