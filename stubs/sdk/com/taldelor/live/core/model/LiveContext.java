// Stand-in for the Taldelor live/IM SDK class LiveContext.
package com.taldelor.live.core.model;

public class LiveContext {
	private int recordingStatus;

	public int getRecordingStatus() {
		return recordingStatus;
	}
}
