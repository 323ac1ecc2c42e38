// Stand-in for the Taldelor live/IM SDK class TaldelorLoginListener.
package com.taldelor.api;

public interface TaldelorLoginListener {
	void onLogin(String appKey, String username, int errorCode);

	void onLogout(String appKey, String username, int errorCode);
}
