/*
 * Holds one class-time entry, linked through ExamedCourse_UserId, with description and time
 * strings.
 */
package com.cyvatix.base.response.model;

/**
 * 课程期数
 */
public class ExamedCourse_User_ClassTimesModel {
    public int Id;
    public int ExamedCourse_UserId;
    public String Desc;
    public String ClassTime;
}
