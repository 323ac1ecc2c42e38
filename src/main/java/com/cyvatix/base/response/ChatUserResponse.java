/*
 * Wraps one list of ChatUserModel entries as its only field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ChatUserModel;

import java.util.List;

public class ChatUserResponse {

	public List<ChatUserModel> ChatUserList;
	
}
