/*
 * Stores the server URL from the response in the shared config, then passes it with the response
 * code to the callback that the originating AuthTokenCallback wraps.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.api.base.ApiResult;
import com.taldelor.live.core.api.response.GetServerUrlResponse;

final class ServerUrlCallback implements ApiCallback {
	private AuthTokenCallback authCallback;

	ServerUrlCallback(AuthTokenCallback authCallback) {
		this.authCallback = authCallback;
	}

	@Override
	public final void onCallback(ApiResult result) {
		GetServerUrlResponse response = (GetServerUrlResponse) result;
		// Written whatever the response code is.
		GLConfig.serverUrl = response.getServerUrl();
		GLConfig.invokeCallback(this.authCallback.callback, GLConfig.serverUrl, response.getCode());
	}
}
