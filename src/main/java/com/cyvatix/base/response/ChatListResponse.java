/*
 * Wraps one list of ChatModel entries in the public field ChatList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ChatModel;

import java.util.List;

public class ChatListResponse {

	public List<ChatModel> ChatList;
	
}
