/*
 * Holds one process-wide DbUtils: CreateDbUtils must run before getDbUtils, which returns null
 * until then, and each call replaces the instance.
 */
package com.quanolia.project.functions;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class MyDbUtils {
    private static MyDbUtils mMyDbUtils = new MyDbUtils();
    private static DbUtils mDbUtils = null;

    private MyDbUtils() {

    }

    public static MyDbUtils getMyDbUtils() {
        return mMyDbUtils;
    }

    public void CreateDbUtils(Context mContext) {
        mDbUtils = DbUtils.create(mContext);
    }

    public static DbUtils getDbUtils() {
        return mDbUtils;
    }
}
