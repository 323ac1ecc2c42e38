/*
 * Static helpers for checking installed packages, reading and writing small values in private
 * SharedPreferences files, caching screen metrics and device info in public static fields, and
 * killing the process. initSysterm must run before SCREEN_WIDTH, SCREEN_HEIGHT, DENSITY or OsInfo
 * are read; until then the sizes stay 0 and OsInfo stays null. The preference helpers open the
 * file named by their constant on every call instead of keeping the SharedPreferences object.
 */
package com.cyvatix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

public class SystemUtil {
	public static String OsInfo;
	public static int SCREEN_WIDTH = 0;//屏幕的像素、宽、高
	public static int SCREEN_HEIGHT = 0;//屏幕的像素、宽、高
	public static float DENSITY;//屏幕的像素密度
	/**
	 * Preference file name shared by the window-location readers; LOCATIONX and LOCATIONY are the
	 * keys inside it.
	 */
	public static final String WINDOWLOCATION = "wdLocation";
	public static final String LOCATIONX = "locationX";
	public static final String LOCATIONY = "locationY";
	public static final String CURRENTPETINFO = "currentPetInfo";

	public static final String PHONEINFO = "screenInfo";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	private static final MyLogger logger = MyLogger.getLogger("SystemUtil");
	public static String SysIMEI = null;

	/**
	 * 判断应用程序是否已经安装
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            等待验证的app的包名
	 * @return
	 */
	public static boolean isInstalled(Context context, String packageName) {
		boolean hasInstalled = false;
		// A null or empty name returns false without asking the PackageManager.
		if (packageName != null && !"".equals(packageName)) {
			try {
				// GET_UNINSTALLED_PACKAGES lets the lookup also match apps that were removed with
				// their data kept; only NameNotFoundException counts as not installed.
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				hasInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				hasInstalled = false;
			}

		}
		return hasInstalled;
	}

	/**
	 * 检查是否安装指定的软件
	 * 
	 * @param context
	 * @param packagename
	 *            :应用包名
	 * @return
	 */
	public static boolean checkApkExistByName(Context context,
			String packagename) {
		boolean flag = false;
		// Same check as isInstalled, except that any exception, not only NameNotFoundException, is
		// treated as not installed.
		if (packagename != null && !"".equals(packagename)) {
			try {
				context.getPackageManager().getApplicationInfo(packagename,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				flag = true;
			} catch (Exception e) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 获取应用程序版本号
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return
	 */
	public static String getApkVersion(Context context, String packageName) {
		logger.error("###### packageName: " + packageName);
		// The result is "" when the PackageManager returns no info and null when the lookup
		// throws, so callers must handle both.
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			if (packageInfo != null) {
				version = packageInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			version = null;
		}
		return version;
	}

	public static void savePetInfo(Context context, int currentPetId) {
		// commit writes synchronously, so this blocks the calling thread
		// until the file is saved.
		SharedPreferences settings = context.getSharedPreferences(
				CURRENTPETINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("currentPetId", currentPetId);
		editor.commit();
	}

	public static int getWindowLocationX(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				WINDOWLOCATION, Context.MODE_PRIVATE);

		// Returns 0 when no position has been saved; the Y reader below uses the same file and the
		// same default.
		return settings.getInt(LOCATIONX, 0);

	}

	public static int getWindowLocationY(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				WINDOWLOCATION, Context.MODE_PRIVATE);

		return settings.getInt(LOCATIONY, 0);

	}

	/**
	 * 获得系统得信息
	 */
	public static void initSysterm(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once by the resources' own metrics, which reflect
		// the current configuration.
		dm = context.getResources().getDisplayMetrics();
		SCREEN_HEIGHT = dm.heightPixels;
		SCREEN_WIDTH = dm.widthPixels;
		DENSITY = dm.density;
		// Model and SDK string are joined with no separator, e.g. model "A1" on SDK "19" gives
		// "A119".
		OsInfo = new StringBuilder(String.valueOf(Build.MODEL)).append(
				Build.VERSION.SDK).toString();
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApplication() {
		// Kills this app's own process; System.exit runs only if the kill has not already ended
		// it.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
