/*
 * Lists the class times of one bought course and offers contact links for support and for the
 * teacher. onStart reads the course-user id and two contact strings from the launching intent.
 * While the list is empty it binds a ClassTimeAdapter to classTimes and requests the times.
 * Responses are appended to that same list, and handler then, on the main thread, refreshes the
 * adapter or shows the no-data view.
 */
package com.quanolia.project.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.ClassTimeAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ExamedCourse_User_ClassTimeResponse;
import com.cyvatix.base.response.model.ExamedCourse_User_ClassTimesModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class MyExamedCourseTimeActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private ClassTimeAdapter mClassTimeAdapter;
	private ListView lv_classTime;
	
	/**
	 * The adapter shares this list, so filling it and then calling notifyDataSetChanged is what
	 * updates the screen; whether it is empty also decides whether onStart requests again.
	 */
	private List<ExamedCourse_User_ClassTimesModel> classTimes = new ArrayList<ExamedCourse_User_ClassTimesModel>();
	private int courser_user_id=-1;
	private TextView kefu,teacherQQ;
	private String teacherqq,kefu_qq;
	
	/**
	 * Code 200 follows added times; 300 covers an empty result as well as request failures.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				lv_classTime.setVisibility(View.VISIBLE);
				mClassTimeAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				break;
			case 300:
				lv_classTime.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;
			case 500:
				lv_classTime.setVisibility(View.GONE);
				mMyLoading.showNetError();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examedcourse_classtime);
		mMyTopBar = (MyTopBar) findViewById(R.id.classtime_topbar);
		mMyTopBar.setCenterTitle("课程时间表");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);

		lv_classTime = (ListView) findViewById(R.id.lv_classtime);
		mMyLoading = (MyLoading) findViewById(R.id.loading);
		
		kefu=(TextView) findViewById(R.id.kefu);
		teacherQQ=(TextView) findViewById(R.id.teacher_qq);
		
		kefu.setOnClickListener(this);
		teacherQQ.setOnClickListener(this);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Read again on every start; the id stays -1 when the extra is missing.
		courser_user_id=getIntent().getIntExtra("courser_user_id",-1);
		teacherqq=getIntent().getStringExtra("teacherqq");
		kefu_qq=getIntent().getStringExtra("kefu_qq");
		
		// Once times have loaded, later starts neither rebuild the adapter nor send a new request.
		if (classTimes.size() == 0) {
			mClassTimeAdapter = new ClassTimeAdapter(
					MyExamedCourseTimeActivity.this, classTimes);
			lv_classTime.setAdapter(mClassTimeAdapter);
			ClientApi.getExamedCourseTimes(courser_user_id);
			mMyLoading.showLoading();
		}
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
		
		if (object instanceof ExamedCourse_User_ClassTimeResponse) {
			ExamedCourse_User_ClassTimeResponse temp = (ExamedCourse_User_ClassTimeResponse) object;
			if (temp.ClassTimes != null && temp.ClassTimes.size() > 0) {
				// Appends rather than replaces; onStart only requests while the list is empty, so
				// one successful load fills it once.
				classTimes.addAll(temp.ClassTimes);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// A failure shows the same no-data view as an empty result.
		handler.sendEmptyMessage(300);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.kefu:
			UIHelper.redirectToKefu(MyExamedCourseTimeActivity.this, kefu_qq);
			break;
			
		case R.id.teacher_qq:
			// With no teacher contact yet, whether null or empty, a waiting toast shows instead of
			// a redirect.
			if (teacherqq==null||teacherqq.equals("")) {
				MyToast.showToast("等待客服帮您安排外教.", 1000);
			}else {
				UIHelper.redirectToTeacher(MyExamedCourseTimeActivity.this, teacherqq);
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same slide animations as onLeftClick.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
