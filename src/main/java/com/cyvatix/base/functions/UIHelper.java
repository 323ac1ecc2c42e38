/*
 * Starts the app's screens from any Activity and closes them with a matching slide animation. Each
 * public redirect method builds an Intent for one target screen into the shared static field
 * `intent`, adds that screen's extras, and calls the private startActivity helper. The helper
 * launches whatever the field holds and plays the forward slide. closeCurrentActivity and finish
 * play the reverse slide. finish also reopens MainActivity when the screen stack reported by
 * ActivityManager is empty. The two QQ chat methods build a view Intent of their own and start it
 * directly, so they skip the shared field and the animation.
 */
package com.cyvatix.base.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.thirdparty.taldelor.ChatListActivity;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.ForecastsActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.OldToeflActivity;
import com.cyvatix.base.ui.SubjectListActivity;
import com.cyvatix.base.ui.SubjectTypeListContainActivity;
import com.cyvatix.base.ui.TPOToeflActivity;
import com.cyvatix.base.ui.board.LeaderboardActivity;
import com.cyvatix.base.ui.collect.AbroadCountryActivity;
import com.cyvatix.base.ui.collect.AbroadTimeActivity;
import com.cyvatix.base.ui.collect.ExamAreaSelectActivity;
import com.cyvatix.base.ui.collect.ExamTimeSelectActivity;
import com.cyvatix.base.ui.collect.HasExaminationActivity;
import com.cyvatix.base.ui.collect.IdentityActivity;
import com.cyvatix.base.ui.course.CourseActivity;
import com.cyvatix.base.ui.course.OnlineCourseAddCommentActivity;
import com.cyvatix.base.ui.exam.ImitateExamSelectActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.more.AboutActivity;
import com.cyvatix.base.ui.more.FeedBackActivity;
import com.cyvatix.base.ui.more.SettingActivity;
import com.cyvatix.base.ui.notify.NotifyFragmentActivity;
import com.cyvatix.base.ui.plan.PlanDetailListActivity;
import com.cyvatix.base.ui.plan.PlanStartTimeActivity;
import com.cyvatix.base.ui.plan.StudyBaseActivity;
import com.cyvatix.base.ui.plan.StudyTargetActivity;
import com.cyvatix.base.ui.practise.PractiseActivity;
import com.cyvatix.base.ui.practise.PractiseListActivity;
import com.cyvatix.base.ui.practise.PrepareActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.practise.WonderfulAnswerFragmentActivity;
import com.cyvatix.base.ui.teacher.TeacherHomeActivity;
import com.cyvatix.base.ui.user.FollowerListActivity;
import com.cyvatix.base.ui.user.IntegralActivity;
import com.cyvatix.base.ui.user.MakePlanActivity;
import com.cyvatix.base.ui.user.MakeStudyPlanActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.ui.user.MyAnswerFragmentActivity;
import com.cyvatix.base.ui.user.MyCouponActivity;
import com.cyvatix.base.ui.user.MyCourseFragmentActivity;
import com.cyvatix.base.ui.user.RankActivity;
import com.cyvatix.base.ui.user.ReplyActivity;
import com.cyvatix.base.ui.user.TeacherReplyActivity;
import com.cyvatix.base.ui.user.UpdatePlansActivity;
import com.cyvatix.base.ui.user.UserInfoSettingActivity;
import com.cyvatix.base.ui.user.ZanActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.ui.zoom.PostListViewActivity;
import com.cyvatix.base.ui.zoom.SearchFriendActivity;
import com.cyvatix.base.ui.zoom.WritePostActivity;
import com.cyvatix.base.ui.zoom.ZoomActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;

public class UIHelper {
	/**
	 * Scratch slot shared by every launcher method and read by startActivity(Activity). Each
	 * caller must assign a fresh Intent before calling the helper; otherwise the Intent from the
	 * previous call would be launched again with its old extras. finish also overwrites it.
	 */
	static Intent intent = null;

