// Stand-in for the Taldelor live/IM SDK class TaldelorRoomListener.
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorUser;

import java.util.List;

public interface TaldelorRoomListener {
	void onEnterRoom(String appKey, String username, TaldelorRoom room, String messageID, int errorCode);

	void onLeaveRoom(String appKey, String username, TaldelorRoom room, int errorCode);

	void onGetRoomList(String appKey, String username, int pageIndex, List<TaldelorRoom> rooms, int errorCode);

	void onGetRoomUserList(String appKey, String username, TaldelorRoom room, int pageIndex, List<TaldelorUser> users,
			int errorCode);
}
