/*
 * Asks the server to award points for a named user action and shows the result. AddIntegral builds
 * the request URL from the action and the current user id and registers this object as listener. A
 * PointValueResponse then updates the stored points and shows the points toast, and an
 * ErrorResponse shows its message; the other callbacks do nothing.
 */
package com.cyvatix.base.functions;

import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.PointValueResponse;
import com.cyvatix.base.utils.NetworkUtil;
import com.cyvatix.base.widget.MyToast;

public class IntegralTask implements HttpRequestListener {

    private MyHttpRequestApi httpRequest;
    /**
     * Action values passed to AddIntegral and sent unchanged as the action query parameter.
     */
    public static final String OPEN_APP = ""; //打开应用
    public static final String ENTER_ONLINE_COURSE = "enteronline";
    public static final String NEW_COMMENT = "comment";
    public static final String FINISH_EXAM = "exam";
    public static final String REGIST = "register"; // 注册添加积分
    public static final String REPEAT = "repeat";
    public static final String SHARE = "share";
    public static final String UPLOAD = "upload";
    public static final String INVITE_TEACHER_COMMENT = "teachercomment";
    public static final String DAKA = "daka"; // 打卡

    /**
     * Does nothing without network; otherwise, e.g., action "share" gives ADDExperience +
     * "?action=share&userId=" + the user's id, sent through a new MyHttpRequestApi on each call.
     */
    public void AddIntegral(String action) {
        if (NetworkUtil.getNetworkType() != NetworkUtil.NETTYPE_NONE) {
            httpRequest = MyHttpRequestApi.getNewMyHttpRequestApi();
            httpRequest.setHttpRequestListener(this);
            StringBuffer sb = new StringBuffer();
            sb.append(TaotaoURL.ADDExperience);
            sb.append("?action=");
            sb.append(action);
            sb.append("&userId=");
            sb.append(Config_User.getIns().Id);
            httpRequest.sendNetRequest(TaotaoURL.INTERFACE_CODE_ADDExperience, sb.toString(), null);
        }
    }

    @Override
    public void sendRequesting(int urlId) {

    }

    @Override
    public void sendRequestSuccess(Object object) {
        // Responses of other types are ignored.
        if (object instanceof PointValueResponse) {
            PointValueResponse point = (PointValueResponse) object;
            Config_User.getIns().setIntegral(point.PointValue);
            // The toast shows PointValue as the points gained next to Experience and Integral as
            // read after setIntegral; it is skipped if canShow refuses it.
            IntegralToast.showToast2(point.PointValue, Config_User.getIns().Experience, Config_User.getIns().Integral, 5000, true);
        }
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {

    }

    @Override
    public void sendRequestFail_NET(int urlId) {

    }

    @Override
    public void sendRequestFail_SERVER(ErrorResponse object) {
        // Shows the server's MSG with a duration of 5000.
        MyToast.showToast(object.MSG, 5000);
    }

}
