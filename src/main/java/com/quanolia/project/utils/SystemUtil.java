/*
 * Static helpers for package lookups, version names, a few SharedPreferences values, screen
 * metrics and process exit. Package queries go through the PackageManager of the given Context and
 * turn lookup failures into false or null results instead of throwing. initSysterm fills the
 * public static screen and device fields, which stay 0 or null until it runs, so it must be called
 * once before they are read. Preferences live in private files named by the constants declared
 * here.
 */
package com.quanolia.project.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 系统常用设置相关
 */
@SuppressLint("NewApi")
public class SystemUtil{
	private static final MyLogger logger = MyLogger.getLogger("SystemUtil");
	public static String OsInfo;
	/** 屏幕高度、宽度 */
	public static int SCREEN_HEIGHT;

	public static int SCREEN_WIDTH;
	public static float DENSITY;
	public static String SysIMEI = null;
	
	public static final String PHONEINFO = "screenInfo";
	/**
	 * Preferences file that holds the saved window position under the LOCATIONX and LOCATIONY
	 * keys.
	 */
	public static final String WINDOWLOCATION = "wdLocation";
	public static final String LOCATIONX = "locationX";
	public static final String LOCATIONY = "locationY";
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";
	/**
	 * Name of the preferences file that savePetInfo writes the currentPetId key into.
	 */
	public static final String CURRENTPETINFO = "currentPetInfo";
	
	/** 判断应用程序是否安装。 */
	public static boolean isInstalled(Context context, String packageName) {
		boolean installed = false;
		if ((packageName == null) || "".equals(packageName)) {
			return installed;
		}
		try {
			// GET_UNINSTALLED_PACKAGES widens the lookup to packages that were uninstalled but
			// kept their data; only NameNotFoundException counts as absent here.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	public static String getVersion(Context context) {
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            // A missing or empty versionName yields "", while an exception leaves version null, so
            // callers can receive either.
            if ((version == null) || (version.length() <= 0)) {
                return "";
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return version;
    }
	public static boolean checkApkExistByName(Context context, String packageName) {
	     boolean isExist = false;
	     if ((packageName == null) || "".equals(packageName)) {
	    	 isExist = false;
	     }else{
		     try{
		         // Same check as isInstalled, except that any exception, not just
		         // NameNotFoundException, counts as not present.
		         context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		        isExist = true;
		     }catch(Exception e){
		         isExist = false;
		     }
	     }
	     
	      return isExist;
	}
	//获取应用的版本号
	public static String getApkVersion(Context context,String packageName){ 
		logger.error("###### packageName: " + packageName);
        String versionName = "";
        
        PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if(pinfo != null){
				versionName = pinfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed lookup returns null rather than the empty default.
			versionName = null;
		} 
        return versionName;   
    }
	public static void savePetInfo(Context context,int petId){
		SharedPreferences settings = context.getSharedPreferences(CURRENTPETINFO,
        		Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putInt("currentPetId",petId);
		// commit writes to disk synchronously on the calling thread before returning.
		e.commit();
	}
	public static int getWindowLocationX(Context context){
		SharedPreferences wdLocation = context.getSharedPreferences(WINDOWLOCATION,
        		Context.MODE_PRIVATE);
		// Returns 0 when no X position has been stored; getWindowLocationY behaves the same way
		// for Y.
		return wdLocation.getInt(LOCATIONX, 0);
	}
	public static int getWindowLocationY(Context context){
		SharedPreferences wdLocation = context.getSharedPreferences(WINDOWLOCATION,
        		Context.MODE_PRIVATE);
		return wdLocation.getInt(LOCATIONY, 0);
	}
	/** 初始化系统 */
	@SuppressWarnings("deprecation")
	public static void initSysterm(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		// Pixel sizes come from the current resources, so they reflect the orientation at the time
		// of the call.
		SCREEN_HEIGHT = dm.heightPixels;
		SCREEN_WIDTH = dm.widthPixels;
		DENSITY = dm.density;
		// MODEL and the SDK level string are joined with no separator.
		OsInfo = android.os.Build.MODEL + android.os.Build.VERSION.SDK;
	}
	
	/** 退出程序 */
	public static void exitApplication(){
		// killProcess ends the current process, so no cleanup or lifecycle callbacks run after
		// this.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
