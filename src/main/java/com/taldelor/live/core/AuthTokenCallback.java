/*
 * On code 200 it requests the server URL, authorised by the access token taken from the AuthToken
 * result, and hands the answer to ServerUrlCallback. On any other code it reports that code with a
 * null result to the wrapped callback.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.model.AuthToken;
import com.taldelor.live.core.request.GetServerUrlRequest;

final class AuthTokenCallback implements GLConfig.Callback {
    final GLConfig.Callback callback;

    AuthTokenCallback(GLConfig.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallback(Object result, int code) {
        // The cast runs before the code check, but the token is read only on the 200 path.
        AuthToken authToken = (AuthToken) result;
        if (code != 200) {
            GLConfig.invokeCallback(this.callback, null, code);
        } else {
            GetServerUrlRequest request = new GetServerUrlRequest();
            request.setAccessToken(authToken.getAccessToken());
			request.setCallback(new ServerUrlCallback(this));
            GLConfig.executor.execute(request, request.getResponse());
        }
    }
}
