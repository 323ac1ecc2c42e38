/*
 * Implements each room operation by building the matching request, attaching the session and
 * callback, pairing it with a fresh response object, and handing both to the shared request
 * executor. Results therefore come back only through the callback, never as return values. One
 * lazily created instance holds the executor.
 */
package com.taldelor.live.core;

import com.taldelor.live.core.api.base.RequestExecutor;
import com.taldelor.live.core.api.response.AccessTokenResponse;
import com.taldelor.live.core.api.response.AddLogResponse;
import com.taldelor.live.core.api.response.GetClientUrlsResponse;
import com.taldelor.live.core.api.response.GetLiveContextResponse;
import com.taldelor.live.core.api.response.GetVideoUrlsResponse;
import com.taldelor.live.core.api.response.SetLiveStatusResponse;
import com.taldelor.live.core.model.LiveStatus;
import com.taldelor.live.core.model.RoomIdType;
import com.taldelor.live.core.request.GetClientUrlsRequest;
import com.taldelor.live.core.request.GetLiveContextRequest;
import com.taldelor.live.core.request.GetVideoUrlsRequest;
import com.taldelor.live.core.request.HttpApiRequest;
import com.taldelor.live.core.request.QueryRangeRequest;
import com.taldelor.live.core.request.RoomTokenRequest;
import com.taldelor.live.core.request.SetLiveStatusRequest;
import com.taldelor.live.core.request.ThirdPartyRoomTokenRequest;

final class RoomServiceImpl implements RoomService {
	private RequestExecutor executor;

	/**
	 * Created by the first getInstance call and returned to every later caller.
	 */
	private static RoomService instance;

	private RoomServiceImpl() {
		// The executor is taken once here and shared by every request this service sends.
		executor = RequestExecutor.getInstance();
	}

	public static RoomService getInstance() {
		if (instance == null) {
			instance = new RoomServiceImpl();
		}

		return instance;
	}

	@Override
    public final void queryRange(GLRoomSession session, long inTimestamp, long outTimestamp, ApiCallback<AddLogResponse> callback) {
        QueryRangeRequest request = new QueryRangeRequest(inTimestamp, outTimestamp);
		request.setSession(session);
		request.setCallback(callback);
		// Each call gets its own response object for the executor to fill and pass to the
		// callback.
		AddLogResponse response = new AddLogResponse();
		executor.execute(request, response);
	}

	@Override
    public final void getLiveContext(GLRoomSession session, ApiCallback<GetLiveContextResponse> callback) {
		GetLiveContextRequest request = new GetLiveContextRequest();
		request.setSession(session);
		request.setCallback(callback);
		GetLiveContextResponse response = new GetLiveContextResponse();
		executor.execute(request, response);
	}

	@Override
    public final void setLiveStatus(GLRoomSession session, LiveStatus status, ApiCallback<SetLiveStatusResponse> callback) {
		// Status changes always send a timeout of 30 alongside the status.
		SetLiveStatusRequest request = new SetLiveStatusRequest(30, status);
		request.setSession(session);
		request.setCallback(callback);
		SetLiveStatusResponse response = new SetLiveStatusResponse();
		executor.execute(request, response);
	}

	@Override
    public final void getVideoUrls(GLRoomSession session, boolean isHd, ApiCallback<GetVideoUrlsResponse> callback) {
		GetVideoUrlsRequest request = new GetVideoUrlsRequest();
		request.setSession(session);
		// isHd chooses mode 2 and otherwise mode 1, so the mode field is always sent; only
		// GetVideoUrlsRequest's default of 0 leaves it out.
		request.setMode(isHd ? 2 : 1);
		request.setCallback(callback);
		GetVideoUrlsResponse response = new GetVideoUrlsResponse();
		executor.execute(request, response);
	}

	@Override
    public final void getClientUrls(GLRoomSession session, ApiCallback<GetClientUrlsResponse> callback) {
		GetClientUrlsRequest request = new GetClientUrlsRequest();
		request.setSession(session);
		request.setCallback(callback);
		GetClientUrlsResponse response = new GetClientUrlsResponse();
		executor.execute(request, response);
	}



	@Override
	public final void getAccessToken(GLRoomSession session, ApiCallback<AccessTokenResponse> callback) {
        HttpApiRequest<AccessTokenResponse> roomTokenRequest;
		// Rooms of type THIRD send a roomKey built from the room id and company id; every other
		// type sends the room id with an MD5 secretKey.
		if(session.getRoomIdType() == RoomIdType.THIRD) {
            // The "room" scope is not stored by ThirdPartyRoomTokenRequest, which sends "room" on
            // its own.
            roomTokenRequest = new ThirdPartyRoomTokenRequest("room", session.getRoomId(), session.getPwd(), session.getNickName());
		}else {
            roomTokenRequest = new RoomTokenRequest("room", session.getRoomId(), session.getPwd(), session.getNickName());
		}

		// No session is set on token requests, so postJson adds an Authorization header only if an
		// access token was set directly.
		roomTokenRequest.setCallback(callback);
		AccessTokenResponse response = new AccessTokenResponse();
		executor.execute(roomTokenRequest, response);
	}
}
