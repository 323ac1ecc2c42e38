/*
 * Teacher comment response holding an untyped list in a public field with a plain getter and
 * setter.
 */
package com.quanolia.project.response;

import java.util.List;

/**
 * 
 *老师点评响应结果
 */
public class TeacherCommentsResponse{
	public List TeacherComments;

	public List getTeacherComments() {
		return TeacherComments;
	}

	public void setTeacherComments(List teacherComments) {
		TeacherComments = teacherComments;
	}
	
}
