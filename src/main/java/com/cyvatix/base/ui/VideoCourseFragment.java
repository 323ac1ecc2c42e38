/*
 * Loads all recorded courses with one request and shows them in an XListView. Pull-down and retry
 * repeat that request, and pull-up only ends the loading state. The answers fill the shared
 * courses list and signal the handler with 200 for data, 300 for an empty answer or a server
 * error, or 400 for a network error. The list is then updated on the main thread. The root view is
 * built once and kept when the fragment's view is recreated.
 */
package com.cyvatix.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.VideoCourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.VideoCourseResponse;
import com.cyvatix.base.response.model.VideoCourseModel;
import com.cyvatix.base.ui.course.VideoListActivity;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播: the recorded courses in one list (the request has no pages); a course opens its videos.
 */
public class VideoCourseFragment extends BaseFragment implements
		XListView.OnXListViewListener, XListView.OnXItemClickListener {

	/**
	 * Cached root view: onCreateView returns it again, and onDestroyView detaches it from its old
	 * parent so it can be added anew.
	 */
	private View v;

	private XListView lvCourse;

	private VideoCourseAdapter mCourseAdapter;

	/**
	 * The adapter holds this same list, so rows change by clearing and filling it here and then
	 * notifying.
	 */
	private List<VideoCourseModel> courses = new ArrayList<VideoCourseModel>();

	private MyHttpRequestApi mMyHttpRequestApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (v == null) {
			v = inflater.inflate(R.layout.video_courselist, null);
			lvCourse = (XListView) v.findViewById(R.id.lv_courses);
			lvCourse.setOnXListViewListener(this);
			lvCourse.setOnXItemClickListener(this);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// An empty list means nothing has loaded yet, so the adapter is set and the request sent;
		// after an empty or failed answer, the next start tries again.
		if (courses.size() == 0) {
			mCourseAdapter = new VideoCourseAdapter(getActivity(), courses);
			lvCourse.setXAdapter(mCourseAdapter);
			ClientApi.getOldCourse(mMyHttpRequestApi);
		}
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof VideoCourseResponse) {
			VideoCourseResponse response = (VideoCourseResponse) br;
			// Cleared before filling, so a refresh replaces the rows rather than adding to them,
			// and an empty answer leaves the list empty.
			courses.clear();
			if (response.courses != null && response.courses.size() > 0) {
				courses.addAll(response.courses);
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

	/**
	 * 200, 300 and 400 are this fragment's own codes; they are handled on the thread that created
	 * the handler, where the list may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mCourseAdapter.notifyDataSetChanged();
				// All courses come in one answer, so after data the list reports that there is
				// nothing more to load.
				lvCourse.loadLessData();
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
	public void OnXItemClick(int position) {
		Intent intent = new Intent(getActivity(), VideoListActivity.class);
		intent.putExtra("courseId", courses.get(position).Id);
		intent.putExtra("courseTitle", courses.get(position).Title);
		startActivity(intent);
	}

	@Override
	public void OnPullDown() {
		ClientApi.getOldCourse(mMyHttpRequestApi);
	}

	@Override
	public void OnPullUp() {
		// The list has no pages, so pulling up only ends the loading state.
		lvCourse.loadLessData();
	}

	@Override
	public void OnReTry() {
		ClientApi.getOldCourse(mMyHttpRequestApi);
	}

	@Override
	public void onDestroyView() {
		// Removing the cached view from its container lets onCreateView give the same view to a
		// new container.
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}
}
