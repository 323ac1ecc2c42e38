/*
 * Holds an integer average score and three float sub-scores.
 */
package com.cyvatix.base;

public class ToeflReportData {
    public int avgScore;
    public float yuyanyunyongPoint;
    public float yuyinyudiaoPoint;
    public float neirongtuozhanPoint;
}
