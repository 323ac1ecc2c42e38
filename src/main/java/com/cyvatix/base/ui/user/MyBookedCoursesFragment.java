/*
 * Loads the user's booked courses page by page into an XListView with pull-down refresh and
 * pull-up paging. Each request goes out through ClientApi.getMyCourses on a per-fragment
 * MyHttpRequestApi whose listener is this fragment. sendRequestSuccess appends the returned
 * courses and posts a code to the handler, which refreshes the adapter and sets the list footer
 * state. pageId, pullStyle and xiala are shared between the pull callbacks and the result
 * callbacks: a failed pull-up rolls pageId back, and a refresh marks the list to be replaced by
 * the next result.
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

public class MyBookedCoursesFragment extends BaseFragment implements XListView.OnXListViewListener,HttpRequestListener {

    /**
     * The adapter is built on this same list, so changes here appear once notifyDataSetChanged
     * runs.
     */
    private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
    private View v;
    private XListView lvCourse;

    private int pageId = 1;

    private int PullUp = 0;
    private int PullDown = 1;
    private int Normal = 3;
    /**
     * Only PullUp is checked, to decide whether a failed request undoes the page increment.
     */
    private int pullStyle = Normal;
    private OnlineCourseAdapter mCourseAdapter;
    private MyHttpRequestApi mMyHttpRequestApi;

    boolean frombook = false;

    private boolean xiala = false;

    int userId = 0;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    mCourseAdapter.notifyDataSetChanged();
                    // The footer treats 8 as the page size; a count that is not a multiple of it
                    // means the last page came back short. For example, 16 courses shows success
                    // while 13 shows less data.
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
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated once and reused on later calls, so the listener and the request
        // object are set up only the first time.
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
        // An empty list triggers the first load; the adapter is created here, and the user id
        // comes from the host activity's intent, defaulting to 0.
        if (courses.size() == 0) {
            userId = getActivity().getIntent().getIntExtra("userId", 0);
            mCourseAdapter = new OnlineCourseAdapter(getActivity(), courses);
            lvCourse.setXAdapter(mCourseAdapter);
            ClientApi.getMyCourses(userId, mMyHttpRequestApi, pageId, 8,1);
        }
    }

    @Override
    public void sendRequestSuccess(Object br) {
        if (br instanceof BaseCourseResponse) {
            BaseCourseResponse bcourse = (BaseCourseResponse) br;
            if (bcourse.CommonCourses != null && bcourse.CommonCourses.size() > 0) {
               /*下拉后   清空之前的data*/
                if (xiala) {
                    if (courses.size() > 0) {
                        courses.removeAll(courses);
                    }
                    xiala = false;
                }
                courses.addAll(bcourse.CommonCourses);
                handler.sendEmptyMessage(200);
            } else {
                // An empty or missing course list leaves the shown courses in place and shows the
                // no-data footer.
                handler.sendEmptyMessage(300);
            }
        }

    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        handler.sendEmptyMessage(400);
        // Pull-up raised pageId before sending, so a failure lowers it again. For example, page 3
        // becomes 4, the request fails, and the next pull-up asks for page 4 again.
        if (pullStyle == PullUp) {
            pageId--;
        }
        pullStyle = Normal;
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        handler.sendEmptyMessage(300);
        if (pullStyle == PullUp) {
            pageId--;
        }
        pullStyle = Normal;
    }


    @Override
    public void OnReTry() {
        pageId = 1;
        pullStyle = Normal;
        xiala = true;
        ClientApi.getMyCourses(userId, mMyHttpRequestApi, pageId, 8,1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) v.getParent()).removeView(v);
    }

    @Override
    public void sendRequesting(int urlId) {
    }

    @Override
    public void OnPullDown() {
        xiala = true;
        pullStyle = PullDown;
        pageId = 1;
        if (courses.size() > 0) {
            courses.removeAll(courses);
            mCourseAdapter.notifyDataSetChanged();
        }
        ClientApi.getMyCourses(userId, mMyHttpRequestApi, pageId, 8,1);
    }

    @Override
    public void OnPullUp() {
        pageId++;
        pullStyle = PullUp;
        ClientApi.getMyCourses(userId, mMyHttpRequestApi, pageId, 8,1);
    }

}
