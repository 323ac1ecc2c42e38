/*
 * Keeps the user's bookmarked online-course times as a static set that is mirrored to shared
 * preferences under one key. initOnlineCourseBook loads the stored set. Add and remove each swap
 * in a copy of the set before changing it, then write the copy back.
 */
package com.cyvatix.base;

import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *@introduction 点击收藏的线上课程
 */
public class OnlineCourseBook 
{
	private static final String KEY = "book";
	/**收藏的线上课程集合*/
	public static Set<String> bookTimes = new HashSet<String>();
	
	public static void initOnlineCourseBook()
	{
		// Call this before add or remove; until then bookTimes is empty, so an add would write a
		// set holding only the new entry.
		bookTimes = MySharedPreferences.getSetString(KEY);
	}
	
	/**添加收藏的线上课程*/
	public static void addOnlineCourseBook(String courseTime)
	{
		bookTimes = new HashSet<String>(bookTimes);//先复制一份再修改
		bookTimes.add(courseTime);
		MySharedPreferences.putSetString(KEY, bookTimes);
	}
	/**移除收藏的线上课程*/
	public static void removeOnlineCourseBook(String courseTime)
	{
		bookTimes = new HashSet<String>(bookTimes);//先复制一份再修改
		Iterator<String> it =  bookTimes.iterator();
		while(it.hasNext())
		{
			String time = it.next();
			if(time.equals(courseTime))
			{
				it.remove();
				break;
			}
		}
		// When the last bookmark goes, the key is deleted rather than stored as an empty set.
		if(bookTimes.isEmpty())
		{
			MySharedPreferences.remove(KEY);
		}
		else
		{
			bookTimes = new HashSet<String>(bookTimes);
			MySharedPreferences.putSetString(KEY,bookTimes);
			Log.e("================================bookTimes.size()", "=======bookTimes.size()="+bookTimes.size());
		}
	}
}
