/*
 * String constants used as keys. Several constant names differ from their stored strings:
 * ForcastToeflNums is "ToeflForcastNums", EnterClass is "EnterClassTag" and Zans is "ZanNums".
 * Data is therefore keyed by the string value, not by the Java name.
 */
package com.cyvatix.base;

public class SharePreferenceKeys {

    public static final String GoodToeflNums = "GoodToeflNums";
    public static final String OldToeflNums = "OldToeflNums";
    /**
     * Renaming the constant is harmless, but changing its string would stop matching values saved
     * under the old string.
     */
    public static final String ForcastToeflNums = "ToeflForcastNums";
    public static final String AdvertView = "AdvertView";
    public static final String ToeflNums = "ToeflNums";
    public static final String HotToefl = "HotToefl";

    public static final String ToeflIds = "ToeflIds";
    public static final String ClickMeHeader = "ClickMeHeader";
    public static final String EnterClass = "EnterClassTag";
    public static final String FollowPratise = "FollowPratiseTag";
    public static final String StartAnswer = "StartAnswerTag";

    /**
     * These counters all store under strings ending in "Nums", even where the constant name does
     * not say so.
     */
    public static final String Replys = "ReplyNums";
    public static final String FollowersNums = "FollowersNums";
    public static final String Zans = "ZanNums";
    public static final String NotifyNums = "NotifyNums";
    public static final String TeacherReplys = "TeacherReplyNums";
    public static final String Chat = "ChatNums";

    public static final String UploadToTeacher = "UploadToTeacher";
    public static final String DownloadToefl = "DownloadToefl";

    public static final String TPOToeflNums = "TPOToeflNums";
    public static final String EXAM = "EXAM";

    /**
     * Eight parallel keys, one for each post type from 1 to 8; nothing here maps a type number to
     * its key, so callers choose the constant.
     */
    public static final String PostType1Nums = "PostType1Nums";
    public static final String PostType2Nums = "PostType2Nums";
    public static final String PostType3Nums = "PostType3Nums";
    public static final String PostType4Nums = "PostType4Nums";
    public static final String PostType5Nums = "PostType5Nums";
    public static final String PostType6Nums = "PostType6Nums";
    public static final String PostType7Nums = "PostType7Nums";
    public static final String PostType8Nums = "PostType8Nums";




}
