package com.quanolia.project.response.model;

/**
 * A teacher's reply to an answer, nested in ToeflAnswerModel.TeacherReply.
 */
public class TeacherReplyModel {

	public int Id;
	public int AnswerId;
	public int HasReply;
	public int Score;
	public String ReplyContent;
	public String ReplyTime;
	public int TeacherId;
	public String TeacherAvatarUrl;
	public String TeacherName;
}
