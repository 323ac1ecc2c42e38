// Stand-in for the Taldelor live/IM SDK class RecordingConfig.
package com.taldelor.live.publisher.recording;

public class RecordingConfig {
	public final String url;
	public final int width;
	public final int height;
	public final int fps;
	public final int bitrate;
	public final boolean audioEnabled;
	public final boolean x264Enabled;
	public final boolean rotateEnabled;
	public final boolean fdkAacEnabled;

	public RecordingConfig(String url, int width, int height, int fps, int bitrate,
			boolean audioEnabled, boolean x264Enabled, boolean rotateEnabled, boolean fdkAacEnabled) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.fps = fps;
		this.bitrate = bitrate;
		this.audioEnabled = audioEnabled;
		this.x264Enabled = x264Enabled;
		this.rotateEnabled = rotateEnabled;
		this.fdkAacEnabled = fdkAacEnabled;
	}
}
