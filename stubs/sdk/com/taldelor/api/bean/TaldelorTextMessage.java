// Stand-in for the Taldelor live/IM SDK class TaldelorTextMessage.
package com.taldelor.api.bean;

public class TaldelorTextMessage extends TaldelorMessage {
	private String text;

	public TaldelorTextMessage(String messageId, long createTime, TaldelorTargetable target, TaldelorUser sender) {
		super(messageId, createTime, target, sender);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
