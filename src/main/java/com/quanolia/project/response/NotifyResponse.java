/*
 * Serializable notification response wrapping an untyped list; serialization also needs the list
 * and its elements to be serializable.
 */
package com.quanolia.project.response;

import java.io.Serializable;
import java.util.List;

//notify的响应结果
public class NotifyResponse implements Serializable{
	
	
	public List notifies;

	public List getNotifies() {
		return notifies;
	}

	public void setNotifies(List notifies) {
		this.notifies = notifies;
	}

	@Override
	public String toString() {
		return "NotifyResponse [NotifyResponse=" + notifies
				+ "]";
	}

}
