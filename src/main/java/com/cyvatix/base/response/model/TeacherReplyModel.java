/*
 * Public-field holder for a teacher's reply to a recorded answer. It carries four int sub-scores,
 * a float average, the recording link and duration, and the reply text and time.
 */
package com.cyvatix.base.response.model;

public class TeacherReplyModel {
	public int Id;
	public int TeacherId;
	public int WordScore;
	public int GrammarScore;
	public int FluencyScore;
	public int VoiceScore;
	public int RecDuration;
	public int HasReply;
	public int CourseId;
	public int AnswerId;
	public int CourseType;
	/**
	 * AvgScore is stored as received and is not computed here from the four int scores.
	 */
	public float AvgScore;
	
	public String TeacherAvatarUrl;
	public String TeacherName;
	public String CourseText;
	public String RecFileUrl;
	public String TeacherDescribe;
	public String ReplyTime;
	public String ReplyContent;
	

}
