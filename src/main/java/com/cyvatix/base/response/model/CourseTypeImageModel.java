package com.cyvatix.base.response.model;

/**
 * CourseTypeImageModel<br>
 * 描述：课程类型图片病请求路地址
 */
public class CourseTypeImageModel {

    /**
     * 课程类型图片URL
     */
    public String ImageUrl;
    /**
     * 课程类型<br>
     * 1.新书辅导<br>
     * 2.在线课程<br>
     * 3.相关课程
     */
    public int CourseType;

}
