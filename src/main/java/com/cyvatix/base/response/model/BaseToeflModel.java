/*
 * Holds the fields of one listed question item, including part and section ids, answer status and
 * study info. It builds a type-tagged id string from whichever id the current app build uses.
 */
package com.cyvatix.base.response.model;

import com.cyvatix.base.config.Config_App;

public class BaseToeflModel {


	public	String	Describe;
	public	String	ImageUrl;
	public	int	ViewNums;
	public	int	PartId;
	public	String	Title;
	public	String	Question;
	public	String	CreateTime;
	public int HasAnswer;
	public int Id;
	public int SectionId;
	public String AvgScore;
	public String ExamedInfo;
	public String LearnedTime;
	
	// Spoken version: "S" + section id, otherwise "P" + part id
	public	String	SubjectTypeIdString()
	{
		// For example, SectionId 3 gives "S3" when Config_App.isQuanoLia() is true, and PartId 2
		// gives "P2" when it is false.
		return Config_App.isQuanoLia()?"S"+SectionId:"P"+PartId;
	}
}
