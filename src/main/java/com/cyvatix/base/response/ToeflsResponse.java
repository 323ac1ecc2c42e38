/*
 * Carries two independent BaseSubjectModel lists, Toefls and QuesModelList, either of which may be
 * null.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

/**
 * 课程列表API -- 备课
 * 
 * 
 */
public class ToeflsResponse {
	public List<BaseSubjectModel> Toefls;
	public List<BaseSubjectModel> QuesModelList;
}
