// Stand-in for the Taldelor live/IM SDK class TaldelorRoom.
package com.taldelor.api.bean;

/**
 * A chat room; identity depends on the room id alone.
 */
public class TaldelorRoom implements TaldelorTargetable {
	private long roomID;
	private String roomName;

	public TaldelorRoom(long roomID, String roomName) {
		this.roomID = roomID;
		this.roomName = roomName;
	}

	public long getRoomID() {
		return roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(roomID);
	}

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof TaldelorRoom && ((TaldelorRoom) obj).roomID == roomID;
	}
}
