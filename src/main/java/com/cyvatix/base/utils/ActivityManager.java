/*
 * Keeps one process-wide stack of pushed activities so that several can be finished at once.
 * getScreenManager creates the single instance on first call, and popActivity finishes an activity
 * and drops it from the stack.
 */
package com.cyvatix.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的界面栈，用来一次关闭多个界面。
 */
public class ActivityManager {

	private static ActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 关闭该界面并移出栈。
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 关闭栈中除cls类之外的所有界面；cls为null时全部关闭。
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Iterates over a copy because popActivity removes from the stack. With cls null no class
		// equals it, so every activity is finished.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				popActivity(activity);
			}
		}
	}

	public boolean isEmpty() {
		return activityStack.isEmpty();
	}
}
