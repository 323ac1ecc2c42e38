/*
 * Same shape as ExamDetailResponse: one ExamDetailModel list named ExamDetail and nothing else.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ExamDetailModel;

import java.util.List;

/**
 * 1V1或者Course下的最后课程考试提示 
 */

public class ExamDetailTowResponse {


	public List<ExamDetailModel> ExamDetail;

}
