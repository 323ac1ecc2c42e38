/*
 * Lists the courses tied to one coupon, fetched page by page through ClientApi.getCouponCourses
 * into an XListView. Pull-down, pull-up and retry set pageId and pullStyle before each request.
 * Response callbacks append to the shared courses list and post a status code to the handler. The
 * handler refreshes the adapter and sets the list's footer state, reading pullStyle, so pullStyle
 * must be set before a request goes out.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.CourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.BaseCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouponCourseActivity extends BaseActivity implements
		XListView.OnXListViewListener {
	private MyTopBar mMyTopBar;
	private XListView mXListView;
	private CourseAdapter mCourseAdapter;
	/**
	 * Backing list shared with CourseAdapter; replies are appended to it in place so the adapter
	 * sees every page.
	 */
	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	private int pageId = 1;
	private int PullUp = 0;
	private int PullDown = 1;
	private int Normal = 3;
	/**
	 * Records which action sent the current request; only PullUp makes a failed or empty reply
	 * roll pageId back.
	 */
	private int pullStyle = Normal;
	private int couponId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_listview);
		mMyTopBar = (MyTopBar) findViewById(R.id.course_list_topbar);
		mXListView = (XListView) findViewById(R.id.lv_course_listview);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("课程");
		mXListView.setOnXListViewListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loads only while the list is empty, so a later start keeps the rows already loaded.
		// couponId falls back to 2 when the intent has no extra.
		if (courses.size() == 0) {
			couponId = getIntent().getIntExtra("couponId",2);
			mCourseAdapter = new CourseAdapter(this, courses);
			mXListView.setXAdapter(mCourseAdapter);	
			ClientApi.getCouponCourses(couponId, pageId);
		}
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void OnPullDown() {
		pullStyle = PullDown;
		pageId = 1;
		// Clears rows before the request so page 1 replaces the old list rather than being
		// appended after it.
		if (courses.size() > 0) {
			courses.removeAll(courses);
			mCourseAdapter.notifyDataSetChanged();
		}
		ClientApi.getCouponCourses(couponId, pageId);
	}

	@Override
	public void OnPullUp() {
		pageId += 1;
		pullStyle = PullUp;
		ClientApi.getCouponCourses(couponId, pageId);
	}

	@Override
	public void OnReTry() {
		// Restarts from page 1 without clearing courses, so the reply is added after any rows
		// already shown.
		pullStyle = Normal;
		pageId = 1;
		ClientApi.getCouponCourses(couponId, pageId);
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof BaseCourseResponse) {
			BaseCourseResponse temp = (BaseCourseResponse) br;
			// A missing or empty CommonCourses is reported the same way as a server failure (300).
			if (temp.CommonCourses != null && temp.CommonCourses.size() > 0) {
				courses.addAll(temp.CommonCourses);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 400:// 网络异常
				// Undoes the pull-up increment so the next pull-up asks for the same page again; a
				// failed request for page 3 leaves pageId at 2.
				if (pullStyle == PullUp) {
					pageId -= 1;
				}
				mXListView.loadNetError();
				break;
			case 300:// 没有更多数据
				if (pullStyle == PullUp) {
					pageId -= 1;
				}
				mXListView.loadNoData();
				break;
			case 200:// 请求成功
				 mCourseAdapter.notifyDataSetChanged();
				 // Uses the total row count: 16 rows keeps loadSuccess, 13 rows calls
				 // loadLessData.
				 if (courses.size() % 8 == 0) {
						mXListView.loadSuccess();
					} else {
						mXListView.loadLessData();
					}
				break;
			}
		}
	};

}
