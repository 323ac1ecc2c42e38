/*
 * Requests a room access token for a third-party room, identified by a roomKey instead of a room
 * id and secretKey.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.GLConfig;
import com.taldelor.live.core.api.response.AccessTokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdPartyRoomTokenRequest extends HttpApiRequest<AccessTokenResponse> {
	private String password;
	private String roomId;
	private String nickName;


	/**
	 * The scope argument is not stored; buildParams always sends "room".
	 */
	public ThirdPartyRoomTokenRequest(String scope, String roomId, String password, String nickName) {
		this.password = password;
		this.roomId = roomId;
		this.nickName = nickName;
	}

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		params.put("scope", "room");
		params.put("password", password);
		params.put("nickName", nickName);
		// roomKey joins the room id and the company id with @, so room 42 under company 7 gives
		// "42@7".
		params.put("roomKey", roomId+"@"+GLConfig.companyId);

		return params;
	}

	@Override
	protected final String getEndpoint() {
		return "AccessToken";
	}
}
