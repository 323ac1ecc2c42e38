/*
 * Holds a string array of question types, with a getter and setter on the same public field and a
 * toString that prefixes it with a fixed label.
 */
package com.cyvatix.base.response;

/**
 * 获取可用的题型
 */
public class ToeflTypesResponse {

	public String[] toeflTypes;

	public String[] getToeflTypes() {
		return toeflTypes;
	}

	public void setToeflTypes(String[] toeflTypes) {
		this.toeflTypes = toeflTypes;
	}

	@Override
	public String toString() {
		return "BaseCommentResponse [BaseCommentResponse="
				+ toeflTypes + "]";
	}
	
}
