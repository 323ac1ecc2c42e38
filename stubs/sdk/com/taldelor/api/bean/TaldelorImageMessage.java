// Stand-in for the Taldelor live/IM SDK class TaldelorImageMessage.
package com.taldelor.api.bean;

/**
 * An image message. The stand-in uploads nothing, so the download URL stays null and the image
 * bytes set by the sender serve as the thumbnail too.
 */
public class TaldelorImageMessage extends TaldelorMessage {
	private byte[] imageData;
	private String downloadUrl;

	public TaldelorImageMessage(String messageId, long createTime, TaldelorTargetable target, TaldelorUser sender) {
		super(messageId, createTime, target, sender);
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public byte[] getThumbnailData() {
		return imageData;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
