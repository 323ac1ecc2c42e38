/*
 * Holds invite figures: a count and point value, three monthly prices and a comment price as
 * doubles, start and end times as strings, and three integer flags.
 */
package com.cyvatix.base.response;

/**
 * 后台推荐朋友界面显示数字API
 * 
 *
 */

public class InviteInfoResponse {
	
	public String InviteUserName;
	public int InviteCount;
	public int Point;
	public double Months1Price;
	public double Months2Price;
	public double Months3Price;
	public double CommentPrice;
	public String StartTime;
	public String EndTime;
	public int HasFreeTeacher;
	public int HasPayTeacher;
	public int HasRandomInvite;
	
}
