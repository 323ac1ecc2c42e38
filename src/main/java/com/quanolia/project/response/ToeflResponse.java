/*
 * Response wrapper for a list of ToeflModel items, exposed as a public field plus a getter, a
 * setter and a toString that prints the list.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.ToeflModel;

import java.util.List;

//机经内容的响应结果
public class ToeflResponse {

	
	   public List<ToeflModel> toefls;
	  
	   
	
	public List<ToeflModel> getToefls() {
		return toefls;
	}
	public void setToefls(List<ToeflModel> toefls) {
		this.toefls = toefls;
	}
	@Override
	public String toString() {
		return "ToeflResponse [ToeflResponse=" + toefls
				+ "]";
	}
	   
	   
	
}
