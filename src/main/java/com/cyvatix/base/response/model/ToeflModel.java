/*
 * Holds one question item with its audio, text, exam details, speaker details and statement list.
 * It is Serializable so it can be passed whole, for example as an Intent extra.
 */
package com.cyvatix.base.response.model;

import com.cyvatix.base.config.Config_App;

import java.io.Serializable;
import java.util.List;

public class ToeflModel  implements Serializable{
	
	public String TestAudio;
	public	String	Describe;
	public	String	ImageUrl;
	public	int	ViewNums;
	public	int	PartId;
	public	int	SectionId;
	public	int	Id;

	public	String	Title;

	public String Examedarea;

	public String Article;
	public String CreateTime;
	
	public String Examedtime;
	public String TpoTag;
	
	public	int	SpeakerId;
	public	String	SpeakerAvatar;
	public	String	SpeakerName;

	public	String	SpeakerDescribe;
	public	List<PractiseModel>	ToeflStatements;
	
	
	public	int	getPartOrSectionId()
	{
		
		// Returns SectionId when Config_App.isQuanoLia() is true and PartId otherwise, the same
		// choice BaseToeflModel makes for its id string.
		return Config_App.isQuanoLia()?SectionId:PartId;
	}

}