	/**
	 * Uses the reverse pair of slide animations from the one startActivity uses, so a closing
	 * screen slides out to the right. overridePendingTransition only takes effect when called
	 * straight after finish, which is why the two calls stay in this order. Unlike finish below,
	 * this never checks for an empty stack.
	 */
	public static void closeCurrentActivity(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public static void redirectToLogin(Activity activity) {
		intent = new Intent(activity, LoginActivity.class);
		startActivity(activity);
	}

	public static void redirectToForecasts(Activity activity) {
		intent = new Intent(activity, ForecastsActivity.class);
		startActivity(activity);
	}

	public static void redirectToForecastToefls() {

	}

	/**
	 * The receiving screen reads this number under the key "typeId". The key string must match the
	 * receiver exactly, because a mismatched key silently yields that screen's default value.
	 */
	public static void redirectToOldToefls(Activity activity, int typeId) {
		intent = new Intent(activity, OldToeflActivity.class);
		intent.putExtra("typeId", typeId);
		startActivity(activity);
	}

	public static void redirectToTpoToefls(Activity activity) {
		intent = new Intent(activity, TPOToeflActivity.class);
		startActivity(activity);
	}
	
	/**
	 * The type id goes in as a String here under "subjectTypeId", unlike the int ids most other
	 * methods send. The receiver must read it as a String.
	 */
	public static void redirectToSubjectListActivity(String typeId,String type,Activity activity) {
		intent = new Intent(activity, SubjectListActivity.class);
		intent.putExtra("subjectTypeId", typeId);
		intent.putExtra("subjectType", type);
		startActivity(activity);
	}
	
	public static void redirectToSubjectTypeListActivity(Activity activity) {
		intent = new Intent(activity, SubjectTypeListContainActivity.class);
		startActivity(activity);
	}

	public static void redirectToDownloadToefls(Activity activity) {

	}

	/**
	 * Opens the same question screen as redirectToQuesDetailActivity but with only "toeflId" set.
	 * Extras such as forecastId, tag or extraId are absent, so the receiver sees its defaults for
	 * them.
	 */
	public static void redirectToToeflDetail(Activity activity, int toeflId) {
		intent = new Intent(activity, QuesDetailActivity.class);
		intent.putExtra("toeflId", toeflId);
		startActivity(activity);
	}

	public static void redirectToAnswerDetail(Activity activity, int answerId) {
		intent = new Intent(activity, UserAnswerDetailActivity.class);
		intent.putExtra("answerId", answerId);
		startActivity(activity);
	}

	/**
	 * putExtra resolves to its Serializable or Parcelable overload at compile time, so
	 * Config_Share must implement one of them. The value travels under the key "shareinfo".
	 */
	public static void redirectToSharePlant(Activity activity,
			Config_Share shareinfo) {
		intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("shareinfo", shareinfo);
		startActivity(activity);
	}

	public static void redirectToAnswers() {

	}

	/**
	 * Sends no "current" extra, so the leaderboard opens on whatever page it defaults to. Use
	 * redirectToLeaderboardActivity to pick a page.
	 */
	public static void redirectToLeaderboard(Activity activity) {
		intent = new Intent(activity, LeaderboardActivity.class);
		startActivity(activity);
	}

	public static void redirectToMyLearnedToefls(Activity activity) {

	}

	public static void redirectToMyAnswers(Activity activity) {

	}

	public static void redirectToCourses() {

	}

	/**
	 * Both this method and redirectToPrepare pass the same SubjectModel under the key "toefl".
	 * They differ only in the screen they open: a practice list here, a preparation screen in
	 * redirectToPrepare.
	 */
	public static void redirectToPractise(Activity activity, SubjectModel toefl) {
		intent = new Intent(activity, PractiseListActivity.class);
		intent.putExtra("toefl", toefl);
		startActivity(activity);
	}
	public static void redirectToPrepare(Activity activity, SubjectModel toefl) {
		intent = new Intent(activity, PrepareActivity.class);
		intent.putExtra("toefl", toefl);
		startActivity(activity);
	}
	/**
	 * The id and display name are passed separately, so the list screen can title itself without
	 * another lookup. Both keys start with "postType".
	 */
	public static void redirectToPosts(Activity activity, int postTypeId,String postTypeName) {
		intent = new Intent(activity, PostListViewActivity.class);
		intent.putExtra("postTypeId", postTypeId);
		intent.putExtra("postTypeName", postTypeName);
		startActivity(activity);
	}

	public static void redirectToPostDetail() {

	}

	public static void redirectToMyPosts() {

	}

	/**
	 * The int flag is passed through unchanged under "flag". Its meaning is decided by
	 * FollowerListActivity.
	 */
	public static void redirectToMyFollower(Activity activity, int flag) {
		intent = new Intent(activity, FollowerListActivity.class);
		intent.putExtra("flag", flag);
		startActivity(activity);
	}

	/**
	 * Extra keys keep the underscore form "target_userId" and "target_userName". The chat room
	 * must read exactly these names.
	 */
	public static void redirectToChatRoomActivity(Activity activity,
			int target_userId, String target_userName) {
		intent = new Intent(activity, ChatRoomActivity.class);
		intent.putExtra("target_userId", target_userId);
		intent.putExtra("target_userName", target_userName);
		startActivity(activity);
	}

	public static void redirectToMyAttations() {

	}

	public static void redirectToNotice(Activity activity) {
		intent = new Intent(activity, NotifyFragmentActivity.class);
		startActivity(activity);
	}

	public static void redirectToUpdateMyInfo(Activity activity) {
		intent = new Intent(activity, UserInfoSettingActivity.class);
		startActivity(activity);
	}

	public static void redirectToSettingActivity(Activity activity) {
		intent = new Intent(activity, SettingActivity.class);
		startActivity(activity);
	}

	public static void redirectToUpdateMyPlan(Activity activity) {
		intent = new Intent(activity, UpdatePlansActivity.class);
		startActivity(activity);
	}

	public static void redirectToFeedBack(Activity activity) {
		intent = new Intent(activity, FeedBackActivity.class);
		startActivity(activity);
	}

	public static void redirectToAboutUs(Activity activity) {
		intent = new Intent(activity, AboutActivity.class);
		startActivity(activity);
	}

	public static void redirectToMakePlan(Activity activity) {
		intent = new Intent(activity, MakePlanActivity.class);
		startActivity(activity);
	}

	/**
	 * Sends only the post type id, under the same "postTypeId" key that redirectToPosts uses.
	 */
	public static void redirectToWritePost(Activity activity,int postTypeId) {
		intent = new Intent(activity, WritePostActivity.class);
		intent.putExtra("postTypeId", postTypeId);
		startActivity(activity);
	}
	public static void redirectToTeacherReply(Activity activity) {
		intent = new Intent(activity, TeacherReplyActivity.class);
		startActivity(activity);
	}



	public static void redirectToReply(Activity activity) {
		intent = new Intent(activity, ReplyActivity.class);
		startActivity(activity);
	}

	public static void redirectToZan(Activity activity) {
		intent = new Intent(activity, ZanActivity.class);
		startActivity(activity);
	}

	public static void redirectToChat(Activity activity) {
		intent = new Intent(activity, ChatListActivity.class);
		startActivity(activity);
	}

	/**
	 * This two-argument overload is the one that opens a screen. It puts the post id under
	 * "postId".
	 */
	public static void redirectToPostDetail(Activity activity,int postId) {
		intent = new Intent(activity, PostDetailsActivity.class);
		intent.putExtra("postId", postId);
		startActivity(activity);
		
	}
	
	public static void redirectToKefu(Activity activity,String qq){
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
		} catch (Exception e) {
			MyToast.showToast("未找到QQ应用", 1000);
		}
		
	}
	
