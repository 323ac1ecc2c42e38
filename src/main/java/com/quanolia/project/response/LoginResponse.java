/*
 * Login result fields extending BaseResponse: account id, state and type, credentials and phone
 * number, profile data, exam plans, points and experience, and a new-user value.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.BaseResponse;
/**
 * 登录json类
 * 
 *
 */
public class LoginResponse extends BaseResponse{

	public int State;//	用户登录状态
	public int Id;;//		用户id
	public String UserType;//		用户类型
	public String AuthorizeId;// 用户授权ID 
	public String Password;//		用户密码
	public String PhoneNumber;
	public String RegisterTime;//	注册时间
	public String UserName;//		用户姓名	
	public String AvatarUrl;//	            头像地址
	public String Gender;
	public String Location;
	public int Age;
	public String ExamDistrict;//    学校             
	public String ExamTime;
	public String TargetScore;//	目标分数                
	public int integral;//	        学识值        
	public int experience;
	/**
	 * Held as an int, so it is compared as a number, not a boolean.
	 */
	public int isNewUser;//					是否为新用户
	public String Sign;//	            个性签名
	public String Email;//	                邮箱
	
}
