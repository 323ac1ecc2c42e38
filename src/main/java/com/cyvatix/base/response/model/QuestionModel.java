/*
 * Holds one question with its subject, four option strings Question1 to Question4, the answer and
 * a detailed answer, plus its sort order and status.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 套题基本信息
 * 
 * 
 */
public class QuestionModel implements Serializable {
	public int Id;
	public int CourseId;
	public String Answer;
	public String Subject;
	public String Question1;
	public String Question2;
	public String Question3;
	public String Question4;
	public int SortId;
	public int Status;
	public String DetailAnswer;

}
