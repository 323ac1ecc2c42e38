package com.quanolia.project.response;

import com.quanolia.project.response.model.TpoToeflModel;

import java.util.List;

/**
 * 获取tpo机经的返回结果
 */
public class TpoToeflResponse {
	/**
	 * TPO机经
	 */
	public List<TpoToeflModel> TpoToefls;
}
