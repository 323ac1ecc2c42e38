/*
 * Plain data holder for a speaking report. For fluency, pronunciation, vocabulary and grammar it
 * keeps a Chinese display label, a float point and int counts, alongside a double average score.
 */
package com.cyvatix.base;

public class IeltsReportData {
    public double avgScore;
    public String fluencyText = "流利";
    public float fluencyPoint;
    public int grammarCount;
    public String  voiceCountText="发音";
    public int voiceCount;
    public String wordCountText="词汇";
    public int wordCount;
    public String grammarCountText="语法";
    public float grammarPoint;
    public float voicePoint;
    public float wordPoint;

    public int myWordCount;
    public int myVoiceCount;
    public int myFluencyCount;
    public int myGrammarCount;

    public int fluencyCount;
}
