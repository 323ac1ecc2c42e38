/*
 * On code 200 it requests an app access token with the configured app key and routes the answer
 * through AccessTokenResponseCallback; on any other code it clears the stored auth token and
 * reports that code with a null result to the wrapped callback.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.request.AccessTokenRequest;

final class AccessTokenCallback implements GLConfig.Callback {
    final GLConfig.Callback callback;

    AccessTokenCallback(GLConfig.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallback(Object result, int code) {
        if (code != 200) {
            GLConfig.authToken = null;
            GLConfig.invokeCallback(callback, null, code);
        } else {
            AccessTokenRequest request = new AccessTokenRequest(GLConfig.appkey);
        request.setCallback(new AccessTokenResponseCallback(this));
        GLConfig.executor.execute(request, request.getResponse());
        }
    }
}
