/*
 * Holds the basic fields of one question set and derives a short type id from either its section
 * or its part number.
 */
package com.cyvatix.base.response.model;

import com.cyvatix.base.config.Config_App;

/**
 * 套题基本信息
 * 
 * 
 */
public class BaseSubjectModel {
	public int Id;
	public String ImageUrl;
	public String Title;
	public String Question;
	public String CreateTime;

	public int SectionId;
	public int PartId;
	public String Tag;
	public int TagIndex;
	public String AvgScore;
	public String Describe;

	public int HasAnswer;

	public String ExamedInfo;
	public String LearnedTime;

	public int ViewNums;

	public String SubjectTypeIdString() {
		// When Config_App.isQuanoLia() is true this returns "S" plus SectionId, otherwise "P" plus
		// PartId. For example, SectionId 3 gives S3 and PartId 7 gives P7.
		return Config_App.isQuanoLia() ? "S" + SectionId : "P" + PartId;
	}
}
