/*
 * Gathers many independent values in one object: advert and course lists, a plan model, a score
 * report model, a version string and several integer counters and flags. No field is derived from
 * another. Unset integers read as zero and unset references as null, so callers must allow for
 * either.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.HomePlanModel;
import com.cyvatix.base.response.model.ReportModel;

import java.util.List;

public class HomeDataResponse {

    public List<AdvertModel> AdvertInfoList;
    public HomePlanModel PlanDetail;
    public int ContinueDay;
    public int HasStudyPlan;
    public int HasNewMsg;
    public int ExamCount;
    public int ExerciseCount;
    public int DoneExamCount;
    public List<BaseCourseModel> TodayCourseList;
    public int DoneExerciseCount;
    public String Version;
    public ReportModel ScoreInfo;
    public String scoreMsg;
    public int ForcastNums;
    public int TpoToeflNums;
}
