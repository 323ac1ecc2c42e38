/*
 * Turns the raw JSON text the server sends back into typed response objects for the rest of the
 * app. The single entry point, analyzingJSON, first reads ErrCode and Msg through JsonUtil. On
 * zero it switches on the caller-supplied interface number and builds the result in one of three
 * ways: Gson maps the whole document onto a class, fastjson's JSON.parseObject does the same, or
 * an object is filled by hand from named fields and arrays pulled out through JsonUtil. Any
 * nonzero ErrCode yields an ErrorResponse instead. The result is returned as Object, so callers
 * must cast it according to the number they passed. A shared instance is exposed alongside a
 * static check on the raw text.
 */
package com.quanolia.project.http;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quanolia.project.response.AddBookCourseReponse;
import com.quanolia.project.response.AddCommentResponse;
import com.cyvatix.base.response.AddFollowResponse;
import com.quanolia.project.response.AddLetterResponse;
import com.cyvatix.base.response.AnswerCommentsResponse;
import com.cyvatix.base.response.AnswerDetailResponse;
import com.cyvatix.base.response.BaseCourseResponse;
import com.quanolia.project.response.BaseExamedCourseResponse;
import com.quanolia.project.response.BaseToeflAnswerResponse;
import com.quanolia.project.response.BuyExmedCourseSuccessResponse;
import com.quanolia.project.response.ChatDetailsResponse;
import com.quanolia.project.response.ChatTipsResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.CommentTipsResponse;
import com.quanolia.project.response.CourseDetailsResponse;
import com.quanolia.project.response.CourseResponse;
import com.cyvatix.base.response.ErrorResponse;
import com.quanolia.project.response.ExamedCourseResponse;
import com.cyvatix.base.response.ExamedCourse_User_ClassTimeResponse;
import com.cyvatix.base.response.ExamedTimesResponse;
import com.quanolia.project.response.FollowerResponse;
import com.cyvatix.base.response.ForecastResponse;
import com.cyvatix.base.response.ForecastToeflResponse;
import com.quanolia.project.response.GoodToeflResponse;
import com.cyvatix.base.response.HomeDataResponse;
import com.quanolia.project.response.HotToeflResponse;
import com.cyvatix.base.response.MyLearnedToeflResponse;
import com.quanolia.project.response.MyToeflUploadResponse;
import com.cyvatix.base.response.NotifyResponse;
import com.quanolia.project.response.OldCourseResponse;
import com.quanolia.project.response.OldToeflResponse;
import com.cyvatix.base.response.PhoneRegisterResponse;
import com.quanolia.project.response.PlanResponse;
import com.cyvatix.base.response.PostResponse;
import com.cyvatix.base.response.PractiseRankUserResponse;
import com.quanolia.project.response.PushToTeacherResponse;
import com.cyvatix.base.response.QuestionResponse;
import com.cyvatix.base.response.ScoreRankUserResponse;
import com.quanolia.project.response.StudentHeaderResponse;
import com.cyvatix.base.response.TPOResponse;
import com.cyvatix.base.response.TeacherCommentsResponse;
import com.cyvatix.base.response.ToeflAnswerResponse;
import com.cyvatix.base.response.ToeflDetailResponse;
import com.quanolia.project.response.ToeflDetailsResponse;
import com.quanolia.project.response.ToeflRecordResponse;
import com.cyvatix.base.response.ToeflTypesResponse;
import com.quanolia.project.response.ToeflUploadCommentsResponse;
import com.quanolia.project.response.ToeflUploadResponse;
import com.cyvatix.base.response.TpoToeflResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.response.ZanTipsResponse;
import com.cyvatix.base.response.ZoomResponse;
import com.cyvatix.base.response.model.ActivePosterModel;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.response.BaseUserResponse;
import com.quanolia.project.response.model.ChatDetailModel;
import com.quanolia.project.response.model.ChatTipsModel;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.response.model.CommentTipsModel;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.response.model.ForecastModel;
import com.cyvatix.base.response.model.KindsPostNumsModel;
import com.quanolia.project.response.model.MyToeflUploadModel;
import com.cyvatix.base.response.model.NotifyModel;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.response.model.PractiseModel;
import com.quanolia.project.response.model.PractiseRankUser;
import com.cyvatix.base.response.model.QuestionModel;
import com.quanolia.project.response.model.ScoreRankUser;
import com.quanolia.project.response.model.StudentHeaderModel;
import com.cyvatix.base.response.model.TeacherCommentModel;
import com.cyvatix.base.response.model.ToeflAnswerModel;
import com.cyvatix.base.response.model.ToeflModel;
import com.quanolia.project.response.model.ToeflRecordModel;
import com.cyvatix.base.response.model.UserRelatedModel;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.utils.JsonUtil;
import com.cyvatix.base.utils.MyLogger;

