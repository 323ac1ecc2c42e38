/*
 * Shows one course's details, fetched by id, and lets the user either open the timetable of a
 * bought course or go on to sign-up. onStart reads courseId from the launching intent and, while
 * no course is held, shows the loading widget and asks ClientApi for the detail. The result comes
 * back through sendRequestSuccess or one of the two failure callbacks, which only post a code to
 * handler. handler then fills the views or hides them, and click handling reads the same cached
 * course field.
 */
package com.quanolia.project.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.BookersListAdapter;
import com.cyvatix.base.ui.course.One2OneCourseBaoMingActivity;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.One2OneCourseResponse;
import com.cyvatix.base.response.model.One2OneCourseModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

public class ExamedCourseDetailActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private ScrollView mScrollView;
	private MyLoading loading;
	private ImageView course_image;
	private TextView course_price,course_title,course_details,fit_people, teacher_details,teacherName;
	private ImageView teacherAvatar;
	private HorizontalListView takeparter;
	private TextView book,kefu,info;
	private BookersListAdapter mStudentListAdapter;
	/**
	 * Stays null until a successful response carries a course; onStart uses null as its cue to
	 * request, so a response without a course leads to a new request on the next start.
	 */
	private One2OneCourseModel course=null;
	/**
	 * Stays -1 when the intent has no courseId extra, and is still sent to ClientApi as it is.
	 */
	private int courseId=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examed_course_detail);
		initView();
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there; 200 means a
	 * course was loaded, 300 a response without one, 500 a network or server failure.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200:
				mScrollView.setVisibility(View.VISIBLE);
				loading.closeLoading();
				BitmapHelp.getBitmapUtils(ExamedCourseDetailActivity.this).display(course_image,course.ImageUrl);
				course_title.setText(course.Title);
				course_details.setText(course.Desc);
				fit_people.setText(course.FitUsers);
				teacherName.setText(course.TeacherName);
				BitmapHelp.getBitmapUtils(ExamedCourseDetailActivity.this).display(teacherAvatar, course.TeacherAvatarUrl);
				teacher_details.setText(course.TeacherInfo);
				// The price follows the currency sign, e.g. a Price of 199 shows as ￥199.
				course_price.setText("￥" + course.Price);
				mStudentListAdapter = new BookersListAdapter(ExamedCourseDetailActivity.this, course.Users);
				takeparter.setAdapter(mStudentListAdapter);
				mMyTopBar.setCenterTitle("课程详情");
				// Joins the two fields with a slash, e.g. a sex of a and a country of b give a/b.
				info.setText(course.TeacherSex+"/"+course.TeacherCountry);
				// Only HasBuy equal to 1 relabels the button; onClick uses the same test to choose
				// between the timetable and sign-up.
				if(course.HasBuy==1){
					book.setText("查看课表");
				}
				break;
			case 300:
				mScrollView.setVisibility(View.GONE);
				loading.showNoData();
				break;
			case 500:
				mScrollView.setVisibility(View.GONE);
				loading.showNetError();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so listeners are attached again and courseId is read again each
		// time the activity comes back.
		setAllListener();
		courseId=getIntent().getIntExtra("courseId", -1);

		// Skips the request once a course is loaded, so coming back from the timetable or sign-up
		// screen keeps the data already shown.
		if (course == null) {
			loading.showLoading();
			ClientApi.getExamedCourseDetail(courseId);
		}
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		book.setOnClickListener(this);
		kefu.setOnClickListener(this);
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		// Repeats the request with the stored courseId; the result arrives through the same
		// callbacks as the first request.
		ClientApi.getExamedCourseDetail(courseId);

	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof One2OneCourseResponse) {
			One2OneCourseResponse temp=(One2OneCourseResponse) object;
			course=temp.ExamedCourseDetail;
			if (course != null) {
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Network and server failures both end in code 500, so the user sees the same error view
		// for either.
		handler.sendEmptyMessage(500);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(500);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.examedcoursedetail_kefu:
			// A click before any course has arrived does nothing.
			if (course!=null) {
				UIHelper.redirectToKefu(ExamedCourseDetailActivity.this, course.Kefu_QQ);
			}
			break;
		case R.id.examedcoursedetail_book:
			if(course!=null){
				if (course.HasBuy==1) {
					// These extra keys must match the ones MyExamedCourseTimeActivity reads in
					// onStart, including the spelling courser_user_id.
					Intent intent = new Intent(ExamedCourseDetailActivity.this,MyExamedCourseTimeActivity.class);
					intent.putExtra("courser_user_id", course.Course_UserId);
					intent.putExtra("teacherqq", course.Teacher_QQ);
					intent.putExtra("kefu_qq", course.Kefu_QQ);
					startActivity(intent);
				}else {
					// An Id of -1 in the shared user info counts as not logged in, which shows a
					// toast instead of opening sign-up.
					if (UserInfo.getIns().Id!=-1) {
						// The title fills both the subject and the body of the product; price,
						// title and desc are also passed as separate extras.
						Product p=new Product();
						p.price=course.Price;
						p.subject=course.Title;
						p.body=course.Title;
						Intent intent = new Intent(ExamedCourseDetailActivity.this, One2OneCourseBaoMingActivity.class);
						intent.putExtra("product", p);
						intent.putExtra("courseId", course.Id);
						intent.putExtra("title",course.Title);
						intent.putExtra("price", course.Price);
						intent.putExtra("desc", course.Desc);
						startActivity(intent);
					}else {
						MyToast.showToast("请先登录", 1000);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same slide animations as onLeftClick.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Must run in onCreate, before onStart and handler touch these views; registering this
	 * activity on the loading widget and the top bar sends their events back to this activity's
	 * callbacks.
	 */
	private void initView() {
		mMyTopBar=(MyTopBar) findViewById(R.id.examedcoursedetail_topbar);
		mScrollView=(ScrollView) findViewById(R.id.examedcoursedetail_scroll);
		loading=(MyLoading) findViewById(R.id.examedcoursedetail_loading);
		loading.setOnMyLoadingListener(this);
		course_image=(ImageView) findViewById(R.id.examedcoursedetail_image);
		course_price=(TextView) findViewById(R.id.examedcoursedetail_price);
		course_title=(TextView) findViewById(R.id.examedcoursedetail_title);
		course_details=(TextView) findViewById(R.id.examedcoursedetail_content);
		fit_people=(TextView) findViewById(R.id.examedcoursedetail_fitusers);
		teacherName=(TextView) findViewById(R.id.examedcoursedetail_teacherName);
		teacherAvatar=(ImageView) findViewById(R.id.examedcoursedetail_teacherAvatar);
		teacher_details=(TextView) findViewById(R.id.examedcoursedetail_teacher_details);
		takeparter=(HorizontalListView) findViewById(R.id.examedcoursedetail_parter);
		book=(TextView) findViewById(R.id.examedcoursedetail_book);
		kefu=(TextView) findViewById(R.id.examedcoursedetail_kefu);
		info=(TextView) findViewById(R.id.info);

		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
	}
}
