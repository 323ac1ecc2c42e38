/*
 * Requests home-page data for the current user and passes each callback to mOnequestListener when
 * it is set. Progress goes to OnRequesting and a HomeDataResponse goes to OnRequestSuccess. Server
 * and network failures both go to OnRequestFail with the URL id. None of the overrides call the
 * base methods, so the base success log is skipped.
 */
package com.cyvatix.base.request;

import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.HomeDataResponse;

public class Main_Home_Request extends Base_Request
{
	@Override
	public void request() 
	{
		super.request();
		MyHttpRequestApi.getNewMyHttpRequestApi().setHttpRequestListener(this);
		MyHttpRequestApi.getNewMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_HOMEPAGEDATA, TaotaoURL.HOMEPAGEDATA+"?userId="+Config_User.getIns().Id, null);
	}
	@Override
	public void sendRequesting(int urlId) 
	{
		if(mOnequestListener != null)
		{
			mOnequestListener.OnRequesting(urlId);
		}
	}
	@Override
	public void sendRequestSuccess(Object object) 
	{
		// Success objects of any other type are dropped without telling the listener.
		if(object instanceof HomeDataResponse)
		{
			if(mOnequestListener != null)
			{
				mOnequestListener.OnRequestSuccess(object);
			}
		}
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) 
	{
		if(mOnequestListener != null)
		{
			mOnequestListener.OnRequestFail(urlId);
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) 
	{
		if(mOnequestListener != null)
		{
			mOnequestListener.OnRequestFail(urlId);
		}
	}
}
