/*
 * Holds the Application passed to setApplication, which NetworkUtil reads, and looks up resource
 * ids by name in the app's own package.
 */
package com.cyvatix.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * 按名称查找资源id，并保存全局的Application。
 */
public class CPResourceUtil {

	private static Application mApplication;

	public static void setApplication(Application application) {
		mApplication = application;
	}

	public static Application getApplication() {
		return mApplication;
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	private static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
