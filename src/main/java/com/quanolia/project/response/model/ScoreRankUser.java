/*
 * One score ranking row; AvgScore is an int here, while BaseToeflModel keeps its AvgScore as a
 * string.
 */
package com.quanolia.project.response.model;

/**
 * 分数排名User
 * 
 * 
 */
public class ScoreRankUser
{
	public String AvatarUrl;
	public String Gender;
	public String UserName;
	public int AvgScore;
	public int HasFollowed;
	public int UserId;
}
