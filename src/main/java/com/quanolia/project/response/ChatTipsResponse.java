package com.quanolia.project.response;

import com.quanolia.project.response.model.ChatTipsModel;

import java.util.List;

/**
 * 
 *获取聊天消息的响应结果
 */
public class ChatTipsResponse {
	/**
	 * 聊天提示
	 */
	public List<ChatTipsModel> chatTips;
		
}
