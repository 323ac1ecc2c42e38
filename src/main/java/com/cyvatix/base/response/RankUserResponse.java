/*
 * Wraps one RankUserModel list in the public field RankList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.RankUserModel;

import java.util.List;

/**
 * 排行榜API
 * 
 *
 */

public class RankUserResponse {
	
	public List<RankUserModel> RankList;

}
