/*
 * Opens app screens from a given Activity and closes the current one, pairing each change with a
 * slide animation. Each redirect method builds an explicit Intent for one target screen, stores it
 * in the shared static field, adds any extras, and then calls the private startActivity. That
 * helper launches the stored Intent and applies the forward slide, in from the right and out to
 * the left. closeCurrentActivity uses the mirrored slide, so going back looks like the reverse
 * motion. The two QQ methods work differently: they launch an implicit ACTION_VIEW Intent
 * directly, skip the slide, and show a toast when no app can open the link.
 */
package com.quanolia.project.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quanolia.project.R;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.thirdparty.sharesdk.NewLoginActivity;
import com.quanolia.project.thirdparty.sharesdk.ShareActivity;
import com.quanolia.project.ui.ForecastListActivity;
import com.quanolia.project.ui.GoodToeflActivity;
import com.quanolia.project.ui.HotToeflActivity;
import com.quanolia.project.ui.OldToeflActivity;
import com.quanolia.project.ui.TPOToeflActivity;
import com.quanolia.project.ui.course.OnLineCourseDetailsActivity;
import com.quanolia.project.ui.practise.MyAnswerDetailActivity;
import com.quanolia.project.ui.practise.PractiseListActivity;
import com.quanolia.project.ui.practise.PrepareActivity;
import com.quanolia.project.ui.practise.ToeflDetailActivity;
import com.quanolia.project.ui.user.AboutActivity;
import com.quanolia.project.ui.user.ChatListActivity;
import com.quanolia.project.ui.user.DownloadToeflActivity;
import com.quanolia.project.ui.user.FeedBackActivity;
import com.quanolia.project.ui.user.FollowerListActivity;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.ui.user.LeaderboardActivity;
import com.quanolia.project.ui.user.MakePlanActivity;
import com.quanolia.project.ui.user.MyLearnedToeflsActivity;
import com.quanolia.project.ui.user.MyToeflAnswerActivity;
import com.quanolia.project.ui.user.NoticeActivity;
import com.quanolia.project.ui.user.ReplyActivity;
import com.quanolia.project.ui.user.TeacherReplyActivity;
import com.quanolia.project.ui.user.UpdatePlansActivity;
import com.quanolia.project.ui.user.UserInfoActivity;
import com.quanolia.project.ui.user.ZanActivity;
import com.quanolia.project.ui.zoom.PostListViewActivity;
import com.quanolia.project.ui.zoom.WritePostActivity;
import com.quanolia.project.widget.MyToast;

/** 页面跳转JumpPages Helper
 */
public class UIHelper {
	/**
	 * Carries the Intent from a redirect method to startActivity. Every method shares this one
	 * field, so each caller must assign it and then call startActivity right away; if anything in
	 * between set it again, the wrong screen would open.
	 */
	static Intent intent =null;

