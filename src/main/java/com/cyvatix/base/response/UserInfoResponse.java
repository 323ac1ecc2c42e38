/*
 * Carries one UserInfoModel in the field userInfo as its only data.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.UserInfoModel;

/**
 * 首页个人资料
 * 
 * 
 */

public class UserInfoResponse {
	public UserInfoModel userInfo;
}
