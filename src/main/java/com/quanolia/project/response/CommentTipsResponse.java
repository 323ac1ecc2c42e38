package com.quanolia.project.response;

import com.quanolia.project.response.model.CommentTipsModel;

import java.util.List;

/**
 *获取提醒的响应结果
 */
public class CommentTipsResponse {
	/**
	 * 评论提示
	 */
	public List<CommentTipsModel> commentTips;
	
}
