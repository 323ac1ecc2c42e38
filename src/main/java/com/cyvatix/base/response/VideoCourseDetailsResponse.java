/*
 * Holds a video course details reply. It has a list of course detail entries and a single video
 * course object, with accessors and a text form that cover only the list.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.CourseDetailsModel;
import com.cyvatix.base.response.model.VideoCourseModel;

import java.util.List;

/**
 * 视频课程详情
 *
 */
public class VideoCourseDetailsResponse {

    public List<CourseDetailsModel> courseDetails;
    /**
     * Differs from courseDetails only in the case of its first letter. The getter, setter and
     * toString never read or write this field.
     */
    public VideoCourseModel CourseDetails;

    public List<CourseDetailsModel> getCourseDetails() {
        return courseDetails;
    }

    public void setCourseDetails(List<CourseDetailsModel> courseDetails) {
        this.courseDetails = courseDetails;
    }

    @Override
    public String toString() {
        return "BaseCommentResponse [BaseCommentResponse=" + courseDetails + "]";
    }

}
