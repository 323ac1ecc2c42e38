/*
 * Sends GET requests through xUtils, building the query from a version code plus the readable
 * fields of a params object, and reports progress, parsed success, server rejection, timeout or
 * network failure to one HttpRequestListener, keyed by the caller's url id. getMyHttpRequestApi
 * hands out a shared instance, while getNewMyHttpRequestApi gives a separate instance with its own
 * listener slot. The listener is read when each callback fires, not when the request is sent, so
 * replacing or removing it mid-request redirects or silences that request's reports.
 */
package com.quanolia.project.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.request.BaseRequest;
import com.quanolia.project.utils.MyLogger;

import java.lang.reflect.Field;

public class MyHttpRequestApi {
	
	private HttpRequestListener mHttpRequestListener;
	
	/**
	 * Shared instance: all callers using it share one listener slot, so the last
	 * setHttpRequestListener call receives every report.
	 */
	private static MyHttpRequestApi mMyHttpRequestApi = new MyHttpRequestApi();
	
	private MyHttpRequestApi() { }
	
	public static MyHttpRequestApi getNewMyHttpRequestApi() {
		return new MyHttpRequestApi();
	}
	
	public static MyHttpRequestApi getMyHttpRequestApi() {
		return mMyHttpRequestApi;
	}
	
	MyLogger log = MyLogger.getLogger("MyNetWorkRequestApi");
	
	private static String Tag = "tag";
	
	/**
	 * Fields whose string form equals "-888" are left out of the query, so setting a numeric field
	 * to this value keeps it from being sent.
	 */
	public final static int FLAG = -888;
	
	/**
	 * Callbacks that arrive while no listener is set are dropped without being reported.
	 */
	public void sendNetRequest(final int urlId, String url, Object params) {
		log.e(url);		
		RequestParams saveParam = new RequestParams();
		BaseRequest baseRequest = new BaseRequest();
		saveParam.addQueryStringParameter("version_code", baseRequest.getVersionCode()+"");
		copyParam(params, saveParam);
		HttpUtils http = new HttpUtils();
		// Cache expiry in milliseconds: 1000 * 10 gives 10000, that is ten seconds.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.GET, url, saveParam,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Fires on each progress tick, so sendRequesting may reach the listener
						// several times for one request.
						if (mHttpRequestListener != null)
							mHttpRequestListener.sendRequesting(urlId);
					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						log.e(responseInfo.result);
						log.e(urlId);
						if (mHttpRequestListener == null) return;
						// The raw body must pass HandleResponse's check before analyzingJSON
						// parses it with the url id; a body that fails the check is reported as a
						// server failure.
						if (HandleResponse.isRightResponseInfo(responseInfo.result)) {
							mHttpRequestListener.sendRequestSuccess(HandleResponse
									.getHandlerResponse().analyzingJSON(
											responseInfo.result, urlId));
						} else {
							mHttpRequestListener.sendRequestFail_SERVER(urlId);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (mHttpRequestListener == null) return;
						// Exception code 202 maps to the timeout callback; 500 and every other
						// code map to the no-network callback.
						switch (error.getExceptionCode()) {
							case 202:
								mHttpRequestListener.sendRequestFail_OverTime(urlId);
								break;
	
							case 500:
								mHttpRequestListener.sendRequestFail_NoNET(urlId);
								break;
	
							default:
								mHttpRequestListener.sendRequestFail_NoNET(urlId);
								break;
						}
					}
				});
	}
	
	private static void copyParam(Object obj, RequestParams saveParams) {
		if (obj == null) {
			return;
		}
		// getDeclaredFields returns only fields declared on the object's own class, not inherited
		// ones; setAccessible lets private fields be read too.
		Field[] fields = obj.getClass().getDeclaredFields();
		if (fields == null) {
			return;
		}
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			// Stays null when the field holds null or reading it throws, so such fields are
			// skipped.
			String value = null;
			try {
				Field f = fields[i];
				f.setAccessible(true);
				Object o = f.get(obj);
				if(o!=null)
					value = o.toString();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Example: an int field pageSize = 10 adds pageSize=10, while pageSize = -888 gives
			// "-888" and adds nothing.
			if (value != null && !value.equals(String.valueOf(FLAG))) {
				saveParams.addQueryStringParameter(name,value);
			}
		}
	}
	
	public HttpRequestListener getHttpRequestListener() {
		return mHttpRequestListener == null ? null : mHttpRequestListener;
	}

	public void setHttpRequestListener(
			HttpRequestListener mHttpRequestListener) {
		this.mHttpRequestListener = mHttpRequestListener;
	}
	public void removeHttpRequestListener() {
		this.mHttpRequestListener = null;
	}
}
