/*
 * Lists the class times of a course whose id comes from the starting intent. It also lets the user
 * open a contact for customer service or for the teacher. onStart requests the times while the
 * list is empty, and the request callbacks post status codes to a Handler. The Handler shows the
 * list, a no-data view or an error view. Items are added in place to the list the adapter was
 * given, so notifying the adapter is enough to show them.
 */
package com.cyvatix.base.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ClassTimeAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ExamedCourse_User_ClassTimeResponse;
import com.cyvatix.base.response.model.ExamedCourse_User_ClassTimesModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class One2OneCourseTimeActivity extends BaseActivity{

	private ClassTimeAdapter mClassTimeAdapter;
	private ListView lv_classTime;
	private MyLoading mMyLoading;
	/**
	 * The same list is handed to the adapter, so items are added to it in place rather than by
	 * replacing the reference.
	 */
	private List<ExamedCourse_User_ClassTimesModel> classTimes = new ArrayList<ExamedCourse_User_ClassTimesModel>();
	private TextView teacherQQ,kefu;
	
	/**
	 * Contact values read from the intent on each start. They may be null when the extras are
	 * missing.
	 */
	private String teacherqq,kefu_qq;
	private int course_id = -1;
	private MyTopBar mMyTopBar;
	
	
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
		
		kefu = (TextView) findViewById(R.id.kefu);
		teacherQQ = (TextView) findViewById(R.id.teacher_qq);
		kefu.setOnClickListener(this);
		teacherQQ.setOnClickListener(this);
		teacherQQ.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		course_id = getIntent().getIntExtra("course_id", -1);
		
		teacherqq = getIntent().getStringExtra("teacherqq");
		kefu_qq = getIntent().getStringExtra("kefu_qq");
		// Requests only while nothing has loaded. An empty or failed result leaves the list empty,
		// so the next start asks again. The adapter is rebuilt on the same list before each
		// request.
		if(classTimes.size() == 0){
			mClassTimeAdapter = new ClassTimeAdapter(this,classTimes);
			lv_classTime.setAdapter(mClassTimeAdapter);
			ClientApi.getExamedCourseTimes(course_id);
			mMyLoading.showLoading();
		}
	}

	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof ExamedCourse_User_ClassTimeResponse){
			ExamedCourse_User_ClassTimeResponse temp = (ExamedCourse_User_ClassTimeResponse) object;
			// A null or empty ClassTimes leaves the list untouched and posts 300 (no data).
			// Otherwise the times are appended and 200 is posted.
			if(temp.ClassTimes!=null&&temp.ClassTimes.size()>0){
				classTimes.addAll(temp.ClassTimes);
				handler.sendEmptyMessage(200);
			}else{
				handler.sendEmptyMessage(300);
			}
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(500);
	}
	
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Server failure posts 500 and is shown like a network failure.
			switch (msg.what) {
			case 200:
				lv_classTime.setVisibility(View.VISIBLE);
				// The adapter already holds classTimes, so a notify is enough to show the newly
				// added items.
				mClassTimeAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				break;
			case 300:
				lv_classTime.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;

			case 400:
			case 500:
				lv_classTime.setVisibility(View.GONE);
				mMyLoading.showNetError();
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.kefu){
			// Passes kefu_qq through even when it is null. Only the teacher contact is checked
			// first.
			UIHelper.redirectToKefu(this,kefu_qq);
			
		}else if(v.getId() == R.id.teacher_qq){
			// With a null or empty teacher contact, a toast is shown for 1000 instead of a
			// redirect.
			if(teacherqq!=null&&!teacherqq.equals("")){
				UIHelper.redirectToTeacher(this,teacherqq);
			}else{
				MyToast.showToast("等待客服帮您安排外教.", 1000);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaves with the same slide-out animation as the top-bar back button.
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
}
