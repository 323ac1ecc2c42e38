/*
 * Shows a course's details. On start, if no model is held yet, it requests them using the host
 * intent's "courseId", which is 0 when absent. On success it broadcasts the course model to the
 * host activity, then posts message 200 to a handler that fills the text fields, adds one teacher
 * view per teacher and sets the student-list adapter. The inflated view is cached in v and reused
 * across onCreateView calls, and a non-null mVideoModel stops any refetch.
 */
package com.cyvatix.base.ui.course.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.Horizontal_Head_PartAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.VideoCourseDetailsResponse;
import com.cyvatix.base.response.model.TeacherModel;
import com.cyvatix.base.response.model.VideoCourseModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.CourseTeacherInfo;
import com.cyvatix.base.widget.HorizontalListView;

/**
 * 视屏详情
 */
public class RecordCourseDetailFragment extends BaseFragment {
    private TextView course_title;
    private TextView course_price;
    private TextView course_content;
    private TextView course_fitusers;
    private TextView course_tips;
    private HorizontalListView mHorizontalListView;
    private View v;
    private VideoCourseModel mVideoModel;
    private MyHttpRequestApi mMyHttpRequestApi;
    private LinearLayout course_teachers;
    private TextView record_course_time;
    private Horizontal_Head_PartAdapter mStudentListAdapter;
    /**
     * Created as a field with no looper argument, so it is bound to the thread that constructs the
     * fragment. Message 200 fills the views. If the fragment is detached (getActivity() is null),
     * the message is dropped.
     */
    private Handler showDetailsHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (getActivity() == null)
                        break;
                    course_title.setText(mVideoModel.Title);
                    course_price.setText("￥"+mVideoModel.Price);
                    course_content.setText(mVideoModel.Introduce);
                    course_fitusers.setText(mVideoModel.FitUsers);
                    course_tips.setText(mVideoModel.Attention);
                    // Teacher views are appended, not replaced. Because a non-null model blocks
                    // refetching and the view is cached, this runs once per fragment instance.
                    for(TeacherModel teacher : mVideoModel.TeacherList){
                        CourseTeacherInfo cc = new CourseTeacherInfo(getActivity());
                        cc.BindData(teacher);
                        course_teachers.addView(cc);
                    }
                    // For example, a VideoCount of 12 and a VideoSumTime of 240 show "12课时 |
                    // 240分钟".
                    record_course_time.setText(mVideoModel.VideoCount+"课时 | "+mVideoModel.VideoSumTime+"分钟");
                    mStudentListAdapter = new Horizontal_Head_PartAdapter(getActivity(), mVideoModel.StudentList);
                    mHorizontalListView.setAdapter(mStudentListAdapter);
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Must equal the host activity's course-info action, or the host never receives the course
     * model and never shows its buy button.
     */
    private final String ACTION_NAME_GET_COURSEINGO = "课程信息";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call; later calls return the same view
        // with its filled content.
        if(v == null){
            v = inflater.inflate(R.layout.record_course_detail, null);
            course_title = (TextView)v.findViewById(R.id.record_course_title);
            course_price = (TextView)v.findViewById(R.id.record_course_price);
            course_content = (TextView)v.findViewById(R.id.record_course_content);
            course_fitusers = (TextView)v.findViewById(R.id.record_course_fitusers);
            course_teachers = (LinearLayout)v.findViewById(R.id.examedcoursedetail_teachers);
            record_course_time = (TextView)v.findViewById(R.id.record_course_time);
            mHorizontalListView = (HorizontalListView)v.findViewById(R.id.record_coursedetail_parter);
            course_tips = (TextView)v.findViewById(R.id.course_tips);
            mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
            // Request results come back to this fragment's sendRequestSuccess and failure
            // overrides.
            mMyHttpRequestApi.setHttpRequestListener(this);
        }
        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but only sends the request while no details have arrived.
        int courseId = getActivity().getIntent().getIntExtra("courseId", 0);
        if(mVideoModel == null){
            ClientApi.getVideoDetails(mMyHttpRequestApi, courseId);
        }
    }
    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
        if(object instanceof VideoCourseDetailsResponse){
            VideoCourseDetailsResponse temp = (VideoCourseDetailsResponse)object;
            // The model is stored before the null check. A response without details leaves it
            // null, so the next onStart asks again.
            mVideoModel = temp.CourseDetails;
            if(mVideoModel != null){
                // The broadcast goes out before the UI update; the host activity uses it to store
                // the course and decide whether to show the buy button.
                NotifyCourseInfo(mVideoModel);
                Message msg = new Message();
                msg.obj  = mVideoModel;
                msg.what = 200;
                // The model also rides in msg.obj, but handleMessage reads the field instead.
                showDetailsHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);
    }
    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
    }
    private void NotifyCourseInfo(VideoCourseModel mVideoModel) {
        // Nothing is sent if the model is null or the fragment is detached.
        if(mVideoModel!=null && getActivity()!=null){
            Intent mIntent=new Intent(ACTION_NAME_GET_COURSEINGO);
            mIntent.putExtra("videoCourse", mVideoModel);
            getActivity().sendBroadcast(mIntent);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        super.onDestroy();
        ((ViewGroup) v.getParent()).removeView(v);
    }
}
