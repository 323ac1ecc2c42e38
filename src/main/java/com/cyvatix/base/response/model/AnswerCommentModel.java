/*
 * Holds one comment on an uploaded answer, with its author, its text or recording, and the scores
 * below.
 */
package com.cyvatix.base.response.model;

/**
 * 回答点评
 * 
 * 
 */
public class AnswerCommentModel {
	public int Id;
	public int UploadId;
	public int UserId;
	public String UserName;
	public String UserAvatar;
	public int CommentType;
	public String CommentTime;
	public String Content;
	public String RecordUrl;
	public int RecordDuration;
	public String Sex;

	/**
	 * The four whole-number sub-scores sit beside a double AvgScore. Nothing here computes the
	 * average from them.
	 */
	public int VoiceScore;
	public int FluencyScore;
	public int GrammarScore;
	public int WordScore;
	public double AvgScore;
}
