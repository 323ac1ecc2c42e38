/*
 * Holds one user entry with a count and a finish time string.
 */
package com.cyvatix.base.response.model;

public class PlanToeflModel {
	public int Id;
	public int UserId;
	public int PlanToeflNums;
	public String UserName;
	public String AvatarUrl;
	public String FinishedTime;
}
