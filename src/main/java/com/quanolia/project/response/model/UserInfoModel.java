/*
 * Full user record holding phone number, password, email, state and authorize id alongside the
 * profile, exam goals, experience, points, a new-user flag and a type tag.
 */
package com.quanolia.project.response.model;

/**
 * 用户信息的Model
 * 
 * 
 */
public class UserInfoModel {

	public int Id;

	public String PhoneNumber;

	public String Password;

	public String Email;

	public int State;

	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public int Age;
	public String RegisterTime;

	public String AuthorizeId;

	public String ExamTime;// 考试时间
	public String Location;// 居住地
	public String TargetScore;// 目标分数
	public String ExamDistrict;// 考试地点
	public String Sign;// 签名

	public int experience;

	public int integral;
	public int isNewUser;

	public String UserType;// 标签
}
