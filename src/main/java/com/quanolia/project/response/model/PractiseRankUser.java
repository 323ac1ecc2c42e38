/*
 * One reading ranking row with user identity, gender, follow flag and the practise count the rank
 * is about.
 */
package com.quanolia.project.response.model;

/**
 * 朗读排名User
 * 
 * 
 */
public class PractiseRankUser
{
	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public int HasFollowed;
	public int PractiseNums;
	public int UserId;
}
