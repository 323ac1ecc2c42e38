package com.quanolia.project.response;

/**
 * 
 *获取添加关注的返回结果
 */
public class AddFollowResponse {
	
}
