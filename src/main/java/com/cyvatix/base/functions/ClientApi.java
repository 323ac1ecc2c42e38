/*
 * Builds query-string URLs for the app's server endpoints and passes each one, along with a
 * numeric interface code from TaotaoURL, to a MyHttpRequestApi instance. Every static method
 * returns nothing. Each method either takes a MyHttpRequestApi from the caller or uses the shared
 * one from MyHttpRequestApi.getMyHttpRequestApi(). Most of them append the current user's Id, read
 * from Config_User.getIns() at the moment of the call, so whatever Id is held there is what the
 * server receives. Some free-text values go through encode before concatenation, while all other
 * arguments are appended as their plain string form; a few methods use sendPost with a request
 * object, or sendNetRequestNoBack with only a URL. An instance can also act as an
 * HttpRequestListener, and it forwards only success results to an OnRequestListener set through
 * setOnequestListener.
 */
package com.cyvatix.base.functions;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.OnRequestListener;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.request.CollectUserInfoRequest;
import com.cyvatix.base.request.FeedBackRequest;
import com.cyvatix.base.response.ErrorResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * None of the static request builders uses instance state; the only instance state is
 * mOnequestListener, which only the listener callbacks at the end of the class read.
 */
public class ClientApi implements HttpRequestListener{

