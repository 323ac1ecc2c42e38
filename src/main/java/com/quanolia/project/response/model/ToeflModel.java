/*
 * One TOEFL item with speaker, audio, article, exam info and its practice sentences.
 * ChangeToeflModel fills the listing fields from a database model and leaves the rest to other
 * setters.
 */
package com.quanolia.project.response.model;

import com.quanolia.project.dbmodel.VocabularyDbModel;

import java.io.Serializable;
import java.util.List;

/**
 * 托福Model
 * 
 * 
 */
public class ToeflModel implements Serializable {
	public int Id;
	public String Title;
	public int TypeId;
	public String ImageUrl;
	public int ViewNums;
	public String CreateTime;
	public String Describe;
	public String SpeakerAvatar;
	public String SpeakerName;
	/**
	 * 音频
	 */
	public String TestAudio;

	public String Article;

	public String Examedarea;

	public String Examedtime;

	public String TpoTag;

	public int SpeakerId;

	/**
	 * Null until assigned; PractiseModel is Serializable, so the model can be serialized with the
	 * list.
	 */
	public List<PractiseModel> ToeflStatements;

	/**
	 * Copies nine fields from dbModel and leaves TestAudio, Article, Examedarea, Examedtime,
	 * TpoTag, SpeakerId and ToeflStatements unchanged, so they keep any earlier values; a null
	 * dbModel throws NullPointerException at the first read.
	 */
	public void ChangeToeflModel(VocabularyDbModel dbModel) {
		this.Id = dbModel.Id;
		this.Title = dbModel.Title;
		this.ImageUrl = dbModel.ImageUrl;
		this.Describe = dbModel.Describe;
		this.CreateTime = dbModel.CreateTime;
		this.TypeId = dbModel.TypeId;
		this.SpeakerName = dbModel.SpeakerName;
		this.SpeakerAvatar = dbModel.SpeakerAvatar;
		this.ViewNums = dbModel.ViewNums;
	}

}
