/*
 * Wraps one StudyTargetModel list in the public field StudyBaseList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.StudyTargetModel;

import java.util.List;

/**
 * 英语基础training
 * 
 */
public class StudyBaseListResponse {
	
	public List<StudyTargetModel> StudyBaseList;

}
