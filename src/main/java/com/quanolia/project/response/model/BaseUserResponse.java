/*
 * Bundles a user's public profile, exam goals, study statistics, points and follow counts in one
 * object, with field names in mixed case.
 */
package com.quanolia.project.response.model;

public class BaseUserResponse {
	public int Id;

	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public int Age;
	public String ExamTime;// 考试时间
	public String Location;// 居住地
	public String TargetScore;// 目标分数
	public String ExamDistrict;// 考试地点
	public String Sign;// 签名

	public int experience;//经验值

	public int FollowerNums;
	public int todayStudyTime;//今日练习时长
	public int integral;//积分
	public int per;//托福托福完成度
	public int allStudyTime;//累计练习时长
	public int toeflNums;//既往完成托福套数
	public int AttentionNums;
	public int PostNums;
	/**
	 * An int flag, not a boolean; its values come from whoever fills the model, as elsewhere in
	 * these models where Has flags use -1 and 1.
	 */
	public int HasFollowed;
	public String UserType;
}
