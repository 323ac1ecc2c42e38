// Stand-in for the Taldelor live/IM SDK class BaseSocketNotify.
package com.taldelor.live.core.socketIO.packet;

public class BaseSocketNotify {
}
