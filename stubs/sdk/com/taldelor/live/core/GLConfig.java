// Stand-in for the Taldelor live/IM SDK class GLConfig.
package com.taldelor.live.core;

import com.taldelor.live.core.api.base.RequestExecutor;
import com.taldelor.live.core.model.AuthToken;
import com.taldelor.live.core.model.ServerUrl;

/**
 * Process-wide live configuration. The stand-in has no network: the route lookup answers -102 at
 * once, so the token and server-url chains end there unless a value is already cached.
 */
public final class GLConfig {
	public static String appkey;
	public static String accessSecret;
	public static String companyId;
	public static AuthToken authToken;
	public static ServerUrl serverUrl;
	public static RequestExecutor executor = RequestExecutor.getInstance();
	private static String apiUrl;

	public interface Callback {
		void onCallback(Object result, int code);
	}

	public static void invokeCallback(Callback callback, Object result, int code) {
		if (callback != null) {
			callback.onCallback(result, code);
		}
	}

	public static String getApiUrl() {
		return apiUrl;
	}

	public static void getRouteConfig(Callback callback) {
		invokeCallback(callback, null, -102);
	}

	public static void getAppToken(Callback callback) {
		if (authToken != null) {
			invokeCallback(callback, authToken, 200);
		} else {
			getRouteConfig(new AccessTokenCallback(callback));
		}
	}

	public static void getServerUrl(Callback callback) {
		if (serverUrl != null) {
			invokeCallback(callback, serverUrl, 200);
		} else {
			getAppToken(new AuthTokenCallback(callback));
		}
	}
}
