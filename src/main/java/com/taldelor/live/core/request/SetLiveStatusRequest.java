/*
 * Sends a live status and a timeout to the SetLiveStatus endpoint.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.SetLiveStatusResponse;
import com.taldelor.live.core.model.LiveStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetLiveStatusRequest extends HttpApiRequest<SetLiveStatusResponse> {
	private int timeout = 30;
	private LiveStatus status;

	/**
	 * @param status 直播状态
	 */
	public SetLiveStatusRequest(int timeout, LiveStatus status) {
		this.timeout = timeout;
		this.status = status;
	}

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		params.put("timeout", timeout);
		// The status is sent as its enum ordinal, so the first LiveStatus constant is sent as 0,
		// and reordering the constants changes the numbers sent.
		params.put("status", status.ordinal());
		return params;
	}

	@Override
	protected final String getEndpoint() {
		return "SetLiveStatus";
	}
}
