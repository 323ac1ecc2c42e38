/*
 * Loads one course's details by the id passed in the intent and fills the page once the request
 * succeeds. The page can then book the course or join its live room. Request callbacks hand
 * results to a Handler using the codes 200, 300 and 500, and that Handler updates the views. The
 * label on the action button, and what a tap on it does, both depend on comparing the server's
 * NowTime with BeginTime and EndTime. Entering a course logs the current user into the Taldelor
 * service, and only a successful onLogin callback opens RoomListActivity.
 */
package com.quanolia.project.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldelor.api.Taldelor;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorLoginListener;
import com.taldelor.api.TaldelorUserListener;
import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorTargetType;
import com.taldelor.api.bean.TaldelorUser;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.BookersListAdapter;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.taldelor.OffLine;
import com.quanolia.project.taldelor.OffLineInvite;
import com.quanolia.project.taldelor.RoomListActivity;
import com.quanolia.project.interfaces.TopbarListener;
import com.quanolia.project.response.AddBookCourseReponse;
import com.quanolia.project.response.CourseResponse;
import com.quanolia.project.service.TaldelorService;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.Utils;
import com.quanolia.project.widget.HorizontalListView;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyRoundHead;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;

public class OnLineCourseDetailsActivity extends BaseActivity implements TaldelorLoginListener, TaldelorUserListener, TopbarListener {

	private MyTopBar mMyTopBar;
	private ImageView classlive_image;
	private TextView classlive_details, classlive_time, classlive_people, teacher_details, info, teacherName, online_title;
	private TextView classlivedetails_book;
	private MyRoundHead teacherAvatar;
	private HorizontalListView takeparter;
	private BookersListAdapter mStudentListAdapter;
	private TextView kefu;
	/**
	 * Starts as an empty response, so CourseDetail stays null until the detail request succeeds;
	 * onStart and onClick use that null as the "not loaded yet" signal.
	 */
	private CourseResponse courseInfo = new CourseResponse();
	private int courseId = 0;
	private MyLoading loading;
	private ScrollView mScrollView;

	@SuppressLint("NewApi")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:// 成功
				mScrollView.setVisibility(View.VISIBLE);
				loading.closeLoading();
				BitmapHelp.getBitmapUtils(OnLineCourseDetailsActivity.this)
						.display(classlive_image, courseInfo.CourseDetail.ImageUrl);
				classlive_details.setText(courseInfo.CourseDetail.Desc);
				classlive_people.setText(courseInfo.CourseDetail.FitUsers);
				// 教师简介
				teacher_details.setText(courseInfo.CourseDetail.TeacherDetails);
				BitmapHelp.getBitmapUtils(OnLineCourseDetailsActivity.this).display(
						teacherAvatar, courseInfo.CourseDetail.TeacherAvatar);
				classlive_time
						.setText(Utils.getChinaTime(courseInfo.CourseDetail.BeginTime)
								+ " 至 "
								+ Utils.getChinaTime(courseInfo.CourseDetail.EndTime));
				teacherName.setText(courseInfo.CourseDetail.TeacherName);
				// 教师信息
				info.setText(courseInfo.CourseDetail.TeacherSex + "/"
						+ courseInfo.CourseDetail.TeacherCountry);
				online_title.setText(courseInfo.CourseDetail.Title);
				// Case 1 offers booking unless HasBooked is 1, case 2 offers entry and case 3
				// greys the button out; any other result keeps the label from the layout.
				switch (Utils.compare_date(courseInfo.CourseDetail.NowTime,
						courseInfo.CourseDetail.BeginTime, courseInfo.CourseDetail.EndTime)) {
				case 1:
					// 报名课程
					if (courseInfo.CourseDetail.HasBooked == 1)
						classlivedetails_book.setText("已报名");
					else
						classlivedetails_book.setText("课程报名");
					break;
				case 2:
					// 进入课程
					classlivedetails_book.setText("进入课程");
					break;
				case 3:
					// 课程结束
					classlivedetails_book.setText("课程结束");
					classlivedetails_book.setBackgroundResource(R.drawable.bg_round_grey);
					// Setting a background can replace the view's padding with the drawable's own,
					// so the 2-dimension padding is applied again after it.
					classlivedetails_book.setPadding(
							(int) getResources().getDimension(R.dimen.dimens_2),
							(int) getResources().getDimension(R.dimen.dimens_2),
							(int) getResources().getDimension(R.dimen.dimens_2),
							(int) getResources().getDimension(R.dimen.dimens_2));
					break;
				}

