package com.taldelor.live.player.nativelib.error;

public final class TaldelorLiveError extends Throwable {

    public TaldelorLiveError(int code) {
        // Wraps a negative native code, e.g. -5 gives "TaldelorLivePlayer error -5".
        super(String.format("TaldelorLivePlayer error %d", code));
    }
}
