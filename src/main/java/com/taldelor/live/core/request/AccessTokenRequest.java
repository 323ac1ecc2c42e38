/*
 * Builds the app-level token request, which posts scope "virtual" and the app key to the
 * AccessToken endpoint. The constructor attaches its own response object, so getResponse returns
 * it before execution.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.AccessTokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenRequest extends HttpApiRequest<AccessTokenResponse> {
	private String appKey;

	public AccessTokenRequest(String appKey) {
		this.appKey = appKey;
		super.setResponse(new AccessTokenResponse());
	}

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		params.put("scope", "virtual");
		params.put("appkey", appKey);
		return params;
	}

	@Override
	protected final String getEndpoint() {
		return "AccessToken";
	}
}
