package com.quanolia.project.response;

import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

/**
 * 获取精品机经的返回结果
 */
public class GoodToeflResponse {
	/**
	 * 精品机经
	 */
	public List<BaseSubjectModel> GoodToefls;
}