	/**
	 * Percent-encodes a value with URLEncoder in UTF-8. For example, "a b&c" becomes "a+b%26c", so
	 * an ampersand or space inside user text cannot split or end a query parameter.
	 */
	private static String encode(String s) {
		// A null String resolves to String.valueOf(Object), which yields the four-letter text
		// "null", so a null argument is sent to the server as that literal word rather than as an
		// empty value.
		if (s == null)
			return String.valueOf(s);
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Sends no query string at all, so paging is left to the server's defaults; the overload below
	 * adds pageId and pageSize to the same endpoint and interface code.
	 */
	public static void getSubjectExamedTimes(MyHttpRequestApi api)
	{
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedTimes, TaotaoURL.getExamedTimes,null);
	}
	public static void getSubjectExamedTimes(MyHttpRequestApi api,int pageId,int pageSize)
	{
		// Example: pageId 2 and pageSize 20 give getExamedTimes + "?pageId=2&pageSize=20", with
		// the values appended as decimal text and no range check on either.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedTimes, TaotaoURL.getExamedTimes+"?pageId="+pageId+"&pageSize="+pageSize,null);
	}
	public static void getSubjectTpos(MyHttpRequestApi api,int pageId) {
		// Only the page index is sent here; the overload below adds pageSize, and getTPOTypes
		// further down requests the bare URL with no paging.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getTPOTypes, TaotaoURL.getTPOTypes+"?pageId="+pageId,null);
	}
	public static void getSubjectTpos(MyHttpRequestApi api,int pageId,int pageSize) {
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getTPOTypes, TaotaoURL.getTPOTypes+"?pageId="+pageId+"&pageSize="+pageSize,null);
	}
	public static void getSubjectTypes(MyHttpRequestApi api,int partId) {
		// Filters by partId alone, with no paging keys; the four-argument overload adds them.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getSubjectType, TaotaoURL.getSubjectType+"?partId="+partId,null);
	}
	public static void getSubjectTypes(MyHttpRequestApi api,int partId,int pageId,int pageSize) {
		// Example: partId 3, pageId 2 and pageSize 20 yield getSubjectType +
		// "?partId=3&pageId=2&pageSize=20".
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getSubjectType, TaotaoURL.getSubjectType+"?partId="+partId+"&pageId="+pageId+"&pageSize="+pageSize,null);
	}
	public static void getToefls(int typeId,int pageId,int partId,int ielts_tagId)
	{
		// Uses the shared MyHttpRequestApi and a fixed page size of 8. typeId is sent under the
		// key type, and the current user's Id is appended last, read when the call is made.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getSubjects,TaotaoURL.getSubjects+ "?type="+typeId+"&pageSize=8"+ "&pageId="+pageId+"&partId="+partId+"&ielts_tagId="+ielts_tagId+"&userId="+Config_User.getIns().Id,null);
	}

	public static void getSubjects(int typeId,int pageId,String examYear,int sectionId)
	{
        // Shares the getSubjects endpoint and interface code with getToefls and
        // getSubjectByTagName, so the three differ only in their query keys. examYear is
        // concatenated as given, so it must already be query-safe, and a null examYear appears as
        // the text null.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getSubjects,TaotaoURL.getSubjects+ "?type="+typeId+"&pageSize=8"+ "&pageId="+pageId+"&examedyear="+examYear+"&section="+sectionId+"&userId="+Config_User.getIns().Id,null);
	}

	/**
	 * 
	 * <br>
	 * 获取主页参数
	 */
	public static void getHomeData() {
		// Home data is keyed only by the current user. If Config_User holds no meaningful Id yet,
		// the request is still sent with whatever value Id has at that moment.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_HOMEPAGEDATA,
				TaotaoURL.HOMEPAGEDATA+"?userId="+Config_User.getIns().Id, null);
	}

	/**
	 * 
	 * <br>
	 * 
	 * 关注/用户主页
	 * @param userId
	 *            用户的id
	 */
	public static void getUserPage(int userId) {
		// Sends two identities: userId is the profile being requested, and myId is the caller's
		// own Id from Config_User.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETUSERRELATED, TaotaoURL.GETUSERRELATED + "?userId=" + userId+"&myId="+Config_User.getIns().Id,null);
	}


	/**
	 * 返回小贴士
	 */
	public static void getAllTips() {

		// Requests tip counts for the current user only, with no paging parameters.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getAllTipsNums, TaotaoURL.getAllTipsNums + "?userId=" + Config_User.getIns().Id,null);

	}

	/**
	 * 获取最新的作答列表
	 */
	public static void getAnswersByTime(MyHttpRequestApi api,int pageId) {

		// The page size is fixed at 14 here, unlike the 8 used by most list methods in this class;
		// pageId is passed through unchecked, so zero or negative values reach the server as
		// written.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_AllToeflAnswers, TaotaoURL.AllToeflAnswers + "?pageId=" + pageId+"&userId="+Config_User.getIns().Id+"&pageSize=14",null);

	}

	/**
	 * 获取课程章节
	 */
	public static void getCourseChapter(MyHttpRequestApi api,int type, int courseId) {

		// Argument order is type, then courseId, but in the URL the user Id sits between them; the
		// order of keys in a query string does not change their values.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getCourseChapter, TaotaoURL.getCourseChapter + "?type=" + type +"&userId="+ Config_User.getIns().Id  + "&courseId=" + courseId,null);
	}
	
	/**
	 * 使用邮箱登陆
	 * @param email
	 * @param password
	 */
	public static void emailLogin(String email,String password)
	{
		// Both the account and the password go through encode, so characters such as &, + or = in
		// a password cannot break the query string.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_EMAILLOGIN, TaotaoURL.EMAILLOGIN + "?account=" + encode(email)+"&password="+encode(password),null);
	}
	public static void emailLogin(MyHttpRequestApi api,String email,String password)
	{
		// Builds exactly the same URL as the overload above, but sends it on the caller's
		// MyHttpRequestApi instead of the shared instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_EMAILLOGIN, TaotaoURL.EMAILLOGIN + "?account=" + encode(email)+"&password="+encode(password),null);
	}
	/**
	 * 获取推荐的作答列表
	 * @param api
	 */
	public static void getRecommendAnswers(MyHttpRequestApi api,int pageId)
	{
		// Mirrors getAnswersByTime, including the fixed page size of 14 and the current user's Id,
		// but targets the recommended-answers endpoint.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_RecommendedToeflAnswers, TaotaoURL.RecommendedToeflAnswers + "?pageId=" + pageId+"&userId="+Config_User.getIns().Id+"&pageSize=14",null);

	}
	
	/**
	 * 获取热门托福题目列表
	 */
	public static void getHotToefls(int pageId) {

		// Sends only pageId, with no user Id and no page size attached.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getHotToefls, TaotaoURL.getHotToefls + "?pageId=" + pageId,null);

	}

	/**
	 * 
	 * <br>
	 * 按标签获取题目列表 <br>
	 * 
	 * @param type
	 *            标签ID
	 * 
	 */
	public static void getSubjectByTagName(String type, int pageId) {
		// The String argument named type is sent under the key ielts_tagId and is concatenated
		// without encode, so callers must pass a query-safe value. The typeId and partId keys that
		// getToefls sends to the same endpoint are left out here.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getSubjects, TaotaoURL.getSubjects
				+ "?pageId=" + pageId+"&ielts_tagId=" + type+"&userId="+Config_User.getIns().Id,null);
	}

	/**
	 * 
	 * <br>
	 * 获取帖子详情 <br>
	 * 
	 * @param postId
	 *            帖子ID
	 */
	public static void getPostDetails(int postId) {

		// Sends the post id together with myId, which carries the current user's Id read at call
		// time.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getPostDetails, TaotaoURL.getPostDetails + "?postId=" + postId + "&myId="
				+ Config_User.getIns().Id,null);

	}

	/**
	 * 获取对应的留言
	 * 
	 * @param postId
	 *            由帖子id获取综合回复列表
	 */
	public static void getPostComments(int postId) {

		// Same effect as getComments(postId, 3): it uses the same endpoint and interface code,
		// with objectType fixed at 3.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETCOMMENTS_, TaotaoURL.GETCOMMENTS_ + "?objectId=" + postId + "&objectType=" + 3,null);

	}


	/**
	 * 
	 * <br>
	 * 根据帖子类型获取帖子列表 <br>
	 * postTypeId-帖子类型ID， pageId--页码
	 * 
	 * @param type
	 *            帖子类型ID
	 * @param pageId
	 */
	public static void getPosts(int type, int pageId, int post_search_type) {
		// The parameter names are swapped relative to the keys: the argument named type becomes
		// postTypeId, and post_search_type becomes type. Example: getPosts(5, 1, 2) sends
		// ?myId=<current Id>&type=2&postTypeId=5&pageId=1&pageSize=8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_KindPosts, TaotaoURL.KindPosts + "?myId=" + Config_User.getIns().Id + "&type="
				+ post_search_type + "&postTypeId=" + type + "&pageId=" + pageId + "&pageSize=8",null);
	}

	/**
	 * 
	 * <br>
	 * 根据帖子类型获取帖子列表 <br>
	 *
	 * @param extraId
	 */
	public static void getPosts(int extraId) {
		// This variant is keyed by extraId and always asks for the first page of 10 posts, with
		// neither postTypeId nor type sent.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_KindPosts, TaotaoURL.KindPosts + "?myId=" + Config_User.getIns().Id + "&extraId=" + extraId + "&pageId=1&pageSize=10",null);
	}

	/**
	 * 获取某托福题目下所对应的提交回答<br>
	 * ?toeflId={}&pageId={} <br>
	 * toeflId--托福对应的id
	 * 
	 * @param toeflId
	 *            托福id
	 */
	public static void getAnswers(int toeflId, int pageId) {

		// Sends no user Id, unlike most of the other answer queries in this class; the page size
		// is left to the server.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_ToeflAnswersByToeflId, TaotaoURL.ToeflAnswersByToeflId + "?toeflId=" + toeflId
				+ "&pageId=" + pageId,null);

	}

	/**
	 * 
	 * <br>
	 * 获取某托福题目下所对应的提交回答<br>
	 *  ?toeflId={}&pageId={} <br>
	 * toeflId--托福对应的id
	 * 
	 * @param toeflId
	 *            托福id
	 */
	public static void getAnswers(MyHttpRequestApi api,int toeflId, int pageId) {
		// Builds the same URL as the overload above; the only difference is which MyHttpRequestApi
		// sends it.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_ToeflAnswersByToeflId, TaotaoURL.ToeflAnswersByToeflId + "?toeflId=" + toeflId
				+ "&pageId=" + pageId,null);

	}
	/**
	 * 获取提交作答的详情
	 * @param answerId
	 */
	public static void getAnswerDetail(int answerId) {
		// The answer id goes under the key uploadId, the same key that getAnswerComments,
		// AddCommentForAnswer and the invite methods use for an answer.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_MyToeflDetailByUploadId, TaotaoURL.MyToeflDetailByUploadId + "?uploadId="
				+ answerId+"&userId="+Config_User.getIns().Id, null);

	}

	/**
	 * 
	 * <br>
	 * 用户注册 <br>
	 * 
	 * @param phone
	 * @param pwd
	 */
	public static void phoneRegister(String phone, String pwd) {
		// Both the phone and the password are encoded; the api overload below builds the identical
		// URL and only changes which instance sends it.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_phoneRegister,
				TaotaoURL.phoneRegister + "?phone=" + encode(phone) + "&password=" + encode(pwd), null);
	}
	public static void phoneRegister(MyHttpRequestApi api, String phone, String pwd) {
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_phoneRegister,
				TaotaoURL.phoneRegister + "?phone=" + encode(phone) + "&password=" + encode(pwd), null);
	}

	/**
	 * 获取某托福题目下所对应的提交回答的评论<br>
	 * ?uploadId={}&pageId={}<br>
	 * uploadId--托福回答的id
	 *
	 */
	public static void getAnswerComments(int answerId, int pageId) {
		// Pages the comments on one answer by pageId, with no explicit page size.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_ToeflCommentsByUploadId, TaotaoURL.ToeflCommentsByUploadId
				+ "?uploadId=" + answerId + "&pageId=" + pageId, null);
	}


	/**
	 * 
	 * <br>
	 * 获取论坛首页信息
	 */
	public static void getZoomTips() {
		// Fetches forum home data for the current user, with no paging.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_ForumHomePage, TaotaoURL.ForumHomePage + "?userId=" + Config_User.getIns().Id,null);
	}



	/**
	 * 获取我最新的作答ID
	 */
	public static void getAnswerId() {
		// Asks for the current user's most recent upload id; nothing is passed in except what
		// Config_User holds.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getmynewestuploadId, TaotaoURL.getmynewestuploadId + "?userId="
				+ Config_User.getIns().Id, null);
	}

	/**
	 * 根据某一类型题目获取相应的题目详情列表
	 */
	public static void getMyQuesByTag(MyHttpRequestApi api,String tag, int forcastId, int pageId) {

		// tag is concatenated without encode, so callers must pass a query-safe value. The key is
		// spelled forecastId even though the parameter is named forcastId.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyQuesByTag, TaotaoURL.getMyQuesByTag + "?userId=" + Config_User.getIns().Id
				+ "&tag=" + tag + "&forecastId=" + forcastId + "&pageId=" + pageId, null);
	}
	/**
	 * 根据列表详情页面获取题目类型
	 */
	public static void getMyQuesByTag(MyHttpRequestApi api,int extraId) {

		// The extraId variant replaces the tag, forecastId and pageId keys with a single extraId
		// key, on the same endpoint and interface code.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyQuesByTag, TaotaoURL.getMyQuesByTag + "?userId=" + Config_User.getIns().Id
				+ "&extraId=" + extraId,null);
	}

	/**
	 * 根据题目详情页面获取题目类型列表
	 *
	 */
	public static void getQuesListByTag(MyHttpRequestApi api,String tag, int forcastId, int pageId) {
		// Same query shape as getMyQuesByTag, including the unencoded tag, but sent to the
		// getQuesListByTag endpoint.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesListByTag, TaotaoURL.getQuesListByTag + "?userId=" + Config_User.getIns().Id
				+ "&tag=" + tag + "&forecastId=" + forcastId + "&pageId=" + pageId, null);
	}

	/**
	 * 根据列表详情页面获取题目类型列表
	 */
	public static void getQuesListByTag(MyHttpRequestApi api,int extraId) {
		// The extraId form of getQuesListByTag, with the current user's Id still attached.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesListByTag, TaotaoURL.getQuesListByTag + "?userId=" + Config_User.getIns().Id
				+ "&extraId=" + extraId, null);
	}




	/**
	 * 获取课程列表
	 */
	public static void getOnLineCourses(MyHttpRequestApi api,int pageId) {
		// A null api falls back to the shared instance, so callers may pass null here; methods
		// without this check throw NullPointerException when given a null api.
		if(api==null)
			api=MyHttpRequestApi.getMyHttpRequestApi();
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getOnLineCourses, 
				TaotaoURL.getOnLineCourses+"?userId="+Config_User.getIns().Id+"&pageId="+pageId, null);
	}
	/**
	 * 请求课程详情
	 */
	public static void getCourseDetailByCourseId(int courseId) {
		// Builds the same URL and interface code as getCourseDetail(int) further down.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail, TaotaoURL.getOnLineCourseDetail
				+ "?courseId=" + courseId + "&userId=" + Config_User.getIns().Id, null);
	}


	/**
	 * 添加运作作答列表的评论
	 */
	public static void AddCommentForAnswer(int answerId, int receiverId, String content, String title, int score) {
		// Content and title are encoded, recordDuration and commentType are fixed at 0, and a
		// single score is sent. The seven- and eight-argument overloads further down replace score
		// with separate sub-scores.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_AddCommentForAnswer, TaotaoURL.AddCommentForAnswer + "?uploadId="
				+ answerId + "&userId=" + Config_User.getIns().Id + "&receiverId=" + receiverId + "&content=" + encode(content) + "&recordDuration=0"
				+ "&commentType=0" + "&title=" + encode(title) + "&score=" + score, null);
	}

	/**
	 * 
	 * <br>
	 * 获取托福素材列表
	 */
	public static void getForecastList(int pageId, int pageSize) {
		// Example: getForecastList(3, 10) sends FORECASTS_LIST + "?userId=<current
		// Id>&pageSize=10&pageId=3".
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_FORECASTS_LIST, TaotaoURL.FORECASTS_LIST + "?userId="
				+ Config_User.getIns().Id + "&pageSize=" + pageSize + "&pageId=" + pageId, null);
	}

	/**
	 * 获取某一类素材下的所对应的托福题目
	 *
	 * @param forecastId
	 *            素材id
	 * @param pageId
	 *            分页id
	 */

	public static void getForecastToefls(int forecastId, int pageId) {
		// The page size is fixed at 8, forecastId selects the material group, and the current
		// user's Id is appended last.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_FORECASTS_TOEFL_LIST, TaotaoURL.FORECASTS_TOEFL_LIST + "?forecastId="
				+ forecastId + "&pageSize=8" + "&pageId=" + pageId + "&userId=" + Config_User.getIns().Id,null);

	}

	/**
	 * 
	 * <br>
	 * 获取题目列表：主页面获取列表
	 * 
	 * @param typeId
	 *            所属category
	 * @param pageId
	 *            分页ID
	 * @param sort
	 *            排序方式
	 */
	public static void getGoodToefls(int typeId, int pageId, int sort) {
		// The pieces "&pageSize=8&" and "pageId=" join into one well-formed sequence. Example:
		// getGoodToefls(1, 3, 0) sends ?typeId=1&pageSize=8&pageId=3&sort=0.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETGOODTOEFLS, TaotaoURL.GETGOODTOEFLS + "?typeId=" + typeId
				+ "&pageSize=8&" + "pageId=" + pageId + "&sort=" + sort,null);
	}

	/**
	 * 
	 * <br>
	 * 获取题目类型
	 */
	public static void getGoodToeflTypes() {
		// getGoodToeflTypes and getToeflTypes below send the identical request: the same interface
		// code and a bare URL.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getToeflTypes, TaotaoURL.getToeflTypes, null);
	}
	public static void getExamedTimes() {
		// Same interface code and bare URL as getSubjectExamedTimes(api), but sent on the shared
		// instance.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedTimes, TaotaoURL.getExamedTimes, null);
	}

	 /**
     * 
     * <br>
     * 获取题目类型
     */
    public static void getToeflTypes() {
        // Identical request to getGoodToeflTypes above.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getToeflTypes, TaotaoURL.getToeflTypes, null);
    }


	/**
	 * 获取TPO题目
	 * 
	 * @param typeId
	 * @param pageId
	 */
	public static void getTpoToefls(int typeId, int pageId, String tpo_tag) {
		// tpo_tag is concatenated as given, without encode, and a null tag appears as the text
		// null; the page size is fixed at 8.
		MyHttpRequestApi
				.getMyHttpRequestApi()
				.sendNetRequest(TaotaoURL.INTERFACE_CODE_GETTPOTOEFLS,
						TaotaoURL.GETTPOTOEFLS + "?typeId=" + typeId + "&pageSize=8" + "&pageId=" + pageId + "&tpo_tag=" + tpo_tag,
						null);

	}

	/**
	 * 
	 * <br>
	 * 获取TPO类型
	 */
	public static void getTPOTypes() {
		// Passes the literal interface code 162 for the getTPOTypes URL, rather than the named
		// constant that getSubjectTpos uses for that URL.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(162, TaotaoURL.getTPOTypes, null);
	}

	/**
	 * 获取分页托福论坛帖子
	 * 
	 * @param type
	 *            帖子类型ID
	 * @param pageId
	 *            分页ID
	 */
	public static void getZoomHomePosts(int type, int pageId) {
		// type selects the post category; the current user's Id is attached and the page size is
		// fixed at 8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_HomePagePosts, TaotaoURL.HomePagePosts + "?userId="
				+ Config_User.getIns().Id + "&type=" + type + "&pageId=" + pageId + "&pageSize=8",null);
	}

	/**
	 * 获取某一信件下的消息列表
	 * 
	 * @param roomId
	 * @param pageId
	 */
	public static void getLetterDetails(int roomId, int pageId) {

		// The pieces "&pageSize=8&" and "userId=" join into a single well-formed parameter
		// sequence after roomId and pageId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getLetterDetails, TaotaoURL.getLetterDetails + "?roomId=" + roomId
				+ "&pageId=" + pageId + "&pageSize=8&" + "userId=" + Config_User.getIns().Id,null);
	}

	/**
	 * 添加信件
	 * 
	 * @param hisId
	 * @param content
	 */
	public static void addLetter(int hisId, String content) {
		// Only content is encoded. senderId is always the current user, and receiverId is the
		// hisId argument.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_addLetter, TaotaoURL.addLetter + "?senderId="
				+ Config_User.getIns().Id + "&receiverId=" + hisId + "&content=" + encode(content),null);

	}

	/**
	 * 
	 * <br>
	 * 获取信件列表
	 */
	public static void getLetterList(int pageId) {
		// Pages the current user's letter list at 8 per page.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getLetterList, TaotaoURL.getLetterList
				+ "?userId=" + Config_User.getIns().Id + "&pageId=" + pageId + "&pageSize=8",null);
	}

	/**
	 * 反馈意见与使用帮助接口
	 */
	public static void feedback(FeedBackRequest fbr) {
		// The only sendNetRequest call in this class whose third argument is a request object (the
		// FeedBackRequest) instead of null; the URL itself carries no query string.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_FEEDBACK,
				TaotaoURL.FEEDBACK, fbr);
	}


	/**
	 * 
	 * <br>
	 * 
	 * 获取我关注的人或者关注我的人的列表 <br>
	 * 
	 * @param userId
	 * @param flag
	 *            0表示我关注的人，1表示关注我的人
	 */
	public static void getFollowers(int userId, int flag, int pageId) {
		// userId names the person whose follow list is fetched, not necessarily the current user;
		// flag chooses the direction and the page size is fixed at 8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETFOLLOWERS, TaotaoURL.GETFOLLOWERS + "?userId=" + userId + "&flag="
				+ flag + "&pageId=" + pageId + "&pageSize=8",null);
	}
	/**
	 * 
	 * 获取我关注的人或者关注我的人的列表 <br>
	 * 
	 * @param userId
	 * @param flag --0表示我关注的人，1表示关注我的人
	 */
	public static void getFollowers(MyHttpRequestApi api,int userId, int flag, int pageId) {
		// Builds the same URL as the overload above, sent on the caller's instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_GETFOLLOWERS, TaotaoURL.GETFOLLOWERS + "?userId=" + userId + "&flag="
				+ flag + "&pageId=" + pageId + "&pageSize=8",null);
	}


	/**
	 * 关注或取消关注
	 * 
	 * @param followedId 被关注的人的id
	 * @param type 0表示没有关注，1表示关注
	 */
	public static void addFollow(int followedId, int type) {
		// Delegates to the api overload with the shared instance, so both entry points build one
		// URL.
		addFollow(MyHttpRequestApi.getMyHttpRequestApi(), followedId, type);
	}

	public static void addFollow(MyHttpRequestApi api, int followedId, int type) {
		// The followed person goes under userId, the current user under followerId, and type under
		// hasfollow. Example: addFollow(api, 42, 1) sends ?userId=42&followerId=<current
		// Id>&hasfollow=1.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_ADDFOLLOW, TaotaoURL.ADDFOLLOW + "?userId=" + followedId + "&followerId="
				+ Config_User.getIns().Id + "&hasfollow=" + type,null);
	}

	/**
	 * 
	 * <br>
	 * 获取用户主页信息

	 * @param userId
	 *            用户的id
	 */
	public static void homepage(int userId) {
		// Uses the lowercase key userid, unlike the userId key that homepagePost sends; keys reach
		// the server exactly as spelled here.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_HOMEPAGE, TaotaoURL.HOMEPAGE + "?userid=" + userId
				+ "&myId=" + Config_User.getIns().Id,null);
	}

	/**
	 * 
	 * <br>
	 * 获取用户的帖子
	 *
	 * @param userId
	 *            用户的id
	 * @param pageId
	 *            分页码
	 */
	public static void homepagePost(int userId, int pageId) {
		// The pieces "&pageSize=8&" and "myId=" join into one valid sequence; userId is the author
		// whose posts are listed.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETUSERPOST, TaotaoURL.GETUSERPOST + "?userId=" + userId
				+ "&pageId=" + pageId + "&pageSize=8&" + "myId=" + Config_User.getIns().Id,null);
	}

	/**
	 * 
	 * <br>
	 * 该用户做过的托福题目列表

	 * @param pageId
	 *            分页码
	 * @param userId
	 *            用户的id
	 */
	public static void homepageMyLearnedToefls(int pageId, int userId) {
		// Takes pageId before userId, the reverse of homepagePost, and uses a fixed page size of 8
		// for any user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyLearnedToefls,
				TaotaoURL.getMyLearnedToefls + "?pageSize=8&" + "pageId=" + pageId + "&userId=" + userId,null);
	}
	
	//获取排行榜
	public static void getLeaderboardOfPractise(MyHttpRequestApi api)
	{
		// Sends rankType 1. The next two methods send 2 and 3, and getLeaderboard takes the type
		// and paging as arguments.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getRankingListByType, TaotaoURL.getRankingListByType + "?rankType=1"+ "&userId=" + Config_User.getIns().Id,null);
	}
	
	//获取排行榜
	public static void getLeaderboardOfScore(MyHttpRequestApi api)
	{
		// Same endpoint with rankType 2 and no paging keys.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getRankingListByType, TaotaoURL.getRankingListByType + "?rankType=2"+ "&userId=" + Config_User.getIns().Id,null);
	}
	//获取排行榜
	public static void getLeaderboardOfRate(MyHttpRequestApi api)
	{
		// Same endpoint with rankType 3 and no paging keys.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getRankingListByType, TaotaoURL.getRankingListByType + "?rankType=3"+ "&userId=" + Config_User.getIns().Id,null);
	}
	//获取排行榜
	public static void getLeaderboard(MyHttpRequestApi api,int ranktype,int pageId,int pageSize)
	{
		// Example: getLeaderboard(api, 2, 1, 20) sends ?rankType=2&userId=<current
		// Id>&pageId=1&pageSize=20, the paged form of getLeaderboardOfScore.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getRankingListByType, TaotaoURL.getRankingListByType + "?rankType="+ranktype+ "&userId=" + Config_User.getIns().Id+"&pageId="+pageId+"&pageSize="+pageSize,null);
	}
	//获取完成的计划数
	public static void getFinishedPlans()
	{
		// Asks for the current user's finished-plan count, keyed only by user Id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getFinishedPlans, TaotaoURL.getFinishedPlans + "?userId=" + Config_User.getIns().Id,null);
	}
	
	/**
	 * 
	 * <br>
	 * 获取当前用户做过的托福题目列表

	 * @param pageId 分页码
	 */
	public static void getMyLearendToefls(int pageId) {
		// Same endpoint as homepageMyLearnedToefls, but for the current user and with page size 14
		// instead of 8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyLearnedToefls,
				TaotaoURL.getMyLearnedToefls + "?pageSize=14&" + "pageId=" + pageId + "&userId=" + Config_User.getIns().Id,null);
	}
	
	/**
	 * 
	 * @Title: getUserAnswers
	 * @Description: 获取用户回答列表
	 * @param userId
	 * @param pageId
	 */
	public static void getUserAnswers(int userId,int pageId)
	{
		// Works for any user id and pages at 8; getMyAnswers(int) below is the same request fixed
		// to the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_MyLearnedToeflsWithScoreByUserId,
				TaotaoURL.MyLearnedToeflsWithScoreByUserId+"?userId="+userId+"&pageId="+pageId+"&pageSize=8",null);
	}
	
	/**
	 * 
	 * @Title: getMyAnswers
	 * @Description: 获取当前用户回答列表
	 * @param pageId
	 */
	public static void getMyAnswers(int pageId)
	{
		// Same as calling getUserAnswers with the current user's Id and the given pageId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_MyLearnedToeflsWithScoreByUserId,
				TaotaoURL.MyLearnedToeflsWithScoreByUserId+"?userId="+Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=8",null);
	}

	/**
	 * 获取我相关的所有题目
	 */
	public static void getMyLearendToefls() {
		// Fetches everything in one request by asking for page 1 with a page size of 400, so at
		// most 400 entries fit in that single page.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyLearnedToefls,
				TaotaoURL.getMyLearnedToefls + "?pageSize=400&" + "pageId=1" + "&userId=" + Config_User.getIns().Id,null);
	}
	/**
	 * 
	 * <br>
	 * 获取系统通知

	 */
	public static void getSystemNotices() {
		// Sends a bare URL with no user Id or paging.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_NOTIFY, TaotaoURL.NOTIFY,null);
	}

	/**
	 * 返回评论小贴士
	 *
	 * @param pageId
	 */
	public static void getCommentTips(int pageId) {
		// Pages the current user's comment tips at 8 per page.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCommentTips, TaotaoURL.getCommentTips + "?userId="
				+ Config_User.getIns().Id + "&pageId=" + pageId + "&pageSize=8",null);

	}

    /**
     * 
     * <br>
     * 获取当前用户的老师指导数目
     * 
     */
    public static void getTeacherGuidance() {
        // Keyed only by the current user's Id.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_TEACHERGUIDANCE, TaotaoURL.TEACHERGUIDANCE + "?userId="
                + Config_User.getIns().Id,null);
    }
	
	/**
	 * 
	 * <br>
	 * 更新用户信息 <br>
	 * 
	 * 参数：examArea--应考地区，score--分数，examTime--应考时间， userId--用户id,
	 * userName--用户名（昵称），sign--个性签名,gender--性别,abroadTime--留学时间,lifeTime--生活时间,country--国家地区

	 */
	public static void upadteUserInfo(String name, String score, String examedTime, String examedArea, String sign, String gender,
			String abroadTime, String lifeTime, String country) {
		// Every free-text field goes through encode, so a null argument is sent as the text null
		// rather than being omitted. The keys differ from the parameter names: name goes under
		// userName, examedTime under examTime, and examedArea under examArea.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_UPDATEUSERINFO, TaotaoURL.UPDATEUSERINFO + "?userId="
				+ Config_User.getIns().Id + "&score=" + encode(score) + "&examTime=" + encode(examedTime) + "&examArea=" + encode(examedArea) + "&sign=" + encode(sign)
				+ "&userName=" + encode(name) + "&gender=" + encode(gender) + "&abroadTime=" + encode(abroadTime) + "&lifeTime=" + encode(lifeTime) + "&country=" + encode(country),null);
	}

	/**
	 * 
	 * <br>
	 * 获取我赞过的帖子
	 */
	public static void getLikePost(int pageId) {
		// Pages the current user's liked posts at 8 per page.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_LIKEPOSTLIST, TaotaoURL.LIKEPOSTLIST + "?userId="
				+ Config_User.getIns().Id + "&pageId=" + pageId + "&pageSize=8",null);
	}

	/**
	 * 
	 * <br>
	 * 获取我发的帖子
	 *
	 * @param pageId
	 */
	public static void getMyPost(int pageId) {
		// The current user is sent under the key myId here, not userId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyPosts, TaotaoURL.getMyPosts + "?myId=" + Config_User.getIns().Id
				+ "&pageId=" + pageId + "&pageSize=8",null);
	}

	/**
	 * 
	 * <br>
	 * 获取赞过我的人的序列
	 *
	 */
	public static void getZanTips(int pageId) {
		// Pages likes received by the current user at 8 per page.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getZanTips, TaotaoURL.getZanTips
				+ "?userId=" + Config_User.getIns().Id + "&pageId=" + pageId + "&pageSize=8",null);
	}
	
	/**
	 * 
	 * <br>
	 * 添加评论 <br>
	 * 
	 *  参数：receiverId（评论者ID）、string类型content--留言内容、recordDuration--录音时长，objectType--发表留言对象类型,
	 * objectId--发表留言对象ID，senderId--发表留言对象ID.
	 * @param att
	 */
	public static void addComment(AddCommentRequest att) {
		// Uses sendPost with the AddCommentRequest object instead of a query string built here, so
		// this class does no per-field encoding for comments.
		MyHttpRequestApi.getMyHttpRequestApi().sendPost(TaotaoURL.INTERFACE_CODE_ADDCOMMENT_, TaotaoURL.ADDCOMMENT_,att);
	}
	/**
	 * 
	 * <br>
	 * 添加评论 <br>
	 * 
	 *  参数：receiverId（评论者ID）、string类型content--留言内容、recordDuration--录音时长，objectType--发表留言对象类型,
	 * objectId--发表留言对象ID，senderId--发表留言对象ID.
	 * @param att
	 */
	public static void addComment(MyHttpRequestApi api,AddCommentRequest att) {
		// The same post as the overload above, sent on the caller's instance.
		api.sendPost(TaotaoURL.INTERFACE_CODE_ADDCOMMENT_, TaotaoURL.ADDCOMMENT_,att);
	}

	/**
	 * 
	 * <br>
	 * 获取评论列表
	 
	 */
	public static void getComments(int objectId, int objectType) {
		// objectType selects the kind of object whose comments are returned; getPostComments and
		// getOldCourseComments call this endpoint with 3 and 4.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETCOMMENTS_, TaotaoURL.GETCOMMENTS_ + "?objectId="
				+ objectId + "&objectType=" + objectType,null);
	}




	/**
	 * 
	 * @param answerId 作答ID
	 * @param teacherId 老师ID
	 *            
	 * 
	 */
	public static void pushAnswerToTeacher(int answerId,int teacherId) {
		// This two-argument form names a specific teacher on the PushUploadRecordToTeacher
		// endpoint, while pushAnswerToTeacher(int) further down uses the uploadMyRecord endpoint.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_PushUploadRecordToTeacher,
				TaotaoURL.PushUploadRecordToTeacher + "?toeflUploadId=" + answerId+"&teacherId="+teacherId,null);
	}



	/**
	 * 
	 * 获取某一托福题目的详情
	 * 
	 * @param toeflId
	 *            托福对应的id
	 */
	public static void getToeflDetail(int toeflId) {
		// Sends the question id together with the current user's Id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId, TaotaoURL.ToeflDetailByToeflId
				+ "?toeflId=" + toeflId+"&userId="+Config_User.getIns().Id,null);
	}


	/**
	 * 
	 * <br>
	 * 预约课程 <br>
	 *
	 * @param courseId
	 *            课程ID
	 */
	public static void bookCourse(int courseId) {
		// Books the course for the current user; the api overload below builds the identical URL.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_AddBookCourse, TaotaoURL.AddBookCourse + "?courseId=" + courseId
				+ "&userId=" + Config_User.getIns().Id,null);
	}
	/**
	 * 
	 * <br>
	 * 预约课程 <br>
	 *
	 * @param courseId
	 *            课程ID
	 */
	public static void bookCourse(MyHttpRequestApi api,int courseId) {
		// The same booking URL, sent on the caller's instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_AddBookCourse, TaotaoURL.AddBookCourse + "?courseId=" + courseId
				+ "&userId=" + Config_User.getIns().Id,null);
	}


	/**
	 * 
	 * <br>
	 * 获取课程详情

	 * @param courseId
	 *            课程ID
	 */
	public static void getCourseDetail(int courseId) {
		// The same URL and interface code as getCourseDetailByCourseId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail, TaotaoURL.getOnLineCourseDetail
				+ "?courseId=" + courseId + "&userId=" + Config_User.getIns().Id,null);
	}
	/**
	 * 
	 * <br>
	 * 获取课程详情

	 * @param courseId
	 *            课程ID
	 */
	public static void getCourseDetail(MyHttpRequestApi api,int courseId) {
		// The same request again, sent on the caller's instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail, TaotaoURL.getOnLineCourseDetail
				+ "?courseId=" + courseId + "&userId=" + Config_User.getIns().Id,null);
	}
	public static void startOnlineCourse(int courseId) {
		// sendNetRequestNoBack receives only the URL, with no interface code and no body, and no
		// user Id is attached.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.startOnlineCourse+"?courseId="+courseId);
	}
	
	public static void getExamedCourses(MyHttpRequestApi api,int pageId)
	{
		// As in getOnLineCourses, a null api falls back to the shared instance.
		if(api==null)
			api=MyHttpRequestApi.getMyHttpRequestApi();
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedCourses, TaotaoURL.getExamedCourses+"?userId="
				+ Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=8",null);
	}
	public static void getCourses(int courseType,int pageId)
	{
		// courseType filters the list; paging is pageId with a fixed size of 8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCourseList, TaotaoURL.getCourseList+"?userId="
				+ Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=8"+"&courseType="+courseType,null);
	}

    /**
     * 课程搜索
     *
     * @param courseType
     * @param pageId
     * @param search
     */
    public static void getCourses(int courseType,int pageId,String search)
    {
        // search is concatenated without encode, so a term containing spaces, & or = must be made
        // query-safe by the caller; a null search becomes the text null.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCourseList, TaotaoURL.getCourseList+"?userId="
                + Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=8"+"&courseType="+courseType+"&search=" + search,null);
    }
	public static void getCoursesByExtraId(int courseType,int extraId)
	{
		// Always asks for page 1 with page size 8, filtered by extraId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCourseList, TaotaoURL.getCourseList+"?userId="
				+ Config_User.getIns().Id+"&pageId=1&pageSize=8"+"&extraId="+extraId,null);
	}
	
	  /**
     * 
     * <br>
     * 获取公开课详情 <br>
     * 
     * @param courseId
     *            课程ID
     */
    public static void getExamedCourseDetail(MyHttpRequestApi api, int courseId) {
        // The caller's instance sends the course id and the current user's Id.
        api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedCourseDetail,
                TaotaoURL.getExamedCourseDetail + "?courseId=" + courseId + "&userId=" + Config_User.getIns().Id,null);
    }
    public static void getExamedCourseDetail(int courseId) {
        // The same URL as the overload above, sent on the shared instance.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedCourseDetail,
                TaotaoURL.getExamedCourseDetail + "?courseId=" + courseId + "&userId=" + Config_User.getIns().Id,null);
    }
    
    /**
     * 
     * @param phoneNumber
     * @param courseId
     * @param outtradeId
     * @param courseTitle
     * @param style              支付方式
     */
    public static void buyExamedCourse(String phoneNumber, int courseId,String outtradeId,String courseTitle,int style) {
        // courseTitle is trimmed, so a null title throws NullPointerException before any request
        // is sent. The phone, title and trade id are appended as given, and style is sent as
        // tradeType.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_buyExamedCourse, TaotaoURL.buyExamedCourse + "?courseId="
                + courseId + "&userId=" + Config_User.getIns().Id + "&phone=" + phoneNumber+"&course_title="+courseTitle.trim()
                +"&tradeId="+outtradeId+"&tradeType="+style,null);
    }

    public static void getExamedCourseTimes(int courseid) {
        // Uses the lowercase keys userid and courseid.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamedCourseTimes, TaotaoURL.getExamedCourseTimes
                + "?userid=" + Config_User.getIns().Id + "&courseid=" + courseid,null);        
    }

	public static void getOldCourse(MyHttpRequestApi api) {
		// Sends a bare URL on the caller's instance; a null api throws NullPointerException.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_COURSELIST, TaotaoURL.COURSELIST,null);	
	}
	/**
	 * 通过id,取老课程课程详情 
	 * @param oldcourseId
	 */
	public static void getOldCourseDetail(int oldcourseId) {
		// The old-course id goes under the key courseId, alongside the current user's Id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETCOURSEDETAILSBYID, TaotaoURL.GETCOURSEDETAILSBYID + "?courseId="+oldcourseId+"&userId="
				+ Config_User.getIns().Id,null);
	}
	/**
	 * 获取老课程评论
	 * 
	 * @param videoId
	 */
	public static void getOldCourseComments(int videoId) {
		// Same endpoint as getComments, with objectType fixed at 4.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETCOMMENTS_, TaotaoURL.GETCOMMENTS_ + "?objectId="
				+ videoId + "&objectType=" + 4,null);
	}
	/**
	 * 获取参加该老课的学员
	 * 
	 * @param videoId
	 */
	public static void getOldCourseStudents(int videoId) {
		// Passes the literal interface code 39 rather than a named constant; the only key sent is
		// videoId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(39, TaotaoURL.GETVIDEOOFSTUDNETS
				+ "?videoId=" + videoId,null);
	}
	
	
	/**
	 * 获取视频对应的提问列表
	 *
	 * @param videoId 视频的ID
	 */
	public static void getQuestions(int videoId) {
		// The only key sent is videoId; no user Id is attached.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_QUESTIONLIST, TaotaoURL.QUESTIONLIST
				+ "?videoId=" + videoId,null);
	}
	

	/**
	 * 添加运作作答列表的评论
	 */
	public static void AddCommentForAnswer(int answerId, int receiverId, String content, String title, int wordScore,int grammarScore,int voiceScore) {
		// content is concatenated as given while title goes through encode, so content must
		// already be query-safe. The three sub-scores replace the single score of the
		// five-argument overload.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_AddCommentForAnswer, TaotaoURL.AddCommentForAnswer + "?uploadId="
				+ answerId + "&userId=" + Config_User.getIns().Id + "&receiverId=" + receiverId + "&content=" + content + "&recordDuration=0"
				+ "&commentType=0" + "&title=" + encode(title) + "&wordScore=" + wordScore + "&grammarScore=" + grammarScore +"&voiceScore="+voiceScore,null);
	}
	/**
	 * 添加运作作答列表的评论
	 */
	public static void AddCommentForAnswer(int answerId, int receiverId, String content, String title, int wordScore,int grammarScore,int voiceScore,int fluencyScore) {
		// Adds fluencyScore to the seven-argument form; content is again concatenated as given.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_AddCommentForAnswer, TaotaoURL.AddCommentForAnswer + "?uploadId="
				+ answerId + "&userId=" + Config_User.getIns().Id + "&receiverId=" + receiverId + "&content=" + content + "&recordDuration=0"
				+ "&commentType=0" + "&title=" + encode(title) + "&wordScore=" + wordScore + "&grammarScore=" + grammarScore +"&voiceScore="+voiceScore
				+"&fluencyScore="+fluencyScore,null);
	}
	
	/* 
	 * @param userId
	 */
	
	public static void getStudyReport(int userId) {
		// userId is taken as an argument, so a report can be requested for any user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getReport,
				TaotaoURL.getReport+"?userId="+userId,null);	
	}
	
	public static void setOnlineCourseAdvert(int courseId,String advert) {
		// advert is concatenated as given, under the lowercase key courseid, and the call has no
		// interface code.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.setOnLineCourseAdvert+"?courseid="+courseId+"&advert="+advert);
	}
	
	public static void setOnlinePPTNo(int courseId,int pptNo) {
		// Sends the slide number for a course with no interface code.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.setOnlinePPTNo+"?courseid="+courseId+"&pptNo="+pptNo);
	}
	
	public static void getPractiseScore(int toeflId) {
		// Keyed only by toeflId; no user Id is attached.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getPractiseScore, TaotaoURL.getPractiseScore+"?toeflId="+toeflId,null);	
	}
	
	public static void getTeacherCourse(MyHttpRequestApi api,int teacherId) {
		
			
			// The teacher id is sent under the key tuserid.
			api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getTeacherCourse,TaotaoURL.getTeacherCourse
		 +"?tuserid="+teacherId,null);
		
	}
	
	public static void getTeacherCourse(int teacherId) {
		// Same URL as the overload above, sent on the shared instance.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getTeacherCourse,TaotaoURL.getTeacherCourse
				 +"?tuserid="+teacherId,null);
	}
	
	
	public static void getTeacherHomePage(MyHttpRequestApi api,int teacherId) {
		// tuserid names the teacher and myId the current user.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getTeacherHomePage, TaotaoURL.getTeacherHomePage
				+"?tuserid="+teacherId+"&myId="+Config_User.getIns().Id,null);
	}
	
	public static void getTeacherHomePage(int teacherId) {
		// Same URL as the overload above, sent on the shared instance.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getTeacherHomePage, TaotaoURL.getTeacherHomePage
				+"?tuserid="+teacherId+"&myId="+Config_User.getIns().Id,null);
	}

	//老师点评过的作答列表
	public static void getTeacherAnswerComments(MyHttpRequestApi api,int pageId,int teacherId) {
		// Pages by pageId with the teacher under tuserid and no page size.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getCommentAnswer,
				TaotaoURL.getCommentAnswer+"?tuserid="+teacherId+"&pageId="+pageId,null);
	}
	
	public static void getTeacherAnswerComments(int pageId,int teacherId) {
		// Same URL as the overload above, sent on the shared instance.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCommentAnswer,
				TaotaoURL.getCommentAnswer+"?tuserid="+teacherId+"&pageId="+pageId,null);
	}
	
	
	public static void setPhoneModel() {
		// Sends the model string from Config_App.getPhoneModel() as given, without encode.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.setPhoneModel+"?userid="+Config_User.getIns().Id+"&phoneModel="+Config_App.getPhoneModel());
	}
	
	public static void getMyOnLineCourses(MyHttpRequestApi api,int pageId) {
		// Page size 14, for the current user.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyOnLineCourses,
				TaotaoURL.getMyOnLineCourses+"?userId="+Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=14",null);
	}
	
	public  static void getMyExamedCourses(MyHttpRequestApi api,int pageId) {
		// Page size 14, for the current user.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyExamedCourses,
				TaotaoURL.getMyExamedCourses+"?userId="+Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=14",null);
	}
	
	//查询推荐课程
	public static void getRecommendedCourse() {
		// Uses the lowercase key userid.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getRecommendedCourse,
				TaotaoURL.getRecommendedCourse+"?userid="+Config_User.getIns().Id,null);
	}
	
	//评论列表
	public static void getCourseComments(int type,int courseId,int pageId)
	{
		// This endpoint takes objectType with paging, separate from the GETCOMMENTS_ endpoint that
		// getComments uses.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getCommentsById,
				TaotaoURL.getCommentsById+"?objectType="+type+"&objectId="+courseId+"&pageId="+pageId,null);
	}
	
	public static void getCourseComments(MyHttpRequestApi api,int type,int courseId,int pageId)
	{
		// Same URL as the overload above, sent on the caller's instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getCommentsById,
				TaotaoURL.getCommentsById+"?objectType="+type+"&objectId="+courseId+"&pageId="+pageId,null);
	}
	
	//把作答推送给老师
	public static void UpdateMyAnswerToTeacher(int answerId)
	{
		// Shares MyAnswerAction with the next method; they differ only in the flag key,
		// pushtoteacher=1 here and ShareFlag=1 there.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_MyAnswerAction,
				TaotaoURL.MyAnswerAction+"?myRecordId="+answerId+"&pushtoteacher=1",null);
	}
	
	//把作答分享到论坛
	public static void UpdateMyAnswerToTaoyou(int answerId)
	{
		// Sends the answer id as myRecordId with ShareFlag=1.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_MyAnswerAction,
				TaotaoURL.MyAnswerAction+"?myRecordId="+answerId+"&ShareFlag=1",null);
	}
	
	public static void getToeflhuati(int partId)
	{
		// Keyed only by partId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getToeflhuati,
				TaotaoURL.getToeflhuati+"?partId="+partId,null);
	}
	
	//点赞
	public static void addExamedCourseLike(int courseId)
	{
		// A like is sent without an interface code, using the lowercase key userid.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addExamedCourseLike+"?userid="+Config_User.getIns().Id+"&courseId="+courseId);
	}
	
	//获取目前上麦的人员列表
	public static void getMicUserList(int courseId)
	{
		// Lists the users currently on the mic for a course, sending the current user as userId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMicUserList,
				TaotaoURL.getMicUserList+"?courseid="+courseId+"&userId="+Config_User.getIns().Id,null);
	
	}
	
	//老师学生抢麦
	public static void Grabwheat(int courseId)
	{
		// Applies for the mic on behalf of the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_applyMic,
				TaotaoURL.applyMic+"?courseid="+courseId+"&userId="+Config_User.getIns().Id,null);
	}
	
	//老师学生取消抢麦
	public static void CancelGrabwheat(int courseId)
	{
		// The same keys as the apply request, sent to the cancel endpoint.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_cancelMic,
				TaotaoURL.cancelMic+"?courseid="+courseId+"&userId="+Config_User.getIns().Id,null);
	}
	
	public static void getMicButtonInfo(int courseId)
	{
		// Same keys as getMicUserList, sent to the button-info endpoint.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMicButtonInfo,
				TaotaoURL.getMicButtonInfo+"?courseid="+courseId+"&userId="+Config_User.getIns().Id,null);
	}
	
	public static void setMicInfo(int courseId,String micNum,String micTime)
	{
		// micNum and micTime are Strings concatenated as given, with no encode.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_setMicInfo,
				TaotaoURL.setMicInfo+"?courseid="+courseId+"&micNum="+micNum+"&micTime="+micTime,null);		
	}
	
	
	/**
	 * @param userId 被禁言人的 userId
	 * @param courseId
	 */
	public static void forbiddenMic(int userId,int courseId)
	{
		// userid here is the user being muted, not the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_forbiddenMic,
				TaotaoURL.forbiddenMic+"?userid="+userId+"&courseId="+courseId,null);
	}
	
	/**
	 * @param userId 被开麦人的 userId
	 * @param courseId
	 */
	public static void openmic(int userId,int courseId)
	{
		// userid here is the user being unmuted, not the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_openmic,
				TaotaoURL.openmic+"?userid="+userId+"&courseId="+courseId,null);
	}
	
	/**
	 * 禁麦所有人
	 */
	public static void EndAllMic(int courseId)
	{
		// Keyed only by courseId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_EndAllMic,
				TaotaoURL.EndAllMic+"?courseId="+courseId,null);
	}
	
	
	/**
	 * 写入老师发言状态
	 */
	public static void SetTeacherSpeak(int speakStatus,int courseId)
	{
		// Sends the speak status without an interface code.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(
				TaotaoURL.SetTeacherSpeak+"?speakStatus="+speakStatus+"&courseId="+courseId);
	}
	
	
	public static void getMyCoupons(int pageId,int courseId,String price)
	{
		// price is a String appended as given; the current user is attached.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GetAllCouponList,TaotaoURL.GetAllCouponList+"?userId="+Config_User.getIns().Id+"&pageId="+pageId+"&courseId="+courseId+"&price="+price,null);
	}
	
	public static void AddCourseCoupon(int courseId)
	{
		// Adds a coupon for the current user on the given course.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_AddCourseCoupon,TaotaoURL.AddCourseCoupon+"?userId="+Config_User.getIns().Id+"&courseId="+courseId,null);
	}
	
	public static void getChatList(int userId, int pageId) {
	    // Same as the three-argument overload below with pageSize 8.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getChatList, TaotaoURL.getChatList
	            + "?userId=" + userId+"&myId="+Config_User.getIns().Id+"&pageId="+pageId+"&pageSize=8",null);
	}
	public static void getChatList(int userId, int pageId, int pageSize) {
	    // userId is the other party and myId the current user.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getChatList, TaotaoURL.getChatList
	            + "?userId=" + userId+"&myId="+Config_User.getIns().Id+"&pageId="+pageId+"&pageSize="+pageSize,null);
	}
	
	public static void getMaxCourseCoupon(int courseId)
	{
		// Asks for the largest coupon that applies to the course for the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GetMaxCourseCoupon,TaotaoURL.GetMaxCourseCoupon+"?userId="+Config_User.getIns().Id+"&courseId="+courseId,null);
	}
	
	public static void getCouponCourses(int couponId,int pageId)
	{
		// Lists the courses a given coupon can be used on, paged by pageId.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GetUseCouponCourse,TaotaoURL.GetUseCouponCourse+"?userId="+Config_User.getIns().Id+"&couponId="+couponId+"&pageId="+pageId,null);
	}
	
	public static void setPhoneNumber(String phoneNumber)
	{
		// phoneNumber is concatenated as given, with no encode.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.setPhoneNumber+"?userId="+Config_User.getIns().Id+"&phone="+phoneNumber);
	}
	
	public static void getStartAdvert()
	{
		// Keyed only by the current user's Id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getStartAdvert,TaotaoURL.getStartAdvert+"?userId="+Config_User.getIns().Id,null);
	}
	
	public static void vaidatePhoneNumber(String phone)
	{
		// phone is concatenated as given; no user Id is sent.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_HasRegister,TaotaoURL.HasRegister+"?phone="+phone,null);
	}
	
	public static void addChat(int o_userId,String Content)
	{
		// Content is encoded; myId is the sender and userid the other user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.addchat+"?myId="+Config_User.getIns().Id+"&userid="+o_userId+"&content="+encode(Content));
	}
	public static void getVideoById(int videoId) {
	    // Keyed only by videoId.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getVideoById, TaotaoURL.getVideoById+"?videoId="+videoId,null);
	}
	public static void getVideoDetails(MyHttpRequestApi api,int courseId) {
	    // Uses the GETCOURSEDETAILSBYID endpoint like getOldCourseDetail, but without the userId
	    // key.
	    api.sendNetRequest(TaotaoURL.INTERFACE_CODE_GETCOURSEDETAILSBYID,
                TaotaoURL.GETCOURSEDETAILSBYID + "?courseId=" + courseId,null);
	    
	}
	public static void getChatUserList() {
	    // Lists chat partners for the current user.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getChatUserList,TaotaoURL.getChatUserList+"?userId="+Config_User.getIns().Id,null);
	}
	
	public static void readThis(int o_userId)
    {
        // type is fixed at 4, and the other user's id goes under objectId.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.ReadThis+"?type=4"+"&userid="+Config_User.getIns().Id+"&objectId="+o_userId);
    }
	public static void getVideoList(MyHttpRequestApi api,int courseId) {
	    // Lists videos for a course for the current user.
	    api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getVideoList,
                TaotaoURL.getVideoList + "?userId=" + Config_User.getIns().Id+"&courseId="+courseId,null);
	    
	}
	
	public static void addCollectUserInfo(CollectUserInfoRequest CollectUserInfo) {
	    // Posts the CollectUserInfoRequest object through sendPost rather than a query string.
	    MyHttpRequestApi.getMyHttpRequestApi().sendPost(TaotaoURL.INTERFACE_CODE_addMyInfo, TaotaoURL.addMyInfo,
	            CollectUserInfo);
	}
	//0:免费课程  1：付费课程  2收藏的课程
	public static void getMyCourses(int userId,int pageId,int pageSize,int coursetype) {
	    // coursetype is sent under the key type.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyCourses,
                TaotaoURL.getMyCourses + "?userId=" + userId+"&pageId="+pageId+"&type="+coursetype+"&pageSize="+pageSize,null);
	}
	/**
	 * @param userId
	 * @param api
	 * @param pageId
	 * @param pageSize
	 * @param coursetype
	 */
	public static void getMyCourses(int userId,MyHttpRequestApi api,int pageId,int pageSize,int coursetype) {
	    // The api comes second here, after userId; the URL is identical to the overload above.
	    api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMyCourses,
                TaotaoURL.getMyCourses + "?userId=" + userId+"&pageId="+pageId+"&type="+coursetype+"&pageSize="+pageSize,null);
	}
	/**
	 * 
	 * @param userId
	 * @param pageId
	 * @param pageSize
	 * @param answerType
	 * 0:已答本地，
     * 1:已答校正，
	 * 2: 已答回放
	 */
	public static void getMyAnswers(int userId,int pageId,int pageSize,int answerType) {
	    // answerType is sent under the key type.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getUserLearnedAnswers,
                TaotaoURL.getUserLearnedAnswers + "?userId=" + userId+"&pageId="+pageId+"&type="+answerType+"&pageSize="+pageSize,null);
	}
	public static void getMyAnswers(MyHttpRequestApi api,int pageId,int pageSize,int answerType,int userId) {
	    // Takes userId last, unlike the overload above; the URL is the same.
	    api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getUserLearnedAnswers,
                TaotaoURL.getUserLearnedAnswers + "?userId=" + userId+"&pageId="+pageId+"&type="+answerType+"&pageSize="+pageSize,null);
	}
	/**
	 * 只更新个人签名
	 * @param sign
	 */
	public static void setUserSign(String sign) {
	    // sign is concatenated without encode, unlike the sign field in upadteUserInfo.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.setUserSign+"?userId=" + Config_User.getIns().Id+"&sign=" + sign);
	}
	public static void getexercisehome(){
		// Sends a bare URL with no user Id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getexercisehome,TaotaoURL.getexercisehome,null);
	}
	public static void getToeflAnswerList(int type,int pageId,int pageSize){
		// type, pageSize and pageId are sent with the lowercase key userid.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getToeflAnswerList,
				TaotaoURL.getToeflAnswerList + "?userid=" + Config_User.getIns().Id+"&type="+type+"&pageSize="+pageSize+"&pageId="+pageId,null);
	}
	public static void getExamList(int pageId, int pageSize){
		// Paged exam list for the current user.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamList,
				TaotaoURL.getExamList + "?userid=" + Config_User.getIns().Id+"&pageSize="+pageSize+"&pageId="+pageId,null);
	}
	public static void getExamList(int extraId){
		// The extraId form, with no paging keys.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamList,
				TaotaoURL.getExamList + "?userid=" + Config_User.getIns().Id+"&extraId="+extraId,null);
	}
	/**
	 * 新的消息样式接口
	 * @param api
	 * @param pageId
	 * @param notifyType 0: 系统通知，1:回答评论，2:POST评论，3：冷却
	 */
	public static void getMessageList(MyHttpRequestApi api,int pageId,int notifyType) {
	    // notifyType is sent under type, and the page size is fixed at 8.
	    api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getMessageList,
                TaotaoURL.getMessageList + "?userid=" + Config_User.getIns().Id+"&type="+notifyType+"&pageId="+pageId+"&pageSize=8", null);
    }
	/**
	 * 新的消息样式接口 标记已读
	 * @param msgType 0: 系统通知，1:回答评论，2:POST评论，3：冷却
	 * @param objectId
	 * @param Id
	 */
