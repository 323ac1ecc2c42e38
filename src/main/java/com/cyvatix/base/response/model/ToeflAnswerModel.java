/*
 * Holds one user's answer to a question item. It records who answered and which item, plus the
 * score, duration, play, comment and like counts. It also carries a teacher reply and int flags
 * for guidance, liking and following.
 */
package com.cyvatix.base.response.model;

public class ToeflAnswerModel {

	public int 		Id;
	public int 		UserId;

	public String 	UserName;
	public String 	UserAvatar;

	
	public int 		ToeflId;
	public String 	ToeflImage;
	
	public double 	Score;
	public int 		Duration;
	public int 		PlayNums;
	public int 		CommentNums;
	public int 		ZanNums;

	public String 	Title;
	public String 	Content;

	public String 	Sex;
	public String 	UserExtraInfo;

	public int 		TeacherId;
	public TeacherReplyModel TeacherReply; 
	public int 		HasGuidance;
	
	public int 		HasLike;
	public int 		HasFollowed;
	public String ToeflUploadUrl;

}
