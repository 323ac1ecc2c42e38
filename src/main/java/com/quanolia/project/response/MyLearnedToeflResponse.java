package com.quanolia.project.response;

import com.quanolia.project.response.model.BaseToeflModel;

import java.util.List;

/**
 * 获取我学过机经的响应结果
 */
public class MyLearnedToeflResponse {
	/**
	 * 我学过的机经
	 */
	public List<BaseToeflModel> MyLearnedToefls;
}
