/*
 * Holds three int counters with no logic or validation attached.
 */
package com.cyvatix.base.response.model;

public class TipModel {
	public int ExamNum;
	public int ForcastNum;
	public int ToeflNum;

}
