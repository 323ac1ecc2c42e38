/*
 * Holds one commenter for a ranking and builds a display line from their comment count.
 */
package com.quanolia.project.response.model;

/**
 * 评论人对象Model，用于展示排名，附带了点评总论数
 * 
 * 
 */
public class CommenterModel
{
	public int UserId;
	public String UserName;
	public String Gender;
	public String AvatarUrl;
	public int CommentNums;
	public int HasFollowed;

	/**
	 * CommentNums of 5 gives "总共有5个点评"; an unset count gives 0.
	 */
	public String getSign()
	{
		return "总共有" + CommentNums + "个点评";
	}
}
