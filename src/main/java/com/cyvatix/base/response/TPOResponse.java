/*
 * Holds a string array of TPO types behind Tpos accessors that read and write the tpoTypes field
 * directly, and toString appends that array to a fixed label.
 */
package com.cyvatix.base.response;

/**
 * 获取可用的TPO类型
 */
public class TPOResponse {

	public String[] tpoTypes;

	public String[] getTpos() {
		return tpoTypes;
	}

	public void setTpos(String[] tpos) {
		this.tpoTypes = tpos;
	}

	@Override
	public String toString() {
		return "BaseCommentResponse [BaseCommentResponse="
				+ tpoTypes + "]";
	}
	
}
