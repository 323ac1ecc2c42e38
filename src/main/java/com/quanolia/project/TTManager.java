/*
 * Holds app-wide mutable state in static fields: the home tab host, a folder-created flag, flags
 * for new notifications and teacher replies, the current user id, a rate value and a list of
 * followed user ids.
 */
package com.quanolia.project;

import android.support.v4.app.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

public class TTManager {
	// 为首页设置引用
	public static FragmentTabHost mTabHost = null;
	// 创建系统文件夹的变量
	public static boolean IsCreateSystemFloder = false;

	/**
	 * 是否有老师回复消息
	 */
	public static boolean has_teacher_replys = false;
	/**
	 * 是否有新消息
	 */
	public static boolean has_new_notify = false;
	
	/**
	 * 当前用户Id
	 */
	public static int userId = 0;
	
	/**
	 * 当前的准确率
	 */
	public static int like = 0;
	
	/**
	* 关注的用户id
	*/
	public static List<Integer> Attentions = new ArrayList<Integer>();
}
