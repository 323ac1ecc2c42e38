package com.taldelor.live.core.request;

import com.taldelor.live.core.api.response.GetVideoUrlsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取直播视频地址
 */
public final class GetVideoUrlsRequest extends HttpApiRequest<GetVideoUrlsResponse> {
	private int mode = 0;

	@Override
	protected final JSONObject buildParams(JSONObject params) throws JSONException {
		// At the default of 0 the body is {}; RoomServiceImpl always sets 1 for standard or 2 for
		// HD.
		if(mode != 0) {
			params.put("mode", mode);
		}
		return params;
	}

	/**
	 *
	 * @param mode 1-标清视频流地址;2-高清视频地址;
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	protected final String getEndpoint() {
		return "GetVideoUrls";
	}
}