public static void clearNewMsg(int msgType,int objectId,int Id) {
	    // Sends msgType, objectId and Id, with no interface code.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.clearNewMsg+"?userId=" + Config_User.getIns().Id
	            +"&msgType="+msgType+"&objectId="+objectId+"&Id="+Id);
	}
	/**
	 * 新的消息样式接口 删除
	 * @param msgType 0: 系统通知，1:回答评论，2:POST评论，3：冷却
	 * @param Id 消息Id
	 */
public static void deleteMsg(int msgType, int Id) {
	    // msgType is sent under the key type, and Id under msgId.
	    MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.deleteMsg+"?userId=" + Config_User.getIns().Id
	            +"&type="+msgType+"&msgId="+Id);
	}
public static void deleteAnswer(int uploadId){
		// Deletes by uploadId, with no interface code.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.deleteAnswer+"?userId="+Config_User.getIns().Id+"&uploadId="+uploadId);
	}
	public static void getExamDetailOne(int examId,int isComplete){
		// Uses isComplete with the lowercase key userid.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamDetailOne,
				TaotaoURL.getExamDetailOne + "?userid=" + Config_User.getIns().Id+"&examId="+examId+"&isComplete="+isComplete,null);
	}
	public static void getExamDetailTow(int examId,int option){
		// option is sent as given.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getExamDetailTow,
				TaotaoURL.getExamDetailTow + "?userid=" + Config_User.getIns().Id+"&examId="+examId+"&option="+option,null);
	}
	public static void getToeflExamDetail(int examId,int isComplete){
		// Same query shape as getExamDetailOne, sent to the TOEFL exam-detail endpoint.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getToeflExamDetail,
				TaotaoURL.getToeflExamDetail + "?userid=" + Config_User.getIns().Id+"&examId="+examId+"&isComplete="+isComplete,null);
	}
	public static void finshExam(int examId,int typeId){
		// typeId is sent under the key type.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_finishExam,
				TaotaoURL.finishExam + "?userid=" + Config_User.getIns().Id+"&examId="+examId+"&type="+typeId,null);
	}
	public static void pushAnswerToTeacher(int answerId) {
		// Uses a four-argument sendNetRequest with a trailing false, on the uploadMyRecord
		// endpoint with pushToTeacher=1 (capital T), a different key from the pushtoteacher used
		// in UpdateMyAnswerToTeacher.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_uploadMyRecord,
				TaotaoURL.uploadMyRecord + "?myRecordId=" + answerId+"&pushToTeacher=1",null,false);
	}
	public static void searchInviteUser(int type,String searchContent,int answerId,int pageId) {
		// searchContent is sent under the key content without encode; the page size is fixed at 8.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_searchInviteUser,
				TaotaoURL.searchInviteUser + "?uploadId="+answerId+"&pageId="+pageId+"&pageSize=8&type="+type+"&content="+searchContent,null);
	}
	public static void  inviteUser(MyHttpRequestApi api,int type,int userId,int answerId){
		// userId is the invited person, sent as InviteUserId, not the current user.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_inviteUser,
				TaotaoURL.inviteUser + "?uploadId="+answerId+"&type="+type+"&InviteUserId="+userId,null);

	}
	public static void getInviteInfo(int type,int answerId){
		// Keyed by answer and type only.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getInviteInfo,
				TaotaoURL.getInviteInfo + "?uploadId="+answerId+"&type="+type,null);
	}
	public static void randomInviteUser(MyHttpRequestApi api,int userCount,int type,int answerId){
		// userCount says how many users to invite.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_randomInviteUser,
				TaotaoURL.randomInviteUser + "?uploadId="+answerId+"&type="+type+"&userCount="+userCount,null);
	}
	public static void resetExam(int examId){
		// Resets an exam for the current user, with no interface code.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.resetExam+"?userId="+Config_User.getIns().Id+"&examId="+examId);
	}
	public static void getQuesDetailByTag(MyHttpRequestApi api,int subjectId, int forcastId, String tag) {

		// The first two overloads take a caller api and the last two use the shared one; each pair
		// offers a tag with forecastId, or an extraId.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesDetailByTag, TaotaoURL.getQuesDetailByTag + "?toeflId=" + subjectId
				+ "&tag=" + tag + "&forecastId=" + forcastId + "&userId=" + Config_User.getIns().Id,null);
	}
	public static void getQuesDetailByTag(MyHttpRequestApi api,int subjectId, int extraId) {

		// The extraId form, sent on the caller's instance.
		api.sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesDetailByTag, TaotaoURL.getQuesDetailByTag + "?toeflId=" + subjectId
				+"&extraId="+extraId + "&userId=" + Config_User.getIns().Id,null);
	}
	public static void getQuesDetailByTag(int subjectId, int forcastId, String tag) {

		// tag is not encoded in any of these overloads.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesDetailByTag, TaotaoURL.getQuesDetailByTag + "?toeflId=" + subjectId
				+ "&tag=" + tag + "&forecastId=" + forcastId + "&userId=" + Config_User.getIns().Id,null);
	}
	public static void getQuesDetailByTag(int subjectId, int extraId) {

		// The extraId form on the shared instance.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getQuesDetailByTag, TaotaoURL.getQuesDetailByTag + "?toeflId=" + subjectId
				+"&extraId="+extraId + "&userId=" + Config_User.getIns().Id,null);
	}
    public static void getStudyBaseList()
    {
        // Keyed only by the current user's Id.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getStudyBaseList, 
                TaotaoURL.getStudyBaseList+"?userId="+Config_User.getIns().Id,null);         
    }
    
    public static void getStudyTargetList()
    {
        // Keyed only by the current user's Id.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getStudyTargetList, 
                TaotaoURL.getStudyTargetList+"?userId="+Config_User.getIns().Id,null);         
    }
    /**
     * @param baseId
     * @param targetId
     * @param startTime 开始学习的月份
     */
    public static void setStudyPlan(int baseId,int targetId,int startTime)
    {
        // Example: setStudyPlan(2, 5, 9) sends ?userId=<current
        // Id>&baseId=2&targetId=5&startTime=9.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_setStudyPlan, 
                TaotaoURL.setStudyPlan+"?userId="+Config_User.getIns().Id
                +"&baseId="+baseId
                +"&targetId="+targetId
                +"&startTime="+startTime,null);         
    }
    public static void getStudyPlanList()
    {
        // Keyed only by the current user's Id.
        MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getStudyPlanList, 
                TaotaoURL.getStudyPlanList+"?userId="+Config_User.getIns().Id,null);         
    }


	/**
	 * Left empty, so the in-progress notification is not passed on.
	 */
	@Override
	public void sendRequesting(int urlId) {
		
	}
	
	/**
	 * Receives forwarded success results; it is null until set, and it is public, so it can also
	 * be assigned directly.
	 */
	public OnRequestListener mOnequestListener;

	@Override
	public void sendRequestSuccess(Object object) {
		// Because of this null check, a success that arrives before a listener is set is dropped.
		if (null != this.mOnequestListener) {
			this.mOnequestListener.OnRequestSuccess(object);
		}
	}

	/**
	 * This and the next two failure callbacks are empty, so a registered OnRequestListener hears
	 * only about successes.
	 */
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {
		
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		
	}
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setOnequestListener(OnRequestListener l) {
		this.mOnequestListener = l;
	}




}
