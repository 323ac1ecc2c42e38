// Stand-in for the Taldelor live/IM SDK class GLRoomSession.
package com.taldelor.live.core;

import com.taldelor.live.core.model.AuthToken;
import com.taldelor.live.core.model.LiveStatus;
import com.taldelor.live.core.model.RoomIdType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A live room session. The stand-in has no network, so the room calls answer -102 with no
 * result.
 */
public class GLRoomSession {
	AuthToken authToken;
	final AtomicBoolean loggedIn = new AtomicBoolean(false);
	private String roomId;
	private String pwd;
	private String nickName;
	private RoomIdType roomIdType;

	public interface Callback {
		void onFinish(int errcode, Object param);
	}

	public GLRoomSession(String roomId, String pwd, String nickName, RoomIdType roomIdType) {
		this.roomId = roomId;
		this.pwd = pwd;
		this.nickName = nickName;
		this.roomIdType = roomIdType;
	}

	public AuthToken getAuthToken() {
		return authToken;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getPwd() {
		return pwd;
	}

	public String getNickName() {
		return nickName;
	}

	public RoomIdType getRoomIdType() {
		return roomIdType;
	}

	public boolean isValid() {
		return loggedIn.get();
	}

	public void setLiveStatus(LiveStatus status, Callback callback) {
		answerOffline(callback);
	}

	public void getLiveContext(Callback callback) {
		answerOffline(callback);
	}

	public void getVideoUrl(boolean isHd, Callback callback) {
		answerOffline(callback);
	}

	public void setRecordingTime(long begin, long end, Callback callback) {
		answerOffline(callback);
	}

	private void answerOffline(Callback callback) {
		if (callback != null) {
			callback.onFinish(-102, null);
		}
	}
}
