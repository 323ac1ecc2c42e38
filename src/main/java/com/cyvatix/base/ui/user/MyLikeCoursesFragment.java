/*
 * Lists the user's liked courses eight per page in an XListView that supports pull-to-refresh and
 * pull-to-load-more. The first start with an empty list reads the user id from the host activity's
 * intent and requests page 1. Pull-down resets to page 1 and clears the list; pull-up requests the
 * next page. Responses are appended to courses and reported to the UI handler as codes 200, 300 or
 * 400. pageId, pullStyle and xiala are shared between the pull callbacks and the response
 * callbacks. The inflated view is cached and reused across view recreation.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.OnlineCourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.BaseCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyLikeCoursesFragment extends BaseFragment implements
		XListView.OnXListViewListener, HttpRequestListener {
	private XListView lvCourse;
	private View v;
	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	private int pageId = 1;
	private MyHttpRequestApi mMyHttpRequestApi;
	private OnlineCourseAdapter mCourseAdapter;
	/**
	 * Marks which kind of request is pending, so a failure can undo the page increment made by
	 * OnPullUp.
	 */
	private int PullUp = 0;
	private int PullDown = 1;
	private int Normal = 3;
	private int pullStyle = Normal;
	boolean frombook = false;

	/**
	 * Set by a pull-down refresh, so the next non-empty response replaces the list instead of
	 * extending it.
	 */
	private boolean xiala = false;
	private int userId = 0;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mCourseAdapter.notifyDataSetChanged();
				// A remainder after dividing by the page size of 8 means the last page came back
				// short and no more pages are expected. For example, 8+8+5 gives 21, so
				// loadLessData runs. A total that is an exact multiple, such as 16, reports
				// success, and a further pull-up that returns nothing then reaches the 300 branch.
				if (courses.size() % 8 != 0) {
					lvCourse.loadLessData();
				} else {
					lvCourse.loadSuccess();
				}
				break;
			case 300:
				lvCourse.loadNoData();
				break;
			case 400:
				lvCourse.loadNetError();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only once; later calls return the same view, which onDestroyView detaches from
		// its old parent.
		if (v == null) {
			v = inflater.inflate(R.layout.online_courses, null);
			lvCourse = (XListView) v.findViewById(R.id.lv_courses);
			lvCourse.setOnXListViewListener(this);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the first start with no data loads; returning to the fragment keeps the existing
		// list.
		if (courses.size() == 0) {
			userId = getActivity().getIntent().getIntExtra("userId", 0);
			frombook = getActivity().getIntent().getBooleanExtra("fromUser",
					false);
			mCourseAdapter = new OnlineCourseAdapter(getActivity(), courses);
			lvCourse.setXAdapter(mCourseAdapter);
			// Requests page 1 with a page size of 8, matching the remainder check in the handler.
			ClientApi.getMyCourses(userId, mMyHttpRequestApi, pageId, 8, 2);
		}

	}

	@Override
	public void sendRequesting(int url_id) {

	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof BaseCourseResponse) {
			BaseCourseResponse bcourse = (BaseCourseResponse) br;
			if (bcourse.CommonCourses != null && bcourse.CommonCourses.size() > 0) {
				if (xiala) {
					if (courses.size() > 0) {
						// Empties the list before the fresh first page is appended.
						courses.removeAll(courses);
					}
					xiala = false;
				}
				courses.addAll(bcourse.CommonCourses);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int url_id) {
		handler.sendEmptyMessage(400);
		// Only a pull-up had advanced pageId, so only it is rolled back; for example, a failed
		// page 4 restores pageId to 3.
		if (pullStyle == PullUp) {
			pageId = pageId - 1;
		}
		pullStyle = Normal;
	}

	@Override
	public void sendRequestFail_SERVER(int url_id) {
		handler.sendEmptyMessage(300);
		if (pullStyle == PullUp) {
			pageId = pageId - 1;
		}
		pullStyle = Normal;
	}

	@Override
	public void OnPullDown() {
		xiala = true;
		pullStyle = PullDown;
		// A refresh always restarts from the first page, whatever page was reached before.
		pageId = 1;
		if (courses.size() > 0) {
			courses.removeAll(courses);
			mCourseAdapter.notifyDataSetChanged();
		}

		ClientApi.getMyCourses(userId, pageId, 8, 2);

	}

	@Override
	public void OnPullUp() {
		// Advanced before the request; sendRequestFail_NET and sendRequestFail_SERVER lower it
		// again on failure.
		pageId++;
		pullStyle = PullUp;
		ClientApi.getMyCourses(userId, pageId, 8, 2);
	}

	@Override
	public void OnReTry() {
		// Retry always restarts from page 1 without clearing the list.
		pageId = 1;
		pullStyle = Normal;
		ClientApi.getMyCourses(userId, pageId, 8, 2);
	}

	@Override
	public void onDestroyView() {
		// After the base teardown, the cached view is detached from its container so onCreateView
		// can return it again.
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

}
