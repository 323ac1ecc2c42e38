/*
 * Holds one notice about a comment or a like. Type selects among the ten kinds listed beside it,
 * and HasRead is an int flag.
 */
package com.cyvatix.base.response.model;

public class CommentTipsModel {
	public int Id;
	public int Type;// 1.老师评论讲座 2老师评论跟读，3老师评论问答，4新闻评论 5.问答点赞 6.跟读点赞，7需求题点赞，8.需求题答案点赞，9.老师回复答案，10.老师回复问题
	public String Title;
	public int HasRead;
	public int SenderId;
	public int ReceiverId;
	public int ObjectId;
	public String SenderName;
	public String SenderAvatarUrl;
}
