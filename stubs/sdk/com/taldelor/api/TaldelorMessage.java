// Stand-in for the Taldelor live/IM SDK class TaldelorMessage.
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorTargetable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message of the TaldelorAPI/TaldelorDelegate side: text plus optional extra bytes, with its
 * sender, target, creation time, a process-wide id and a read status.
 */
public class TaldelorMessage extends com.taldelor.api.bean.TaldelorMessage {
	private static final AtomicLong lastId = new AtomicLong();
	private final long id;
	private String text;
	private byte[] extraData;
	private TaldelorMessageStatus status = TaldelorMessageStatus.TaldelorMessageStatusUnread;

	private TaldelorMessage(long id, TaldelorTargetable target, TaldelorUser sender, String text) {
		super(String.valueOf(id), System.currentTimeMillis(), target, sender);
		this.id = id;
		this.text = text;
	}

	public static TaldelorMessage createTextMessage(TaldelorUser sender, TaldelorUser receiver, String text) {
		return new TaldelorMessage(lastId.incrementAndGet(), receiver, sender, text);
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void putExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	public TaldelorMessageStatus getStatus() {
		return status;
	}

	void setStatus(TaldelorMessageStatus status) {
		this.status = status;
	}

	@Override
	public TaldelorUser getSender() {
		return (TaldelorUser) super.getSender();
	}
}
