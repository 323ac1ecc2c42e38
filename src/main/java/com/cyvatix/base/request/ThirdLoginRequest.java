/*
 * Login data from an outside account, filled in by one constructor call.
 */
package com.cyvatix.base.request;

public class ThirdLoginRequest extends BaseRequest{

	public String authorizeId;
	public String type;
	public String avatarUrl;
	public String gender;
	public String userName;
	public String location;
	public int age;


	/**
	 * Argument order differs from field order: avatarUrl comes before type, and userName before
	 * gender, so callers must follow this signature.
	 */
	public ThirdLoginRequest(String authorizeId, String avatarUrl,String type,String userName,String gender,String location,int age) {
		super();
		this.authorizeId = authorizeId;
		this.avatarUrl = avatarUrl;
		this.type = type;
		this.gender = gender;
		this.userName = userName;
		this.location = location;
		this.age = age;
	}
}
