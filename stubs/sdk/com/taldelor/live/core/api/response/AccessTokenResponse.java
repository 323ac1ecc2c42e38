// Stand-in for the Taldelor live/IM SDK class AccessTokenResponse.
package com.taldelor.live.core.api.response;

import com.taldelor.live.core.model.AuthToken;

public class AccessTokenResponse extends BaseResponse2 {
	private AuthToken authToken;

	public AuthToken getAuthToken() {
		return authToken;
	}
}
