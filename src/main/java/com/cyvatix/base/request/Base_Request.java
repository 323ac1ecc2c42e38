/*
 * Default HttpRequestListener for the request classes. request and the failure callbacks do
 * nothing, and success only logs. Subclasses override these and forward results to
 * mOnequestListener, which stays null until setOnequestListener is called.
 */
package com.cyvatix.base.request;

import android.util.Log;

import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.OnRequestListener;

public class Base_Request implements HttpRequestListener
{
	public OnRequestListener mOnequestListener;
	
	public void request()
	{
	}
	
	@Override
	public void sendRequesting(int urlId) 
	{
	}
	@Override
	public void sendRequestSuccess(Object object)
	{
		Log.e("=================================", "sendRequestSuccess");
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) 
	{
	}
	@Override
	public void sendRequestFail_NET(int urlId) 
	{
	}
	public void setOnequestListener(OnRequestListener mOnequestListener) 
	{
		this.mOnequestListener = mOnequestListener;
	}
}
