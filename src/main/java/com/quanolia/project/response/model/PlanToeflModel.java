/*
 * One user's planned TOEFL set count and finish time, with name and avatar for display.
 */
package com.quanolia.project.response.model;

public class PlanToeflModel {
	public int Id;
	public String FinishedTime;
	public int PlanToeflNums;
	public int UserId;
	public String UserName;
	public String AvatarUrl;
}
