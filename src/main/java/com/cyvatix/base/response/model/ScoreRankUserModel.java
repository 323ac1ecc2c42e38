/*
 * Holds one score-ranking row: user identity, avatar, follow flag and integer average score.
 */
package com.cyvatix.base.response.model;

public class ScoreRankUserModel {
	public	String	UserName;
	public int UserId;
	public int	HasFollowed;
	public String	Gender;
	public String	AvatarUrl;
	public	int	AvgScore;
}
