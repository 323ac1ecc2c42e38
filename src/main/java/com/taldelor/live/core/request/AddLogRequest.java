/*
 * Posts a log text, tagged with a fixed "Android" source, to the AddLog endpoint.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.AddLogResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddLogRequest extends HttpApiRequest<AddLogResponse> {
    private String source = "Android";
    private String text;

    public AddLogRequest(String text) {
        this.text = text;
        // With the URL preset, executeRequest skips the API URL lookup, so logs go to this fixed
        // host whatever route config is loaded.
        super.setUrl(new StringBuilder("https://log.streaming.example/api/").append("AddLog").toString());
        super.setResponse(new AddLogResponse());
    }

    @Override
    protected final JSONObject buildParams(JSONObject params) throws JSONException {
        params.put("from", this.source);
        params.put("text", this.text);
        return params;
    }

    @Override
    protected final String getEndpoint() {
        return "AddLog";
    }
}
