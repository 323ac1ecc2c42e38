/*
 * Shows online courses in a paged XListView, inflating its view once and reusing it when the
 * fragment's view is recreated. It owns a MyHttpRequestApi with itself as listener. Responses
 * become handler codes 200, 300 or 500, which update the list footer and move pageId back after a
 * failed pull-up.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.quanolia.project.adapter.CourseAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.response.BaseCourseResponse;
import com.quanolia.project.response.model.BaseCourseModel;
import com.quanolia.project.widget.v150.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的在线课堂
 *
 */
public class OnlineCourseFragment extends BaseFragment implements XListView.OnXListViewListener, HttpRequestListener {
    private View v;
    private XListView lvCourse;
    private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
    private CourseAdapter mCourseAdapter;
    private MyHttpRequestApi mMyHttpRequestApi;
    //页号
    private int pageId = 1;
    /**
     * Set by OnPullUp and cleared only by OnReTry, so it stays true after a pull-up succeeds.
     */
    private boolean isPullUp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The cached view is reused; onDestroyView detaches it from its parent so it can be returned
	// again.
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
	// Only the first start with no courses sets the adapter and requests page 1.
	if (courses.size() == 0) {
	    mCourseAdapter = new CourseAdapter(getActivity(), courses);
	    lvCourse.setXAdapter(mCourseAdapter);
	    ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
	}
    }

    @Override
    public void sendRequesting(int urlId) {

    }

    @Override
    public void sendRequestSuccess(Object br) {
	if (br instanceof BaseCourseResponse) {
	    BaseCourseResponse bcourse = (BaseCourseResponse) br;
	    // A null or empty course list becomes code 300.
	    if (bcourse.OnLineCourses != null && bcourse.OnLineCourses.size() >= 1) {
		courses.addAll(bcourse.OnLineCourses);
		handler.sendEmptyMessage(200);
	    } else {
		handler.sendEmptyMessage(300);
	    }
	}

    }

    @Override
    public void sendRequestFail_NoNET(int urlId) {
	// Only failures for urlId 91 are reported; failures for any other id are ignored. Server
	// errors also give 500 here.
	if (urlId == 91) {
	    handler.sendEmptyMessage(500);
	}

    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
	if (urlId == 91) {
	    handler.sendEmptyMessage(500);
	}

    }

    @Override
    public void sendRequestFail_OverTime(int urlId) {
	if (urlId == 91) {
	    handler.sendEmptyMessage(500);
	}
    }

    private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
	    case 200:
		mCourseAdapter.notifyDataSetChanged();
		lvCourse.loadSuccess();
		// A first page with fewer than 8 courses calls loadSuccessHide. For example, 5 courses on
		// page 1 take this branch, while 8 or more keep loadSuccess.
		if (!isPullUp) {
		    if (courses.size() < 8) {
			lvCourse.loadSuccessHide();
		    } else {
			lvCourse.loadSuccess();
		    }
		} else {
		    lvCourse.loadSuccess();
		}
		break;
	    case 300:
		lvCourse.loadNoData();
		// Moves back to the last page that loaded, so the next pull-up asks for the same page
		// again.
		if (isPullUp) {
		    pageId--;
		}
		break;
	    case 500:
		lvCourse.loadNetError();
		if (isPullUp) {
		    pageId--;
		}
		break;
	    }
	}

    };

    @Override
    public void OnPullUp() {
	pageId++;
	isPullUp = true;
	ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
    }

    @Override
    public void OnReTry() {
	// Requests page 1 again without clearing courses, so its results are appended to what is
	// already held.
	pageId = 1;
	isPullUp = false;
	ClientApi.getOnLineCourses(mMyHttpRequestApi, pageId);
    }

    @Override
    public void onDestroyView() {
	// After the base teardown, the cached view is detached so a later onCreateView can add it to a
	// new container.
	super.onDestroyView();
	((ViewGroup) v.getParent()).removeView(v);
    }

}
