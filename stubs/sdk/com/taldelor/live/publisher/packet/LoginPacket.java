// Stand-in for the Taldelor live/IM SDK class LoginPacket.
package com.taldelor.live.publisher.packet;

public class LoginPacket {
	public String token;
	public int record;
}
