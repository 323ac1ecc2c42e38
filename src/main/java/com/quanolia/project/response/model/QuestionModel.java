/*
 * One question with four option strings, an answer and an explanation, tied to a course by
 * CourseId and placed by SortId.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

/**
 * 最新的题目Model
 * 
 * 
 */
public class QuestionModel implements Serializable {
	public int Id;
	public int SortId;
	public String Subject;
	public String Question1;
	public String Question2;
	public String Question3;
	public String Question4;

	/**
	 * 答案"1,2,3"
	 */
	public String Answer;
	/**
	 * 具体的解析
	 */
	public String DetailAnswer;

	public int Status;
	public int CourseId;

}
