/*
 * Carries a list of video course entries in one public field, with no accessors.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.VideoCourseModel;

import java.util.List;

/**
 * 新书课程列表
 *
 */
public class VideoCourseResponse {


    public List<VideoCourseModel> courses;

}
