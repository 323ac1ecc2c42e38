/*
 * Pairs an integer plan count with the PlanToeflModel list FinshedPlans.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.PlanToeflModel;

import java.util.List;

public class PlansResponse {
	public int MyPlantCounts;
	public List<PlanToeflModel> FinshedPlans;
}
