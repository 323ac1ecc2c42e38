package com.quanolia.project.response;

import com.quanolia.project.response.model.ToeflAnswerModel;
import com.quanolia.project.response.model.ToeflModel;

import java.io.Serializable;

/**
 * 机经评论的响应结果
 */
public class ToeflDetailResponse extends  BaseResponse implements Serializable{
	/**
	 * 机经的详情
	 */
	public ToeflModel ToeflDetail;
	/**
	 * 是否有我的回复
	 */
	public int HasAnswer;
	/**
	 * 我的回复实体
	 */
	public ToeflAnswerModel MyAnswer;
	
}
