package com.quanolia.project.response;

import com.quanolia.project.response.model.ToeflAnswerModel;

/**
 * 
 *获取问题回复详情的响应结果
 */
public class AnswerDetailResponse {
	/**
	 * 机经回复详情模型
	 */
	public ToeflAnswerModel AnswerDatail;
	
}
