/*
 * Receives MyHttpRequestApi outcomes; success passes the parsed object, while progress and
 * failures pass only the url id.
 */
package com.quanolia.project.interfaces;

public interface HttpRequestListener {
	public void sendRequesting(int urlId);

	public void sendRequestSuccess(Object obj);

	public void sendRequestFail_OverTime(int urlId);

	public void sendRequestFail_NoNET(int urlId);

	public void sendRequestFail_SERVER(int urlId);
}
