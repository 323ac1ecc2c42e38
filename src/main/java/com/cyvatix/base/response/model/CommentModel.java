package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * Holds one serializable comment: its author, target ObjectId, text or recording with duration,
 * score, tag and like count.
 */
public class CommentModel implements Serializable {

	public int Id;
	public int UserId;
	public String UserName;
	public String UserAvatar;
	public int ObjectId;
	public int CommentType;
	public String CommentTime;
	public String Content;
	public String RecordUrl;
	public int RecordDuration;
	public int CommentScore;
	public String CommentTag;
	public String Sex;
	public int LikeNums;
}
