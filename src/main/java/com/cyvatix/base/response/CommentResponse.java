/*
 * Holds a reply's comment list; getComments returns the field itself, which stays null until
 * assigned.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.CommentModel;

import java.util.List;

/**
 * 评论列表
 */
public class CommentResponse {

	public List<CommentModel> comments;

	public List<CommentModel> getComments() {
		return comments;
	}
}
