/*
 * One practice sentence of a TOEFL item in English and Chinese, with a score and three URLs;
 * ToeflModel keeps a list of these.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class PractiseModel implements Serializable {
	public int Id;
	public int ToeflId;
	public String PhraseEN;
	public String PhraseCN;
	public String Score;
	public String AudioUrl;
	public String LmUrl;
	public String DicUrl;

	public int audioDownload;
}
