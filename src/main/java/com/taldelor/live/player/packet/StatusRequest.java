/*
 * Request for socket message 2009 with no body, whose reply is decoded as StatusAck.
 */
package com.taldelor.live.player.packet;

import com.taldelor.live.core.socketIO.packet.BaseSocketReq;

import org.json.JSONObject;

public final class StatusRequest extends BaseSocketReq<StatusAck> {
    public StatusRequest() {
        super(2009, StatusAck.class);
    }

    @Override
    protected final JSONObject encodeData() {
        return null;
    }

}
