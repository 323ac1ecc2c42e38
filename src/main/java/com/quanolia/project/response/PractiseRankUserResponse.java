package com.quanolia.project.response;

import com.quanolia.project.response.model.PractiseRankUser;

import java.util.List;

/**
 * 练习的排行的用户响应结果
 */
public class PractiseRankUserResponse {
	/**
	 * 练习排行的用户集合对象
	 */
	public List<PractiseRankUser> users;
}
