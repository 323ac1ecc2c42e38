/*
 * Holds one question or passage with its article, listening and speaker data, answer flags and
 * neighbouring question ids, plus its follow-reading sentences. getPartOrSectionId chooses the
 * numbering from the app config.
 */
package com.cyvatix.base.response.model;

import com.cyvatix.base.config.Config_App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 仅节和篇的基本信息类
 * 
 * 
 */
public class SubjectModel implements Serializable {
	public int Id;
	public String Title;
	public String TpoTag;
	public int ViewNums;
	public int PartId;
	public int SectionId;
	public String ImageUrl;
	public String Describe;
	public int HasAnswer;
	public int QuesIndex;
	public int QuesCount;

	public String Article;
	public String ArticleTitle;
	public String SpeakerAudioPath;
	public int ListeningTime;
	public String ListeningPath;
	public int SpeakerId;
	public String SpeakerName;
	public String SpeakerDescribe;
	public int HasExampleAnswer;
	public int MyAnswerId;
	public String SpeakerAvatar;
	public String CreateTime;
	public String Examedarea;
	public String Examedtime;

	public String TestAudio;

	/**
	 * ToeflIdList is declared with the concrete ArrayList type, while ToeflStatements uses the
	 * List interface.
	 */
	public ArrayList<Integer> ToeflIdList;
	public int BeforeQuesId;
	public int AfterQuesId;
	public String QuesContent;
	public int SpeakerAudioTime;

	public List<PractiseModel> ToeflStatements;
	public int PostId;
	
	public int getPartOrSectionId(){
		// Returns SectionId when Config_App.isQuanoLia() is true, otherwise PartId. This is the
		// same choice BaseSubjectModel.SubjectTypeIdString makes, but without the prefix. For
		// example, SectionId 2 and PartId 5 give 2 or 5.
		return Config_App.isQuanoLia()?SectionId:PartId;
	}
}
