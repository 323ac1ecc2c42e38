/*
 * Adds learned time, average score and exam info, all strings, to the seven fields inherited from
 * Base_ToeflModel.
 */
package com.quanolia.project.response.model;

public class BaseToeflModel extends Base_ToeflModel
{
	public String LearnedTime;
	public String AvgScore;
	public String ExamedInfo;

}
