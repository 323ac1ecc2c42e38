package com.cyvatix.base.response.model;

import java.util.List;

/**
 * 学习计划(每天任务)
 * 
 * 
 */
public class StudyPlanDetailModel {
	/**
	 * 天数名称
	 */
	public String Time;
	/**
	 * 是否是今天
	 */
	public int IsToday;
	/**
	 * 今日任务情况
	 */
	public List<PlanTaskModel> PlanTaskList;
}
