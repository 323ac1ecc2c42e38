// Stand-in for the Taldelor live/IM SDK class QueryRangeRequest.
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.AddLogResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryRangeRequest extends HttpApiRequest<AddLogResponse> {
	private long inTimestamp;
	private long outTimestamp;

	public QueryRangeRequest(long inTimestamp, long outTimestamp) {
		this.inTimestamp = inTimestamp;
		this.outTimestamp = outTimestamp;
	}

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		params.put("in", inTimestamp);
		params.put("out", outTimestamp);
		return params;
	}

	@Override
	protected final String getEndpoint() {
		return "QueryRange";
	}
}
