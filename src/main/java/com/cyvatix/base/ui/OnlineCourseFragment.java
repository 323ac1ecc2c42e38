/*
 * Shows a paged list of online courses in an XListView and loads each page through ClientApi on a
 * cached MyHttpRequestApi. The "fromUser" intent extra picks the user's own courses over the
 * general list. Request callbacks append to the shared courses list, which the adapter also reads,
 * and post codes 200, 300 or 400 to the handler, which then sets the list's footer state.
 * Pull-down clears the list and restarts at page 1, pull-up moves pageId forward, and a failed
 * pull-up moves it back.
 */
package com.cyvatix.base.ui;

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
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseFragment extends BaseFragment implements
		XListView.OnXListViewListener, HttpRequestListener {

	/**
	 * Inflated once and reused on later onCreateView calls, so the list, adapter and loaded
	 * courses survive view recreation.
	 */
	private View v;

	private XListView lvCourse;

	private OnlineCourseAdapter mCourseAdapter;

	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();

	private int pageId = 1;
	private int PullUp = 0;
	private int PullDown = 1;

	private int Normal = 3;
	private int pullStyle = Normal;
	boolean frombook = false;
	private boolean xiala = false;
	private MyHttpRequestApi mMyHttpRequestApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Listener and request object are set up only with the first inflation; later calls return
		// the same view.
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
		// Fetches only while the list is empty, so returning to the fragment keeps the pages
		// already loaded.
		if (courses.size() == 0) {
			frombook = getActivity().getIntent().getBooleanExtra("fromUser",
					false);
			mCourseAdapter = new OnlineCourseAdapter(getActivity(), courses);
			lvCourse.setXAdapter(mCourseAdapter);
			if (frombook) {
				ClientApi.getMyOnLineCourses(mMyHttpRequestApi, pageId);
			} else {
				ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
			}
		}
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof BaseCourseResponse) {
			BaseCourseResponse bcourse = (BaseCourseResponse) br;
			if (bcourse.CommonCourses != null && bcourse.CommonCourses.size() > 0) {
				// After a pull-down the old rows are dropped before adding page 1; clearing the
				// flag makes later pages append.
				if (xiala) {
					if (courses.size() > 0) {
						courses.removeAll(courses);
					}
					xiala = false;
				}
				courses.addAll(bcourse.CommonCourses);
				handler.sendEmptyMessage(200);
			} else {
				// A null or empty course list is shown the same way as a server failure.
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
		// OnPullUp already advanced pageId, so stepping back lets the next pull-up ask for the
		// same page again, for example 3 back to 2.
		if (pullStyle == PullUp) {
			pageId = pageId - 1;
		}
		pullStyle = Normal;
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
		if (pullStyle == PullUp) {
			pageId = pageId - 1;
		}
		pullStyle = Normal;
	}

	@Override
	public void OnReTry() {
		// A retry always starts again from the first page.
		pageId = 1;
		pullStyle = Normal;
		if (frombook) {
			ClientApi.getMyOnLineCourses(mMyHttpRequestApi, pageId);
		} else {
			ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
		}
	}

	/**
	 * The cached view is detached from its old parent here so it can be returned and attached
	 * again by the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

	/**
	 * Constructed without a Looper, so it runs on the Looper of the thread that creates the
	 * fragment; 200 is new data, 300 no data or server error, 400 network error.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mCourseAdapter.notifyDataSetChanged();
				// a page holds 8 courses; a partial page means there is no more data
				if (courses.size() % 8 != 0) {
					// Example: two full pages give 16 courses, 16 % 8 == 0, so loadSuccess; a
					// third page of 5 gives 21 and loadLessData.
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
			}
		}
	};

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void OnPullDown() {
		// The list is emptied and redrawn at once, before the page-1 response arrives.
		xiala = true;
		pullStyle = PullDown;
		pageId = 1;
		if (courses.size() > 0) {
			courses.removeAll(courses);
			mCourseAdapter.notifyDataSetChanged();
		}
		if (frombook) {
			ClientApi.getMyOnLineCourses(mMyHttpRequestApi, pageId);
		} else {
			ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
		}
	}

	@Override
	public void OnPullUp() {
		// The page number is advanced before the request; both failure callbacks undo it.
		pageId = pageId + 1;
		pullStyle = PullUp;
		if (frombook) {
			ClientApi.getMyOnLineCourses(mMyHttpRequestApi, pageId);
		} else {
			ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
		}
	}

}
