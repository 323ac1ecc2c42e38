/*
 * Lazily creates one shared BitmapUtils on the first request and returns that same instance on
 * every later call, ignoring later contexts.
 */
package com.quanolia.project.functions;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 帮助类，提供一个全局的BitmapUtils。
 */

public class BitmapHelp {
    private BitmapHelp() {

    }
    private  static BitmapUtils bitmapUtils;
    public static BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext);
        }
        return bitmapUtils;
    }
}
