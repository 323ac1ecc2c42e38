package com.quanolia.project.response;

import com.quanolia.project.response.model.AnswerCommentModel;

import java.util.List;

/**
 * 获取机经评论的响应结果
 */
public class AnswerCommentsResponse {
	/**
	 * 机经评论
	 */
	public List<AnswerCommentModel> ToeflAnswerComments;
	/**
	 * 机经评论数量
	 */
	public int CommentsCounts;
}
