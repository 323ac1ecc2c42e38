/*
 * Response wrapping an untyped list of student avatar entries; toString reuses a NotifyResponse
 * label over that list.
 */
package com.quanolia.project.response;

import java.util.List;

/**
 * 获取学生的头像
 */
public class StudentHeaderResponse{

	public List studentHeaders;

	public List getStudentHeaders() {
		return studentHeaders;
	}

	public void setStudentHeaders(List studentHeaders) {
		this.studentHeaders = studentHeaders;
	}
	
	@Override
	public String toString() {
		return "NotifyResponse [NotifyResponse=" + studentHeaders
				+ "]";
	}
	
	

	
	
	
	
}
