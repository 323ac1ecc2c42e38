/*
 * Wraps one StudyTargetModel list in StudyTargetList, the same element type StudyBaseListResponse
 * uses.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.StudyTargetModel;

import java.util.List;

/**
 * 获取英语目的training
 * 
 */
public class StudyTargetListResponse {
	
	public List<StudyTargetModel> StudyTargetList;

}
