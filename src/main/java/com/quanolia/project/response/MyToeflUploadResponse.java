/*
 * Upload detail response: an int HasReply value and one MyToeflUploadModel.
 */
package com.quanolia.project.response;

import com.quanolia.project.response.model.MyToeflUploadModel;

/**
 * 根据录音id 获取详情
 */
public class MyToeflUploadResponse{
	public int	 HasReply;
	public MyToeflUploadModel mMyToeflUploadModel;
}
