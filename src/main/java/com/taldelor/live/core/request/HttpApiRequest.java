/*
 * Base of the requests here. executeRequest first resolves the URL, blocking until the route
 * config has answered if no API URL is known yet. postJson then POSTs the JSON from buildParams,
 * and the response object parses the reply. Both the missing-URL path and the normal path end in
 * notifyCallback, which posts a CallbackRunnable to the main looper. Codes -103, -102 and -101
 * mark a missing URL, a failed exchange and cancellation.
 */
package com.taldelor.live.core.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taldelor.live.core.GLConfig;
import com.taldelor.live.core.GLRoomSession;
import com.taldelor.live.core.api.base.ApiResult;
import com.taldelor.live.core.api.base.BaseApiRequest;
import com.taldelor.live.core.api.response.BaseResponse2;
import com.taldelor.live.core.utils.TaldelorLog;
import com.taldelor.live.core.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求基类
 */
public abstract class HttpApiRequest<T extends ApiResult> extends BaseApiRequest<T> {
	private static final String TAG = HttpApiRequest.class.getName();
	private GLRoomSession session;
	private HttpURLConnection connection;
	/**
	 * Bound to the main looper, so callbacks run on the main thread whichever thread executes the
	 * request.
	 */
	private Handler handler;
	/**
	 * Set through setAccessToken or copied from the session's auth token in postJson; the
	 * session's token wins when present.
	 */
	private String accessToken;

	public HttpApiRequest() {
		super(null);
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 设置请求session
	 */
	public final void setSession(GLRoomSession session) {
		this.session = session;
	}

	/**
	 * 获取接口名称
	 */
	protected abstract String getEndpoint();

	/**
	 * 设置参数
	 * @param params 参数JSON对象
	 */
	protected abstract JSONObject buildParams(JSONObject params) throws JSONException;

	@Override
	public final ApiResult execute() {
		return executeRequest();
	}

	private BaseResponse2 executeRequest() {
		// Requests built with a fixed URL skip this block; all others append their endpoint to the
		// configured API URL.
		if(TextUtils.isEmpty(getUrl())) {
			String gotStr = GLConfig.getApiUrl();

			Object obj = new Object();
			if(TextUtils.isEmpty(gotStr)) {
				// blocks until the route config request has answered
				WaitNotifyCallback callback = new WaitNotifyCallback(this, obj);
				synchronized(obj) {
					GLConfig.getRouteConfig(callback);
					try {
						// The request starts while holding the lock, and the wait ends once the
						// callback has answered, even when it answered before the wait began.
						while(!callback.answered)
							obj.wait();
					} catch(InterruptedException e) {
						// An interrupt ends the wait early; the URL is read again below, and -103
						// follows if it is still empty.
						e.printStackTrace();
					}
				}
			}

			// Read again because the route config answer may have filled it in.
			gotStr = GLConfig.getApiUrl();

			if(TextUtils.isEmpty(gotStr)) {
				// -103: there is still no API URL after the route config step, so nothing is sent.
				getResponse().setCode(-103);
				notifyCallback();
				return (BaseResponse2)getResponse();
			}

			// For a base URL ending in /api, GetLiveContext gives .../api/GetLiveContext. The
			// result is stored, so a later execute skips the lookup.
			setUrl(gotStr + "/" + getEndpoint());
		}

		try {
			// postJson returns null instead of throwing on any failure, so parse receives null;
			// -102 is set only if parse or the cast throws.
			String resStr = postJson();
			((BaseResponse2)getResponse()).parse(resStr);
		} catch(Exception e) {
			e.printStackTrace();
			getResponse().setCode(-102);
		}

		notifyCallback();
		return (BaseResponse2)getResponse();
	}

	private void notifyCallback() {
		// A cancelled request still gets its callback, with -101 replacing whatever code was set.
		if(isCancelled())
			getResponse().setCode(-101);

		handler.post(new CallbackRunnable(this));
	}

	private String postJson() {
		InputStream is = null;
		OutputStream os = null;

		try {
			URL posturl = new URL(getUrl());

			synchronized(this) {
				connection = (HttpURLConnection)posturl.openConnection();
				// Connect and read timeouts of 30 seconds; a timeout is caught below and gives a
				// null reply.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
			}
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.addRequestProperty("Accept", "application/json");
			connection.addRequestProperty("Content-Type", "application/json");

			// The session's token overrides any value given to setAccessToken.
			if(session != null && session.getAuthToken() != null) {
				accessToken = session.getAuthToken().getAccessToken();
			}

			if(accessToken != null) {
				connection.addRequestProperty("Authorization", StringUtil.escapeNull(accessToken));
			}

			connection.connect();
			os = connection.getOutputStream();

			// Built after connecting and opening the output stream; a JSONException here is caught
			// below and gives a null reply.
			JSONObject params = buildParams(new JSONObject());

			TaldelorLog.d(TAG, getUrl());
			// Only the parameter names are logged, not their values.
			TaldelorLog.d(TAG, "params: " + params.names());

			byte[] postBytes = StringUtil.getBytes(params.toString());

			os.write(postBytes, 0, postBytes.length);

			int responseCode = connection.getResponseCode();
			// Any status other than 200 throws to reach the catch, so the method returns null.
			if(responseCode != HttpURLConnection.HTTP_OK) {
				TaldelorLog.d(TAG, "http failed: " + responseCode);
				throw new NullPointerException();
			}
			is = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));

			StringBuilder recv = new StringBuilder();
			String line = null;
			// readLine drops line breaks, so the lines of a multi-line reply are joined without
			// them.
			while((line = in.readLine()) != null) {
				recv.append(line);
			}

			String recvText = recv.toString();
			// Only the reply length is logged, not its content.
			TaldelorLog.d(TAG, "resp: " + recvText.length() + " chars");

			return recvText;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			if(os != null) {
				try {
					os.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			// Run in finally, so the connection is disconnected on both the success and the
			// failure path.
			if(connection != null) {
				connection.disconnect();
			}
		}

		// Reached only after an exception has been caught.
		return null;
	}

	/**
	 * Lets a request without a session carry a token; a session holding an auth token overrides it
	 * in postJson.
	 */
	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
