/*
 * Sends HTTP requests through xUtils' HttpUtils and reports each outcome to the single
 * HttpRequestListener stored on the instance. sendPost and sendNetRequest add the app version code
 * and the readable fields of a request object as query parameters. They send the call, parse the
 * body with HandleResponseData, and route the result to the success, server-failure or
 * network-failure callbacks. sendNetRequest also stores each non-error reply in ACache under a key
 * built from the URL and its parameters, and replays that copy when a later call fails and
 * useCache is true. Callbacks read the listener field when they fire, so set the listener before
 * sending and keep it until the reply arrives.
 */
package com.cyvatix.base.http;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.request.BaseRequest;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.utils.ACache;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.MyLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *          前面必须要有的 flag
 *          示例：int URLFLAG_USER_LOGIN = MyHttpRequestApi.FLAG + 1;
 *          用来标识网络请求
 */
public class MyHttpRequestApi {

	MyLogger log = MyLogger.getLogger("MyNetWorkRequestApi");
	/** api路径的flag */
	public static final int FLAG = -888;

	/** 网络请求处理结果后的ｌｉｓｔｅｎ */
	private HttpRequestListener mHttpRequestListener;

	/** 实例 */
	private static MyHttpRequestApi mMyHttpRequestApi = new MyHttpRequestApi();

	/** 私有构造函数 */
	private MyHttpRequestApi() {

	}

	/** 获得新对象 */
	public static MyHttpRequestApi getNewMyHttpRequestApi() {
		// Each call returns a separate instance with its own listener, so its callbacks are not
		// redirected when another caller changes the shared instance's listener.
		return new MyHttpRequestApi();
	}

	/** 获得单例对象 */
	public static MyHttpRequestApi getMyHttpRequestApi() {
		// One shared instance; setting a listener on it replaces the listener for every caller,
		// including replies still pending from earlier sends.
		return mMyHttpRequestApi;
	}

	/** 不处理结果的网络请求 */
	public void sendNetRequestNoBack(String url) {
		// 输出log
		log.e("=========================url:" + url);
		// 开始网络请求
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		// Fire-and-forget GET: it adds no parameters or version code, every callback is empty, and
		// the listener never hears of the outcome.
		http.send(HttpRequest.HttpMethod.GET, url, null,
				new RequestCallBack<String>() {

					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

				});
	}

