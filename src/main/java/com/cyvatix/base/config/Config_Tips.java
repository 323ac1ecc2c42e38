/*
 * Static counters of pending tips by kind, shared app-wide.
 */
package com.cyvatix.base.config;

public class Config_Tips {

	public static int FollowerTipNums;
	public static int ReplyTipsNums;
	public static int ZanTipNums;
	public static int ChatTipNums; 
	public static int NotifyTipsNums;
	public static int TeacherReplyForAnswerTipsNums;
	
	
	/**
	 * Adds all six counters; int addition wraps on overflow, and any negative count lowers the
	 * total.
	 */
	public static int AllCount() {
		return Config_Tips.TeacherReplyForAnswerTipsNums+Config_Tips.ReplyTipsNums+Config_Tips.ZanTipNums+Config_Tips.ChatTipNums+Config_Tips.FollowerTipNums+Config_Tips.NotifyTipsNums;
	}
}
