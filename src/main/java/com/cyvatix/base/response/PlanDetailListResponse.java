/*
 * Holds plan progress as three integers and a title, plus a StudyPlanDetailModel list; no field is
 * computed from another.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.StudyPlanDetailModel;

import java.util.List;

public class PlanDetailListResponse{
	public int FinishDay;
	public int TotalDay;
	public int DayIndex;
	public String Title;
	public List<StudyPlanDetailModel> PlanList;
	
}
