// Stand-in for the Taldelor live/IM SDK class PublishStatusPacket.
package com.taldelor.live.publisher.packet;

public class PublishStatusPacket {
	public int status;
	public int type;
}
