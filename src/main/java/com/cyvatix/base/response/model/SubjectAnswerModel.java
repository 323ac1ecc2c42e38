/*
 * Holds one spoken answer: its author, content and duration, like and play counters, an optional
 * teacher reply and the linked ToeflId.
 */
package com.cyvatix.base.response.model;

/**
 * 口语回答
 * 
 * 
 */
public class SubjectAnswerModel {
	public int Id;

	public int UserId;
	public String UserName;
	public String UserAvatar;
	public String Title;

	public String Content;
	public int Duration;
	public int HasGuidance;

	public int HasLike;
	public int ZanNums;

	public int CommentNums;
	public int PlayNums;
	public TeacherReplyModel TeacherReply;
	public String UserExtraInfo;
	public int ToeflId;

	/**
	 * Score is a double here, while AnswerModel keeps its Score as a String.
	 */
	public double Score;
	public String Sex;
	public int HasFollowed;
	public int TeacherId;
	public String ToeflImage;
	public String ToeflUploadUrl;
}
