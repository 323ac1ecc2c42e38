package com.quanolia.project.response;

import java.util.List;

/**
 * 
 *聊天详情的响应结果
 */
public class ChatDetailsResponse {
	/**
	 * 聊天详情的实体还需再定
	 */
	public List chatDetails;
	
}
