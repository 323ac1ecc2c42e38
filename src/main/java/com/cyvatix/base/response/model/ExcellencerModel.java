/*
 * Holds one top learner and builds a label from the learner's practice times.
 */
package com.cyvatix.base.response.model;

import com.cyvatix.base.utils.Utils;

/**
 * 优秀学员
 * 
 * 
 */
public class ExcellencerModel {
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public int TodayStudyTime;
	public int AllStudyTime;
	public int HasFollowed;

	public String getSign() {
		// Formats today's time and the total time with Utils.getTime and joins both into one
		// Chinese label.
		return "今日练习时长" + Utils.getTime(TodayStudyTime) + ",累计练习"
				+ Utils.getTime(AllStudyTime);
	}
}
