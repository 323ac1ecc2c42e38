/*
 * Carries two independent BaseUserModel lists, and only studentHeaders has accessors and appears
 * in toString.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseUserModel;

import java.util.List;

public class BaseUserResponse {
	public List<BaseUserModel> studentHeaders;
	/**
	 * Not covered by the accessors or by toString, so it is reached only through this public
	 * field.
	 */
	public List<BaseUserModel> InviteUserList;

	public List<BaseUserModel> getStudentHeaders() {
		return studentHeaders;
	}

	public void setStudentHeaders(List<BaseUserModel> studentHeaders) {
		this.studentHeaders = studentHeaders;
	}

	/**
	 * Builds its text from a fixed label plus the studentHeaders list, printing null if that list
	 * is unset.
	 */
	@Override
	public String toString() {
		return "NotifyResponse [NotifyResponse=" + studentHeaders + "]";
	}

}
