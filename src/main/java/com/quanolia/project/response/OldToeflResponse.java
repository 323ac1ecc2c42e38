package com.quanolia.project.response;

import com.cyvatix.base.response.model.BaseToeflModel;

import java.util.List;

/**
 * 获取往年试题的返回结果
 */
public class OldToeflResponse {
	/**
	 * 往年机经
	 */
	public List<BaseToeflModel> PastedToefls;
}
