/*
 * Tracks a daily study plan in a private "Plans" preferences file: a target count, defaulting to
 * 5, and a finished count that restarts each calendar day. InitPlans must run first because it
 * opens the file and the shared editor that every other method uses. getPlansCount,
 * getFinishedCount and AddFinishedCount each call CheckPlanTime first. CheckPlanTime compares
 * today's yyyy-MM-dd string with the stored date and zeroes the finished count whenever they
 * differ.
 */
package com.cyvatix.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.utils.CPResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description 问学计划
 */
public class Plans {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPrferEditor;

    /**
     * Only reset to 0 by clearPlantsFinished; AddFinishedCount changes the stored value, not this
     * field.
     */
    public int FinishedCount;
    public int PlanCount;

    /**
     * 初始化
     */

   public void InitPlans(){
       mSharedPreferences = CPResourceUtil.getApplication().getSharedPreferences("Plans", Context.MODE_PRIVATE);
       mSharedPrferEditor = mSharedPreferences.edit();

       CheckPlanTime();

       InitPlansCount();
   }

    /**
     * 检查时间
     */
   public void CheckPlanTime(){
       Date d = new Date();
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       String dateNowStr = sdf.format(d);

       // The fallback string never matches a formatted date, so the first run always clears the
       // count and stores today.
       String PlansTime = mSharedPreferences.getString("pplansTime", "0000-00-00");

       if(!PlansTime.equals(dateNowStr)){
           clearPlantsFinished();
           updatePlanTime(dateNowStr);
       }
   }

    /**
     * 默认5条
     */
    public void InitPlansCount(){
        int PlansCount = mSharedPreferences.getInt("PlanCount", 0);
        // A stored 0 is treated as unset: after setPlansCount(0), the next InitPlans turns it back
        // into 5.
        if(PlansCount == 0){
            mSharedPrferEditor.putInt("PlanCount", 5);
            mSharedPrferEditor.commit();
            PlansCount = 5;
        }
        PlanCount = PlansCount;
    }

    /**
     * 设定计划数量
     * @param Count
     */

    public void setPlansCount(int Count){
        mSharedPrferEditor.putInt("PlanCount", Count);
        mSharedPrferEditor.commit();
        PlanCount = Count;
    }

    /**
     * 得到设定数量
     * @return
     */

    public int getPlansCount(){
        CheckPlanTime();

        return mSharedPreferences.getInt("PlanCount",0);
    }

    /**
     * 完成+1
     */

    public void AddFinishedCount(){
        CheckPlanTime();
        int finishedCount = getFinishedCount();
        // Caps progress at the target. For example, with a target of 5 and 5 finished, further
        // calls store nothing.
        if(finishedCount < getPlansCount()){
            mSharedPrferEditor.putInt("FinishedPlanCount", finishedCount + 1);
            mSharedPrferEditor.commit();
        }

    }

    /**
     * 得到完成计划数量
     * @return
     */

    public int getFinishedCount(){
        CheckPlanTime();
        // With a user Id of -1 this returns 0, but the stored count stays as it is.
        if (Config_User.getIns().Id == -1){
            return 0;
        }
        return mSharedPreferences.getInt("FinishedPlanCount", 0);
    }

    /**
     * 清空计划完成数量
     */
    public void clearPlantsFinished(){
        mSharedPrferEditor.putInt("FinishedPlanCount", 0);
        mSharedPrferEditor.commit();
        FinishedCount = 0;
    }

    /**
     * 修改问学计划到点时间
     * @param dateNowStr
     */
    private void updatePlanTime(String dateNowStr)  {
        mSharedPrferEditor.putString("pplansTime", dateNowStr);
        mSharedPrferEditor.commit();
    }
}
