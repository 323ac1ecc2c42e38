/*
 * Lists the teachers of a course as CourseTeacherInfo rows. The "type" intent extra chooses the
 * source: type 1 fetches the online course detail, type 2 fetches the examined one-to-one course
 * detail. Any other value sends no request. Either success stores its response and posts message
 * 200, and the handler reads the teacher list that matches type.
 */
package com.cyvatix.base.ui.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.One2OneCourseResponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.CourseTeacherInfo;

public class CourseTeacherDetailFragment extends BaseFragment {
	private View view;
	private LinearLayout coursedetail_teachers;

	private MyHttpRequestApi mMyHttpRequestApi;

	private OnlineCourseResponse courseInfo = null;
	private One2OneCourseResponse one2oneCourseInfo = null;
	private int courseId;
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_course_teacher_detail, null);
			coursedetail_teachers = (LinearLayout) view
					.findViewById(R.id.coursedetail_teachers);

			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);

		}
		return view;
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		courseId = getActivity().getIntent().getIntExtra("courseId", 0);
		type = getActivity().getIntent().getIntExtra("type", 0);
		// Each branch requests only while its own response is still null, so a cached result is
		// not fetched again.
		if (type == 1) {
			if (courseInfo == null) {
				ClientApi.getCourseDetail(mMyHttpRequestApi, courseId);
			}
		} else if (type == 2) {
			if (one2oneCourseInfo == null) {
				ClientApi.getExamedCourseDetail(mMyHttpRequestApi, courseId);
			}
		}

	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof OnlineCourseResponse) {
			courseInfo = (OnlineCourseResponse) object;
			handler.sendEmptyMessage(200);
		} else if (object instanceof One2OneCourseResponse) {
			one2oneCourseInfo = (One2OneCourseResponse) object;
			handler.sendEmptyMessage(200);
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

	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 课程加载成功
			{
				// A detached fragment has no context for building rows, so the message is dropped.
				if (getActivity() == null)
					return;
				if (type == 1) {
					if (courseInfo.CourseDetail.TeacherList != null) {
						for (int i = 0; i < courseInfo.CourseDetail.TeacherList
								.size(); i++) {
							CourseTeacherInfo teacherinfo = new CourseTeacherInfo(
									getActivity());
							teacherinfo
									.BindData(courseInfo.CourseDetail.TeacherList
											.get(i));
							teacherinfo.hiddenLine();
							// Rows are inserted at index i, keeping teacher order and placing them
							// ahead of any children already in the layout.
							coursedetail_teachers.addView(teacherinfo, i);
						}
					}
				} else if (type == 2) {
					if (one2oneCourseInfo.ExamedCourseDetail.TeacherList != null) {
						for (int i = 0; i < one2oneCourseInfo.ExamedCourseDetail.TeacherList
								.size(); i++) {
							CourseTeacherInfo teacherinfo = new CourseTeacherInfo(
									getActivity());
							teacherinfo
									.BindData(one2oneCourseInfo.ExamedCourseDetail.TeacherList
											.get(i));
							teacherinfo.hiddenLine();
							coursedetail_teachers.addView(teacherinfo, i);
						}
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}
}
