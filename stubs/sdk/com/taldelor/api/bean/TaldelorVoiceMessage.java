// Stand-in for the Taldelor live/IM SDK class TaldelorVoiceMessage.
package com.taldelor.api.bean;

import java.io.ByteArrayOutputStream;

/**
 * A voice message. The stand-in records and uploads nothing, so the download URL stays null.
 */
public class TaldelorVoiceMessage extends TaldelorMessage {
	private String downloadUrl;
	private byte[] voiceData;

	public TaldelorVoiceMessage(String messageId, long createTime, TaldelorTargetable target, TaldelorUser sender) {
		super(messageId, createTime, target, sender);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setVoiceData(ByteArrayOutputStream voiceData) {
		this.voiceData = voiceData.toByteArray();
	}
}
