/*
 * Wraps one list of BaseExamModel entries in the public field ExamList.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseExamModel;

import java.util.List;

/**
 * 
 * 统计模块API
 *
 */
public class BaseExamResponse {
	
	public List<BaseExamModel> ExamList;

}
