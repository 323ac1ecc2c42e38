// Stand-in for the Taldelor live/IM SDK class TaldelorDelegate.
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorRoom;

/**
 * Callbacks of TaldelorAPI (added with addListener); every method does nothing unless overridden.
 */
public abstract class TaldelorDelegate {
	public void onLogin(int code, TaldelorUser user) {
	}

	public void onLogout(int code) {
	}

	public void onReconnecting(int code, TaldelorUser user) {
	}

	public void onSendMessage(int code, TaldelorMessage message) {
	}

	public void onReceiveMessage(TaldelorMessage message) {
	}

	public void onGetMessageList(int code, int count) {
	}

	public void onDownloadMedia(int code, TaldelorMedia media) {
	}

	public void onDownloadMediaInMessage(int code, TaldelorMessage message) {
	}

	public void onEnterRoom(int code, TaldelorRoom room) {
	}

	public void onGetGroupDetail(int code, TaldelorGroup group) {
	}

	public void onUserKickedFromGroup(TaldelorGroup group, TaldelorUser whoWasKicked, TaldelorUser kicker) {
	}

	public void onUserDismissGroup(TaldelorGroup group, TaldelorUser who) {
	}

	public void onGetUserDetail(int code, TaldelorUser user) {
	}

	public void onModifyUserInfo(int code, TaldelorUser user) {
	}

	public void onReport(int code, TaldelorMessage message) {
	}

	public void onDecodeMessage(int code, TaldelorMessage message) {
	}
}
