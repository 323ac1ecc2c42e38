/*
 * Formats second counts as Chinese duration strings, compares "yyyy-MM-dd HH:mm" timestamps
 * against a begin/end window, rewrites a full timestamp as a month-day-hour-minute string, and
 * trims the text form of a double. Every method is static and creates its own SimpleDateFormat on
 * each call, so no formatter is shared between threads. Parse failures are printed and turned into
 * a default result instead of being thrown.
 */
package com.cyvatix.base.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {
    public static Random random =new Random();

    /**
     * Spells out a duration in the units of its range: under a minute, seconds only; under an
     * hour, minutes and seconds; under a day, hours, minutes and seconds; under 30 days, days,
     * hours and minutes; beyond that, 30-day months, days and hours. For 3725 it gives 1小时2分5秒,
     * and for 90061 it gives 1天1小时1分, with the seconds dropped.
     */
    public static String getTime(int time)
    {
        String s;
        String result;
        if (time<60)
        {
            s=time+"秒";
            result=s;
        }
        else
        {
            String m;
            String h;
            String d;
            String mm;
            if (60<=time&&time<3600)
            {
                s=(time%60)+"秒";
                m=(time/60)+"分";
                result=m+s;
            }
            else
            {
                if (3600<=time&&time<24*60*60)
                {
                    s=(time%60)+"秒";
                    m=(time/60%60)+"分";
                    h=(time/60/60%24)+"小时";
                    result=h+m+s;
                }
                else
                {
                    if (24*60*60<=time&&time<30*24*60*60)
                    {
                        m=(time/60%60)+"分";
                        h=(time/60/60%24)+"小时";
                        d=(time/60/60/24%30)+"天";
                        result=d+h+m;
                    }
                    else
                    {
                        h=(time/60/60%24)+"小时";
                        d=(time/60/60/24%30)+"天";
                        // Months wrap at 12 and there is no year unit, so 360 days or more show
                        // only the remainder.
                        mm=(time/60/60/24/30%12)+"个月";
                        result=mm+d+h;
                    }
                }
            }
        }
        return result;
    }

    //秒数转为“多久之前”的文字
    public static String getChineseTimes(int time)
    {

        String result="";

        String s;
        String m;
        String h;
        String d;
        String mm;
        // Only the largest unit is kept, rounded down: 7199 seconds gives 1小时前 and 86400 gives
        // 1天前, while negative input falls into the seconds branch.
        if (time<60)
        {
            s=time+"秒前";
            result=s;
        }
        else
        {
            if (60<=time&&time<3600)
            {
                m=(time/60)+"分钟前";
                result=m;
            }
            else
            {
                if (3600<=time&&time<24*60*60)
                {
                    h=(time/60/60)+"小时前";
                    result=h;
                }
                else
                {
                    if (24*60*60<=time&&time<30*24*60*60)
                    {
                        d=(time/60/60/24)+"天前";
                        result=d;
                    }
                    else
                    {
                        mm=(time/60/60/24/30)+"个月前";
                        result=mm;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns 1 when now is before begin, 2 when it is strictly between begin and end, 3 when it
     * is after end, and 0 when now equals begin or end to the minute or when any string fails to
     * parse.
     */
    public static int compare_date(String dataNow, String dataBegin, String dataEnd) {
        int ret=0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(dataNow);
            Date dt2 = df.parse(dataBegin);
            Date dt3 = df.parse(dataEnd);

            if (dt1.getTime() < dt2.getTime()) {
                ret=1;
            } else if (dt1.getTime() > dt2.getTime()&&dt1.getTime()<dt3.getTime()) {
               ret=2;
            } else if (dt1.getTime() > dt3.getTime()) {
                ret=3;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }


    /**
     * Like compare_date, but the window opens 15 minutes before begin: with begin at 10:00, a now
     * of 9:45 already returns 2 while 9:44 returns 1. A now equal to end still returns 0, as does
     * a parse failure.
     */
    public static int compare_date15(String dataNow, String dataBegin, String dataEnd) {
        int ret=0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(dataNow);
            Date dt2 = df.parse(dataBegin);
            Date dt3 = df.parse(dataEnd);

            if (dt1.getTime() < (dt2.getTime()-15*60*1000)) {
                ret=1;
            } else if (dt1.getTime() >= (dt2.getTime()-15*60*1000)&&dt1.getTime()<dt3.getTime()) {
                ret=2;
            } else if (dt1.getTime() > dt3.getTime()) {
                ret=3;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    public static String getChinaTime(String data) {
        // Parsing with Locale.US keeps the expected yyyy-MM-dd HH:mm:ss input independent of the
        // device locale; the output uses Chinese unit characters, e.g. month 03, day 05, 14:07
        // becomes 03月05日14点07分.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = formatDate.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            // a string that does not parse is shown as it is
            return data;
        }
        long millionSeconds = date.getTime();//毫秒
        Date d = new Date(millionSeconds);
        // 初始化转换格式
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH点mm分");
        return sdf.format(millionSeconds);
    }

    /**
     * Strips trailing zeros and the dot from String.valueOf; 2.50 gives "2.5" and 3.0 gives "3",
     * and 10.0 gives "10" because stripping stops at the dot.
     */
    public static String formatDouble(double d) {
        String temp=String.valueOf(d);
        int site=temp.length()-1;

        // Keeping site>0 means the first character is never examined, and the loop stops at the
        // first character that is neither a trailing zero nor the dot, so digits before the dot
        // are never removed.
        while(site>0){
            if(temp.charAt(site)=='0'){
                temp=temp.substring(0, temp.length()-1);
                site--;
            }else if(temp.charAt(site)=='.'){
                temp=temp.substring(0, temp.length()-1);
                break;
            }else{
                break;
            }
        }
        return temp;

    }
}
