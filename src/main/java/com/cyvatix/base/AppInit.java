/*
 * Runs the app's startup sequence. It initialises the share and SMS SDKs with the application
 * context and then push. It reloads the signed-in user's info and refreshes the Umeng online
 * config and update setting. It loads the daily plan counters and finally prepares the database
 * helpers.
 */
package com.cyvatix.base;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.db.DbManager;
import com.cyvatix.base.functions.MyDbUtils;
import com.cyvatix.base.thirdparty.jpush.Jpush;
import com.cyvatix.base.utils.CPResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class AppInit {
    /**
     * Must run only once CPResourceUtil can return the application, because most steps here pass
     * it on.
     */
    public static void start() {
        // 初始化第三方
        ShareSDK.initSDK(CPResourceUtil.getApplication());
        SMSSDK.initSDK(CPResourceUtil.getApplication(), Config_App.SMS_APPKEY, Config_App.SMS_APPSECRET, true);

        Jpush.init(true);
        // 初始化当前用户
        if (Config_User.isLogin()) {
            // Skipped for guests, so no user info is loaded before sign-in.
            Config_User.getIns().initUserInfo();
        }
        // 初始化友盟
        MobclickAgent.updateOnlineConfig(CPResourceUtil.getApplication());
        // 初始化友盟更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // 初始化学习计划
        Config_Plan.plans.InitPlans();
        // 初始化数据库
        new DbManager(CPResourceUtil.getApplication());
        // The DbManager above is not kept; only its construction runs before this helper is
        // created.
        MyDbUtils.getMyDbUtils().CreateDbUtils(CPResourceUtil.getApplication());
    }


}
