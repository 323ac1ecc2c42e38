// Stand-in for the Taldelor live/IM SDK class GetServerUrlResponse.
package com.taldelor.live.core.api.response;

import com.taldelor.live.core.model.ServerUrl;

public class GetServerUrlResponse extends BaseResponse2 {
	private ServerUrl serverUrl;

	public ServerUrl getServerUrl() {
		return serverUrl;
	}
}
