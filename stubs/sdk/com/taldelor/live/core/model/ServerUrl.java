// Stand-in for the Taldelor live/IM SDK class ServerUrl.
package com.taldelor.live.core.model;

public class ServerUrl {
	private String statusWebServer;

	public String getStatusWebServer() {
		return statusWebServer;
	}
}
