package com.quanolia.project.response;

import com.cyvatix.base.response.model.BaseToeflModel;

import java.util.List;

/**
 * 获取热门机经的返回结果
 */
public class HotToeflResponse {
	/**
	 * 热门机经
	 */
	public List<BaseToeflModel> HotToefls;
}
