/*
 * Public-field holder for a user's account and profile data, including credentials and
 * exam-planning values.
 */
package com.cyvatix.base.response.model;

public class UserInfoModel {
	public String RegisterTime;
	public int TeacherId;
	public int integral;
	public String AvatarUrl;
	/**
	 * Starts at 1 rather than Java's int default of 0, so a freshly built instance counts as
	 * collected until a value is assigned.
	 */
	public int isCollection = 1;// 默认收藏
	public int experience;
	/**
	 * Kept as a String so a decimal target keeps its written form.
	 */
	public String TargetScore;// "6.5"
	public String ExamDistrict;
	public String ExamTime;
	public String AbroadTime;
	public String TargetCountry;
	public String LifeTime;
	public int Id;
	public String UserType;
	public String Password;
	public String PhoneNumber;
	public String UserName;
	public int Age;

	public String Email;
	public String Location;
	public int State;
	public String Sign;
	public String Gender;
	public String AuthorizeId;
	/**
	 * No initializer, so it stays 0 until a value is assigned.
	 */
	public int isNewUser;// 1是新用户，0不是新用户

}
