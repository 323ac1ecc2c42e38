package com.cyvatix.base.response.model;

import java.util.List;

public class HomeDataModel {
	// 学习天数
	public int ContinueDay;
	// 学习小时数
	public int StudyHour;
	// 完成率
	public String FinishRate;
	// 真题考试数(已完成的)
	public int ExamCount;
	// 主题练习总数
	public int ExerciseCount;
	// 回答总数（率）
	public int AnswerSumCount;
	// 考试数
	public int DoneExamCount;
	// 主题练习数
	public int DoneExerciseCount;
	// 今日课程
	public List<BaseCourseModel> TodayCourseList;
}
