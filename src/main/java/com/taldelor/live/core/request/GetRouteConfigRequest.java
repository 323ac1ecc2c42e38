/*
 * Asks a fixed route host for the route configuration belonging to the app key.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.GetRouteConfigResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetRouteConfigRequest extends HttpApiRequest<GetRouteConfigResponse> {
    private String appKey;

    public GetRouteConfigRequest(String appKey) {
        this.appKey = appKey;
        // A preset URL makes executeRequest skip both the API URL lookup and the wait on the route
        // config, so fetching the route config never waits on itself.
        super.setUrl(new StringBuilder("https://route.streaming.example/api/").append("GetRouteConfig").toString());
        super.setResponse(new GetRouteConfigResponse());
    }

    @Override
    protected final JSONObject buildParams(JSONObject params) throws JSONException {
        params.put("appkey", this.appKey);
        return params;
    }

    @Override
    protected final String getEndpoint() {
        return "GetRouteConfig";
    }
}
