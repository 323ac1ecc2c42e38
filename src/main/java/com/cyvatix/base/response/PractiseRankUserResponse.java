/*
 * Wraps the practice-ranking user list under a single Users field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.PractiseRankUserModel;

import java.util.List;

public class PractiseRankUserResponse {
	public	List<PractiseRankUserModel>	Users;
}
