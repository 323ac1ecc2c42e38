/*
 * Lists one-to-one courses page by page in an XListView, fetching either the user's own courses or
 * all courses depending on the fromUser intent extra. Requests go through the fragment's own
 * MyHttpRequestApi, whose callbacks pass results to a Handler as codes 200, 300 or 400. Pull-up
 * loads the next page, pull-down and retry restart from page 1, and pullStyle tells the handler
 * whether a failure must roll back pageId.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.One2OneCourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.BaseCourseResponse;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class One2OneCourseFragment extends Fragment implements HttpRequestListener,
		XListView.OnXListViewListener {
	private View v;
	private XListView listview;
	private One2OneCourseAdapter mExamedCourseAdapter;
	private List<BaseCourseModel> ExamedCourses = new ArrayList<BaseCourseModel>();
	private MyHttpRequestApi mMyHttpRequestApi;
	private int pageId = 1;
	private int PullUp = 0;
	private int PullDown = 1;
	private int Normal = 3;
	private int pullStyle = Normal;
	boolean frombook = false;
	private boolean xiala = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated once and kept in v, so a recreated view reuses the same list and
		// request object; onDestroyView detaches it from its parent so it can be attached again.
		if (v == null) {
			v = inflater.inflate(R.layout.one2one_courses, null);
			listview = (XListView) v.findViewById(R.id.lv_examedcourses);
			listview.setOnXListViewListener(this);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only an empty list triggers the first load, so returning to the fragment keeps the
		// existing rows.
		if (ExamedCourses.size() == 0) {
			frombook = getActivity().getIntent().getBooleanExtra("fromUser", false);
			mExamedCourseAdapter = new One2OneCourseAdapter(getActivity(), ExamedCourses, frombook);
			listview.setXAdapter(mExamedCourseAdapter);
			if (frombook) {
				ClientApi.getMyExamedCourses(mMyHttpRequestApi, pageId);
			} else
				ClientApi.getExamedCourses(mMyHttpRequestApi, pageId);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof BaseCourseResponse) {
			BaseCourseResponse temp = (BaseCourseResponse) br;

			if (temp.CommonCourses != null && temp.CommonCourses.size() > 0) {
				// After a pull-down, old rows are dropped before the new page is added, and only
				// when the response is non-empty.
				if (xiala) {
					if (ExamedCourses.size() > 0) {
						ExamedCourses.removeAll(ExamedCourses);
					}
					xiala = false;
				}

				ExamedCourses.addAll(temp.CommonCourses);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:

				mExamedCourseAdapter.notifyDataSetChanged();
				// A count not divisible by 8 is treated as a short last page; for example 8 rows
				// and then 5 more gives 13, so the list stops offering more.
				if (ExamedCourses.size() % 8 != 0) {

					listview.loadLessData();
				}
				break;
			case 300:
				// Only a failed pull-up steps pageId back, so the next pull-up requests the same
				// page again.
				if (pullStyle == PullUp) {
					pageId--;
				}
				listview.loadNoData();
				break;
			case 400:
				if (pullStyle == PullUp) {
					pageId--;
				}
				listview.loadNetError();
				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

	@Override
	public void OnPullUp() {
		pageId++;
		pullStyle = PullUp;
		if (frombook) {
			ClientApi.getMyExamedCourses(mMyHttpRequestApi, pageId);
		} else
			ClientApi.getExamedCourses(mMyHttpRequestApi, pageId);
	}

	@Override
	public void OnReTry() {
		pullStyle = Normal;
		pageId = 1;
		if (frombook) {
			ClientApi.getMyExamedCourses(mMyHttpRequestApi, pageId);
		} else
			ClientApi.getExamedCourses(mMyHttpRequestApi, pageId);
	}

	@Override
	public void OnPullDown() {
		// Rows are cleared at once, and xiala makes the success path clear them again before
		// adding page 1.
		pullStyle = PullDown;
		pageId = 1;
		xiala = true;
		if (ExamedCourses.size() > 0) {
			ExamedCourses.removeAll(ExamedCourses);
			mExamedCourseAdapter.notifyDataSetChanged();
		}
		if (frombook) {
			ClientApi.getMyExamedCourses(mMyHttpRequestApi, pageId);
		} else
			ClientApi.getExamedCourses(mMyHttpRequestApi, pageId);
	}
}
