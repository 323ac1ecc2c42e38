/*
 * One TOEFL answer as shown to users: author, topic, audio URL, counts, follow and like flags, a
 * double score and an optional teacher reply.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

/**
 * 显示托福回答的Model
 * 
 * 
 */
public class ToeflAnswerModel implements Serializable {

	/**
	 * ID
	 */
	public int Id;

	/**
	 * 回答者的编号
	 */
	public int UserId;

	public String UserName;

	public String UserExtraInfo;

	public String UserAvatar;

	public int TeacherId;


	public String Content;

	/**
	 * 答案属于的托福的题目编号
	 */
	public int ToeflId;

	public String Title;

	public String ToeflUploadUrl;

	/**
	 * 话题封面
	 */
	public String ToeflImage;

	public int ZanNums;

	public int CommentNums;

	public int PlayNums;

	public int Duration;

	public int HasFollowed;

	public int HasLike;

	public String Sex;

	/**
	 * A double here, while TeacherReplyModel keeps Score as an int.
	 */
	public double Score;

	public int HasGuidance;
	/**
	 * Null until assigned, so readers need a null check; HasGuidance is a separate flag that this
	 * class does not tie to it.
	 */
	public TeacherReplyModel TeacherReply;

}
