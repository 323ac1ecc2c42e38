/*
 * A teacher's reply and score for one answer; Serializable because the Serializable
 * ToeflAnswerModel holds one in TeacherReply.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class TeacherReplyModel implements Serializable {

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
