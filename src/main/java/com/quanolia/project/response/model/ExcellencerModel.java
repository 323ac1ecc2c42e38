/*
 * Holds one top learner with today's and total study time and builds a display line from both.
 */
package com.quanolia.project.response.model;

import com.quanolia.project.utils.Utils;

public class ExcellencerModel
{
	public int UserId;
	public String UserName;
	public String AvatarUrl;
	public int TodayStudyTime;
	public int AllStudyTime;
	public int HasFollowed;
	public String Gender;

	/**
	 * Each time goes through Utils.getTime before joining, so the text depends on that method's
	 * output.
	 */
	public String getSign()
	{
		return "今日练习时长" + Utils.getTime(TodayStudyTime) + ",累计练习"
				+ Utils.getTime(AllStudyTime);
	}
}
