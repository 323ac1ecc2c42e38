/*
 * Wraps the app-private "Cahce" preference file behind one eagerly created instance, with string
 * and int get and put calls that commit each write at once.
 */
package com.quanolia.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 
 * SharePerferences保存 用缓存一些信息
 */
public class MySharedPreferences {
	private SharedPreferences mSharedPreferences;
	/**
	 * Built when the class loads, so MyApplication.mApplicationContext must already be set by
	 * then.
	 */
	public static MySharedPreferences mMySharedPreferences = new MySharedPreferences();

	private MySharedPreferences() {
		mSharedPreferences = MyApplication.mApplicationContext.getSharedPreferences("Cahce", Context.MODE_PRIVATE);
	}

	public void putString(String key, String Content) {
		Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putString(key, Content);
		mSharedPrferEditor.commit();
	}

	public void putInt(String key, int value) {
		Editor mSharedPrferEditor = mSharedPreferences.edit();
		mSharedPrferEditor.putInt(key, value);
		mSharedPrferEditor.commit();
	}

	public String getString(String key) {
		// A missing key reads as null here and as 0 in getInt.
		return mSharedPreferences.getString(key, null);
	}

	public int getInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

}
