/*
 * Comment response for a recording: a list of ordinary CommentModel comments and one
 * TeacherCommentModel.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.response.model.TeacherCommentModel;

import java.util.List;

/**
 * 获取录音评论的返回结果
 */
public class ToeflUploadCommentsResponse {
	
	/**
	 * 普通评论的数组
	 */
	public List<CommentModel> mCommonlyComments;
	
	/**
	 * 老师的评论对象
	 */
	public  TeacherCommentModel teacherComment;

	/**
	 * The setter name is singular, but it replaces the whole mCommonlyComments list and keeps the
	 * passed reference.
	 */
	public void setCommonlyComment(List<CommentModel> commentResponsesList) {
		this.mCommonlyComments = commentResponsesList; 
	}

	public List<CommentModel> getCommonlyComments() {
		return mCommonlyComments;
	}

	
	
	
	
}
