package com.quanolia.project.request;

//添加评论
public class AddCommentRequest extends BaseRequest{
	public int userId;
	/**
	 * Codes one to six select the kind of comment; objectType separately names what is commented
	 * on.
	 */
	public int commentType;//评论类型，（1主题评论，2上传内容评论，3机经问题评论，4机经回复评论，5帖子评论，6机经上传评论）
	public int objectType;// 评论的对象类型（1主题，2问题，3回复，4帖子）
    public String title;//评论标题
    public String content;//评论内容
    public int objectId;  //回复对象的id
    public int receiverId;//新增被回复人id
    public int recordDuration;//录音的长度
}
