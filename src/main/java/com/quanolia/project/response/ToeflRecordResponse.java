/*
 * Recording list response with a count; the field toeflRecords is reached through methods named
 * getToeflUploads and setToeflUploads.
 */
package com.quanolia.project.response;

import java.util.List;

public class ToeflRecordResponse{
	
	public List toeflRecords;
	/**录音数量*/
	public int RecordNums;
	public List getToeflUploads() {
		return toeflRecords;
	}

	public void setToeflUploads(List toeflUploads) {
		this.toeflRecords = toeflUploads;
	}

	
	
	@Override
	public String toString() {
		return "ToeflUploadResponse [ToeflUploadResponse=" + toeflRecords
				+ "]";
	}
	
	
}
