/*
 * Formats second counts as Chinese duration or "ago" text, and compares or reformats date strings
 * that follow fixed patterns. Every method is static and builds a fresh SimpleDateFormat on each
 * call, so no formatter state is shared; the only shared state is the public Random.
 */
package com.quanolia.project.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils { 
	
	public static Random random = new Random();
	
	/**
	 * 将秒数转换为时间长度描述
	 * 
	 * @param time 秒数
	 * @return 时间长度描述
	 */
	public static String getTime(int time){
		String new_time;
		if(time < 60){
			new_time = time+"秒";
			return new_time;
		}
		else if(60 <= time && time < 3600) {
			// From one minute up, minutes are total whole minutes, e.g. 125 gives "2分5秒".
			new_time = (time%60) + "秒";
			String Min = (time/60) + "分";
			new_time = Min+new_time;
			return new_time;
		}else if(3600<=time && time<86400){
			// e.g. 3725 gives 1小时, then 3725/60%60 = 2分 and 5秒, so the result is "1小时2分5秒".
			new_time = (time%60) + "秒";
			String Min = (time/60%60) + "分";
			String Hour = (time/60/60%24) + "小时";
			new_time = Hour+Min+new_time;
			return new_time;
		}else if(86400<=time && time <2592000){
			// From one day up, seconds are dropped, and from 30 days up minutes are dropped too;
			// months wrap at 12, so only the remainder within a 12-month span is shown.
			String Min = (time/60%60) + "分";
			String Hour = (time/60/60%24) + "小时";
			String day = (time/60/60/24%30) + "天";
			new_time = day+Hour+Min;
		}else {
			String Hour = (time/60/60%24) + "小时";
			String day = (time/60/60/24%30) + "天";
			String Month = (time/60/60/24/30%12) + "个月";
			new_time = Month+day+Hour;
		}
		return new_time;
	}
	
	/**
	 * 将秒数转换为“多久以前”的描述
	 * 
	 * @param time 秒数
	 * @return 时间描述
	 */
	public static String getChineseTimes(int time){
		String new_time;
		// Only the largest whole unit is kept, truncated, e.g. 7200 gives "2小时前" and 5399 gives
		// "1小时前".
		if(time < 60){
			new_time = time+"秒前";
			return new_time;
		}
		else if(60 <= time && time < 3600) {
			new_time = (time/60) + "分钟";
			new_time = new_time+"前";
			return new_time;
		}else if(3600<=time && time<86400){
			new_time = (time/60/60) + "小时";
			new_time = new_time+"前";
			return new_time;
		}else if(86400<=time && time <2592000){
			new_time = (time/60/60/24) + "天";
			new_time = new_time+"前";
		}else {
			// Months are counted as 30-day blocks.
			new_time = (time/60/60/24/30) + "个月";
			new_time = new_time+"前";
		}
		return new_time;
	}
	
	/**
	 * 判断当前时间是否在某两个时间之间
	 * @param DATE1 当前时间
	 * @param Begin 开始时间
	 * @param End 结束时间
	 * @return 1 在开始前，2 在中间，3 在结束后，其他情况 0
	 */
	public static int compare_date(String DATE1, String Begin, String End) {
	        // Parsing stops after the minutes field, so any trailing text such as seconds is
	        // ignored.
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        try {
	            Date dt1 = df.parse(DATE1);
	            Date dt2 = df.parse(Begin);
	            Date dt3 = df.parse(End);
	            // Comparisons are strict, so a time exactly equal to Begin or End falls through to
	            // 0, the same result as a parse failure.
	            if (dt1.getTime() < dt2.getTime()) {
	               return 1;
	            } else if (dt1.getTime() > dt2.getTime()
	                      && dt1.getTime() < dt3.getTime()) {
	              return 2;
	            } else if (dt1.getTime() > dt3.getTime()){
	            	return 3;//后
	            } else{
	            	return 0;
	            }
	      } catch (Exception exception) {
	            exception.printStackTrace();
	      }
	      return 0;
	}
	/**
	 * 将日期字符串转换为中文格式的时间
	 * @param data 日期字符串
	 * @return 中文格式的时间
	 */
	public static String getChinaTime(String data){
		Date time=null;  
	    // A string that does not parse is returned as it is.
	    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US); 
	    try {
			time=formatDate.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
			return data;
		}  
	    long i=time.getTime();  
	    Date time1 =new Date(i);  
	    // Output keeps month, day, hour and minute in the default locale and drops the year and
	    // seconds.
	    SimpleDateFormat formatDate1 = new SimpleDateFormat("MM月dd日HH点mm分");  
	    return formatDate1.format(i);
	}
}
