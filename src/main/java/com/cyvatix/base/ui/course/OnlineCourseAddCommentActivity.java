/*
 * Screen shown after an online course where the user rates and comments on it, then gets a coupon
 * and can share it. onStart loads the course passed in the launching intent, and submitting posts
 * a comment through ClientApi. A comment success arriving in sendRequestSuccess triggers a coupon
 * request, and the coupon success swaps the input panel for the success panel and broadcasts a
 * coupon update. Other buttons share the course, leave, return to the live class or open a test
 * page.
 */
package com.cyvatix.base.ui.course;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.AddCouponSuccessResponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.WebActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyCourse_Item;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.http.TaotaoURL;

public class OnlineCourseAddCommentActivity extends BaseActivity {

	/**
	 * Container that onStart refills with one MyCourse_Item per related course.
	 */
	private LinearLayout relateCoursesArea;
	/**
	 * Input panel that is hidden once the coupon is granted, while
	 * online_course_comment_submit_success is made visible in its place.
	 */
	private LinearLayout onlinecoursecomment;

	private EditText comment_input;
	private TextView comment_submit;
	private TextView gotest;
	private ImageView success;
	private RatingBar mRatingBar;
	private RelativeLayout online_course_comment_submit_success;
	private TextView lookCoupon;
	private TextView comment_quit;
	private TextView comment_back;
	private ImageView teacher_header;
	
