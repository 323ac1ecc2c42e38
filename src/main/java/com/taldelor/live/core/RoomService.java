/*
 * Declares asynchronous room operations. Each takes the session it acts for and delivers a typed
 * response to a callback instead of returning a value.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.api.response.AccessTokenResponse;
import com.taldelor.live.core.api.response.AddLogResponse;
import com.taldelor.live.core.api.response.GetClientUrlsResponse;
import com.taldelor.live.core.api.response.GetLiveContextResponse;
import com.taldelor.live.core.api.response.GetVideoUrlsResponse;
import com.taldelor.live.core.api.response.SetLiveStatusResponse;
import com.taldelor.live.core.model.LiveStatus;

interface RoomService {
	/**
	 * Sends the range between the two timestamps; the answer arrives as an AddLogResponse.
	 */
	void queryRange(GLRoomSession session, long inTimestamp, long outTimestamp, ApiCallback<AddLogResponse> callback);

	/**
	 * 获取房间信息
	 */
	void getLiveContext(GLRoomSession session, ApiCallback<GetLiveContextResponse> callback);

	/**
	 * 设置直播状态
	 * @param status 直播状态
	 */
	void setLiveStatus(GLRoomSession session, LiveStatus status, ApiCallback<SetLiveStatusResponse> callback);

	/**
	 * 获取视频URL
	 * @param isHd 是否获取高清视频URL
	 */
	void getVideoUrls(GLRoomSession session, boolean isHd, ApiCallback<GetVideoUrlsResponse> callback);

    /**
     * 获取房间的客户端接收地址
     */
	void getClientUrls(GLRoomSession session, ApiCallback<GetClientUrlsResponse> callback);

	/**
	 * Requests a room access token for the session's room id, password and nickname.
	 */
	void getAccessToken(GLRoomSession session, ApiCallback<AccessTokenResponse> callback);
}
