/*
 * Stores a TeacherCommentModel list in TeacherReplys and exposes it under the TeacherComments
 * accessor names, which share that one field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.TeacherCommentModel;

import java.util.List;

public class TeacherCommentsResponse {

	public List<TeacherCommentModel> TeacherReplys;

	/**
	 * Returns the stored list reference as is, or null when nothing was assigned.
	 */
	public List<TeacherCommentModel> getTeacherComments() {
		return TeacherReplys;
	}

	public void setTeacherComments(List<TeacherCommentModel> TeacherComments) {
		this.TeacherReplys = TeacherComments;
	}

}
