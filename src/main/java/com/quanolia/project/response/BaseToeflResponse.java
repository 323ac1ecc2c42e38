/*
 * Response wrapper for a list of BaseToeflModel items, reachable both as a public field and
 * through a getter and setter that share it.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.BaseToeflModel;

import java.util.List;

//机经内容的响应结果
public class BaseToeflResponse{
	
	   public List<BaseToeflModel> toefls;
	   
	   
	
		public List<BaseToeflModel> getToefls() {
			return toefls;
		}
		public void setToefls(List<BaseToeflModel> toefls) {
			this.toefls = toefls;
		}
		@Override
		public String toString() {
			return "ToeflResponse [ToeflResponse=" + toefls
					+ "]";
		}
	   
	   
}
