/*
 * TPO type strings response; the field is tpoTypes but the accessors are named getTpos and
 * setTpos.
 */
package com.quanolia.project.response;

import java.util.Arrays;

//tpo的响应结果
public class TPOResponse{
	
	public String[] tpoTypes;

	public String[] getTpos() {
		return tpoTypes;
	}

	public void setTpos(String[] tpos) {
		this.tpoTypes = tpos;
	}
	
	@Override
	public String toString() {
		return "BaseCommentResponse [BaseCommentResponse=" + Arrays.toString(tpoTypes)
				+ "]";
	}

}
