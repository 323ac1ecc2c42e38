/*
 * Detail view of one exam course, adding Course_UserId, teacher profile and contact strings and
 * the purchase flag to the summary fields of BaseExamedCourseModel, which it does not extend.
 */
package com.quanolia.project.response.model;

import com.cyvatix.base.response.model.BaseUserModel;
import java.util.List;

public class ExamedCourseModel {
	public int Id;
	public String Title;
	public String Desc;
	public String ImageUrl;
	public int EnterNums;
	public String Price;

	public int Course_UserId;

	public String FitUsers;
	public String TeacherInfo;
	public String TeacherName;
	public String TeacherCountry;
	public String TeacherAvatarUrl;
	public String TeacherSex;
	public String TeacherContact;
	/**
	 * 1:表示已经购买，-1表示没有购买
	 */
	public int HasBuy;
	/**
	 * BaseUserModel here resolves through the single-type import to the class in the imported
	 * package, which shadows the same-named class in this package.
	 */
	public List<BaseUserModel> Users;
	public String Teacher_QQ;
	public String Kefu_QQ;

}
