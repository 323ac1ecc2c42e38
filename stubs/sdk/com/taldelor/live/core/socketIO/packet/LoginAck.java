// Stand-in for the Taldelor live/IM SDK class LoginAck.
package com.taldelor.live.core.socketIO.packet;

public class LoginAck {
}
