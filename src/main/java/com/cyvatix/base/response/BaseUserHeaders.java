/*
 * Holds a BaseUserModel list in userHeaders, and the StudentHeaders getter and setter read and
 * write that same field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseUserModel;

import java.util.List;

public class BaseUserHeaders {
	public List<BaseUserModel> userHeaders;

	public List<BaseUserModel> getStudentHeaders() {
		return userHeaders;
	}

	public void setStudentHeaders(List<BaseUserModel> studentHeaders) {
		this.userHeaders = studentHeaders;
	}

	/**
	 * Text form is a fixed label followed by the list's own toString, or the word null when the
	 * field is unset.
	 */
	@Override
	public String toString() {
		return "NotifyResponse [NotifyResponse=" + userHeaders + "]";
	}

}
