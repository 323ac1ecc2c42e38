package com.quanolia.project.response;

import com.quanolia.project.response.model.ZanTipsModel;

import java.util.List;

/**
 * 
 *点赞的用户消息
 */
public class ZanTipsResponse {
	/**
	 * 点赞消息
	 */
		
	public List<ZanTipsModel> zantips;
}
