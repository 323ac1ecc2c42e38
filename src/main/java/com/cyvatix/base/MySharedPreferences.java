/*
 * Static wrapper around a single private preferences file named "Cahce". Each put opens a fresh
 * editor and commits. Each get returns a fixed default when the key is missing: null for strings,
 * 0, false or an empty set. The file handle is assigned only by the eager singleton's constructor,
 * so the application must be available when this class first loads.
 */
package com.cyvatix.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatix.base.utils.CPResourceUtil;

import java.util.HashSet;
import java.util.Set;

public class MySharedPreferences {

	/**
	 * Creating this instance at class load is what assigns mSharedPreferences; every static method
	 * below depends on it.
	 */
	public static MySharedPreferences mMySharedPreferences = new MySharedPreferences();

	private static SharedPreferences mSharedPreferences;

	private MySharedPreferences() {
		mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("Cahce", Context.MODE_PRIVATE);
	}

	public static void putString(String key, String Content) {
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putString(key, Content);
		// commit() writes synchronously, so each put blocks the calling thread until the value is
		// saved.
		mSharedPrferEditor.commit();
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putInt(key, value);
		mSharedPrferEditor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putBoolean(key, value);
		mSharedPrferEditor.commit();
	}

	public static String getString(String key) {
		return mSharedPreferences.getString(key, null);
	}

	public static int getInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

	public static Set<String> getSetString(String key) {
		// A missing key yields a new empty HashSet, never null.
		return mSharedPreferences.getStringSet(key, new HashSet<String>());
	}

	public static void putSetString(String key, Set<String> value) {
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putStringSet(key, value);
		mSharedPrferEditor.commit();
	}

	public static boolean getBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * Removing an absent key leaves the file unchanged, but it still commits.
	 */
	public static void remove(String key) {
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.remove(key);
		mSharedPrferEditor.commit();
	}

}
