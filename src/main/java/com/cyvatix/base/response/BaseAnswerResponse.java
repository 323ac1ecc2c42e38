/*
 * Plain holder for an answer count and an AnswerModel list, with no accessors or logic.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerModel;

import java.util.List;

/**
 * 课程提交答案API
 * 
 *
 */
public class BaseAnswerResponse {
	
	public int AnswerNums;
	public List<AnswerModel> Answers;

}
