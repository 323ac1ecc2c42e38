/*
 * Toefl type names as a String array; toString prints each element via Arrays.toString under a
 * BaseCommentResponse label.
 */
package com.quanolia.project.response;

import java.util.Arrays;

//机经类型的响应结果
public class ToeflTypesResponse{

	public String[] toeflTypes;

	public String[] getToeflTypes() {
		return toeflTypes;
	}

	public void setToeflTypes(String[] toeflTypes) {
		this.toeflTypes = toeflTypes;
	}

	@Override
	public String toString() {
		return "BaseCommentResponse [BaseCommentResponse=" + Arrays.toString(toeflTypes)
				+ "]";
	}
	
}
