/*
 * Holds one commenter together with a follow flag.
 */
package com.cyvatix.base.response.model;

/**
 * 评论者
 * 
 * 
 */
public class CommenterModel {
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public int CommentNums;

	public int HasFollowed;

	public String getSign() {
		// Builds the label from CommentNums, so a count of 5 gives 总共有5个点评.
		return "总共有" + CommentNums + "个点评";
	}
}
