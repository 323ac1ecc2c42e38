/*
 * Posts an empty JSON object to GetLiveContext; unlike the token and server URL requests, it
 * attaches no response object of its own.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.GetLiveContextResponse;

import org.json.JSONObject;

public final class GetLiveContextRequest extends HttpApiRequest<GetLiveContextResponse> {
    @Override
    protected final JSONObject buildParams(JSONObject params) {
        return params;
    }

    @Override
    protected final String getEndpoint() {
        return "GetLiveContext";
    }
}
