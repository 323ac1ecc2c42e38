/*
 * Posts an empty body to GetServerUrl. No session is attached, so the caller sets the access token
 * directly, as AuthTokenCallback does.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.GetServerUrlResponse;

import org.json.JSONObject;

public final class GetServerUrlRequest extends HttpApiRequest<GetServerUrlResponse> {
    public GetServerUrlRequest() {
        super.setResponse(new GetServerUrlResponse());
    }

    @Override
    protected final JSONObject buildParams(JSONObject params) {
        return params;
    }

    @Override
    protected final String getEndpoint() {
        return "GetServerUrl";
    }
}
