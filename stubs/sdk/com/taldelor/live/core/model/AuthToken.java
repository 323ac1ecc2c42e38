// Stand-in for the Taldelor live/IM SDK class AuthToken.
package com.taldelor.live.core.model;

public class AuthToken {
	private String accessToken;
	private int userStatus;

	public String getAccessToken() {
		return accessToken;
	}

	public int getUserStatus() {
		return userStatus;
	}
}