				// A new adapter is built from the Users list every time message 200 is handled.
				mStudentListAdapter = new BookersListAdapter(OnLineCourseDetailsActivity.this,
						courseInfo.CourseDetail.Users);
				takeparter.setAdapter(mStudentListAdapter);
				break;
			case 300:// 访问服务器出错
				loading.showNoData("访问出现问题");
				mScrollView.setVisibility(View.GONE);
				break;
			case 500:// 请求网络失败
				loading.showLoadingError();
				mScrollView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	private TaldelorAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onlinecoursedetails);
		classlive_image = (ImageView) findViewById(R.id.classlive_image);
		loading = (MyLoading) findViewById(R.id.classlivedetails_loading);
		loading.setOnMyLoadingListener(this);
		mScrollView = (ScrollView) findViewById(R.id.classlivedetails_details);
		classlive_details = (TextView) findViewById(R.id.online_content);
		classlive_time = (TextView) findViewById(R.id.classlive_time);
		classlive_people = (TextView) findViewById(R.id.classlive_people);
		teacher_details = (TextView) findViewById(R.id.teacher_details);

		teacherAvatar = (MyRoundHead) findViewById(R.id.classlivedetails_teacherAvatar);
		takeparter = (HorizontalListView) findViewById(R.id.classlivedetailparter);
		info = (TextView) findViewById(R.id.info);
		online_title = (TextView) findViewById(R.id.online_title);

		classlivedetails_book = (TextView) findViewById(R.id.classlivedetails_book);

		classlivedetails_book.setOnClickListener(this);
		teacherName = (TextView) findViewById(R.id.teacherName);
		mMyTopBar = (MyTopBar) findViewById(R.id.classlivedetails_topbar);
		mMyTopBar.setCenterTitle("课程详情");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);

		kefu = (TextView) findViewById(R.id.kefu);
		kefu.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read again on every start; it is -1 when the intent carries no "courseId" extra.
		courseId = getIntent().getIntExtra("courseId", -1);

		// 获取课程信息
		if (courseInfo.CourseDetail == null) {
			loading.showLoading();
			ClientApi.getCourseDetail(courseId);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.kefu:
			if (courseInfo.CourseDetail != null)
				UIHelper.redirectToKefu(this, courseInfo.CourseDetail.Kefu_QQ);
			break;
		case R.id.classlivedetails_book:
			if (courseInfo.CourseDetail != null) {
				// 如果老师自己点击进入课程那么不需要验证是否已经报名这门课程
				if (UserInfo.getIns().Id == courseInfo.CourseDetail.TeacherId) {
					login(UserInfo.getIns().UserName);
					return;
				}
				switch (Utils.compare_date(courseInfo.CourseDetail.NowTime,
						courseInfo.CourseDetail.BeginTime, courseInfo.CourseDetail.EndTime)) {
				case 1:
					// 报名课程
					if (courseInfo.CourseDetail.HasBooked == 0) {
						if (UserInfo.getIns().Id == -1)
							MyToast.showToast("请先登录", 1000);
						else
							ClientApi.bookCourse(courseInfo.CourseDetail.Id);
					}
					break;
				case 2:
					// 进入课程
					login(UserInfo.getIns().UserName);
					break;
				case 3:
					// 课程结束
					break;
				default:
					MyToast.showToast("未知问题，及时联系客服人员", 1000);
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof CourseResponse) {
			courseInfo = (CourseResponse) object;
			handler.sendEmptyMessage(200);
		}
		// A booking response only changes the label; courseInfo is not refreshed and the page is
		// not reloaded.
		if (object instanceof AddBookCourseReponse) {
			MyToast.showToast("报名成功", 1000);
			classlivedetails_book.setText("已报名");

		}

	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// For id 93 a failure only shows a toast; for id 92 a network failure shows the error view
		// through message 500.
		if (urlId == 93) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == 92) {
			handler.sendEmptyMessage(500);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// For id 92 a server failure uses message 300 ("no data"), while network and timeout
		// failures use 500.
		if (urlId == 93) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == 92) {
			handler.sendEmptyMessage(300);
		}
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		if (urlId == 93) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == 92) {
			handler.sendEmptyMessage(500);
		}
	}

	/**
	 * Needs a logged-in user. It drops any session this activity opened earlier, starts a new one
	 * and attaches the offline chat and group-invite listeners; the result arrives in onLogin.
	 */
	private void login(String username) {
		if (UserInfo.getIns().Id == -1)
			MyToast.showToast("请先登录", 1000);
		else {
			try {
				Taldelor.getInstance().setLoginPort(Integer.parseInt(""));
				Taldelor.getInstance().setLoginIP("");
			} catch (Exception e) {
			}
			// api is non-null only after an earlier call to this method on the same activity.
			if (api != null) TaldelorService.logout(this);
			api = TaldelorService.login(MyApplication.mApplicationContext, username, null);

			api.addChatListener(OffLine.getInstance(MyApplication.mApplicationContext));
			api.addGroupListener(OffLineInvite.getInstance(MyApplication.mApplicationContext));
			api.addLoginListener(this);
		}
	}

	@Override
	public void onGagged(String arg0, String arg1, TaldelorUser arg2, boolean arg3,
			TaldelorRoom arg4, long arg5) {

	}

	@Override
	public void onGetUser(String arg0, String arg1, TaldelorUser arg2, int arg3) {

	}

	@Override
	public void onModifyUser(String arg0, String arg1, TaldelorUser arg2, int arg3) {

	}

	@Override
	public void onReport(String arg0, String arg1, TaldelorUser arg2, int arg3) {

	}

	@Override
	public void onLogin(String appkey, String name, int code) {

		// Code 0 means success. The app then requests up to 10 offline messages each for users and
		// for groups, registers the user listener and opens the room list.
		if (code == 0) {
			Log.e("=====================================", "Login ok");
			api.getOfflineMsg(TaldelorTargetType.TALDELOR_USER, null, 10);
			api.getOfflineMsg(TaldelorTargetType.TALDELOR_GROUP, null, 10);
			api.addUserListener(this);
			startRoomActivity();
		} else {
			// On failure the logout and the toast are posted to the handler's thread rather than
			// run in the callback.
			handler.post(new Runnable() {
				public void run() {

					TaldelorService.logout(MyApplication.mApplicationContext);
					MyToast.showToast(R.string.toast_login_failed, 1000);

				}
			});
		}

	}

	@Override
	public void onLogout(String arg0, String arg1, int arg2) {

	}

	private void startRoomActivity() {

		Intent intent = new Intent(this, RoomListActivity.class);
		// The whole course response goes to the room list as the "course" extra.
		intent.putExtra("course", courseInfo);
		startActivity(intent);

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onLeftClick() {
		// The top bar's back button leaves with the same reverse slide animation as onBackPressed.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View view) {

	}
}
