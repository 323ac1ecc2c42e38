package com.cyvatix.base.response.model;

/**
 * 消息列表，如果某个数字大于0表示有消息
 *
 */
public class AllTipsModel {

    public int NotifyTipsNums;// 系统通知数
    public int ReplyTipsNums;// 回复数
    public int ZanTipNums;// 点赞数
    public int FollowerTipNums;// 关注数
    public int ChatTipNums;// 长短信数
    public int TeacherReplyForAnswerTipsNums;// 老师评论数
}
