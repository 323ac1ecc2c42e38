/*
 * Declares the same five callbacks as HttpRequestListener without extending it, so neither type
 * can stand in for the other.
 */
package com.quanolia.project.interfaces;

/**
 *@文件名:NetRequestListener.java
 *@描述：分析json或网络请求时状态提示
 */
public interface NetRequestListener {
	public void sendRequesting(int urlId);
	public void sendRequestSuccess(Object obj);
	public void sendRequestFail_OverTime(int urlId);
	public void sendRequestFail_NoNET(int urlId);
	public void sendRequestFail_SERVER(int urlId);
}
