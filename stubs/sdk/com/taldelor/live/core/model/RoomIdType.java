// Stand-in for the Taldelor live/IM SDK class RoomIdType.
package com.taldelor.live.core.model;

public enum RoomIdType {
	NORMAL, THIRD
}
