/*
 * Reply packet for socket message 2009; after the base class decodes its own fields it reads
 * "status", which is 0 when the field is absent.
 */
package com.taldelor.live.player.packet;

import com.taldelor.live.core.socketIO.packet.BaseSocketACK;

import org.json.JSONObject;

public class StatusAck extends BaseSocketACK {
    private int status;

    public StatusAck() {
        super(2009);
    }

    @Override
    protected void decodeData(JSONObject json) {
        super.decodeData(json);
        status = json.optInt("status");
    }

    public final int getStatus() {
        return status;
    }

}
