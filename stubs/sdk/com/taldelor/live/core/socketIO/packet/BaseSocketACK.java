// Stand-in for the Taldelor live/IM SDK class BaseSocketACK.
package com.taldelor.live.core.socketIO.packet;

import org.json.JSONObject;

public class BaseSocketACK {
	private int command;

	public BaseSocketACK(int command) {
		this.command = command;
	}

	protected void decodeData(JSONObject json) {
	}
}
