/*
 * Upload list response with a RecordNums count; the accessors and toString cover only the untyped
 * list, not the count.
 */
package com.quanolia.project.response;

import java.util.List;

/**
 * 获取我的录音模型的响应结果
 */
public class ToeflUploadResponse{
	/**
	 * 机经录音结果
	 */
	public List toeflUploads;
	/**
	 * 机经的录音数量
	 */
	public int RecordNums;
	public List getToeflUploads() {
		return toeflUploads;
	}

	public void setToeflUploads(List toeflUploads) {
		this.toeflUploads = toeflUploads;
	}

	
	
	@Override
	public String toString() {
		return "ToeflUploadResponse [ToeflUploadResponse=" + toeflUploads
				+ "]";
	}
	
	
}
