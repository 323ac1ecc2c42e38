// Stand-in for the Taldelor live/IM SDK class TaldelorChatListener.
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.media.WhineMode;

import java.util.List;

public interface TaldelorChatListener {
	void onSendMessage(String appKey, String username, TaldelorMessage message, int errorCode);

	void onReceiveMessage(String appKey, String username, TaldelorMessage message);

	void onGetHistoryMessages(String appKey, String username, TaldelorTargetable target, String messageID,
			List<TaldelorMessage> msgs, boolean hasMore, int errorCode);

	void onGetOfflineMessage(String appKey, String username, List<TaldelorMessage> msgs, int errorCode);

	void onStartTalkTo(String appKey, String username, TaldelorTargetable target, WhineMode mode, boolean realtime);

	void onStopTalkTo(String appKey, String username, TaldelorTargetable target, WhineMode mode, boolean realtime,
			TaldelorVoiceMessage msg, long duration, int errorCode);

	void onReceiveVoiceMessage(String appKey, String username, TaldelorTargetable sender, TaldelorTargetable receiver);

	void onVoiceMessageEnd(String appKey, String username, TaldelorTargetable sender, TaldelorTargetable receiver);
}
