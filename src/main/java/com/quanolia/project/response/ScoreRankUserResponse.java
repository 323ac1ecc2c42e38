package com.quanolia.project.response;

import com.quanolia.project.response.model.ScoreRankUser;

import java.util.List;

/**
 * 评分排行的用户响应结果
 */
public class ScoreRankUserResponse {
	/**
	 * 评分排行的用户集合对象
	 */
	public List<ScoreRankUser> users;
}
