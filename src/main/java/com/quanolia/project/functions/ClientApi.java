/*
 * Builds request URLs for a remote service's user, forum, test-question, course and messaging
 * endpoints, then hands each one to MyHttpRequestApi.sendNetRequest along with an integer code.
 * Every public method is static and void, so nothing is returned here. Each call builds a query
 * string from its arguments and sends it, often adding the current user's Id, which is read from
 * UserInfo.getIns() at the moment of the call. Most methods send through the instance returned by
 * getMyHttpRequestApi(), while some send through an instance the caller passes in. Only content,
 * title, sign and user-name values go through the private encode helper, and the class holds no
 * fields, so calls may come in any order.
 */
package com.quanolia.project.functions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.quanolia.project.UserInfo;
import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.request.AddCommentRequest;
import com.quanolia.project.request.FeedBackRequest;
import com.quanolia.project.response.model.CommentModel;

public class ClientApi {
	/**
	 * Builds exactly the same request as getHomeData: code 3, with the current user's Id as userId
	 * and no body.
	 */
	public static void changeAvatar() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				3,
				"http://203.0.113.10:8017/Toefl/HomePage" + "?userId=" + UserInfo.getIns().Id,
				null);
	}

	public static void getHomeData() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				3,
				"http://203.0.113.10:8017/Toefl/HomePage" + "?userId=" + UserInfo.getIns().Id,
				null);
	}

	public static void getAllTips() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				72,
				"http://203.0.113.10:8017/user/getAllTipsNums" + "?userId=" + UserInfo.getIns().Id,
				null);
	}

	/**
	 * The caller chooses which MyHttpRequestApi instance sends the request. There is no fallback,
	 * so passing null throws a NullPointerException, unlike getOnLineCourses.
	 */
	public static void getAnswersByTime(MyHttpRequestApi mMyHttpRequestApi,
			int pageId) {
		mMyHttpRequestApi.sendNetRequest(88,
				"http://203.0.113.10:8017/toefl/AllToeflAnswers" + "?pageId=" + pageId,
				null);
	}

	/**
	 * Sends through the caller's instance, with email and password appended as given under the
	 * parameter names account and password. The two-argument overload further down uses the
	 * parameter name email and the default instance instead.
	 */
	public static void emailLogin(MyHttpRequestApi mMyHttpRequestApi,
			String email, String password) {
		mMyHttpRequestApi.sendNetRequest(19,
				"http://203.0.113.10:8017/user/Login" + "?account=" + email
						+ "&password=" + password, null);
	}

	public static void getRecommendAnswers(MyHttpRequestApi mMyHttpRequestApi,
			int pageId) {
		mMyHttpRequestApi.sendNetRequest(
				90,
				"http://203.0.113.10:8017/toefl/RecommendedToeflAnswers" + "?pageId=" + pageId,
				null);
	}

	public static void getHotToefls(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				82,
				"http://203.0.113.10:8017/toefl/getHotToefls" + "?pageId=" + pageId, null);
	}

	/**
	 * postId is the only query parameter, and there is no user Id, unlike getAnswerDetail.
	 */
	public static void getPostDetails(int postId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				66,
				"http://203.0.113.10:8017/Forum/getPostDetails" + "?postId=" + postId, null);
	}

	/**
	 * Fixes objectType at 3 and reuses code 41, so it builds the same request that
	 * getComments(postId, 3) does.
	 */
	public static void getPostComments(int postId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				41,
				"http://203.0.113.10:8017/Comments/getCommentsById" + "?objectId=" + postId
						+ "&objectType=3", null);
	}

	/**
	 * The arguments are mapped across: type goes to postTypeId, while post_search_type becomes the
	 * type parameter. For example, getPosts(2, 1, 0) with Id 7 gives
	 * "?myId=7&type=0&postTypeId=2&pageId=1&pageSize=8".
	 */
	public static void getPosts(int type, int pageId, int post_search_type) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				61,
				"http://203.0.113.10:8017/Forum/getKindPosts" + "?myId=" + UserInfo.getIns().Id
						+ "&type=" + post_search_type + "&postTypeId=" + type
						+ "&pageId=" + pageId + "&pageSize=8", null);
	}

	public static void getAnswers(int toeflId, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				84,
				"http://203.0.113.10:8017/toefl/ToeflAnswersByToeflId" + "?toeflId="
						+ toeflId + "&pageId=" + pageId, null);
	}

	/**
	 * answerId is sent under the parameter name uploadId, together with the current user's Id.
	 */
	public static void getAnswerDetail(int answerId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				86,
				"http://203.0.113.10:8017/toefl/MyToeflDetailByUploadId" + "?uploadId="
						+ answerId + "&userId=" + UserInfo.getIns().Id, null);
	}

	/**
	 * Sends through the caller's instance with no null fallback, and phone and pwd are appended
	 * without encoding.
	 */
	public static void phoneRegister(MyHttpRequestApi mMyHttpRequestApi,
			String phone, String pwd) {
		mMyHttpRequestApi.sendNetRequest(100,
				"http://203.0.113.10:8017/user/PhoneRegister" + "?phone=" + phone
						+ "&password=" + pwd, null);
	}

	public static void getAnswerComments(int answerId, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				87,
				"http://203.0.113.10:8017/toefl/ToeflCommentsByUploadId" + "?uploadId="
						+ answerId + "&pageId=" + pageId, null);
	}

	public static void getZoomTips() {
		MyHttpRequestApi
				.getMyHttpRequestApi()
				.sendNetRequest(
						59,
						"http://203.0.113.10:8017/Forum/ForumHomePage" + "?userId="
								+ UserInfo.getIns().Id, null);
	}

	/**
	 * A null instance is replaced by the one from getMyHttpRequestApi(), so callers without their
	 * own instance may pass null.
	 */
	public static void getOnLineCourses(MyHttpRequestApi mMyHttpRequestApi,
			int pageId) {
		if (mMyHttpRequestApi == null)
			mMyHttpRequestApi = MyHttpRequestApi.getMyHttpRequestApi();
		// 在线课程列表
		mMyHttpRequestApi.sendNetRequest(
				91,
				"http://203.0.113.10:8017/course/getOnLineCourses" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId, null);
	}

	public static void getCourseDetailByCourseId(int courseId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				92,
				"http://203.0.113.10:8017/course/getOnLineCourseDetail" + "?courseId="
						+ courseId + "&userId=" + UserInfo.getIns().Id, null);
	}

	/**
	 * content and title go through encode, while recordDuration and commentType are always sent as
	 * "0". For example, content "good job" becomes "good+job" in the query.
	 */
	public static void AddCommentForAnswer(int answerId, int receiverId,
			String content, String title, int score) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				85,
				"http://203.0.113.10:8017/toefl/AddCommentForAnswer" + "?uploadId="
						+ answerId + "&userId=" + UserInfo.getIns().Id
						+ "&receiverId=" + receiverId + "&content=" + encode(content)
						+ "&recordDuration=" + "0" + "&commentType="
						+ "0" + "&title=" + encode(title) + "&score=" + score,
				null);
	}

	public static void getForecastList() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				6,
				"http://203.0.113.10:8017/Toefl/getForecasts", null);
	}

	/**
	 * The page size is fixed at 8, so pageId selects which block of eight entries to ask for.
	 */
	public static void getForecastToefls(int forecastId, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				7,
				"http://203.0.113.10:8017/Toefl/getForecastDetailsById" + "?forecastId="
						+ forecastId + "&pageSize=8&pageId=" + pageId, null);
	}

	public static void getGoodToefls(int typeId, int pageId, int sort) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				45,
				"http://203.0.113.10:8017/Toefl/getGoodToefls" + "?typeId=" + typeId
						+ "&pageSize=8" + "&pageId=" + pageId + "&sort="
						+ sort, null);
	}

	public static void getGoodToeflTypes() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				51,
				"http://203.0.113.10:8017/Toefl/getToeflTypes", null);
	}

	/**
	 * examYear is appended as given under the parameter name examedyear, without encoding.
	 */
	public static void getOldToefls(int typeId, int pageId,String examYear) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				43,
				"http://203.0.113.10:8017/Toefl/getPastYearsExamPaper" + "?typeId=" + typeId
						+ "&pageSize=8" + "&pageId=" + pageId + "&examedyear="
						+ examYear, null);
	}

	public static void getExamedTimes() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				52,
				"http://203.0.113.10:8017/Toefl/getExamedTimes", null);
	}

	/**
	 * Builds the same request as getGoodToeflTypes: code 51 with no query string.
	 */
	public static void getToeflTypes() {
		MyHttpRequestApi
				.getMyHttpRequestApi()
				.sendNetRequest(
						51,
						"http://203.0.113.10:8017/Toefl/getToeflTypes",
						null);
	}

	/**
	 * tpo_tag is appended as given, so any characters it holds go straight into the query.
	 */
	public static void getTpoToefls(int typeId, int pageId, String tpo_tag) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				44,
				"http://203.0.113.10:8017/Toefl/getTpos" + "?typeId=" + typeId
						+ "&pageSize=8" + "&pageId=" + pageId + "&tpo_tag="
						+ tpo_tag, null);
	}

	public static void getTPOTypes() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				50, "http://203.0.113.10:8017/Toefl/getTPOTypes",
				null);
	}

	public static void getZoomHomePosts(int type, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				60,
				"http://203.0.113.10:8017/Forum/getHomePagePosts" + "?myId="
						+ UserInfo.getIns().Id + "&type=" + type + "&pageId="
						+ pageId + "&pageSize=8", null);
	}

	/**
	 * Asks for letters in roomId eight at a time and adds the current user's Id as userId.
	 */
	public static void getLetterDetails(int roomId, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				77,
				"http://203.0.113.10:8017/user/getLetterDetails" + "?roomId=" + roomId
						+ "&pageId=" + pageId + "&pageSize=8&userId="
						+ UserInfo.getIns().Id, null);
	}

	/**
	 * The current user goes in senderId and hisId goes in receiverId. content is encoded so that
	 * characters such as & or spaces stay inside the content parameter.
	 */
	public static void addLetter(int hisId, String content) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				78,
				"http://203.0.113.10:8017/user/addLetter" + "?senderId="
						+ UserInfo.getIns().Id + "&receiverId=" + hisId
						+ "&content=" + encode(content), null);
	}

	public static void getLetterList(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				76,
				"http://203.0.113.10:8017/user/getLetterList" + "?userId=" + UserInfo.getIns().Id
						+ "&pageId=" + pageId + "&pageSize=" + 8, null);

	}

	/**
	 * Sends a body object instead of null, as addComment and addComment1 also do. Every value
	 * travels in fbr, so the URL carries no query string.
	 */
	public static void feedback(FeedBackRequest fbr) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				5, "http://203.0.113.10:8017/more/doFeedBack", fbr);

	}

	public static void getFollowers(int userId, int flag, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				27,
				"http://203.0.113.10:8017/Forum/getFollowers" + "?userId=" + userId + "&flag="
						+ flag + "&pageId=" + pageId + "&pageSize=" + 8, null);
	}

	/**
	 * Delegates to the instance-taking overload, passing the default instance.
	 */
	public static void addFollow(int followedId, int type) {
		addFollow(MyHttpRequestApi.getMyHttpRequestApi(), followedId, type);
	}

	/**
	 * The followed user goes in userId and the current user goes in followerId. For example,
	 * addFollow(api, 42, 1) with Id 7 gives "?userId=42&followerId=7&hasfollow=1".
	 */
	public static void addFollow(MyHttpRequestApi api, int followedId, int type) {
		api.sendNetRequest(
				28,
				"http://203.0.113.10:8017/Forum/AddFollow" + "?userId=" + followedId
						+ "&followerId=" + UserInfo.getIns().Id + "&hasfollow="
						+ type, null);
	}

	/**
	 * The path segment USER and the parameter userid are written in a different case from the
	 * other user endpoints, and they are sent exactly as written.
	 */
	public static void homepage(int userId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				29,
				"http://203.0.113.10:8017/USER/getUserHomePage" + "?userid=" + userId
						+ "&myId=" + UserInfo.getIns().Id, null);
	}

	public static void homepagePost(int userId, int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				26,
				"http://203.0.113.10:8017/Forum/getposts" + "?userId=" + userId
						+ "&pageId=" + pageId + "&pageSize=" + 8 + "&myId="
						+ UserInfo.getIns().Id, null);
	}

	/**
	 * Uses the same code 65 and endpoint as getMyLearendToefls, but for any userId instead of the
	 * current user. Note that pageId comes first in the argument list.
	 */
	public static void homepageMyLearnedToefls(int pageId,int userId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				65,
				"http://203.0.113.10:8017/Toefl/MyLearnedToeflsByUserId" + "?pageSize=" + 8
						+ "&pageId=" + pageId + "&userId=" + userId, null);
	}

	/**
	 * Both leaderboard methods send code 80 and differ only in rankType "1" or "2", so the code
	 * alone does not tell the two requests apart.
	 */
	public static void getLeaderboardOfPractise(
			MyHttpRequestApi mMyHttpRequestApi) {
		mMyHttpRequestApi.sendNetRequest(80,
				"http://203.0.113.10:8017/toefl/getRankingListByType" + "?rankType=" + "1" + "&userId="
						+ UserInfo.getIns().Id, null);

	}

	public static void getLeaderboardOfScore(MyHttpRequestApi mMyHttpRequestApi) {
		mMyHttpRequestApi.sendNetRequest(80,
				"http://203.0.113.10:8017/toefl/getRankingListByType" + "?rankType=" + "2" + "&userId="
						+ UserInfo.getIns().Id, null);

	}

	public static void getFinishedPlans() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				81,
				"http://203.0.113.10:8017/toefl/getTodayFinishedPlans" + "?userId="
						+ UserInfo.getIns().Id, null);

	}

	/**
	 * Builds the same request as homepageMyLearnedToefls(pageId, current user's Id).
	 */
	public static void getMyLearendToefls(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				65,
				"http://203.0.113.10:8017/Toefl/MyLearnedToeflsByUserId" + "?pageSize=" + 8
						+ "&pageId=" + pageId + "&userId="
						+ UserInfo.getIns().Id, null);
	}

	public static void getMyAnswers(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				79,
				"http://203.0.113.10:8017/toefl/MyLearnedToeflsWithScoreByUserId" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId
						+ "&pageSize=" + 8, null);
	}

	public static void getSystemNotices() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				13,
				"http://203.0.113.10:8017/more/getNotifies", null);
	}

	public static void getCommentTips(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				74,
				"http://203.0.113.10:8017/user/getCommentTips" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId
						+ "&pageSize=" + 8, null);

	}

	public static void getTeacherGuidance() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				12,
				"http://203.0.113.10:8017/user/getTeacherReplysByUserId" + "?userId="
						+ UserInfo.getIns().Id, null);
	}

	/**
	 * Only sign and name pass through encode, while score, examedTime and examedArea are appended
	 * as given. A null sign appears as the text "null", because encode returns null and string
	 * concatenation prints it.
	 */
	public static void upadteUserInfo(String name, String score,
			String examedTime, String examedArea, String sign) {
		MyHttpRequestApi
				.getMyHttpRequestApi()
				.sendNetRequest(
						32,
						"http://203.0.113.10:8017/user/updateUserinfo" + "?userId="
								+ UserInfo.getIns().Id + "&score=" + score
								+ "&examTime=" + examedTime + "&examArea="
								+ examedArea + "&sign=" + encode(sign) + "&userName="
								+ encode(name), null);
	}

	public static void getLikePost(int pageId) {

		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				31,
				"http://203.0.113.10:8017/Forum/getLikePosts" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId
						+ "&pageSize=" + 8, null);
	}

	public static void getMyPost(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				64,
				"http://203.0.113.10:8017/Forum/getMyPosts" + "?myId=" + UserInfo.getIns().Id
						+ "&pageId=" + pageId + "&pageSize=" + 8, null);
	}

	public static void getZanTips(int pageId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				73,
				"http://203.0.113.10:8017/user/getZanTips" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId
						+ "&pageSize=" + 8, null);

	}

	public static void addComment(AddCommentRequest mAddCommentRequest) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				40,
				"http://203.0.113.10:8017/Comments/addComment", mAddCommentRequest);
	}

	/**
	 * Sends a CommentModel as the body under the same code 40 and URL that addComment uses.
	 */
	public static void addComment1(CommentModel mAddCommentRequest) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				40,
				"http://203.0.113.10:8017/Comments/addComment", mAddCommentRequest);
	}

	/**
	 * General form of the comment lookup: getPostComments fixes objectType at 3 and
	 * getOldCourseComments fixes it at 4, and all three share code 41.
	 */
	public static void getComments(int objectId, int objectType) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				41,
				"http://203.0.113.10:8017/Comments/getCommentsById" + "?objectId=" + objectId
						+ "&objectType=" + objectType, null);
	}

	/**
	 * answerId is sent as toeflUploadId, and the current user is not included.
	 */
	public static void pushAnswerToTeacher(int answerId, int teacherId) {
		MyHttpRequestApi
				.getMyHttpRequestApi()
				.sendNetRequest(
						57,
						"http://203.0.113.10:8017/ToeflDetailPage/pushUploadRecordToTeacher"
								+ "?toeflUploadId=" + answerId + "&teacherId="
								+ teacherId, null);
	}

	public static void getToeflDetail(int toeflId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				83,
				"http://203.0.113.10:8017/toefl/ToeflDetailByToeflId" + "?toeflId="
						+ toeflId + "&userId=" + UserInfo.getIns().Id, null);

	}

	public static void bookCourse(int courseId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				93,
				"http://203.0.113.10:8017/course/AddBookCourse" + "?courseId=" + courseId
						+ "&userId=" + UserInfo.getIns().Id, null);
	}

	/**
	 * Builds the same request as getCourseDetailByCourseId: code 92 with courseId and the current
	 * user's Id.
	 */
	public static void getCourseDetail(int courseId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				92,
				"http://203.0.113.10:8017/course/getOnLineCourseDetail" + "?courseId="
						+ courseId + "&userId=" + UserInfo.getIns().Id, null);

	}
	

	/**
	 * Falls back to the default instance when given null, the same way getOnLineCourses does.
	 */
	public static void getExamedCourses(MyHttpRequestApi mMyHttpRequestApi, int pageId) {
		if(mMyHttpRequestApi == null)
			mMyHttpRequestApi = MyHttpRequestApi.getMyHttpRequestApi();
		mMyHttpRequestApi.sendNetRequest(
				94,
				"http://203.0.113.10:8017/course/getExamedCourses" + "?userId="
						+ UserInfo.getIns().Id + "&pageId=" + pageId, null);

	}

	public static void getExamedCourseDetail(int courseId) {
		MyHttpRequestApi.getMyHttpRequestApi()
				.sendNetRequest(
						95,
						"http://203.0.113.10:8017/course/getExamedCourseDetail"
								+ "?courseId=" + courseId + "&userId="
								+ UserInfo.getIns().Id, null);
	}

	/**
	 * courseTitle is trimmed but not encoded, so a null title throws a NullPointerException at
	 * trim. For example, "  Mock Test " is sent as "Mock Test". phoneNumber and outtradeId are
	 * appended as given.
	 */
	public static void buyExamedCourse(String phoneNumber, int courseId,
			String outtradeId, String courseTitle) {
		MyHttpRequestApi.getMyHttpRequestApi()
				.sendNetRequest(
						96,
						"http://203.0.113.10:8017/course/buyExamedCourse" + "?courseId="
								+ courseId + "&userId=" + UserInfo.getIns().Id
								+ "&phone=" + phoneNumber + "&course_title="
								+ courseTitle.trim() + "&tradeId=" + outtradeId,
						null);
	}

	public static void getExamedCourseTimes(int course_user_id) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				97,
				"http://203.0.113.10:8017/course/getExamedCourseTimes" + "?course_user_id="
						+ course_user_id, null);

	}

	/**
	 * Sends through the default instance with the parameter name email, whereas the
	 * instance-taking overload sends account.
	 */
	public static void emailLogin(String email, String password) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				19,
				"http://203.0.113.10:8017/user/Login" + "?email=" + email + "&password="
						+ password, null);
	}

	/**
	 * Has no query parameters and no null fallback for the instance.
	 */
	public static void getOldCourse(MyHttpRequestApi mMyHttpRequestApi) {
		mMyHttpRequestApi.sendNetRequest(
				36,
				"http://203.0.113.10:8017/course/getCourses", null);
	}

	public static void getOldCourseDetail(int oldcourseId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				42,
				"http://203.0.113.10:8017/Course/getCourseDetailsById" + "?courseId="
						+ oldcourseId, null);
	}

	/**
	 * Uses objectType 4 with the shared comment code 41.
	 */
	public static void getOldCourseComments(int videoId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				41,
				"http://203.0.113.10:8017/Comments/getCommentsById" + "?objectId=" + videoId
						+ "&objectType=" + 4, null);// 点评
	}

	public static void getOldCourseStudents(int videoId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				39,
				"http://203.0.113.10:8017/course/getVideoOfStudents" + "?videoId=" + videoId, null);// 学生
	}

	public static void getQuestions(int videoId) {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(
				37,
				"http://203.0.113.10:8017/course/getVideoOfQuestions" + "?videoId=" + videoId, null);// 答疑
	}

	/**
	 * Percent-encodes the value as UTF-8 through URLEncoder, which also turns spaces into '+', so
	 * "a b&c" becomes "a+b%26c". Null input returns null.
	 */
	private static String encode(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
