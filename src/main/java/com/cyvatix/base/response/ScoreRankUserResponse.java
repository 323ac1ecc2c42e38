/*
 * Wraps the score-ranking user list under a single Users field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ScoreRankUserModel;

import java.util.List;

public class ScoreRankUserResponse {
	public	List<ScoreRankUserModel>	Users;
}
