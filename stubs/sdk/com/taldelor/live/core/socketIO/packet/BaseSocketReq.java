// Stand-in for the Taldelor live/IM SDK class BaseSocketReq.
package com.taldelor.live.core.socketIO.packet;

import org.json.JSONObject;

public abstract class BaseSocketReq<T extends BaseSocketACK> {
	private int command;
	private Class<T> ackClass;

	public BaseSocketReq(int command, Class<T> ackClass) {
		this.command = command;
		this.ackClass = ackClass;
	}

	protected abstract JSONObject encodeData();
}
