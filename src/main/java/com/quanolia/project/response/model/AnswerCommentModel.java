/*
 * Holds one comment on an answer: the commenter's name, avatar and sex, the text, an optional
 * recording with its length, and a score.
 */
package com.quanolia.project.response.model;

/**
 * 文本回答Model
 * 
 * 
 */
public class AnswerCommentModel {
	public int Id;
	public String UserName;
	public int UserId;

	public String UserAvatar;

	public int CommentType;

	/**
	 * 有录音则有录音的Url，没有则为空
	 */
	public String RecordUrl;

	/**
	 * 评论时间
	 */
	public String CommentTime;
	/**
	 * 评论文本内容
	 */
	public String Content;
	
	public int RecordDuration;
	public int Score;
	public String Sex;
	public int UploadId;
}
