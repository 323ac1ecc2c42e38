/*
 * Posts an empty JSON object to GetClientUrls; unlike the token and server URL requests, it
 * attaches no response object of its own.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.GetClientUrlsResponse;

import org.json.JSONObject;

public final class GetClientUrlsRequest extends HttpApiRequest<GetClientUrlsResponse> {
    @Override
    protected final JSONObject buildParams(JSONObject params) {
        return params;
    }

    @Override
    protected final String getEndpoint() {
        return "GetClientUrls";
    }
}