	private InputMethodManager imm;
	/**
	 * Set in onStart from the intent extra "course"; every click handler and the coupon request
	 * read its CourseDetail, so the intent must carry it.
	 */
	private OnlineCourseResponse course;
	/**
	 * Action of the coupon-update broadcast; receivers must register for this exact string to hear
	 * it.
	 */
	private final String ACTION_NAME_UPDATE_COUPON = "更新优惠券";
	/**
	 * Request code passed to ShareActivity; onActivityResult only delegates to super, so the share
	 * result is not inspected here.
	 */
	private final int SHARE_REQUEST_CODE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onlinecoursecomment);
		relateCoursesArea = (LinearLayout)findViewById(R.id.online_course_comment_relate_courses);

		onlinecoursecomment = (LinearLayout) findViewById(R.id.online_course_comment_submit_input);
		online_course_comment_submit_success = (RelativeLayout) findViewById(R.id.online_course_comment_submit_success);
		comment_submit = (TextView) findViewById(R.id.online_course_comment_submit);
		comment_input = (EditText) findViewById(R.id.online_course_comment_input);
		gotest = (TextView) findViewById(R.id.online_course_comment_gotest);
		success = (ImageView) findViewById(R.id.success);
		mRatingBar = (RatingBar) findViewById(R.id.online_course_comment_startScore);

		lookCoupon = (TextView) findViewById(R.id.look_coupon);
		comment_quit = (TextView) findViewById(R.id.online_course_comment_quit);
		comment_back = (TextView) findViewById(R.id.online_course_comment_back);
		teacher_header = (ImageView)findViewById(R.id.online_course_comment_teacher_header);
		
		// Drawables are looked up by name through CPResourceUtil rather than by R constants, so
		// each name must exist in the app's resources.
		comment_input.setBackgroundResource(CPResourceUtil.getDrawableId(this, "input_bg"));
		comment_submit.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		comment_quit.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		comment_back.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		lookCoupon.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		success.setBackgroundResource(CPResourceUtil.getDrawableId(this, "success"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		comment_input.clearFocus();
		
		// Reread on every onStart, so the screen always reflects the intent's current course.
		course = (OnlineCourseResponse) getIntent().getSerializableExtra("course");
		BitmapApi.getBitmapApi().display(teacher_header, course.CourseDetail.TeacherAvatar);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard left open when the screen becomes visible again.
		imm.hideSoftInputFromWindow(comment_input.getWindowToken(), 0);

		setAllListener();
		// 更新相关课程
		if (course.CourseDetail.RelatedCourses != null && course.CourseDetail.RelatedCourses.size() > 0) {
			int size = course.CourseDetail.RelatedCourses.size();
			// onStart can run many times per instance, so old items are cleared first; without
			// this each return to the screen would append the list again.
			relateCoursesArea.removeAllViews();
			for (int i = 0; i < size; i++) {
				MyCourse_Item temp = new MyCourse_Item(this);
				temp.fillData(course.CourseDetail.RelatedCourses.get(i));
				relateCoursesArea.addView(temp);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.online_course_comment_submit) {
			// Only an exactly empty string is rejected; text of spaces alone passes.
			if (comment_input.getText().toString().equals("")) {
				MyToast.showToast("请输入内容", 1000);
			} else if (mRatingBar.getRating() < 1) {
				MyToast.showToast("请打分", 1000);
			} else {
				AddCommentRequest mAddCommentRequest = new AddCommentRequest();
				// The object type is sent as the fixed code 7 with the course id as object id.
				mAddCommentRequest.objectType = 7;
				mAddCommentRequest.objectId = course.CourseDetail.Id;
				mAddCommentRequest.userId = Config_User.getIns().Id;
				mAddCommentRequest.content = comment_input.getText().toString();
				// The cast truncates half stars, so a rating of 3.5 is sent as score 3.
				mAddCommentRequest.score = (int)mRatingBar.getRating();
				ClientApi.addComment(mAddCommentRequest);
			}

		} else if (v.getId() == R.id.look_coupon) {
			Config_Share shareinfo = new Config_Share();
			
			// Share text and the link's channel parameter depend on Config_App.isQuanoLia(); both
			// links carry the course id and the current user id.
			if (Config_App.isQuanoLia()) {
			shareinfo.content = "刚我在乐乐托福口语APP里上了一节题目为[ " + course.CourseDetail.Title + " ]直播课,还领了乐券，你们也去看看吧！" ;		
			shareinfo.linkUrl = "http://www.speakhub.example:8080/retrospect_course.html?courseid="
					+ course.CourseDetail.Id + "&fromuserid=" + Config_User.getIns().Id
					+ "&channel=toefl";
			} else {
				shareinfo.content = "刚我在乐乐雅思口语APP里上了一节题目为[ " + course.CourseDetail.Title + " ]直播课,还领了乐券，你们也去看看吧！ ";
				shareinfo.linkUrl = "http://www.speakhub.example:8080/retrospect_course.html?courseid="
						+ course.CourseDetail.Id + "&fromuserid=" + Config_User.getIns().Id
						+ "&channel=ielts";
			}
			shareinfo.title = "学习就领乐券，我已经领了，你们也快来领啊！";
			shareinfo.imageUrl = course.CourseDetail.ImageUrl;

			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("shareinfo",shareinfo);
			startActivityForResult(intent, SHARE_REQUEST_CODE);
		} else if (v.getId() == R.id.online_course_comment_quit) {
			UIHelper.finish(this);

		} else if (v.getId() == R.id.online_course_comment_back) {
			startRoomActivity();

		} else if (v.getId() == R.id.online_course_comment_gotest) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://www.speakhub.example:8080/test.html");
			startActivity(intent);

		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		comment_submit.setOnClickListener(this);
		lookCoupon.setOnClickListener(this);
		comment_quit.setOnClickListener(this);
		comment_back.setOnClickListener(this);
		gotest.setOnClickListener(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		// Results for both requests arrive here and are told apart by response type, so the
		// comment success leads to the coupon request and the coupon success leads to the UI swap.
		if (object instanceof AddCommentSuccessResponse) {
			AddCommentSuccesss();
		} else if (object instanceof AddCouponSuccessResponse) {
			// The cast response is not read; only its arrival matters.
			AddCouponSuccessResponse response = (AddCouponSuccessResponse) object;
			onlinecoursecomment.setVisibility(View.GONE);
			online_course_comment_submit_success.setVisibility(View.VISIBLE);
			NotifyUpdateCoupon();
		} 
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Only failures of the add-comment interface show a toast; a failed coupon request leaves
		// the input panel shown with no message.
		if (urlId == TaotaoURL.INTERFACE_CODE_ADDCOMMENT_) {
			MyToast.showToast("评论失败", 1000);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_ADDCOMMENT_) {
			MyToast.showToast("评论失败", 1000);
		}
	}

	// 评论成功
	private void AddCommentSuccesss() {
		//添加评论的券
		ClientApi.AddCourseCoupon(course.CourseDetail.Id);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(comment_input.getWindowToken(), 0);
	}

	// 返回课程
	private void startRoomActivity() {

		// Opens the live class with the same course object, then finishes this screen so back does
		// not return to it.
		Intent intent = new Intent(this, ClassLiveActivity.class);
		intent.putExtra("course", course);
		startActivity(intent);// 启动
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	private void NotifyUpdateCoupon() {
		// The intent names no target, so any registered receiver for the action gets it.
		Intent mIntent = new Intent(ACTION_NAME_UPDATE_COUPON);
		sendBroadcast(mIntent);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		// The translucent flag needs API 19 or higher; the tint below is applied on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}

		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// The status bar color comes from the theme_color resource looked up by name.
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(this,
				"theme_color"));// 通知栏所需颜色
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
