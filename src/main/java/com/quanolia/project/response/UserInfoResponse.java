/*
 * Response wrapper holding a single UserInfoModel in the public userInfo field.
 */
package com.quanolia.project.response;

import com.quanolia.project.response.model.UserInfoModel;

/**
 * 
 *用户信息模型
 */
public class UserInfoResponse {
	
	public UserInfoModel userInfo;
	
	
}