import java.util.List;

/**
 * 
 * 处理返回结果。解析json返回模型
 */
public class HandleResponse {

	/**
	 * Logger used only in the failure branch of analyzingJSON, to record the server's Msg.
	 */
	private static MyLogger log = MyLogger.getLogger("HandlerResponse");
	
	/**
	 * Created eagerly when the class loads. There is no explicit constructor, so the implicit
	 * public one still lets other code create separate instances, each with its own Gson.
	 */
	private static HandleResponse mHandlerResponse = new HandleResponse();

	/**
	 * Returns the same instance on every call, so all callers share its gson field.
	 */
	public static HandleResponse getHandlerResponse() {
		return mHandlerResponse;
	}
	/**
	 * 判断返回数据是否正确
	 * 
	 * @param responseinfo
	 * @return
	 */
	public static boolean isRightResponseInfo(String responseinfo) {
		// Only an exact, case-sensitive "<html>" prefix marks the text as wrong. "<HTML>" or text
		// with leading whitespace counts as right. A null argument throws NullPointerException
		// from startsWith.
		if (!responseinfo.startsWith("<html>")) {
			return true;
		}
		return false;
	}

	/**
	 * Used by every case that maps the whole document with Gson. Gson matches JSON keys to field
	 * names, and keys with no matching field are skipped.
	 */
	private Gson gson = new Gson();
	
