package com.cyvatix.base.interfaces;

import com.cyvatix.base.response.ErrorResponse;

/**
 *          发送网络请求时相关返回的接口
 * 
 */
public interface HttpRequestListener {

	/** 这是正在发送数据时的回调 */
	public void sendRequesting(int urlId);

	/** 这是请求数据成功时的回调 */
	public void sendRequestSuccess(Object object);

	/** 这是请求数据失败时的回调-服务器错误 */
	public void sendRequestFail_SERVER(int urlId);

	/** 这是请求数据失败时的回调-服务器错误 */
	public default void sendRequestFail_SERVER(ErrorResponse errorResponse) {}

	/** 这是请求数据失败时的回调-网络问题 */
	public void sendRequestFail_NET(int urlId);

}
