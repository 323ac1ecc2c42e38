/*
 * Holds one user answer: its author, content and duration, like, comment and play counters, an
 * optional teacher reply, and a tag and score.
 */
package com.cyvatix.base.response.model;

/**
 * 回答
 * 
 * 
 */
public class AnswerModel {
	public int Id;

	public int UserId;
	public String UserName;
	public String UserAvatar;
	public String Title;
	public String Content;
	public int Duration;
	public int HasGuidance;
	public int PushToTeacher;

	public int HasLike;
	public int ZanNums;

	public int CommentNums;
	public int PlayNums;
	public TeacherReplyModel TeacherReply;
	public String UserExtraInfo;

	public int ToeflId;
	public int TagIndex;
	public int SectionId;
	public int PartId;
	public String Tag;
	/**
	 * Score is held as a String here, while SubjectAnswerModel keeps its Score as a double.
	 */
	public String Score;
	public String Sex;
	public int HasFollowed;

	public int ShareFlag;// 0：啥也不是，1：要发朋友圈还没分享，2：已经分享过朋友圈啦

	public int TeacherId;
	public String ToeflImage;
	public String ToeflUploadUrl;
}
