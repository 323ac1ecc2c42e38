/*
 * Holds the mic-queue state as public int codes and one message string. The meaning of each code
 * is noted beside its field.
 */
package com.cyvatix.base.response;

public class WheatStateResponse {
    public int MicTime;// 总排麦时间
    public int ErrCode;// 0：正在遵关规则；1：不遵关规则
    public int ButtonActive;// 抢麦按钮激活值，0：等待,1：激活
    public int TeacherSpeak;// 老师发言消息，1：老师正在朗读文章,2：老师回答问题,3：无
    public String ButtonMsg;// 按钮提示信息
    public int IsFirst;
    public int HasCoupon;// 0:没有优惠券，1：有优惠券
}
