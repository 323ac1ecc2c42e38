/*
 * Shows a paged, searchable list of courses of one type, taken from the "courseType" extra, or an
 * unpaged list for the "extraId" extra when that is non-zero. Loading starts in onStart only while
 * the list is empty. Pull-down, pull-up, retry and search set pageId and searchContent and call
 * ClientApi.getCourses, whose results come back through sendRequestSuccess or the failure
 * callbacks. Those post 200, 300 or 400 to a Handler, which refreshes the adapter, tells the
 * XListView whether more pages may exist, and rolls pageId back when a pull-up fails. pullStyle
 * records which gesture started the current request.
 */
package com.cyvatix.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.CourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.BaseCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity implements XListView.OnXListViewListener {

	private MyTopBar mMyTopBar;
	private XListView mXListView;
	private CourseAdapter mCourseAdapter;
	private EditText search_title_edit;
	private TextView search_cancel;
	private RelativeLayout search_bar;

	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	/**
	 * PullUp, PullDown and Normal are only compared against pullStyle; pageId is the page the
	 * latest request asked for, starting at 1.
	 */
	private int pageId = 1, courseType = 1, PullUp = 0, PullDown = 1, Normal = 3, pullStyle = Normal;
	private String searchContent = "";
	private int extraId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_listview);

		mMyTopBar = (MyTopBar) findViewById(R.id.course_list_topbar);
		mXListView = (XListView) findViewById(R.id.lv_course_listview);
		search_title_edit = (EditText) findViewById(R.id.search_title_edit);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		mMyTopBar.setLeftText("返回");
		search_bar = (RelativeLayout) findViewById(R.id.search_bar);
		mXListView.setOnXListViewListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		// An extraId of 0 selects the normal per-type mode with paging and search.
		extraId = getIntent().getIntExtra("extraId", 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (courses.size() == 0) {
			// A missing extra gives courseType 0, which falls to the default title.
			courseType = getIntent().getIntExtra("courseType", 0);
			switch (courseType) {
			case 1:
				mMyTopBar.setCenterTitle("手机直播课");
				break;
			case 3:
				mMyTopBar.setCenterTitle("录播课");
				break;
			case 4:
				mMyTopBar.setCenterTitle("线下课");
				break;
			case 5:
				mMyTopBar.setCenterTitle("线上课");
				break;
			default:
				mMyTopBar.setCenterTitle("课程");
				break;
			}
			// The adapter wraps the same courses list, so later changes to it show after
			// notifyDataSetChanged.
			mCourseAdapter = new CourseAdapter(this, courses, extraId);
			mXListView.setXAdapter(mCourseAdapter);

			if (extraId == 0) {
				ClientApi.getCourses(courseType, pageId, searchContent);
				search_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Cancel clears the query and reloads page 1 with no filter; pullStyle is
						// left as it was.
						searchContent = "";
						search_title_edit.setText("");
						search_title_edit.setHint("可搜索课程名称,课程关键字等");
						pageId = 1;
						ClientApi.getCourses(courseType, pageId, searchContent);
					}
				});
				search_title_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// Trims the text and strips every space, e.g. "  java  basics "
							// becomes "javabasics".
							searchContent = search_title_edit.getText().toString().trim().replace(" ", "");
							if (searchContent.length() < 1) {
								MyToast.showToast("请输入内容", 1 * 1000);
								// Returning false leaves the action unconsumed when the query is
								// empty.
								return false;
							}
							pageId = 1;
							ClientApi.getCourses(courseType, pageId, searchContent);
							// 自动关闭输入法
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(search_title_edit.getWindowToken(), 0);
							// Clears the field and shows the active query as its hint.
							search_title_edit.setText("");
							search_title_edit.setHint(searchContent);
						}
						return true;
					}
				});
			}
			else {
				ClientApi.getCoursesByExtraId(courseType, extraId);
				// In extraId mode the search bar is hidden, and the pull and retry handlers below
				// make no request.
				search_bar.setVisibility(View.GONE);
			}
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

	// 刷新
	@Override
	public void OnPullDown() {
		pullStyle = PullDown;
		if (extraId == 0) {
			pageId = 1;
			ClientApi.getCourses(courseType, pageId, searchContent);
		}
	}

	// 加载更多
	@Override
	public void OnPullUp() {
		if (extraId == 0) {
			// pageId is advanced before the request; the handler moves it back if that page fails
			// or comes back empty.
			pageId++;
			pullStyle = PullUp;
			ClientApi.getCourses(courseType, pageId, searchContent);
		}
	}

	// 重试
	@Override
	public void OnReTry() {
		if (extraId == 0) {
			pullStyle = Normal;
			pageId = 1;
			ClientApi.getCourses(courseType, pageId, searchContent);
		}
	}

	// ///////////////////////////////////api callback/////////////////////////////
	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof BaseCourseResponse) {
			BaseCourseResponse temp = (BaseCourseResponse) br;
			if (temp.CommonCourses != null && temp.CommonCourses.size() > 0) {
				// pageId 1 means a fresh list from a refresh, retry or new search, so old courses
				// are dropped and a new adapter is installed.
				if (pageId == 1) {
					courses.clear();
					mCourseAdapter = new CourseAdapter(this, courses, extraId);
					mXListView.setXAdapter(mCourseAdapter);
				}
				courses.addAll(temp.CommonCourses);
				handler.sendEmptyMessage(200);
			}
			else {
				// An empty first page clears the list, so a search with no matches shows no stale
				// items.
				if (pageId == 1) {
					courses.clear();
					mCourseAdapter.notifyDataSetChanged();
				}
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

	// 200: loaded, 300: no data, 400: network error; a page holds 8 courses
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mCourseAdapter.notifyDataSetChanged();
				// Example: 16 held courses is a multiple of 8, so loadSuccess allows another
				// pull-up; 19 means the last page was short, so loadLessData is shown. When the
				// count is an exact multiple, the next pull-up gets an empty page and code 300.
				if (courses.size() % 8 != 0) {
					mXListView.loadLessData();
				}
				else {
					mXListView.loadSuccess();
				}
				break;
			case 400:
				// Only a failed pull-up rolls pageId back. Example: with two full pages pageId is
				// 2, a pull-up asks for 3, and on failure pageId returns to 2 so the next pull-up
				// asks for 3 again.
				if (pullStyle == PullUp) {
					pageId--;
				}
				mXListView.loadNetError();
				break;
			case 300:
				if (pullStyle == PullUp) {
					pageId--;
				}
				mXListView.loadNoData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the base back handling runs, the activity also finishes through UIHelper.
		UIHelper.finish(this);
	}
}
