/*
 * Wraps one BaseSubjectModel list in the public field Toefls.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

/**
 * 预测课程列表API
 * 
 * 
 */
public class ForecastToeflResponse {
	public List<BaseSubjectModel> Toefls;

}
