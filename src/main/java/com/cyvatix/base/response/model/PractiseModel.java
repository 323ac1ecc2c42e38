/*
 * Holds one follow-reading sentence with Chinese and English text, audio and other resource URLs,
 * a score string and the linked ToeflId.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 跟读模式
 */
public class PractiseModel implements Serializable {
	public int Id;
	public String AudioUrl;
	public String PhraseCN;
	public String PhraseEN;
	public String DicUrl;
	public String Score;
	public String LmUrl;
	public int ToeflId;
	public int audioDownload;
}
