/*
 * Turns raw HTTP response text into typed response objects, picking the target class from an
 * interface code. One shared instance from getHandlerResponse holds a Gson and a logger.
 * analyzingJSON first rejects bodies that start with an HTML tag, then reads ErrCode through
 * JsonUtil. Only when ErrCode is 0 does it switch on the code to deserialize the whole body, read
 * one nested field, or build an empty success object. A nonzero ErrCode or an HTML body produces
 * an ErrorResponse instead, so the class of the returned Object depends on both the code passed in
 * and how the request turned out.
 */
package com.cyvatix.base.http;

import com.google.gson.Gson;
import com.cyvatix.base.response.AddCollectUserSuccessResponse;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.AddCouponSuccessResponse;
import com.cyvatix.base.response.AdvertResponse;
import com.cyvatix.base.response.AnswerCommentsResponse;
import com.cyvatix.base.response.AnswerDetailResponse;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.BaseCourseResponse;
import com.cyvatix.base.response.BaseExamResponse;
import com.cyvatix.base.response.BaseResponse;
import com.cyvatix.base.response.BaseUserHeaders;
import com.cyvatix.base.response.BookOnlineCourseSuccessReponse;
import com.cyvatix.base.response.CancelTalkOrderResponse;
import com.cyvatix.base.response.ChatListResponse;
import com.cyvatix.base.response.ChatUserResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.CommentTipsResponse;
import com.cyvatix.base.response.CourseCatalogResponse;
import com.cyvatix.base.response.EndAllMicResponse;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.ExamDetailResponse;
import com.cyvatix.base.response.ExamDetailTowResponse;
import com.cyvatix.base.response.ExamedCourse_User_ClassTimeResponse;
import com.cyvatix.base.response.ExamedTimesResponse;
import com.cyvatix.base.response.FeedBackSuccessResponse;
import com.cyvatix.base.response.FinshExamResponse;
import com.quanolia.project.response.AddLetterResponse;
import com.quanolia.project.response.ChatDetailsResponse;
import com.quanolia.project.response.GoodToeflResponse;
import com.quanolia.project.response.model.ChatDetailModel;
import com.cyvatix.base.response.FollowerResponse;
import com.cyvatix.base.response.ForbiddenMicResponse;
import com.cyvatix.base.response.ForecastResponse;
import com.cyvatix.base.response.ForecastToeflResponse;
import com.cyvatix.base.response.GetAnswerIdResponse;
import com.cyvatix.base.response.HomeCourseResponse;
import com.cyvatix.base.response.HomeDataResponse;
import com.cyvatix.base.response.HomeUserResponse;
import com.cyvatix.base.response.InviteInfoResponse;
import com.cyvatix.base.response.InviteSuccessResponse;
import com.cyvatix.base.response.InviteUserResponse;
import com.cyvatix.base.response.MaxCouponResponse;
import com.cyvatix.base.response.MyAnswerReponse;
import com.cyvatix.base.response.MyCouponResponse;
import com.cyvatix.base.response.MyLearnedToeflResponse;
import com.cyvatix.base.response.NotifyResponse;
import com.cyvatix.base.response.One2OneBuySuccessResponse;
import com.cyvatix.base.response.One2OneCourseResponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.OpenSbMicResponseSuccess;
import com.cyvatix.base.response.PhoneNumberResponse;
import com.cyvatix.base.response.PhoneRegisterResponse;
import com.cyvatix.base.response.PlanDetailListResponse;
import com.cyvatix.base.response.PlansResponse;
import com.cyvatix.base.response.PointValueResponse;
import com.cyvatix.base.response.PostResponse;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.PushAnswerToTeacherResponse;
import com.cyvatix.base.response.QuestionResponse;
import com.cyvatix.base.response.RankUserResponse;
import com.cyvatix.base.response.ReportResponse;
import com.cyvatix.base.response.SetMicSuccessResponse;
import com.cyvatix.base.response.StudentTalkOrderResponse;
import com.cyvatix.base.response.StudentWeateResponse;
import com.cyvatix.base.response.StudyBaseListResponse;
import com.cyvatix.base.response.StudyTargetListResponse;
import com.cyvatix.base.response.SubjectDetailsResponse;
import com.cyvatix.base.response.TPOResponse;
import com.cyvatix.base.response.TagNameResponse;
import com.cyvatix.base.response.TeacherCommentsResponse;
import com.cyvatix.base.response.TeacherCourseResponse;
import com.cyvatix.base.response.TeacherInfoResponse;
import com.cyvatix.base.response.TipsResponse;
import com.cyvatix.base.response.ToeflDetailResponse;
import com.cyvatix.base.response.ToeflTypesResponse;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.TpoToeflResponse;
import com.cyvatix.base.response.UpdateMyAnswerStateSuccessResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.response.VideoCourseDetailsResponse;
import com.cyvatix.base.response.VideoCourseResponse;
import com.cyvatix.base.response.VideoDetailsResponse;
import com.cyvatix.base.response.VideosResponse;
import com.cyvatix.base.response.WheatStateResponse;
import com.cyvatix.base.response.ZanTipsResponse;
import com.cyvatix.base.response.ZoomResponse;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.response.model.UserRelatedModel;
import com.cyvatix.base.utils.JsonUtil;
import com.cyvatix.base.utils.MyLogger;