	/**
	 * The exit animation is set after finish because overridePendingTransition only takes effect
	 * right after finish or startActivity. This left/right pair is the mirror of the pair in
	 * startActivity.
	 */
	public static void closeCurrentActivity(Activity currentActivity){
		currentActivity.finish();
		currentActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	public static void redirectToLogin(Activity activity){
		// No extras are attached here, so the login screen is opened with only its class.
		intent = new Intent(activity, NewLoginActivity.class);
		startActivity(activity);
	}
	/**预测列表*/
	public static void redirectToForecasts(Activity activity) {
		intent = new Intent(activity, ForecastListActivity.class);
		startActivity(activity);
	}
	
	/**预测题目*/
	public static void redirectToForecastToefls() {}
	
	/**历年真题*/
	public static void redirectToOldToefls(Activity activity) {
		intent = new Intent(activity, OldToeflActivity.class);
		startActivity(activity);
	}
	
	/**TPO题目*/
	public static void redirectToTpoToefls(Activity activity) {
		intent = new Intent(activity, TPOToeflActivity.class);
		startActivity(activity);
	}
	
	/**精华题目*/
	public static void redirectToGoodToefls(Activity activity) {
		intent = new Intent(activity, GoodToeflActivity.class);
		startActivity(activity);
	}
	
	/**热题*/
	public static void redirectToHotToefls(Activity activity) {
		intent = new Intent(activity, HotToeflActivity.class);
		startActivity(activity);
	}
	
	/**我的下载*/
	public static void redirectToDownloadToefls(Activity activity){
		intent = new Intent(activity,DownloadToeflActivity.class);
		startActivity(activity);
	}
	
	/**题目详情页*/
	public static void redirectToToeflDetail(Activity activity,int toeflId) {
		intent = new Intent(activity, ToeflDetailActivity.class);
		// The id is sent as an int extra under the key "toeflId". The receiving screen has to read
		// it with the same key and the same int type, or it gets the default value.
		intent.putExtra("toeflId", toeflId);
		startActivity(activity);
	}
	
	/**我的答案详情*/
	public static void redirectToAnswerDetail(Activity activity,int answerId) {
		intent = new Intent(activity, MyAnswerDetailActivity.class);
		intent.putExtra("answerId", answerId);
		startActivity(activity);
	}
	
	/**分享*/
	public static void redirectToSharePlant(Activity activity,ShareInfo shareinfo) {
		intent = new Intent(activity, ShareActivity.class);
		// putExtra accepts the ShareInfo only because it is Serializable or Parcelable; the share
		// screen receives it under the key "shareinfo".
		intent.putExtra("shareinfo", shareinfo);
		startActivity(activity);
	}
	
	/**答案列表*/
	public static void redirectToAnswers() {}
	
	/**明星团队*/
	public static void redirectToLeaderboard(Activity activity) {
		intent = new Intent(activity, LeaderboardActivity.class);
		startActivity(activity);
	}
	
	/**已学题目*/
	public static void redirectToMyLearnedToefls(Activity activity) {
		intent = new Intent(activity, MyLearnedToeflsActivity.class);
		startActivity(activity);
	}
	
	/**我的答案列表*/
	public static void redirectToMyAnswers(Activity activity) {
		intent = new Intent(activity, MyToeflAnswerActivity.class);
		startActivity(activity);
	}
	
	/**课程列表页面*/
	public static void redirectToCourses() {}
	
	/**练习列表页*/
	public static void redirectToPractise(Activity activity,ToeflModel toefl) {
		intent = new Intent(activity, PractiseListActivity.class);
		// The whole ToeflModel goes as an extra under "toefl", the same key redirectToPrepare
		// uses, so both screens can read it the same way.
		intent.putExtra("toefl", toefl);
		startActivity(activity);
	}
	/**练习准备页*/
	public static void redirectToPrepare(Activity activity,ToeflModel toefl) {
		intent = new Intent(activity, PrepareActivity.class);
		intent.putExtra("toefl", toefl);
		startActivity(activity);
	}
	
	/**帖子列表(根据分类ID)*/
	public static void redirectToPosts(Activity activity,int postTypeId,String postTypeName) {
		intent = new Intent(activity, PostListViewActivity.class);
		// Both the category id and its display name are sent, so the list screen gets its title
		// without looking it up.
		intent.putExtra("postTypeId", postTypeId);
		intent.putExtra("postTypeName", postTypeName);
		startActivity(activity);
	}
	
	/**帖子详情界面*/
	public static void redirectToPostDetail() {}
	
	/**我的帖子*/
	public static void redirectToMyPosts() {}
	
	/**粉丝列表*/
	public static void redirectToMyFollower(Activity activity,int flag) {
		intent = new Intent(activity, FollowerListActivity.class);
		// The int flag is passed on unchanged under "flag"; this method gives its value no
		// meaning.
		intent.putExtra("flag", flag);
		startActivity(activity);
	}
	
	/**我的关注列表*/
	public static void redirectToMyAttations() {}
	
	/**通知列表*/
	public static void redirectToNotice(Activity activity) {
		intent = new Intent(activity, NoticeActivity.class);
		startActivity(activity);
	}
	
	/**修改我的个人信息*/
	public static void redirectToUpdateMyInfo(Activity activity) {
		intent = new Intent(activity, UserInfoActivity.class);
		startActivity(activity);
	}
	
	/**修改计划*/
	public static void redirectToUpdateMyPlan(Activity activity) {
		intent = new Intent(activity, UpdatePlansActivity.class);
		startActivity(activity);
	}
	
	/**意见反馈*/
	public static void redirectToFeedBack(Activity activity) {
		intent = new Intent(activity, FeedBackActivity.class);
		startActivity(activity);
	}

	/**关于我们*/
	public static void redirectToAboutUs(Activity activity) {
		intent = new Intent(activity, AboutActivity.class);
		startActivity(activity);
	}
	
	/**用户主页*/
	public static void redirectToHomePage(Activity activity,int userId) {
		intent = new Intent(activity, HomePageActivity.class);
		intent.putExtra("userId", userId);
		startActivity(activity);
	}
	
	/**制定计划*/
	public static void redirectToMakePlan(Activity activity) {
		intent = new Intent(activity, MakePlanActivity.class);
		startActivity(activity);
	}
	
	/**发表帖子*/
	public static void redirectToWritePost(Activity activity,int postTypeId) {
		intent = new Intent(activity, WritePostActivity.class);
		// Only the category id is sent here, under the same "postTypeId" key that redirectToPosts
		// uses.
		intent.putExtra("postTypeId", postTypeId);
		startActivity(activity);
	}
	
	/**谁给我的回复*/
	public static void redirectToTeacherReply(Activity activity){
		intent = new Intent(activity, TeacherReplyActivity.class);
		startActivity(activity);
	}
	
	
	/**问题回复*/
	public static void redirectToReply(Activity activity){
		intent = new Intent(activity, ReplyActivity.class);
		startActivity(activity);
	}
	
	
	/**赞*/
	public static void redirectToZan(Activity activity){
		intent = new Intent(activity, ZanActivity.class);
		startActivity(activity);
	}
	
	
	/**聊天*/
	public static void redirectToChat(Activity activity){
		intent = new Intent(activity, ChatListActivity.class);
		startActivity(activity);
	}

	/**精讲名师-课程详情*/
	public static void redirectToCourseDetail(Activity activity,int courseId) {
		intent = new Intent(activity, OnLineCourseDetailsActivity.class);
		intent.putExtra("courseId",courseId);
		startActivity(activity);
	}

	/**跳转客服QQ*/
	public static void redirectToKefu(Activity activity,String qq){
		try{
		    // The QQ number is added to the chat link as it is, with no escaping. For example, qq
		    // "12345" gives a link ending in uin=12345, and a null qq becomes the text "null".
		    String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
		    // If no installed app handles the mqqwpa scheme, startActivity throws and the catch
		    // below runs. This path calls activity.startActivity directly, so no slide animation
		    // is applied.
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}catch(Exception e){
			// Any exception, not just a missing app, ends here and shows the "QQ app not found"
			// toast with a duration of 1000.
			MyToast.showToast("未找到QQ应用",1000);
		}
	}
	
	/**跳转教师QQ*/
	public static void redirectToTeacher(Activity activity,String teacherQQ){
		try{
		    String url="mqqwpa://im/chat?chat_type=wpa&uin="+teacherQQ;
		    // Same flow as redirectToKefu, with the teacher's number as the uin.
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}catch(Exception e){
			MyToast.showToast("未找到QQ应用",1000);
		}
	}
	
	/**
	 * Reads the shared field instead of taking a parameter, so it launches whichever Intent a
	 * redirect method assigned most recently. The transition is set right after the launch so it
	 * applies to this screen change.
	 */
	private static void startActivity(Activity activity){
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
