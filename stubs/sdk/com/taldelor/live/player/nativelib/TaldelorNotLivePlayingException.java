// Stand-in for the Taldelor live/IM SDK class TaldelorNotLivePlayingException.
package com.taldelor.live.player.nativelib;

public class TaldelorNotLivePlayingException extends Exception {
}
