/*
 * Pairs a separate comment count with a list of AnswerCommentModel entries, and nothing ties the
 * count to the list size.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerCommentModel;

import java.util.List;

public class AnswerCommentsResponse {
	public int CommentsCounts;
	public List<AnswerCommentModel> ToeflAnswerComments;
	
}
