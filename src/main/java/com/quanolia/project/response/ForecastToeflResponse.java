package com.quanolia.project.response;

import com.quanolia.project.response.model.BaseToeflModel;

import java.util.List;

/**
 * 获取预测机经的返回结果
 */
public class ForecastToeflResponse {
	/**
	 * 预测机经
	 */
	public List<BaseToeflModel> Toefls;
}
