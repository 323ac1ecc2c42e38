/*
 * Adds a TPO tag, learned time and average score, all strings, to the inherited Base_ToeflModel
 * fields.
 */
package com.quanolia.project.response.model;

/**
 * TpoModel
 * 
 */
public class TpoToeflModel extends Base_ToeflModel
{
	public String TpoTag;
	public String LearnedTime;
	public String AvgScore;
}
