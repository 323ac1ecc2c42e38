/*
 * Wraps one list of ExamDetailModel entries in the field ExamDetail.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ExamDetailModel;

import java.util.List;

public class ExamDetailResponse {

	public List<ExamDetailModel> ExamDetail;
	
}
