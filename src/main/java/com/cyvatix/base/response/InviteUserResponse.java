/*
 * Wraps one InviteModel list in the public field InviteUserList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.InviteModel;

import java.util.List;

public class InviteUserResponse {
	
	public List<InviteModel> InviteUserList;
}
