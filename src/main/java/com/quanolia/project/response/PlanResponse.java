package com.quanolia.project.response;

import com.cyvatix.base.response.model.PlanToeflModel;

import java.util.List;

/**
 * 机经计划的响应结果
 */
public class PlanResponse {
	/**
	 *我的计划数量 
	 */
	public int MyPlantCounts;
	/**
	 * 计划中的内容
	 */
	public List<PlanToeflModel> FinshedPlans;
	
}