	/** 发送POST网络请求 */
	public void sendPost(final int urlId, String url, Object object) {
		// 输出log
		log.e(url);
		// 参数
		RequestParams params = new RequestParams();
		BaseRequest request = new BaseRequest();
		// Although this is a POST, every value goes on the query string rather than in a form
		// body.
		params.addQueryStringParameter(BaseRequest.VERSION_CODE,request.getVersionCode() + "");
		// 如果ｏｂｊａｃｔ为null就代表不需要添加参数
		copyParam(object, params);
		List<NameValuePair> parameters = params.getQueryStringParams();
		for (NameValuePair nameValuePair : parameters) {
			Log.e("====================================", "key:"
					+ nameValuePair.getName());
		}
		// 开始网络请求
		HttpUtils http = new HttpUtils();
		// Unlike sendNetRequest, this keeps the library's default cache expiry and never reads or
		// writes ACache.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Runs on every progress tick, so the listener may get sendRequesting many
						// times per request; nothing is sent if no listener is set.
						if (mHttpRequestListener != null) {
							mHttpRequestListener.sendRequesting(urlId);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						log.e(urlId + "=====" + responseInfo.result);
						// 将网络请求得到数据解析成相对应的对象
						Object obj = HandleResponseData.getHandlerResponse()
								.analyzingJSON(responseInfo.result, urlId);
						// 根据不同的情况调用不同的错误方法
						if (mHttpRequestListener == null) {
							return;
						}
						// An ErrorResponse from the parser fires both sendRequestFail_SERVER
						// overloads, the int one first; anything else, including a null result,
						// goes to sendRequestSuccess.
						if (obj instanceof ErrorResponse) {
							mHttpRequestListener.sendRequestFail_SERVER(urlId);
							mHttpRequestListener
									.sendRequestFail_SERVER((ErrorResponse) obj);
						} else {
							mHttpRequestListener.sendRequestSuccess(obj);
						}
					}

					// 发送请求失败
					@Override
					public void onFailure(HttpException error, String msg) {
						// Without a listener the failure is dropped; with one, each branch below
						// reports sendRequestFail_NET for this urlId.
						if (mHttpRequestListener == null) {
							return;
						}
						switch (error.getExceptionCode()) {
						case HttpURLConnection.HTTP_BAD_REQUEST:
							mHttpRequestListener.sendRequestFail_NET(urlId);
							break;
						case HttpURLConnection.HTTP_FORBIDDEN:
							mHttpRequestListener.sendRequestFail_NET(urlId);
							break;
						default:
							mHttpRequestListener.sendRequestFail_NET(urlId);
							break;
						}
					}
				});
	}

	/**
	 * 发送网络请求
	 * 
	 * @param urlId
	 *            请求的id
	 * @param url
	 *            网络请求的url
	 * @param object
	 *            Request对象
	 */
	public void sendNetRequest(final int urlId, final String url,
			Object object) {
		// Defaults useCache to true, so a failed call may be answered from the stored copy of an
		// earlier reply.
		sendNetRequest(urlId,url,object,true);
	}
	
	/**
	 * 发送网络请求
	 * 
	 * @param urlId
	 *            请求的id
	 * @param url
	 *            网络请求的url
	 * @param object
	 *            Request对象
	 * @param useCache
	 * 			  true：使用，false:不使用
	 */
	public void sendNetRequest(final int urlId, final String url,
			Object object,final boolean useCache) {
		// 输出log
		log.e(url);
		// 参数
		RequestParams params = new RequestParams();
		BaseRequest request = new BaseRequest();
		// Added before the request object's fields, so version_code comes first in the parameter
		// list and in the cache key.
		params.addQueryStringParameter(BaseRequest.VERSION_CODE, request.getVersionCode() + "");
		// 如果ｏｂｊａｃｔ为null就代表不需要添加参数
		copyParam(object, params);
		// Built before sending from the final parameter list, so the same URL with different field
		// values gets its own entry; e.g. url U with version_code 5 and userId 3 gives
		// "U&version_code=5&userId=3".
		final String cacheKey = buildCacheKey(url, params);

		// 开始网络请求
		HttpUtils http = new HttpUtils();
		// Disables the library's HTTP cache; fallback here relies only on the ACache copy keyed by
		// the full URL with its query parameters.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						if (mHttpRequestListener != null) {
							mHttpRequestListener.sendRequesting(urlId);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						log.e(urlId + "=====" + responseInfo.result);
						// 将网络请求得到数据解析成相对应的对象
						Object obj = HandleResponseData.getHandlerResponse()
								.analyzingJSON(responseInfo.result, urlId);
						// 根据不同的情况调用不同的错误方法
						if (obj instanceof ErrorResponse) {
							// A server error with no listener is dropped here, before the cache is
							// checked.
							if (mHttpRequestListener == null) {
								return;
							}
							try {
								// A missing or empty cached copy, or useCache false, reports the
								// server error; otherwise the cached body is parsed and delivered
								// as a success instead of the error.
								if (ACache.get(new File(FileUtil.CACHE_PATH))
										.getAsString(cacheKey) == null
										|| ACache.get(
												new File(FileUtil.CACHE_PATH))
												.getAsString(cacheKey).equals("")||!useCache) {
									Log.e("=====================================",
											"sendRequestFail_SERVER");
									mHttpRequestListener
											.sendRequestFail_SERVER(urlId);
									mHttpRequestListener
											.sendRequestFail_SERVER((ErrorResponse) obj);
									return;
								}
								obj = HandleResponseData.getHandlerResponse()
										.analyzingJSON(
												ACache.get(
														new File(
																FileUtil.CACHE_PATH))
														.getAsString(cacheKey),
												urlId);
								mHttpRequestListener.sendRequestSuccess(obj);
								Log.e("=====================================",
										"sendRequestSuccess");
							} catch (Exception e) {
								// Any exception while reading or parsing the cache falls back to
								// the server-error callbacks with the live ErrorResponse.
								Log.e("=====================================",
										"sendRequestFail_SERVER");
								mHttpRequestListener
										.sendRequestFail_SERVER(urlId);
								mHttpRequestListener
										.sendRequestFail_SERVER((ErrorResponse) obj);
							}
						} else {
							Log.e("=====================================",
									"sendRequestSuccess");
							// Success is reported before caching, so a failed cache write never
							// blocks the callback; the reply is stored even without a listener and
							// even when useCache is false.
							if (mHttpRequestListener != null) {
								mHttpRequestListener.sendRequestSuccess(obj);
							}
							try {
								// Stores the raw body, not the parsed object, so each later
								// fallback parses it again; a failure here is only logged.
								ACache.get(
										new File(FileUtil.CACHE_PATH)).put(cacheKey,
										responseInfo.result);
							} catch (Exception e) {
								log.e("==========================error:"
										+ e.toString());
							}
						}
					}

				
					@Override
					public void onFailure(HttpException error, String msg) {
						// Without a listener the cache is not read at all.
						if (mHttpRequestListener == null) {
							return;
						}
						try {
							// The cache is used only when useCache is true; an empty or missing
							// entry throws on purpose to reach the network-failure branch.
							if (ACache.get(new File(FileUtil.CACHE_PATH))
									.getAsString(cacheKey) == null
									|| ACache.get(
											new File(FileUtil.CACHE_PATH))
											.getAsString(cacheKey).equals("")||!useCache) {
								throw new NullPointerException();
							} else {
								// A parser exception lands in the same catch and is reported as a
								// network failure.
								Object obj = HandleResponseData
										.getHandlerResponse().analyzingJSON(
												ACache.get(
														new File(
																FileUtil.CACHE_PATH))
														.getAsString(cacheKey),
												urlId);
								mHttpRequestListener.sendRequestSuccess(obj);
								Log.e("=====================================",
										"sendRequestSuccess");
							}

						} catch (Exception e) {
							Log.e("=====================================",
									"sendRequestFail_NET");
							switch (error.getExceptionCode()) {
							case HttpURLConnection.HTTP_BAD_REQUEST:
								mHttpRequestListener.sendRequestFail_NET(urlId);
								break;
							case HttpURLConnection.HTTP_FORBIDDEN:
								mHttpRequestListener.sendRequestFail_NET(urlId);
								break;
							default:
								mHttpRequestListener.sendRequestFail_NET(urlId);
								break;
							}
						}
					}
				});
	}

	/** 将object的变量创建成为参数 */
	private static void copyParam(Object object, RequestParams params) {
		// 参数为空，不添加参数
		if (object == null) {
			return;
		}
		// 反射获得变量数字
		Field[] fs = object.getClass().getDeclaredFields();
		// 变量数组为空，不添加参数
		if (fs == null) {
			return;
		}
		// getDeclaredFields returns only fields declared by the object's own class, so fields
		// inherited from a superclass such as BaseRequest are not sent.
		for (int k = 0; k < fs.length; k++) {
			// 获得变量名字
			String key = fs[k].getName();
			String value = null;
			try {
				Field f = fs[k];
				// No setAccessible call is made, so a field this class cannot read, such as a
				// private one, throws IllegalAccessException; value then stays null and the field
				// is skipped.
				Object v = f.get(object);
				if (v != null) {
					// Primitive fields are boxed and turned into text such as "0" or "false", so
					// unset primitives are still sent.
					value = v.toString();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// A value equal to FLAG's text, "-888", marks a field to leave out; e.g. setting
			// AddCommentRequest.score to MyHttpRequestApi.FLAG omits score, while leaving it unset
			// sends score=0.
			if (value == null || value.equals(String.valueOf(FLAG))) {
				continue;
			}
			// 添加参数
			params.addQueryStringParameter(key, value);
		}
	}

	/** 由url和查询参数组成缓存的key */
	private static String buildCacheKey(String url, RequestParams params) {
		StringBuilder key = new StringBuilder(url);
		List<NameValuePair> pairs = params.getQueryStringParams();
		if (pairs != null) {
			// Pairs are appended in list order with '&' even before the first one, and names and
			// values are appended raw, without URL encoding.
			for (NameValuePair pair : pairs) {
				key.append('&').append(pair.getName()).append('=')
						.append(pair.getValue());
			}
		}
		return key.toString();
	}

	/** 获得网络请求的相应 */
	public HttpRequestListener getHttpRequestListener() {
		if (mHttpRequestListener == null) {
			return null;
		} else {
			return mHttpRequestListener;
		}
	}

	/** 设置网络请求的相应 */
	public void setHttpRequestListener(HttpRequestListener mHttpRequestListener) {
		// Replaces any earlier listener; pending callbacks on this instance go to the new one.
		this.mHttpRequestListener = mHttpRequestListener;
	}

	/** 移除网络请求的相应 */
	public void removeHttpRequestListener() {
		// After this, any request still running finishes without calling back.
		mHttpRequestListener = null;
	}
	

}
