/*
 * Holds a NotifyModel message list plus two separate integer counts of new items.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.NotifyModel;

import java.util.List;

public class NotifyResponse {
	
	public List<NotifyModel> MessageList;
	public int NewNotifyNum;
	public int NewMsgNum;
}
