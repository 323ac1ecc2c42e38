/*
 * Handles the room access token answer: on code 200 it stores the token in the session and marks
 * the session logged in. It then reports the code and the token, which is null on failure, to the
 * session callback if one was given.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.api.base.ApiResult;
import com.taldelor.live.core.api.response.AccessTokenResponse;
import com.taldelor.live.core.model.AuthToken;

final class LoginCallback implements ApiCallback {
	private GLRoomSession session;
	private GLRoomSession.Callback callback;

	LoginCallback(GLRoomSession session, GLRoomSession.Callback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public final void onCallback(ApiResult result) {
		AccessTokenResponse response = (AccessTokenResponse) result;
		int code = response.getCode();
		AuthToken authToken = null;
		if(code == 200) {
			authToken = session.authToken = response.getAuthToken();
			session.loggedIn.set(true);
		}

		if(this.callback != null) {
			this.callback.onFinish(code, authToken);
		}
	}
}
