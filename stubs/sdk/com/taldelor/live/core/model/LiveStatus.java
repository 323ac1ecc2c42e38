// Stand-in for the Taldelor live/IM SDK class LiveStatus.
package com.taldelor.live.core.model;

/**
 * The ordinal is the status code sent to the server: 0 not live, 1 live.
 */
public enum LiveStatus {
	STOPPED, LIVE;

	public static LiveStatus getLiveStatus(int status) {
		return status == 1 ? LIVE : STOPPED;
	}
}
