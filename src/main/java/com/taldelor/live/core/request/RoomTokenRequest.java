/*
 * Requests a room access token with scope, room id, password and nickname, plus a secretKey
 * derived from them and the configured access secret.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.GLConfig;
import com.taldelor.live.core.api.response.AccessTokenResponse;
import com.taldelor.live.core.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomTokenRequest extends HttpApiRequest<AccessTokenResponse> {
	private String scope;
	private String roomId;
	private String password;
	private String nickName;


	public RoomTokenRequest(String scope, String roomId, String password, String nickName) {
		this.scope = scope;
		this.roomId = roomId;
		this.password = password;
		this.nickName = nickName;
	}

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		// The room id, the password and the access secret are joined without separators and then
		// hashed with MD5; for room 12 and password ab, the hash input is "12ab" followed by the
		// secret.
		String md5_pass = roomId+password+GLConfig.accessSecret;
		md5_pass = StringUtil.getMD5Str(md5_pass);

		params.put("scope", scope);
		params.put("roomId", roomId);
		params.put("password", password);
		params.put("nickName", nickName);
		params.put("secretKey", md5_pass);

		return params;
	}

	@Override
	protected final String getEndpoint() {
		return "AccessToken";
	}
}
