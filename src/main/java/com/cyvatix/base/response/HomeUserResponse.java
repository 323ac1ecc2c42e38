/*
 * Flat holder for user profile values, mostly strings plus integer counts and flags, with no
 * methods. Values such as TargetScore and Age differ in type: the first is a string and the second
 * an int, so numeric use of the string fields needs parsing.
 */
package com.cyvatix.base.response;

public class HomeUserResponse {

    public String UserName;
    public String Gender;
    public String TargetScore;
    public String TargetCountry;
    public String Sign;
    public String UserType;
    public String ExamDistrict;
    public String ExamTime;
    public String AbroadTime;
    public String LifeTime;
    public String AvatarUrl;
    public int Age;
    public String Location;
    public int integral;
    public int experience;
    public int per;
    public int allStudyTime;
    public int todayStudyTime;
    public int Id;
    public int PostNums;
    public int FollowerNums;
    public int toeflNums;
    public int AttentionNums;
    public int HasFollowed;
}
