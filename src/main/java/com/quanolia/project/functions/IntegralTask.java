/*
 * Keeps the signed-in user's points in UserInfo and mirrors each change to a server through one
 * shared sender. AddIntegral and RemoveIntegral update the local balance first, then send a
 * request and show a toast, while SynchronousIntegral pushes the local total. A user Id of -1
 * counts as signed out.
 */
package com.quanolia.project.functions;

import com.quanolia.project.MyApplication;
import com.quanolia.project.UserInfo;
import com.quanolia.project.utils.NetworkUtil;
import com.quanolia.project.widget.MyToast;

public class IntegralTask {
    /**
     * Point amounts for each user action, passed in as the integral argument; they are public and
     * not final, so any code can change them.
     */
    public static int LOGIN = 20;// 登录
    public static int REGIST = 20;// 注册
    public static int OPEN_APP = 1;
    public static int DAKA = 5;
    public static int PRACTISEALL = 10;
    public static int SAVE_REC = 10;
    public static int NEW_POST = 10;// 发表问题
    public static int NEW_COMMENT = 5;// 回复
    public static int SHARE = 5;// 分享
    public static int PRACTISE = 10;
    public static int UPLOADREC = 10;
    public static int VIEWANSWER = 5;// 查看答案

    /**
     * Built once when the class loads, so MyApplication.mApplicationContext must already be set
     * before IntegralTask is first used.
     */
    private static NetWrokSendApi mNetworkDataAccessApi = NetWrokSendApi
            .createNetWrokSend(MyApplication.mApplicationContext);

    public static void AddIntegral(int integral, boolean show) {
        // With no network or no signed-in user, the award is skipped silently, with no local
        // change.
        if (NetworkUtil.getNetworkType() != -1 && UserInfo.getIns().Id != -1) {
            UserInfo.getIns().setIntegral(integral);
            // 网络请求
            mNetworkDataAccessApi
                    .send("http://203.0.113.10:8017/Integral/updateExperience?value="
                            + integral
                            + "&userId="
                            + UserInfo.getIns().Id
                            + "&style=add");
            // The toast reads Experience and Integral after the local update above.
            if (show) {
                IntegralToast.showToast2(integral,
                        UserInfo.getIns().Experience,
                        UserInfo.getIns().Integral, 5000, true);
            }
        }
    }

    public static boolean RemoveIntegral(int integral) {
        if (UserInfo.getIns().Id == -1) {
            MyToast.showToast("请先登录", 1000);
            return false;
        } else {
            // Strictly greater: with 10 points a cost of 10 is refused and returns false. Unlike
            // AddIntegral, no network check is made here.
            if (UserInfo.getIns().Integral > integral) {
                UserInfo.getIns().setIntegral(-integral);
                // 网络请求
                mNetworkDataAccessApi
                        .send("http://203.0.113.10:8017/Integral/updateExperience?value="
                                + integral
                                + "&userId="
                                + UserInfo.getIns().Id
                                + "&style=consume");
                IntegralToast.showToast2(-integral,
                        UserInfo.getIns().Experience,
                        UserInfo.getIns().Integral, 5000, false);
                return true;
            } else {
                // 当前积分不足
                MyToast.showToast("积分不足", 1000);
                return false;
            }

        }
    }

    public static void SynchronousIntegral() {

        // Sends the whole local Integral total as the value rather than a change.
        if (UserInfo.getIns().Id != -1) {
            // 网络请求
            mNetworkDataAccessApi
                    .send("http://203.0.113.10:8017/Integral/Synchronous?value="
                            + UserInfo.getIns().Integral
                            + "&userId="
                            + UserInfo.getIns().Id);
        }
    }

}