	/**
	 * json解析预览
	 * 
	 * @param json
	 *            json字符串
	 * @param interfaceNo
	 *            第几个接口调用
	 * @return object 返回一个封装好的对象
	 */
	public Object analyzingJSON(String json, int interfaceNo) {
		
		// Stays null when the interface number matches no case below. A successful reply for an
		// unhandled number therefore reaches the caller as null.
		Object o = null;
		//普通json解析类
		JsonUtil jsonUtil = JsonUtil.newJsonUtil(json);
		// Read before any dispatch: this value alone decides between the typed result and
		// ErrorResponse.
		int errCode = jsonUtil.getInt("ErrCode");
		// Read up front on every call, but only the error branch uses it.
		String msg = jsonUtil.getString("Msg");
		//服务器成功返回
		if(0 == errCode){
		
			// The numbers are not contiguous; for example 2, 4 and 5 have no case. Gaps fall
			// through to default and leave o null.
			switch (interfaceNo) {
				//用户信息
				case 1:{
					// The whole document, top-level keys included, is mapped onto UserInfoResponse
					// by field name. Case 19 parses the same way into the same class.
					UserInfoResponse userinfoResponse =  gson.fromJson(json, UserInfoResponse.class);
					o = userinfoResponse;
					break;
				}
				//首页
				case 3:{
					// Seven counters are copied one by one from top-level keys into a fresh
					// object. Nothing is mapped automatically here, so a new server field needs
					// its own line.
					HomeDataResponse mComplexResponse = new HomeDataResponse();
					mComplexResponse.ForcastNums = jsonUtil.getInt("ForcastNums");
					mComplexResponse.OldToeflNums = jsonUtil.getInt("OldToeflNums");
					mComplexResponse.TpoToeflNums = jsonUtil.getInt("TpoToeflNums");
					mComplexResponse.GoodToeflNums = jsonUtil.getInt("GoodToeflNums");
					mComplexResponse.MyToeflAnswerNums = jsonUtil.getInt("MyToeflAnswerNums");
					mComplexResponse.MyAvgScore = jsonUtil.getInt("MyAvgScore");
					mComplexResponse.MyRank = jsonUtil.getInt("MyRank");
					o = mComplexResponse;
					break;
				}
				//官方预测资料列表
				case 6:{
					ForecastResponse PResponses = new ForecastResponse();
					// The list comes from the "forecastList" array. The raw List type means the
					// element class is not checked at compile time, so consumers depend on
					// ForecastModel being what JsonUtil produced. Every list case passes the same
					// trailing 0.
					List list = jsonUtil.getList("forecastList", ForecastModel.class, 0);
					PResponses.setPrognosises(list);
					o = PResponses;
					break;
				}
				case 7:{
					// Gson maps the full document onto ForecastToeflResponse; no field is picked
					// out by hand.
					ForecastToeflResponse fre = gson.fromJson(json, ForecastToeflResponse.class);
					o = fre;
					break;
				}
				case 12:{
					TeacherCommentsResponse urblist = new TeacherCommentsResponse();
					// Only the "TeacherReplys" array is read; any other keys in the reply are
					// ignored here.
					List urbModels = jsonUtil.getList("TeacherReplys", TeacherCommentModel.class, 0);
					urblist.setTeacherComments(urbModels);
					o = urblist;
					break;
				}
				case 13: {
					NotifyResponse mNotifyResponse = new NotifyResponse();
					List notifyList = jsonUtil.getList("Notifies", NotifyModel.class, 0);
					mNotifyResponse.setNotifies(notifyList);
					o = mNotifyResponse;
					break;
				}
				case 17:{
					ToeflUploadResponse mOtherUploadRecResponse = new ToeflUploadResponse();
					// The list and RecordNums come from separate keys and are stored
					// independently, so the count need not equal the list size, for example a page
					// of 10 records with a total of 57.
					List otherUploadRecs = jsonUtil.getList("otherUserUploadRecords", ToeflRecordModel.class, 0);
					mOtherUploadRecResponse.RecordNums = jsonUtil.getInt("RecordNums");
					mOtherUploadRecResponse.setToeflUploads(otherUploadRecs);
					o = mOtherUploadRecResponse;
					break;
				}
				case 19:{
					UserInfoResponse userinfoResponse =  gson.fromJson(json, UserInfoResponse.class);
					o = userinfoResponse;
					break;
				}
				case 25: {
					// Returns the nested model itself rather than a response wrapper, so the
					// caller must cast to UserRelatedModel.
					UserRelatedModel mUserRelatedResponse = jsonUtil.getObject("userRelatedInfo", UserRelatedModel.class);
					o = mUserRelatedResponse;
					break;
				}
				case 26:{
					PostResponse urblist = new PostResponse();
					List urbModels = jsonUtil.getList("posts", PostModel.class, 0);
					urblist.setPosts(urbModels);
					o = urblist;
					break;
				}
				//粉丝列表
				case 27: {
					FollowerResponse f = new FollowerResponse();
					List followers = jsonUtil.getList("followers", FollowersModel.class, 0);
					f.setFollowers(followers);
					o = f;
					break;
				}
				case 28:{
					// No body is parsed. The type of the returned object alone signals success, as
					// in cases 40, 57, 78, 85, 93, 96 and 100.
					AddFollowResponse mAddFollowResponse = new AddFollowResponse();
					o = mAddFollowResponse;
					break;
				}
				case 29: {
					// Returns BaseUserResponse built from the nested "userHome" object, not from
					// the top level.
					BaseUserResponse mBaseUserResponse = jsonUtil.getObject("userHome", BaseUserResponse.class);
					o = mBaseUserResponse;
					break;
				}
				case 31:{
					PostResponse likepost = new PostResponse();
					// Same shape as case 26 with the lowercase key "posts". Cases 60, 61 and 64
					// read "Posts" with a capital P, and key lookup is exact, so each must match
					// what its interface sends.
					List postlist = jsonUtil.getList("posts", PostModel.class, 0);
					likepost.setPosts(postlist);
					o = likepost;
					break;
				}
				case 36:{
					OldCourseResponse oldCourseResponse = gson.fromJson(json, OldCourseResponse.class);
					o = oldCourseResponse;
					break;
				}
				case 37:{
					QuestionResponse mQuestionResponse = new QuestionResponse();
					List questions = jsonUtil.getList("questions", QuestionModel.class, 0);
					mQuestionResponse.setQuestions(questions);
					o = mQuestionResponse;
					break;
				}
				case 39:{
					StudentHeaderResponse mStudentHeaderResponse = new StudentHeaderResponse();
					List studentHeaders = jsonUtil.getList("userHeaders", StudentHeaderModel.class, 0);
					mStudentHeaderResponse.setStudentHeaders(studentHeaders);
					o = mStudentHeaderResponse;
					break;
				}
				case 40:{
					AddCommentResponse mAddCommentResponse = new AddCommentResponse();
					o = mAddCommentResponse;
					break;
				}
				case 41:{
					CommentResponse mBaseCommentResponse = new CommentResponse();
					List commentlist = jsonUtil.getList("comments", CommentModel.class, 0);
					mBaseCommentResponse.setComments(commentlist);
					o = mBaseCommentResponse;
					break;
				}
				case 42:{
					// Parsed with fastjson over the whole document instead of the shared Gson, as
					// are cases 50, 51 and 52.
					CourseDetailsResponse model = JSON.parseObject(json, CourseDetailsResponse.class);
					o = model;
					break;
				}
				case 43:{
					OldToeflResponse oldToeflResponse = gson.fromJson(json, OldToeflResponse.class);
					o = oldToeflResponse;
					break;
				}
				case 44:{
					TpoToeflResponse mTPOToeflResponse = gson.fromJson(json, TpoToeflResponse.class);
					o = mTPOToeflResponse;
					break;
				}
				case 45:{
					GoodToeflResponse mGoodToeflResponse = gson.fromJson(json, GoodToeflResponse.class);
					o = mGoodToeflResponse;
					break;
				}
				case 50:{
					TPOResponse mTPOResponse = JSON.parseObject(json, TPOResponse.class);
					o = mTPOResponse;
					break;
				}
				case 51:{
					ToeflTypesResponse mToeflTypesResponse = JSON.parseObject(json, ToeflTypesResponse.class);
					o = mToeflTypesResponse;
					break;
				}
				case 52:{
					ExamedTimesResponse mExamedTimesResponse = JSON.parseObject(json, ExamedTimesResponse.class);
					o = mExamedTimesResponse;
					break;
				}
				case 53:{
					ToeflRecordResponse mToeflUploadResponse = new ToeflRecordResponse();
					// The key string must match the server's array name exactly. As in case 17,
					// RecordNums is read separately from the list.
					List toeflUploads = jsonUtil.getList("uploadrRecords", ToeflRecordModel.class, 0);
					mToeflUploadResponse.RecordNums = jsonUtil.getInt("RecordNums");
					mToeflUploadResponse.setToeflUploads(toeflUploads);
					o = mToeflUploadResponse;
					break;
				}
				case 54:{
					ToeflDetailsResponse mToeflDetailsResponse = new ToeflDetailsResponse();
					// Combines one nested object, the exercise details, with a list read from a
					// second key into the same response.
					mToeflDetailsResponse.mToeflModel = jsonUtil.getObject("ToeflDetails", ToeflModel.class);
					List practises = jsonUtil.getList("ToeflStatements", PractiseModel.class, 0);
					mToeflDetailsResponse.setPractises(practises);
					o = mToeflDetailsResponse;
					break;
				}
				case 56:{
					MyToeflUploadResponse mMyToeflUploadResponse = new MyToeflUploadResponse();
					MyToeflUploadModel mMyToeflUploadModel = jsonUtil.getObject("MyUploadRecord", MyToeflUploadModel.class);
					// HasReply is read from the top level, not from inside the MyUploadRecord
					// object.
					mMyToeflUploadResponse.mMyToeflUploadModel = mMyToeflUploadModel;
					
					mMyToeflUploadResponse.HasReply = jsonUtil.getInt("HasReply");
					o = mMyToeflUploadResponse;
					break;
				}
				case 57:{
					PushToTeacherResponse mPushToTeacherResponse = new PushToTeacherResponse();
					o = mPushToTeacherResponse;
					break;
				}
				case 59:{
					ZoomResponse mZoomResponse = new ZoomResponse();
					
					// Case 59 assembles one ZoomResponse from three independent keys: an object of
					// per-kind post counts, a list of posts and a list of active posters.
					KindsPostNumsModel mKindsPostNumsModel = jsonUtil.getObject("KindsPostNums", KindsPostNumsModel.class);
					mZoomResponse.mKindsPostNumsModel = mKindsPostNumsModel;
					//帖子模型
					List recommendPosts = jsonUtil.getList("RecommendedPosts", PostModel.class, 0);
					mZoomResponse.RecommendedPosts = recommendPosts;
					//活跃学生模型
					List ActivePosters = jsonUtil.getList("ActivePosters", ActivePosterModel.class, 0);
					mZoomResponse.ActivePosters = ActivePosters;
					
					o = mZoomResponse;
					break;
				}
				case 60:{
					PostResponse mPostResponse = new PostResponse();
					List posts = jsonUtil.getList("Posts", PostModel.class, 0);
					mPostResponse.setPosts(posts);
					o = mPostResponse;
					break;
				}
				case 61:{
					PostResponse mPostResponse3 = new PostResponse();
					List posts3 = jsonUtil.getList("Posts", PostModel.class, 0);
					mPostResponse3.setPosts(posts3);
					o = mPostResponse3;
					break;
				}
				case 62:{
					ToeflUploadCommentsResponse mToeflUploadCommentsResponse = new ToeflUploadCommentsResponse();
					
					// A single teacher review object and a list of ordinary comments from two
					// different keys end up in one response.
					TeacherCommentModel teacherComment = jsonUtil.getObject("TeacherReview", TeacherCommentModel.class);
					mToeflUploadCommentsResponse.teacherComment = teacherComment;
					
					List mCommonlyComments = jsonUtil.getList("ToeflUploadComments", CommentModel.class, 0);
					mToeflUploadCommentsResponse.setCommonlyComment(mCommonlyComments);
					
					o = mToeflUploadCommentsResponse;
					break;
				}
				case 64:{
					PostResponse mPostResponse4 = new PostResponse();
					List posts4 = jsonUtil.getList("Posts", PostModel.class, 0);
					mPostResponse4.setPosts(posts4);
					o = mPostResponse4;
					break;
				}
				case 65:{
					MyLearnedToeflResponse myToeflResponse = gson.fromJson(json, MyLearnedToeflResponse.class);
					o = myToeflResponse;
					break;
				}
				case 66:{
					PostModel postModel = new PostModel();
					// Returns the PostModel from the nested "Post" object directly, with no
					// response wrapper.
					PostModel mPostModel = jsonUtil.getObject("Post", PostModel.class);
					o = mPostModel;
					break;
				}
				case 72: {
					// Returns AllTipsModel directly, with six unread-count fields each copied from
					// the top-level key of the same name.
					AllTipsModel alltips = new AllTipsModel();
					alltips.ReplyTipsNums = jsonUtil.getInt("ReplyTipsNums");
					alltips.TeacherReplyForAnswerTipsNums = jsonUtil.getInt("TeacherReplyForAnswerTipsNums");
					alltips.ZanTipNums = jsonUtil.getInt("ZanTipNums");
					alltips.ChatTipNums = jsonUtil.getInt("ChatTipNums");
					alltips.FollowerTipNums = jsonUtil.getInt("FollowerTipNums");
					alltips.NotifyTipsNums = jsonUtil.getInt("NotifyTipsNums");
					o = alltips;
					break;
				}
				case 73: {
					ZanTipsResponse zre = new ZanTipsResponse();
					// The list is assigned straight to a public field rather than through a
					// setter, as in cases 74, 76 and 77.
					List zantips = jsonUtil.getList("ZanTips", ZanTipsModel.class, 0);
					zre.zantips = zantips;
					o = zre;
					break;
				}
				case 74: {
					CommentTipsResponse ccre = new CommentTipsResponse();
					List ctips = jsonUtil.getList("CommentTips", CommentTipsModel.class, 0);
					ccre.commentTips = ctips;
					o = ccre;
					break;
				}
				case 76: {
					ChatTipsResponse cre = new ChatTipsResponse();
					List chattips = jsonUtil.getList("LetterTipsList", ChatTipsModel.class, 0);
					cre.chatTips = chattips;
					o = cre;
					break;
				}
				//聊天消息详情
				case 77: {
					// Letter details come from "LetterDetailList" and land in the public
					// chatDetails field.
					ChatDetailsResponse cdre = new ChatDetailsResponse();
					List chatdetails = jsonUtil.getList("LetterDetailList", ChatDetailModel.class, 0);
					cdre.chatDetails = chatdetails;
					o = cdre;
					break;
				}
				case 78: {
					AddLetterResponse adlre = new AddLetterResponse();
					o = adlre;
					break;
				}
				case 79:{
					ToeflAnswerResponse toeflAnswer = new ToeflAnswerResponse();
					// Cases 79 and 84 both yield ToeflAnswerResponse. This one fills only the
					// list, from "MyLearnedToeflsWithScore", and leaves AnswerNums unset.
					List answers = jsonUtil.getList("MyLearnedToeflsWithScore", ToeflAnswerModel.class, 0);
					toeflAnswer.setToeflAnswers(answers);
					o = toeflAnswer;
					break;
				}
				case 80:{
					// RankType picks the element class for the same "Users" array. Only the value
					// 1 gives PractiseRankUserResponse; any other value, such as 2, gives
					// ScoreRankUserResponse.
					int rankType = jsonUtil.getInt("RankType");
					if(rankType == 1) {
						PractiseRankUserResponse prankusers = new PractiseRankUserResponse();
						List rankusers = jsonUtil.getList("Users", PractiseRankUser.class, 0);
						prankusers.users = rankusers;
						o = prankusers;
					} else {
						ScoreRankUserResponse sranusers = new ScoreRankUserResponse();
						List rankusers = jsonUtil.getList("Users", ScoreRankUser.class, 0);
						sranusers.users = rankusers;
						o = sranusers;
					}
					break;
				}
				case 81:{
					PlanResponse p = gson.fromJson(json, PlanResponse.class);
					o = p;
					break;
				}
				case 82:{
					HotToeflResponse hot = gson.fromJson(json, HotToeflResponse.class);
					o = hot;
					break;
				}
				case 83:{
					ToeflDetailResponse toefl = gson.fromJson(json, ToeflDetailResponse.class);
					o = toefl;
					break;
				}
				case 84:{
					ToeflAnswerResponse Answer = new ToeflAnswerResponse();
					List answerslist = jsonUtil.getList("Answers", ToeflAnswerModel.class, 0);
					// The total count is read from its own key, apart from the "Answers" list, and
					// can differ from that list's size.
					int AnswerNums = jsonUtil.getInt("AnswerNums");
					Answer.AnswerNums = AnswerNums;
					Answer.setToeflAnswers(answerslist);
					o = Answer;
					break;
				}
				case 85:{
					o = new AddCommentResponse();
					break;
				}
				case 86:{
					AnswerDetailResponse answerdeatil = gson.fromJson(json, AnswerDetailResponse.class);
					o = answerdeatil;
					break;
				}
				case 87:{
					AnswerCommentsResponse answerComment = gson.fromJson(json, AnswerCommentsResponse.class);
					o = answerComment;
					break;
				}
				case 88:{
					// Cases 88 and 90 parse into the same class, so the caller cannot tell them
					// apart by type.
					o = gson.fromJson(json, BaseToeflAnswerResponse.class);
					break;
				}
				case 90:{
					o = gson.fromJson(json, BaseToeflAnswerResponse.class);
					break;
				}
				case 91:{
					o = gson.fromJson(json, BaseCourseResponse.class);
					break;
				}
				case 92:{
					o = gson.fromJson(json, CourseResponse.class);
					break;
				}
				case 93:{
					o = new AddBookCourseReponse();
					break;
				}
				case 94:{
					o = gson.fromJson(json, BaseExamedCourseResponse.class);
					break;
				}
				case 95:{
					o = gson.fromJson(json, ExamedCourseResponse.class);
					break;
				}
				case 96:{
					o = new BuyExmedCourseSuccessResponse();
					break;
				}
				case 97:{
					o = gson.fromJson(json, ExamedCourse_User_ClassTimeResponse.class);
					break;
				}
				case 100:{
					o = new PhoneRegisterResponse();
					break;
				}
				// Leaves o null, so the caller gets null even though ErrCode was 0.
				default:
					break;
			}
		}else {//res is not success
			// Covers every nonzero ErrCode, positive or negative, whatever the interface number,
			// including numbers the switch does not handle. The number is stored so the caller can
			// tell which request failed.
			ErrorResponse mErrorResponse = new ErrorResponse();
			mErrorResponse.INTERFACE_CODE = interfaceNo;
			mErrorResponse.MSG = msg;
			o = mErrorResponse;
			// Only the message is logged; the interface number appears in ErrorResponse but not in
			// the log line.
			log.e("res is not success: " + msg);
		}
		
		// Callers should test for ErrorResponse and for null before casting to the class expected
		// for their interface number.
		return o;

	}
	
}
