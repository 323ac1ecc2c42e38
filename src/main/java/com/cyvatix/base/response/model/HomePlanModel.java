/*
 * Holds the plan summary: its title, the day counts, the current day index and today's detailed
 * plan.
 */
package com.cyvatix.base.response.model;

public class HomePlanModel {
	/**
	 * 计划名称
	 */
	public String Title;
	/**
	 * 目标天数
	 */
	public int TotalDay;
	/**
	 * 提前天数
	 */
	public int FinishDay;
	/**
	 * 第几天
	 */
	public int DayIndex;

	public StudyPlanDetailModel TodayPlan;
}