/**
 * The implicit constructor is public, so instances other than the shared one can be created; each
 * one gets its own Gson and logger.
 */
public class HandleResponseData {
	
	
	/**
	 * Created eagerly when the class initializes, so getHandlerResponse never returns null and
	 * needs no locking.
	 */
	private static HandleResponseData mHandlerResponse = new HandleResponseData();
	/**
	 * Used only by the two error branches at the end of analyzingJSON.
	 */
	private MyLogger log = MyLogger.getLogger("HandlerResponse");
	/**
	 * One default Gson is reused for every case that parses the whole body. With default settings,
	 * JSON keys map to field names exactly as they are spelled, for example the capitalised Msg
	 * field.
	 */
	private Gson gson = new Gson();

	/**
	 * Returns the instance built at class load; nothing is created lazily here.
	 */
	public static HandleResponseData getHandlerResponse() {
		return mHandlerResponse;
	}
	
	/**
	 * Returns false only when the text begins with exactly "<html>". The check is case-sensitive
	 * and does no trimming, so "<HTML>", " <html>" or any other non-JSON page counts as right and
	 * goes on to JsonUtil. An empty string returns true, and a null argument throws
	 * NullPointerException.
	 */
	public static boolean isRightResponseInfo(String responseinfo) {
		if (!responseinfo.startsWith("<html>")) {
			return true;
		}
		return false;
	}
	
