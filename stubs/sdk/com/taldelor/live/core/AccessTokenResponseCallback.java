// Stand-in for the Taldelor live/IM SDK class AccessTokenResponseCallback.
package com.taldelor.live.core;

import com.taldelor.live.core.api.response.AccessTokenResponse;

/**
 * Keeps the app token on success and hands the result to the callback the chain started with.
 */
final class AccessTokenResponseCallback implements ApiCallback<AccessTokenResponse> {
	private AccessTokenCallback accessTokenCallback;

	AccessTokenResponseCallback(AccessTokenCallback accessTokenCallback) {
		this.accessTokenCallback = accessTokenCallback;
	}

	@Override
	public void onCallback(AccessTokenResponse response) {
		if (response.getCode() == 200) {
			GLConfig.authToken = response.getAuthToken();
		}
		GLConfig.invokeCallback(accessTokenCallback.callback, GLConfig.authToken, response.getCode());
	}
}
