/*
 * Response holding exam time strings as a plain array with a getter and setter.
 */
package com.quanolia.project.response;

import java.util.Arrays;

//考试时间的响应结果
public class ExamedTimesResponse{

	public String[] examTimes;

	public String[] getExamTimes() {
		return examTimes;
	}

	public void setExamTimes(String[] examTimes) {
		this.examTimes = examTimes;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the elements rather than the array identity.
		return "BaseCommentResponse [BaseCommentResponse=" + Arrays.toString(examTimes)
				+ "]";
	}
	
}
