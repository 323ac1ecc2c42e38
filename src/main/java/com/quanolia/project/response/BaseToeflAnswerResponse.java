package com.quanolia.project.response;

import com.cyvatix.base.response.model.ToeflAnswerModel;

import java.util.List;

/**
 * 机经回复的返回结果
 */
public class BaseToeflAnswerResponse{
	/**
	 *机经回复的集合 
	 */
	public List<ToeflAnswerModel> Answers;
	
}