	/**
	 * Sets only data on a blank Intent, with no action or component, so the system resolves the
	 * target from the mqqopensdkapi URI alone. The key lands at the end of a percent-encoded inner
	 * URL, right after the encoded "k=". It is appended unencoded, so it must contain no
	 * characters that would break that inner URL. Unlike the other two QQ methods, this one goes
	 * through the shared helper, so a successful start also plays the forward slide.
	 */
	public static void redirectToQQqun(Activity activity,String key){
		try {
			 intent = new Intent();
				intent.setData(Uri
						.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
				startActivity(activity);
		} catch (Exception e) {
			MyToast.showToast("未找到QQ应用", 1000);
		}
		
	}
	
	/**
	 * Same URI construction and failure handling as redirectToKefu. Only the parameter name
	 * differs.
	 */
	public static void redirectToTeacher(Activity activity,String teacherQQ){
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="+teacherQQ;
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
		} catch (Exception e) {
			MyToast.showToast("未找到QQ应用", 1000);
		}
	}

	/**
	 * The identity, abroad country/time and exam area/time/history screens all take the same
	 * "fromType" key. This lets each of them tell which flow opened it.
	 */
	public static void redirectToIdentity(Activity activity, int fromType) {
		intent = new Intent(activity, IdentityActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}
	
	public static void redirectToAbroadCountryActivity(Activity activity,
			int fromType) {
		intent = new Intent(activity, AbroadCountryActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}

	public static void redirectToAbroadTimeActivity(Activity activity,
			int fromType) {
		intent = new Intent(activity, AbroadTimeActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}

	/**
	 * Delegates to the three-argument overload with an empty display string. "meDisplay" is
	 * therefore always present in the Intent.
	 */
	public static void redirectToMeActivity(Activity activity, int userId) {
		redirectToMeActivity(activity, userId, "");
	}

	public static void redirectToMeActivity(Activity activity, int userId,
			String display) {
		intent = new Intent(activity, MeActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("meDisplay", display);
		startActivity(activity);
	}
	
	/**
	 * The caller's userId is stored under "teacherId", not "userId", which is what
	 * TeacherHomeActivity must read.
	 */
	public static void redirectToTeacherHomeActivity(Activity activity, int userId) {
		intent = new Intent(activity, TeacherHomeActivity.class);
		intent.putExtra("teacherId", userId);
		startActivity(activity);
	}
	
	public static void redirectToCourseActivity(Activity activity) {
		intent = new Intent(activity, CourseActivity.class);
		startActivity(activity);
	}

	/**
	 * Tag-based variant: it sends "forecastId" and "tag" alongside the question id. The receiver
	 * can tell which overload was used by which of these keys are present.
	 */
	public static void redirectToQuesDetailActivity(Activity activity,
			int toeflId, int forecastId, String tag) {
		intent = new Intent(activity, QuesDetailActivity.class);
		intent.putExtra("toeflId", toeflId);
		intent.putExtra("forecastId", forecastId);
		intent.putExtra("tag", tag);
		startActivity(activity);
	}
	/**
	 * Sends "extraId" instead of "forecastId"/"tag". Any extras not sent here fall back to the
	 * receiver's defaults.
	 */
	public static void redirectToQuesDetailActivity(Activity activity,
			int toeflId, int extraId) {
		intent = new Intent(activity, QuesDetailActivity.class);
		intent.putExtra("toeflId", toeflId);
		intent.putExtra("extraId", extraId);
		startActivity(activity);
	}
	public static void redirectToPractiseActivity(Activity activity) {
		intent = new Intent(activity, PractiseActivity.class);
		startActivity(activity);
	}
	
	public static void redirectToMakeStudyPlanActivity(Activity activity) {
		intent = new Intent(activity, MakeStudyPlanActivity.class);
		startActivity(activity);
	}
	
	public static void redirectToZoomActivity(Activity activity) {
		intent = new Intent(activity, ZoomActivity.class);
		startActivity(activity);
	}
	
	public static void redirectToImitateExamSelectActivity(Activity activity) {
		intent = new Intent(activity, ImitateExamSelectActivity.class);
		startActivity(activity);
	}
	
	public static void redirectToIntegralActivity(Activity activity) {
		intent = new Intent(activity, IntegralActivity.class);
		startActivity(activity);
	}
	
	public static void redirectToExamAreaSelectActivity(Activity activity,
			int fromType) {
		intent = new Intent(activity, ExamAreaSelectActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}
	
	public static void redirectToExamTimeSelectActivity(Activity activity,
			int fromType) {
		intent = new Intent(activity, ExamTimeSelectActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}
	
	public static void redirectToHasExaminationActivity(Activity activity,
			int fromType) {
		intent = new Intent(activity, HasExaminationActivity.class);
		intent.putExtra("fromType", fromType);
		startActivity(activity);
	}
	
	/**
	 * The course category is passed under "courseType" as an int. CourseListActivity interprets
	 * the value.
	 */
	public static void redirectToCourseListActivity(Activity activity,
			int courseType) {
		intent = new Intent(activity, CourseListActivity.class);
		intent.putExtra("courseType", courseType);
		startActivity(activity);
	}
	
	/**
	 * Like the share method, this relies on OnlineCourseResponse being Serializable or Parcelable
	 * for putExtra to compile.
	 */
	public static void redirectToOnlineCourseAddCommentActivity(Activity activity,
			OnlineCourseResponse course) {
		intent = new Intent(activity, OnlineCourseAddCommentActivity.class);
		intent.putExtra("course", course);
		startActivity(activity);
	}
	
	public static void redirectToMyCouponActivity(Activity activity,
			int from) {
		intent = new Intent(activity, MyCouponActivity.class);
		intent.putExtra("from", from);
		startActivity(activity);
	}
	public static void redirectToSearchFriendActivity(Activity activity) {
		intent = new Intent(activity, SearchFriendActivity.class);
		startActivity(activity);
	}
	
	/**
	 * "current" is the key shared by this method and the leaderboard and my-answer methods to
	 * choose the initial page index. For example, pageId 1 asks the target screen to open on its
	 * second page if it counts pages from zero.
	 */
	public static void redirectToWonderfulAnswerFragmentActivity(Activity activity,
			int pageId) {
		intent = new Intent(activity, WonderfulAnswerFragmentActivity.class);
		intent.putExtra("current", pageId);
		startActivity(activity);
	}
	
	public static void redirectToLeaderboardActivity(Activity activity,
			int pageId) {
		intent = new Intent(activity, LeaderboardActivity.class);
		intent.putExtra("current", pageId);
		startActivity(activity);
	}
	
	public static void redirectToRankActivity(Activity activity) {
		intent = new Intent(activity, RankActivity.class);
		startActivity(activity);
	}
	
	/**
	 * Sends both the starting page and the user whose answers are shown. This is why it also
	 * carries "userId" alongside "current".
	 */
	public static void redirectToMyAnswerFragmentActivity(Activity activity,
			int pageId , int userId) {
		intent = new Intent(activity, MyAnswerFragmentActivity.class);
		intent.putExtra("current", pageId);
		intent.putExtra("userId", userId);
		startActivity(activity);
	}
	
	public static void redirectToMyCourseFragmentActivity(Activity activity,
			int userId) {
		intent = new Intent(activity, MyCourseFragmentActivity.class);
		intent.putExtra("userId", userId);
		startActivity(activity);
	}
	public static void redirectToStudyBaseActivity(Activity activity) {
		intent = new Intent(activity, StudyBaseActivity.class);
		startActivity(activity);
	}
	
	/**
	 * The base id chosen on the study base screen is forwarded under "baseId".
	 */
	public static void redirectToStudyTargetActivity(Activity activity,int baseId) {
		intent = new Intent(activity, StudyTargetActivity.class);
		intent.putExtra("baseId", baseId);
		startActivity(activity);
	}
	
	/**
	 * Sends both ids, so the start-time screen receives the base id (also sent to the target
	 * screen under "baseId") together with the chosen target.
	 */
	public static void redirectToPlanStartTimeActivity(Activity activity,int baseId,int targetId) {
		intent = new Intent(activity, PlanStartTimeActivity.class);
		intent.putExtra("baseId", baseId);
		intent.putExtra("targetId", targetId);
		startActivity(activity);
	}
	public static void redirectToPlanDetailListActivity(Activity activity) {
		intent = new Intent(activity, PlanDetailListActivity.class);
		startActivity(activity);
	}

	/**
	 * Single launch point for the Intent-based redirects. It reads the static field, so it must
	 * run after the caller has assigned it. The forward transition (new screen slides in from the
	 * right) has to follow startActivity immediately to replace the default animation.
	 */
	private static void startActivity(Activity activity) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}


	/**
	 * Closes the current screen with the reverse slide and then makes sure the app is not left
	 * with no screens.
	 */
	public static void finish(Activity activity){
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		// Any exception while checking the stack or starting MainActivity is swallowed, so closing
		// a screen never fails because of this check.
		try {
			// reopen the main screen when the last activity is closed
			if (ActivityManager.getScreenManager().isEmpty())
			{
				// Started from the application context rather than an Activity. Android requires
				// FLAG_ACTIVITY_NEW_TASK for that, which the next line adds.
				intent=new Intent(CPResourceUtil.getApplication(),MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CPResourceUtil.getApplication().startActivity(intent);
			}
		} catch (Exception e) {
		}
		
		
		
	}
}
