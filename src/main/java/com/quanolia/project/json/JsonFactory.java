/*
 * Turns a URL, a request model and an interface number into a decoded response object. getData
 * checks connectivity and flattens the model's fields into a parameter map. It sends the map
 * through NetWork and, on an HTTP 200 with a body, hands the text to analyzingJSON, which picks a
 * response class by interface number. Each failure path it detects returns an ErrorResponse tagged
 * with the interface number. One shared instance holds the last response text, the status code and
 * a base response, so getResponseCode and getBaseResponse reflect the most recent getData call.
 */
package com.quanolia.project.json;

import com.cyvatix.base.http.NetWork;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cyvatix.base.request.BaseRequest;
import com.quanolia.project.response.AddCommentResponse;
import com.cyvatix.base.response.AddFollowResponse;
import com.quanolia.project.response.AddLetterResponse;
import com.cyvatix.base.response.AnswerCommentsResponse;
import com.cyvatix.base.response.AnswerDetailResponse;
import com.cyvatix.base.response.BaseResponse;
import com.quanolia.project.response.BaseToeflAnswerResponse;
import com.quanolia.project.response.ChatDetailsResponse;
import com.quanolia.project.response.ChatTipsResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.CommentTipsResponse;
import com.quanolia.project.response.CourseDetailsResponse;
import com.cyvatix.base.response.ErrorResponse;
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
import com.quanolia.project.response.OldToeflResponse;
import com.quanolia.project.response.PlanResponse;
import com.cyvatix.base.response.PostResponse;
import com.cyvatix.base.response.PractiseRankUserResponse;
import com.quanolia.project.response.PushToTeacherResponse;
import com.cyvatix.base.response.ScoreRankUserResponse;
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
import com.quanolia.project.response.model.ScoreRankUser;
import com.cyvatix.base.response.model.TeacherCommentModel;
import com.cyvatix.base.response.model.ToeflAnswerModel;
import com.cyvatix.base.response.model.ToeflModel;
import com.quanolia.project.response.model.ToeflRecordModel;
import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.response.model.UserRelatedModel;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.utils.JsonUtil;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.utils.NetworkUtil;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonFactory {
	/**
	 * Logs the requested URL after each networked call and the Msg of responses whose ErrCode is
	 * not 0.
	 */
	MyLogger logger = MyLogger.getLogger("JsonFactory");
	/**
	 * Sentinel for a parameter that is not set: copyParam drops any field whose string form equals
	 * "-888", so request models can preset numeric fields to this value to keep them out of the
	 * request.
	 */
	public static final int FLAG = -888;

	/**
	 * Raw body of the most recent request; overwritten on each networked getData call and left
	 * unchanged when there is no network.
	 */
	String responseStr = "";
	private Context context;
	private BaseResponse baseResponse;

	/**
	 * Single shared instance created by getNewFactory; all callers share its responseCode,
	 * responseStr and baseResponse.
	 */
	private static JsonFactory factory;
	/**
	 * Status of the last getData call: 500 when offline, the HTTP code on a 200, or 444 for any
	 * other HTTP code.
	 */
	private int responseCode;
	/**
	 * Fixed server-busy text returned by getMessage; nothing in this class reassigns it.
	 */
	private String message = "服务器忙，请稍后再试...";

	/**
	 * Private so instances come only from getNewFactory; the base response is created once here
	 * and reused by every parse.
	 */
	private JsonFactory(Context c) {
		context = c;
		baseResponse = new BaseResponse();
	}

	/**
	 * Lazily creates the singleton on the first call; later calls return that instance and ignore
	 * their Context, so the Context passed first is the one used for every NetWork request.
	 */
	public static JsonFactory getNewFactory(Context c) {
		if (factory == null)
			factory = new JsonFactory(c);
		return factory;
	}

	/**
	 * Synchronized so concurrent callers cannot interleave their writes to responseStr and
	 * responseCode; read getResponseCode right after this returns, before another call replaces
	 * it.
	 */
	public synchronized Object getData(String URL, Object model,
			int interfaceNo) {
		Log.e("=================================", "getData");

		Object o;

		// With no network no request is sent; the ErrorResponse carries only the interface number
		// and responseCode becomes 500.
		if (NetworkUtil.getNetworkType() == NetworkUtil.NETTYPE_NONE) {
			ErrorResponse errorResponse = new ErrorResponse();
			errorResponse.INTERFACE_CODE = interfaceNo;
			o = errorResponse;
			responseCode = 500;
		} else {
			/* 设置请求参数 */
			Map<String, String> map = new HashMap<String, String>();
			BaseRequest request = new BaseRequest();
			// version_code goes in first, so a model field with the same name would replace it
			// when copyParam runs; a null model sends only version_code.
			map.put("version_code", request.getVersionCode() + "");
			/* 组装参数至map */
			if (model != null)
				copyParam(model, map);

			NetWork netWork = new NetWork(context);
			// Each call builds a fresh NetWork from the stored Context, and the body and status
			// come from that same instance, so responseCode reflects the request just made.
			responseStr = netWork.getString(netWork.requestHTTPClient(URL, map));
			responseCode = netWork.getResponseCode();
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				// An empty or null body on a 200 still yields an ErrorResponse, but responseCode
				// stays 200, unlike the non-200 path.
				if (responseStr != null && !"".equals(responseStr)) {
					o = analyzingJSON(responseStr, interfaceNo);
				} else {
					ErrorResponse errorResponse = new ErrorResponse();
					errorResponse.INTERFACE_CODE = interfaceNo;
					o = errorResponse;
				}
				break;
			default:
				// Any status other than 200, for example 404 or 503, is reported uniformly as 444,
				// so the real HTTP code is not kept.
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.INTERFACE_CODE = interfaceNo;
				o = errorResponse;
				responseCode = 444;
				break;

			}
			// Logged only on the networked path, after the response has been handled.
			logger.e(URL);
		}

		return o;
	}

	/**
	 * Entries are decoded three ways: field by field through JsonUtil, whole-body through Gson, or whole-body
	 * through fastjson's JSON.parseObject. The response class of a whole-body case must match the
	 * top-level JSON, while JsonUtil cases read only the named keys. Keys are case-sensitive and
	 * differ between cases, for example "posts" against "Posts".
	 */
	@SuppressWarnings("unchecked")
	private synchronized Object analyzingJSON(String json,
			int interfaceNo) {
		// Stays null when ErrCode is 0 but interfaceNo matches no case, for example 2 or 99, so
		// callers must handle a null result as well as an ErrorResponse.
		Object o = null;
		JsonUtil jsonUtil = JsonUtil.newJsonUtil(json);

		// ErrCode 0 means success; any other value skips the switch and produces an ErrorResponse
		// carrying Msg. What JsonUtil returns for a missing ErrCode decides which branch runs.
		int errCode = jsonUtil.getInt("ErrCode");
		String msg = jsonUtil.getString("Msg");
		// Set before the outcome is known, so the shared base response records the interface
		// number for both success and error results.
		baseResponse.setInterfaceNo(interfaceNo);
		// A new Gson per parse, used only by the whole-body cases.
		Gson gson = new Gson();
		if (errCode == 0) {
			switch (interfaceNo) {

			// Cases 1 and 19 both return the nested userInfo object itself rather than a wrapper
			// response.
			case 1:
				UserInfoModel userInfo = jsonUtil
						.getObject("userInfo", UserInfoModel.class);
				o = userInfo;
				break;

			case 3:
				HomeDataResponse mComplexResponse = new HomeDataResponse();

				// Case 3 builds the home summary from six top-level counts, each read by its exact
				// key; an absent key takes whatever default JsonUtil.getInt gives.
				mComplexResponse.ForcastNums = jsonUtil.getInt("ForcastNums");
				mComplexResponse.OldToeflNums = jsonUtil.getInt("OldToeflNums");
				mComplexResponse.TpoToeflNums = jsonUtil.getInt("TpoToeflNums");
				mComplexResponse.GoodToeflNums = jsonUtil
						.getInt("GoodToeflNums");
				mComplexResponse.MyToeflAnswerNums = jsonUtil
						.getInt("MyToeflAnswerNums");
				mComplexResponse.MyAvgScore = jsonUtil.getInt("MyAvgScore");

				o = mComplexResponse;

				break;

			case 6:

				ForecastResponse PResponses = new ForecastResponse();
				List list = jsonUtil.getList("forecastList",
						ForecastModel.class, 0);
				PResponses.setPrognosises(list);
				o = PResponses;

				break;

			case 7:

				// Gson maps the whole body, so ForecastToeflResponse field names must match the
				// top-level JSON keys.
				ForecastToeflResponse proResponses = gson.fromJson(
						json, ForecastToeflResponse.class);
				o = proResponses;

				break;

			case 12:
				TeacherCommentsResponse urblist = new TeacherCommentsResponse();

				List teacherComment = jsonUtil.getList("TeacherReplys",
						TeacherCommentModel.class, 0);

				urblist.setTeacherComments(teacherComment);

				o = urblist;

				break;

			case 13:
				NotifyResponse mNotifyResponse = new NotifyResponse();

				List notifies = jsonUtil.getList("Notifies",
						NotifyModel.class, 0);

				mNotifyResponse.setNotifies(notifies);

				o = mNotifyResponse;

				break;

			case 17:

				ToeflUploadResponse mOtherUploadRecResponse = new ToeflUploadResponse();

				// The list key here, otherUserUploadRecords, differs from case 53's uploadrRecords
				// although both build ToeflRecordModel lists; each must match the server's key
				// exactly.
				List otherUploadRecs = jsonUtil.getList(
						"otherUserUploadRecords", ToeflRecordModel.class, 0);
				mOtherUploadRecResponse.RecordNums = jsonUtil
						.getInt("RecordNums");
				mOtherUploadRecResponse.setToeflUploads(otherUploadRecs);

				o = mOtherUploadRecResponse;

				break;

			case 19:
				UserInfoModel emailResponse = jsonUtil
						.getObject("userInfo", UserInfoModel.class);
				o = emailResponse;
				break;

			case 25:

				UserRelatedModel mUserRelatedResponse = jsonUtil
						.getObject("userRelatedInfo", UserRelatedModel.class);
				o = mUserRelatedResponse;
				break;

			case 26:
				PostResponse mPostResponse12 = new PostResponse();
				List posts1 = jsonUtil.getList("posts",
						PostModel.class, 0);
				mPostResponse12.setPosts(posts1);
				o = mPostResponse12;
				break;

			case 27:
				FollowerResponse f = new FollowerResponse();
				List followers = jsonUtil.getList("followers",
						FollowersModel.class, 0);
				f.setFollowers(followers);
				o = f;

				break;

			case 28:

				// Cases 28, 40, 57, 78 and 85 read nothing from the body; returning the typed
				// empty response is itself the success signal once ErrCode is 0.
				o = new AddFollowResponse();
				break;

			case 29:
				new BaseUserResponse();
				// Unlike cases 26 and 31, which wrap lists, this returns the nested userHome
				// object decoded directly as a BaseUserResponse.
				BaseUserResponse mBaseUserResponse = jsonUtil
						.getObject("userHome", BaseUserResponse.class);
				o = mBaseUserResponse;
				break;

			case 31:
				PostResponse likepost = new PostResponse();
				List posts3 = jsonUtil.getList("posts",
						PostModel.class, 0);
				likepost.setPosts(posts3);

				o = likepost;
				break;

			case 40:
				o = new AddCommentResponse();
				break;
			case 41:
				CommentResponse mBaseCommentResponse = new CommentResponse();

				List comments = jsonUtil.getList("comments",
						CommentModel.class, 0);
				mBaseCommentResponse.setComments(comments);

				o = mBaseCommentResponse;
				break;

			case 42:

				// Cases 42 and 50 to 52 go through fastjson; like the Gson cases they bypass
				// jsonUtil and map the body text directly.
				CourseDetailsResponse model = JSON.parseObject(json,
						CourseDetailsResponse.class);
				o = model;
				break;

			case 43:
				OldToeflResponse oldToeflResponse = gson.fromJson(json,
						OldToeflResponse.class);
				o = oldToeflResponse;
				break;

			case 44:
				TpoToeflResponse mTPOToeflResponse = gson.fromJson(
						json, TpoToeflResponse.class);
				o = mTPOToeflResponse;
				break;

			case 45:
				GoodToeflResponse mGoodToeflResponse = gson.fromJson(
						json, GoodToeflResponse.class);
				o = mGoodToeflResponse;
				break;

			case 50:
				TPOResponse mTPOResponse = JSON.parseObject(json,
						TPOResponse.class);
				o = mTPOResponse;
				break;

			case 51:
				ToeflTypesResponse mToeflTypesResponse = JSON.parseObject(
						json, ToeflTypesResponse.class);
				o = mToeflTypesResponse;
				break;

			case 52:
				ExamedTimesResponse mExamedTimesResponse = JSON.parseObject(
						json, ExamedTimesResponse.class);
				o = mExamedTimesResponse;
				break;

			case 53:
				ToeflRecordResponse mToeflUploadResponse = new ToeflRecordResponse();

				List uploadrecords = jsonUtil.getList(
						"uploadrRecords", ToeflRecordModel.class, 0);
				mToeflUploadResponse.RecordNums = jsonUtil
						.getInt("RecordNums");
				mToeflUploadResponse.setToeflUploads(uploadrecords);

				o = mToeflUploadResponse;
				break;

			case 54:
				ToeflDetailsResponse mToeflDetailsResponse = new ToeflDetailsResponse();
				// The detail object and the statement list are read independently, so either can
				// be filled without the other.
				mToeflDetailsResponse.mToeflModel = jsonUtil
						.getObject("ToeflDetails", ToeflModel.class);
				List practises = jsonUtil.getList(
						"ToeflStatements", PractiseModel.class, 0);
				mToeflDetailsResponse.setPractises(practises);
				o = mToeflDetailsResponse;
				break;
			case 56:

				MyToeflUploadResponse mMyToeflUploadResponse = new MyToeflUploadResponse();

				mMyToeflUploadResponse.mMyToeflUploadModel = jsonUtil
						.getObject("MyUploadRecord", MyToeflUploadModel.class);

				mMyToeflUploadResponse.HasReply = jsonUtil.getInt("HasReply");
				o = mMyToeflUploadResponse;
				break;

			case 57:

				PushToTeacherResponse mPushToTeacherResponse = new PushToTeacherResponse();
				o = mPushToTeacherResponse;

				break;

			case 59:
				ZoomResponse mZoomResponse = new ZoomResponse();

				// Three independent reads fill the response: post counts per kind, recommended
				// posts and active posters.
				mZoomResponse.mKindsPostNumsModel = jsonUtil
						.getObject("KindsPostNums", KindsPostNumsModel.class);
				List recommendPosts = jsonUtil.getList(
						"RecommendedPosts", PostModel.class, 0);
				mZoomResponse.RecommendedPosts = recommendPosts;
				List ActivePosters = jsonUtil.getList(
						"ActivePosters", ActivePosterModel.class, 0);
				mZoomResponse.ActivePosters = ActivePosters;

				o = mZoomResponse;
				break;

			case 60:
				// Cases 60, 61 and 64 are identical, each wrapping the Posts list in a
				// PostResponse.
				PostResponse mPostResponse = new PostResponse();
				List posts2 = jsonUtil
						.getList("Posts", PostModel.class, 0);
				mPostResponse.setPosts(posts2);
				o = mPostResponse;
				break;

			case 61:
				PostResponse mPostResponse3 = new PostResponse();
				List posts4 = jsonUtil
						.getList("Posts", PostModel.class, 0);
				mPostResponse3.setPosts(posts4);
				o = mPostResponse3;
				break;

			case 62:

				ToeflUploadCommentsResponse mToeflUploadCommentsResponse = new ToeflUploadCommentsResponse();
				mToeflUploadCommentsResponse.teacherComment = jsonUtil
						.getObject("TeacherReview", TeacherCommentModel.class);

				List mCommonlyComments = jsonUtil.getList(
						"ToeflUploadComments", CommentModel.class, 0);
				mToeflUploadCommentsResponse
						.setCommonlyComment(mCommonlyComments);
				o = mToeflUploadCommentsResponse;

				break;

			case 64:
				PostResponse mPostResponse4 = new PostResponse();
				List posts5 = jsonUtil
						.getList("Posts", PostModel.class, 0);
				mPostResponse4.setPosts(posts5);
				o = mPostResponse4;
				break;

			case 65:

				MyLearnedToeflResponse myToeflResponse = gson.fromJson(
						json, MyLearnedToeflResponse.class);
				o = myToeflResponse;
				break;

			case 66:

				PostModel mPostModel = new PostModel();

				// Returns the bare PostModel found under Post, not a wrapper response.
				mPostModel = jsonUtil.getObject("Post",
						PostModel.class);

				o = mPostModel;
				break;

			case 72:

				AllTipsModel tips = new AllTipsModel();

				// Six unread counts are read individually into one AllTipsModel; none depends on
				// another.
				tips.ReplyTipsNums = jsonUtil.getInt("ReplyTipsNums");
				tips.TeacherReplyForAnswerTipsNums = jsonUtil
						.getInt("TeacherReplyForAnswerTipsNums");
				tips.ZanTipNums = jsonUtil.getInt("ZanTipNums");
				tips.ChatTipNums = jsonUtil.getInt("ChatTipNums");
				tips.FollowerTipNums = jsonUtil.getInt("FollowerTipNums");
				tips.NotifyTipsNums = jsonUtil.getInt("NotifyTipsNums");

				o = tips;
				break;

			case 73:

				ZanTipsResponse zre = new ZanTipsResponse();

				List zantips = jsonUtil.getList("ZanTips",
						ZanTipsModel.class, 0);

				zre.zantips = zantips;
				o = zre;

				break;

			case 74:
				CommentTipsResponse ccre = new CommentTipsResponse();
				List ctips = jsonUtil.getList("CommentTips",
						CommentTipsModel.class, 0);
				ccre.commentTips = ctips;

				o = ccre;
				break;

			case 76:
				ChatTipsResponse cre = new ChatTipsResponse();

				List chattips = jsonUtil.getList(
						"LetterTipsList", ChatTipsModel.class, 0);
				cre.chatTips = chattips;
				o = cre;

				break;
			case 77:
				ChatDetailsResponse cdre = new ChatDetailsResponse();
				List chatdetails = jsonUtil.getList(
						"LetterDetailList", ChatDetailModel.class, 0);
				cdre.chatDetails = chatdetails;
				o = cdre;
				break;

			case 78:
				o = new AddLetterResponse();

				break;

			case 79:
				ToeflAnswerResponse toeflAnswer = new ToeflAnswerResponse();
				List answers = jsonUtil.getList(
						"MyLearnedToeflsWithScore", ToeflAnswerModel.class, 0);
				toeflAnswer.setToeflAnswers(answers);
				o = toeflAnswer;
				break;

			case 80:
				// RankType selects the row class: 1 gives PractiseRankUser rows in a
				// PractiseRankUserResponse; any other value, such as 2 or 0, gives ScoreRankUser
				// rows. Both branches read the same Users key.
				int rankType = jsonUtil.getInt("RankType");
				if (rankType == 1) {
					PractiseRankUserResponse prankusers = new PractiseRankUserResponse();
					List rankusers = jsonUtil.getList(
							"Users", PractiseRankUser.class, 0);
					prankusers.users = rankusers;
					o = prankusers;
				} else {
					ScoreRankUserResponse sranusers = new ScoreRankUserResponse();
					List rankusers = jsonUtil.getList("Users",
							ScoreRankUser.class, 0);
					sranusers.users = rankusers;
					o = sranusers;
				}
				break;

			case 81:
				PlanResponse p = gson
						.fromJson(json, PlanResponse.class);
				o = p;
				break;

			case 82:
				HotToeflResponse hot = gson.fromJson(json,
						HotToeflResponse.class);
				o = hot;
				break;

			case 83:
				ToeflDetailResponse toefl = gson.fromJson(json,
						ToeflDetailResponse.class);
				o = toefl;
				break;

			case 84:
				// Like case 79 this builds a ToeflAnswerResponse, but from the Answers key and
				// with the AnswerNums total also set.
				ToeflAnswerResponse Answer = new ToeflAnswerResponse();
				List answerslist = jsonUtil.getList(
						"Answers", ToeflAnswerModel.class, 0);
				int AnswerNums = jsonUtil.getInt("AnswerNums");
				Answer.AnswerNums = AnswerNums;
				Answer.setToeflAnswers(answerslist);
				o = Answer;
				break;

			case 85:
				o = new AddCommentResponse();
				break;

			case 86:
				AnswerDetailResponse answerdeatil = gson.fromJson(json,
						AnswerDetailResponse.class);
				o = answerdeatil;
				break;

			case 87:
				AnswerCommentsResponse answerComment = gson.fromJson(
						json, AnswerCommentsResponse.class);
				o = answerComment;
				break;

			case 88:
				// Cases 88 and 90 decode identically into BaseToeflAnswerResponse.
				BaseToeflAnswerResponse answer = gson.fromJson(json,
						BaseToeflAnswerResponse.class);
				o = answer;
				break;

			case 90:
				BaseToeflAnswerResponse answer1 = gson.fromJson(json,
						BaseToeflAnswerResponse.class);
				o = answer1;
				break;
			}
		} else {
			// The error object carries Msg from the body for display; responseCode stays 200
			// because the HTTP exchange itself succeeded.
			ErrorResponse mErrorResponse = new ErrorResponse();
			mErrorResponse.INTERFACE_CODE = interfaceNo;
			mErrorResponse.MSG = msg;
			o = mErrorResponse;
			logger.e("res is not success: " + msg);

		}
		return o;
	}

	/**
	 * 复制参数至map
	 * 
	 * @param model
	 * @param map
	 */
	private void copyParam(Object model, Map<String, String> map) {
		// getDeclaredFields lists only fields declared on the model's own class, not inherited
		// ones, so values kept in a superclass are not sent.
		Field[] fs = model.getClass().getDeclaredFields();
		if (fs != null) {
			for (int k = 0; k < fs.length; k++) {
				// The field name becomes the parameter key verbatim; for example a field userId
				// holding 42 becomes userId=42.
				String key = fs[k].getName();
				String value = null;
				try {
					Field f = fs[k];
					
					// If reading the field throws, the exception is printed and value stays null,
					// so only that field is left out and the loop continues.
					Object o = f.get(model);
					if (o != null)
						value = o.toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Null fields and fields whose text equals the FLAG sentinel, such as an int set
				// to -888, are omitted; any other value, including an empty string or 0, is sent.
				if (value != null) {
					if (!value.equals(FLAG+"")) {
						map.put(key, value);
					} 
				}
			}
		}
	}

	/**
	 * Returns the fixed server-busy text whatever the last call did.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * The shared object whose interface number comes from the last call that reached
	 * analyzingJSON; offline and non-200 calls leave it unchanged.
	 */
	public BaseResponse getBaseResponse() {
		return baseResponse;
	}

	/**
	 * Valid only for the most recent getData call; 500 and 444 are substitutes set by getData, not
	 * statuses from the server.
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
