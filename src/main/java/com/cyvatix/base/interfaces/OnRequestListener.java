package com.cyvatix.base.interfaces;

/**
 *          发送网络请求时相关返回的接口
 * 
 */
public interface OnRequestListener {

	/** 这是正在发送数据时的回调 */
	public void OnRequesting(int urlId);

	/** 这是请求数据成功时的回调 */
	public void OnRequestSuccess(Object object);

	/** 这是请求数据失败时的回调 */
	public void OnRequestFail(int urlId);

}