	/**
	 * interfaceNo selects the result class and is expected to be one of the codes handled below.
	 * The result has three possible shapes: a typed response for a handled code with ErrCode 0, an
	 * ErrorResponse on failure, or null for an unhandled code.
	 */
	public Object analyzingJSON(String json, int interfaceNo)  {
		Object object = null;
		if (isRightResponseInfo(json)) {
			
			// The body is parsed here to read ErrCode and, for a few cases, nested fields. Most
			// successful cases then parse the same string again with Gson, so the body is read
			// twice.
			JsonUtil jsonUtil = JsonUtil.newJsonUtil(json);
			// Only ErrCode 0 counts as success. For example, ErrCode 0 with
			// INTERFACE_CODE_HomePagePosts yields a PostsResponse. ErrCode 5 yields an
			// ErrorResponse whatever interfaceNo is.
			if (jsonUtil.getInt("ErrCode") == 0) {
				// There is no default branch. A successful response for a code with no case leaves
				// object null, and null is returned, so a new endpoint needs its own case here.
				// Every case label must be a distinct constant, or the switch will not compile.
				switch (interfaceNo) {
				//签到
				case TaotaoURL.INTERFACE_CODE_USER_LOGIN:
				// Falls through from the plain login label, so both login routes parse the whole
				// body into UserInfoResponse.
				case TaotaoURL.INTERFACE_CODE_EMAILLOGIN://用户信息
					object = gson.fromJson(json, UserInfoResponse.class);
					break;
				//首页，进入app后的数据
				case TaotaoURL.INTERFACE_CODE_HOMEPAGEDATA:
					object = gson.fromJson(json, HomeDataResponse.class);
					break;
				//建议与反馈
				case TaotaoURL.INTERFACE_CODE_FEEDBACK:
					object = gson.fromJson(json, FeedBackSuccessResponse.class);
					break;
				//考前预测
				case TaotaoURL.INTERFACE_CODE_FORECASTS_LIST:
					object = gson.fromJson(json, ForecastResponse.class);
					break;
				//托福预测
				case TaotaoURL.INTERFACE_CODE_FORECASTS_TOEFL_LIST:
					object = gson.fromJson(json, ForecastToeflResponse.class);
					break;
				
				//用户留言
				case TaotaoURL.INTERFACE_CODE_TEACHERGUIDANCE:
					object = gson.fromJson(json, TeacherCommentsResponse.class);
					break;
				//通知提醒
				case TaotaoURL.INTERFACE_CODE_NOTIFY:
					object = gson.fromJson(json, NotifyResponse.class);
					break;
				//获取某个用户的关联信息
				case TaotaoURL.INTERFACE_CODE_GETUSERRELATED:
					// Unlike most cases, this returns the inner "userRelatedInfo" object as a
					// UserRelatedModel rather than a wrapper, so callers cast straight to the
					// model.
					object = jsonUtil.getObject("userRelatedInfo", UserRelatedModel.class);
					break;
				//获取我的　发帖
				case TaotaoURL.INTERFACE_CODE_GETUSERPOST:
					// PostsResponse serves five codes (this one, LIKEPOSTLIST, HomePagePosts,
					// KindPosts and getMyPosts), so changing its fields affects every one of those
					// screens.
					object = gson.fromJson(json, PostsResponse.class);
					break;
				//获取某个用户的详情及粉丝信息
				case TaotaoURL.INTERFACE_CODE_GETFOLLOWERS:
					object = gson.fromJson(json, FollowerResponse.class);
					break;
				//获取某个用户的详情
				case TaotaoURL.INTERFACE_CODE_HOMEPAGE:
					// Also reads a nested field: only the "userHome" object becomes the
					// HomeUserResponse, and the rest of the body is dropped.
					object = jsonUtil.getObject("userHome", HomeUserResponse.class);
					break;
				//获取全部帖子信息
				case TaotaoURL.INTERFACE_CODE_LIKEPOSTLIST:
					object = gson.fromJson(json, PostsResponse.class);
					break;
			
				//获取带时间路线的视频课程信息
				case TaotaoURL.INTERFACE_CODE_COURSELIST:
					object = gson.fromJson(json, VideoCourseResponse.class);
					break;
					//提问围观
				case TaotaoURL.INTERFACE_CODE_QUESTIONLIST:
					object = gson.fromJson(json, QuestionResponse.class);
					break;
				//用户关注（这是用户的图像的链接信息）
				case TaotaoURL.INTERFACE_CODE_GETCOURSEOFSTUDNETS:
						object = gson.fromJson(json, BaseUserHeaders.class);
					break;
				//添加直播评论
				case TaotaoURL.INTERFACE_CODE_ADDCOMMENT_:
					// The body is not parsed. ErrCode 0 alone signals success, and any payload is
					// discarded. Five other cases follow the same pattern: addLetter,
					// AddCommentForAnswer, AddBookCourse, buyExamedCourse and phoneRegister.
					object = new AddCommentSuccessResponse();
					break;
				//获取直播评论
				case TaotaoURL.INTERFACE_CODE_GETCOMMENTS_:
					object = gson.fromJson(json, CommentResponse.class);
					break;
					//获取带时间路线的视频课程的详情
				case TaotaoURL.INTERFACE_CODE_GETCOURSEDETAILSBYID:
					object = gson.fromJson(json, VideoCourseDetailsResponse.class);
					break;
					//获取官方托福资料
				case TaotaoURL.INTERFACE_CODE_GETTPOTOEFLS:
					object = gson.fromJson(json, TpoToeflResponse.class);
					break;
				//与进入App时间（签到）
				// The older version's good-answers list and letters (its own screens read these).
				case TaotaoURL.INTERFACE_CODE_GETGOODTOEFLS:
					object = gson.fromJson(json, GoodToeflResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getLetterDetails:
					// Built by hand rather than by Gson. Only chatDetails is filled, and any other
					// field of ChatDetailsResponse keeps its default value.
					ChatDetailsResponse letters = new ChatDetailsResponse();
					// The list comes from the "LetterDetailList" key in the body, with each
					// element read as a ChatDetailModel.
					letters.chatDetails = jsonUtil.getList("LetterDetailList", ChatDetailModel.class, 0);
					object = letters;
					break;
				case TaotaoURL.INTERFACE_CODE_addLetter:
					object = new AddLetterResponse();
					break;
				case TaotaoURL.INTERFACE_CODE_ADDExperience:
					object = gson.fromJson(json, PointValueResponse.class);
					break;
					//获取个人已购买的
				case TaotaoURL.INTERFACE_CODE_getTPOTypes:
					// TagNameResponse serves four codes: this one, getExamedTimes, getSubjectType
					// and getToeflhuati. The similar-sounding getExamedTimesString uses a separate
					// class, ExamedTimesResponse.
					object = gson.fromJson(json, TagNameResponse.class);
					break;
					//获取个人已购买的
				case TaotaoURL.INTERFACE_CODE_getToeflTypes:
					object = gson.fromJson(json, ToeflTypesResponse.class);
					break;
					//获取个人已购买的
				case TaotaoURL.INTERFACE_CODE_getExamedTimes:
					object = gson.fromJson(json, TagNameResponse.class);
					break;
					//获取zoom会议连接
				case TaotaoURL.INTERFACE_CODE_ForumHomePage:
					// Callers of the ForumHomePage code receive a ZoomResponse; the target class,
					// not the constant's name, decides what comes back.
					object = gson.fromJson(json, ZoomResponse.class);
					break;
					//获取所有的建议和反馈
				case TaotaoURL.INTERFACE_CODE_HomePagePosts:
					object = gson.fromJson(json, PostsResponse.class);
					break;
					//获取直播路线  我的托福 考试内容
				case TaotaoURL.INTERFACE_CODE_KindPosts:
					object = gson.fromJson(json, PostsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getMyPosts:
					object = gson.fromJson(json, PostsResponse.class);
					break;	
				case TaotaoURL.INTERFACE_CODE_getMyLearnedToefls:
					object = gson.fromJson(json, MyLearnedToeflResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getPostDetails:
					object = gson.fromJson(json, PostResponse.class);
					break;
					//获取总贴士
				case TaotaoURL.INTERFACE_CODE_getAllTipsNums:
					// AllTipsModel is filled from the whole body, so its fields map to top-level
					// keys rather than to a nested object.
					object = gson.fromJson(json, AllTipsModel.class);
					break;
					//点赞 & 收藏帖子
				case TaotaoURL.INTERFACE_CODE_getZanTips:
					object = gson.fromJson(json, ZanTipsResponse.class);
					break;
					//评论帖子
				case TaotaoURL.INTERFACE_CODE_getCommentTips:
					object = gson.fromJson(json, CommentTipsResponse.class);
					break;
					
					
					
				//我的回答
				case TaotaoURL.INTERFACE_CODE_MyLearnedToeflsWithScoreByUserId:
					object = gson.fromJson(json, MyAnswerReponse.class);
					break;
					//获取排行榜
				case TaotaoURL.INTERFACE_CODE_getRankingListByType:
					object = gson.fromJson(json, RankUserResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getFinishedPlans:
					object = gson.fromJson(json, PlansResponse.class);
					break;
					//获取所有考试模拟
				case TaotaoURL.INTERFACE_CODE_getHotToefls:
					object = gson.fromJson(json, ToeflsResponse.class);
					break;
					//获取模拟考试详情
				case TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId:
					object = gson.fromJson(json, ToeflDetailResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_ToeflAnswersByToeflId:
					object = gson.fromJson(json, AnswerResponse.class);
					break;
				//添加评论
				case TaotaoURL.INTERFACE_CODE_AddCommentForAnswer:
					object = new AddCommentSuccessResponse();
					break;
				case TaotaoURL.INTERFACE_CODE_MyToeflDetailByUploadId:
					object = gson.fromJson(json, AnswerDetailResponse.class);
					break;
					//获取回答的评论
				case TaotaoURL.INTERFACE_CODE_ToeflCommentsByUploadId:
					object = gson.fromJson(json, AnswerCommentsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_AllToeflAnswers:
					//获取我的提交的评论
					object = gson.fromJson(json, BaseAnswerResponse.class);
					break;
					//课堂评论
				case TaotaoURL.INTERFACE_CODE_RecommendedToeflAnswers:
					object = gson.fromJson(json, BaseAnswerResponse.class);
					break;
					//获取当前用户所有的在线课程
				case TaotaoURL.INTERFACE_CODE_getOnLineCourses:
					// BaseCourseResponse is the most shared target, with seven codes: this one,
					// getExamedCourses, getMyOnLineCourses, getMyExamedCourses, getCourseList,
					// GetUseCouponCourse and getMyCourses.
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail:
					object = gson.fromJson(json, OnlineCourseResponse.class);
					break;
					//预约上课
				case TaotaoURL.INTERFACE_CODE_AddBookCourse:
					object = new BookOnlineCourseSuccessReponse();
					break;
					//获取当前用户所有的一对一课程
				case TaotaoURL.INTERFACE_CODE_getExamedCourses:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
					//获取一对一课程  信息
				case TaotaoURL.INTERFACE_CODE_getExamedCourseDetail:
					object = gson.fromJson(json, One2OneCourseResponse.class);
					break;
					//购买一次一课程
				case TaotaoURL.INTERFACE_CODE_buyExamedCourse:
					object = new One2OneBuySuccessResponse();
					break;
				case TaotaoURL.INTERFACE_CODE_getExamedCourseTimes:
					object = gson.fromJson(json, ExamedCourse_User_ClassTimeResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getSubjectType:	
					object = gson.fromJson(json, TagNameResponse.class);
					break;
					//手机号码注册
				case TaotaoURL.INTERFACE_CODE_phoneRegister:
					object = new PhoneRegisterResponse();
					break;
					//获取全部托福EXAM信息
				case TaotaoURL.INTERFACE_CODE_getSubjects:
					// ToeflsResponse also serves getHotToefls and getQuesListByTag, three codes in
					// all.
					object = gson.fromJson(json, ToeflsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getReport:
					object = gson.fromJson(json, ReportResponse.class);
					break;
					//获取老师已发布的课程
				case TaotaoURL.INTERFACE_CODE_getTeacherCourse:
					object = gson.fromJson(json, TeacherCourseResponse.class);
					break;
					//获取老师信息
				case TaotaoURL.INTERFACE_CODE_getTeacherHomePage:
					object = gson.fromJson(json, TeacherInfoResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getCommentAnswer:
					object = gson.fromJson(json, BaseAnswerResponse.class);
					break;
					//获取系列课程信息
				case TaotaoURL.INTERFACE_CODE_getMyOnLineCourses:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
					//获取系列课程信息
				case TaotaoURL.INTERFACE_CODE_getMyExamedCourses:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
					//获取随机五个课程  topShow的
				case TaotaoURL.INTERFACE_CODE_getRecommendedCourse:
					object = gson.fromJson(json, HomeCourseResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getCommentsById:
					object = gson.fromJson(json, CommentResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getCourseList:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
				//提交作业
				case TaotaoURL.INTERFACE_CODE_MyAnswerAction:
					// Unlike the empty success objects above, this one is parsed from the body, so
					// any fields the server returns are kept.
					object = gson.fromJson(json, UpdateMyAnswerStateSuccessResponse.class);
					break;
					//获取自己已经考试的次数
				case TaotaoURL.INTERFACE_CODE_getExamedTimesString:
					object = gson.fromJson(json, ExamedTimesResponse.class);
					break;
					//获取学生申请连麦
				case TaotaoURL.INTERFACE_CODE_getMicUserList:
					object = gson.fromJson(json, StudentWeateResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_applyMic:
					//约课的名单
					object = gson.fromJson(json, StudentTalkOrderResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getMicButtonInfo:
					//获取学生的连麦状态
					object = gson.fromJson(json, WheatStateResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_cancelMic:
					//取消连麦
					object = gson.fromJson(json, CancelTalkOrderResponse.class);
					break;
					//设置麦序
				case TaotaoURL.INTERFACE_CODE_setMicInfo:
					object = gson.fromJson(json, SetMicSuccessResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_forbiddenMic:
					//禁言
					object = gson.fromJson(json, ForbiddenMicResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_EndAllMic:
					//结束发言
					object = gson.fromJson(json, EndAllMicResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_openmic:
					//开启发言
					object = gson.fromJson(json, OpenSbMicResponseSuccess.class);
					break;
					//MyCouponResponse
				case TaotaoURL.INTERFACE_CODE_GetAllCouponList:
					object = gson.fromJson(json, MyCouponResponse.class);
					break;
					//领取优惠券
				case TaotaoURL.INTERFACE_CODE_AddCourseCoupon:
					object = gson.fromJson(json, AddCouponSuccessResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_GetMaxCourseCoupon:
					object = gson.fromJson(json, MaxCouponResponse.class);
					break;
					//获取免费系列课程信息  免费系列课程
				case TaotaoURL.INTERFACE_CODE_GetUseCouponCourse:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getStartAdvert:
					object = gson.fromJson(json, AdvertResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_HasRegister:
					object = gson.fromJson(json, PhoneNumberResponse.class);
					break;
					//获取视频详情
				case TaotaoURL.INTERFACE_CODE_getVideoById:
					object = gson.fromJson(json, VideoDetailsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getChatUserList:
					//获取聊天对象
					object = gson.fromJson(json, ChatUserResponse.class);
					break;
					//获取主页对应的视频
				case TaotaoURL.INTERFACE_CODE_getVideoList:
					object = gson.fromJson(json, VideosResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_addMyInfo:
					object = gson.fromJson(json, AddCollectUserSuccessResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getMyCourses:
					object = gson.fromJson(json, BaseCourseResponse.class);
					break;
					//获取我的作业
				case TaotaoURL.INTERFACE_CODE_getUserLearnedAnswers:
					object = gson.fromJson(json, BaseAnswerResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getexercisehome:
					object = gson.fromJson(json, TipsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getExamList:
					object = gson.fromJson(json, BaseExamResponse.class);
					break;
					//设置阅读状态
				case TaotaoURL.INTERFACE_CODE_getMessageList:
					// Uses the same NotifyResponse class as INTERFACE_CODE_NOTIFY, so both lists
					// share one shape.
					object = gson.fromJson(json, NotifyResponse.class);

					break;
				case TaotaoURL.INTERFACE_CODE_getExamDetailOne:
					// 获取第一次的问题
					object = gson.fromJson(json, ExamDetailResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getExamDetailTow:
					// 获取后续的问题
					object = gson.fromJson(json, ExamDetailTowResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_finishExam:
					// 完成考试
					object = gson.fromJson(json, FinshExamResponse.class);
					break;
					//完成考试 然后把回答推送给老师修改
				case TaotaoURL.INTERFACE_CODE_uploadMyRecord:
					object = gson.fromJson(json, PushAnswerToTeacherResponse.class);
					break;
					//邀请用户
				case TaotaoURL.INTERFACE_CODE_searchInviteUser:
					object = gson.fromJson(json, InviteUserResponse.class);
					break;
					//邀请信息
				case TaotaoURL.INTERFACE_CODE_getInviteInfo:
					object = gson.fromJson(json, InviteInfoResponse.class);
					break;
					//邀请好友之后，领取红包
				case TaotaoURL.INTERFACE_CODE_inviteUser:
					// InviteSuccessResponse is shared with randomInviteUser, so callers cannot
					// tell the two outcomes apart by class alone.
					object = gson.fromJson(json, InviteSuccessResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_randomInviteUser:
					//领取好友红包成功
					object = gson.fromJson(json, InviteSuccessResponse.class);
					break;
					//问题回答情况
				case TaotaoURL.INTERFACE_CODE_getQuesDetailByTag:
					object = gson.fromJson(json, SubjectDetailsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getmynewestuploadId:
					//获取回答的任务和问题
					object = gson.fromJson(json, GetAnswerIdResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getMyQuesByTag:
					//获取某个回答的 详情
					object = gson.fromJson(json, BaseAnswerResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getQuesListByTag:
					//获取购买的考试列表
					
					object = gson.fromJson(json, ToeflsResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getCourseChapter:
					object = gson.fromJson(json, CourseCatalogResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getToeflExamDetail:
					//重新考试
					object = gson.fromJson(json, ExamDetailResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getToeflAnswerList:
					//WEB 回答
					object = gson.fromJson(json, AnswerResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getChatList:
					//聊天列表
					object = gson.fromJson(json, ChatListResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getStudyBaseList:
					//获取学习基础
					object = gson.fromJson(json, StudyBaseListResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getStudyTargetList:
					//学习目标清单
					object = gson.fromJson(json, StudyTargetListResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getStudyPlanList:
					//学习目标详情
					object = gson.fromJson(json, PlanDetailListResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_setStudyPlan:
					// setStudyPlan returns only the generic BaseResponse, with no
					// endpoint-specific fields.
					object = gson.fromJson(json, BaseResponse.class);
					break;
				case TaotaoURL.INTERFACE_CODE_getToeflhuati:
					object = gson.fromJson(json, TagNameResponse.class);
					break;
				// The older TPO question list reads the TPO names as plain strings.
				case 162:
					// A bare literal rather than a TaotaoURL constant: callers must pass 162
					// itself. If any constant used above ever equals 162, the switch stops
					// compiling.
					object = gson.fromJson(json, TPOResponse.class);
					break;
				}
			} 
			else {
				// The ErrCode is not zero: the server's Msg is copied and interfaceNo is ignored,
				// so a failure looks the same to the caller whichever endpoint was called.
				ErrorResponse err = new ErrorResponse();
				err.Msg = jsonUtil.getString("Msg");
				object = err;
				log.e("请求出现问题");
			
			}
		} 
		else {
			// No JSON is available on this path, so Msg stays at ErrorResponse's default. Callers
			// cannot tell this failure apart from a JSON error by class.
			object = new ErrorResponse();
			log.e("接口出现问题");
		}
		
		// Callers must check the runtime type (or null) before casting, since the same code can
		// return its response class, an ErrorResponse or null.
		return object;
	}
}
