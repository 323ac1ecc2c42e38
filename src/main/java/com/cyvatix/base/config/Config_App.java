/*
 * Holds app-wide settings as public static fields, which start out null, false or 0 unless they
 * have an initializer here; other code must assign them before reading them. Its helpers read the
 * device model, the installed version name and the app name, and test which project build is
 * running.
 */
package com.cyvatix.base.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class Config_App {

	public static String APP_NAME; 
	public static String HEADERIMAGE_SERVER;
	public static boolean APP_OPEN;
	public static String IS_FIRST_USE;
	public static String PROJECT_NAME;
	public static int OFFICIAL_USERID;
	public static String TALDELOR_APP_KEY;
	public static String TALDELOR_USER_PREFIX;
	
	/**
	 * Prefix string used as given; it is the only non-empty initial value among these string
	 * settings.
	 */
	public static String ClassOnline_KEFU_PREX = "\u6ed4\u6ed4-";
	public static String SYSTEM_CONFIG;
	public static String BASE_WEB_URL;
	public static String BASE_URL;
	public static String APK_DOWNLOAD_URL;
	public static String USER_IMAGE_URL;
	// the mobile "wap" network's HTTP proxy
	public static String WAP_PROXY_HOST;

	//微信相关
	public static String WEIXINPAY_APP_ID;
	public static String WEIXINPAY_MCH_ID;
	public static String WEIXINPAY_API_KEY;
	
	public static String SMS_APPKEY;
	public static String SMS_APPSECRET;
	
	public static String SHARE_SDK_SHARE_TITLE;
	public static String SHARE_SDK_SHARE_ICON_URL;
	public static String AppFromBrower;
	
	//界面特殊显示
	public static String TypeLeftImage = "";
	public static String TypeLeftText ;
	public static String TypeCenterImage = "";
	public static String TypeCenterText = "";
	public static String TypeRightImage = "";
	public static String TypeRightText = "";
	
	/**
	 * PROJECT_NAME must be assigned first, or equals throws a NullPointerException; the match is
	 * exact and case-sensitive.
	 */
	public static boolean isQuanoLia(){
		return PROJECT_NAME.equals("com.QuanoLia.project");
	}

	public static String getPhoneModel() {
		// Strips every space, so a model of "A B 1" becomes "AB1".
		return Build.MODEL.replace(" ", "");
	}

	/**
	 * Returns "" when the package reports a null or empty version name, but null when
	 * getPackageInfo throws before verName is assigned.
	 */
	public static String getVersion(Context contex) {
		String verName = null;
		try {
			PackageManager packageManager = contex.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(contex.getPackageName(), 0);
			verName = packageInfo.versionName;
			if (verName == null || verName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;
	}

	public static String App_Name() {
		return APP_NAME;
	}

	public static void guideThis(String string) {
	}

}
