/*
 * Tracks a daily task goal and how many tasks are finished today, stored in the "Plans" preference
 * file. InitPlans opens that file and its editor, and it must run before any other method because
 * they all use them. On each read or increment, CheckPlanTime compares the stored date with
 * today's yyyy-MM-dd string and zeroes the finished count when the day has changed. The finished
 * count stops at the goal and reads as 0 while no user is stored.
 */
package com.quanolia.project;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 计划类
 * 
 */
public class Plans {
	/**
	 * 每日目标任务数 FinishedCount完成数
	 */
	public int PlanCount, FinishedCount;

	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mSharedPrferEditor;

	public void InitPlans() {
		mSharedPreferences = MyApplication.mApplicationContext.getSharedPreferences("Plans", Context.MODE_PRIVATE);
		mSharedPrferEditor = mSharedPreferences.edit();
		// 检测时效
		CheckPlanTime();
		// 初始化任务数
		InitPlansCount();
	}

	// 检查存储时间，并重新设置任务完成个数
	public void CheckPlanTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateNowStr = sdf.format(d);
		// The default never equals a formatted date, so the first check on a fresh install resets
		// the count and stores today's date.
		String PlansTime = mSharedPreferences.getString("pplansTime", "0000-00-00");
		if (!PlansTime.equals(dateNowStr)) {
			clearPlantsFinished();
			updatePlanTime(dateNowStr);
		}
	}

	// 初始化任务总数
	public void InitPlansCount() {
		int PlansCount = mSharedPreferences.getInt("PlanCount", 0);
		// A stored 0 counts as unset, so a goal of 0 becomes 5 the next time InitPlans runs.
		if (PlansCount == 0) {
			// 默认每日任务5个
			setPlansCount(5);
			PlansCount = 5;
		}

		PlanCount = PlansCount;
	}

	public void setPlansCount(int Count) {
		mSharedPrferEditor.putInt("PlanCount", Count);
		mSharedPrferEditor.commit();

		PlanCount = Count;
	}

	public int getPlansCount() {
		CheckPlanTime();

		return mSharedPreferences.getInt("PlanCount", 0);
	}

	// 增加任务完成数
	public void AddFinishedCount() {
		CheckPlanTime();
		int finishedCount = getFinishedCount();
		if (finishedCount < getPlansCount()) {
			mSharedPrferEditor.putInt("FinishedPlanCount", finishedCount + 1);
			mSharedPrferEditor.commit();
		}
	}

	// 任务完成数
	public int getFinishedCount() {
		if (UserInfo.getIns().Id != -1) {
			return mSharedPreferences.getInt("FinishedPlanCount", 0);
		} else {
			return 0;
		}

	}

	// 清空任务完成数
	public void clearPlantsFinished() {
		mSharedPrferEditor.putInt("FinishedPlanCount", 0);
		mSharedPrferEditor.commit();

		FinishedCount = 0;
	}

	private void updatePlanTime(String dateNowStr) {
		mSharedPrferEditor.putString("pplansTime", dateNowStr);
		mSharedPrferEditor.commit();
	}
}
