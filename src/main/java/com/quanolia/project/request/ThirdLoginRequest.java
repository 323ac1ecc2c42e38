/*
 * Third-party login request whose seven fields are all filled by its single constructor.
 */
package com.quanolia.project.request;

public class ThirdLoginRequest extends BaseRequest{
	public String authorizeId;
	public String avatarUrl;
	public String type;
	public String userName;
	public String gender;
	public String location;
	public int age;
	
	/**
	 * Parameters are positional in the order id, avatar, type, name, gender, location, age, so
	 * callers must pass them in that order.
	 */
	public ThirdLoginRequest(String authorizeId , String avatarUrl ,  String type,  String userName,  String gender,String location,int age) {
		this.authorizeId = authorizeId;
		this.avatarUrl    = avatarUrl;
		this.type   =  type;
		this.gender  =  gender;
		this.userName = userName;
		this.location = location;
		this.age = age;
	}


}
