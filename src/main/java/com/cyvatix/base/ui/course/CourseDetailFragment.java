/*
 * Shows the details of one online course: title, description, audience, notes, tags, price,
 * enrolled students and related courses. OnFillData asks for the detail once, using the "courseId"
 * intent extra, and only while no result is cached. The success callback stores the
 * OnlineCourseResponse and posts message 200. The handler then fills the views and broadcasts the
 * slide paths, recording path and layout height under the "showppts" action. A booking-success
 * response only shows a confirmation dialog.
 */
package com.cyvatix.base.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.Horizontal_HeadListAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.BookOnlineCourseSuccessReponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.response.model.OnlineCourseModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyCourse_Item;
import com.cyvatix.base.widget.MyDialogTips;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailFragment extends BaseFragment {
	private View view;
	private TextView course_title, course_content, course_tips, course_price,
			course_tag, course_fitusers;// 课程标题 课程描述 提示 价格 标签 适合用户
	/**
	 * Backed by baseUserList, which the handler clears and refills in place.
	 */
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private LinearLayout relateCourses, online_course;// 相关课程 在线课程的布局

	private MyHttpRequestApi mMyHttpRequestApi;
	

	private OnlineCourseResponse courseInfo = null;// 课程详细信息

	private HorizontalListView takeparter ;// 已报名的学生
	private List<BaseUserModel> baseUserList = new ArrayList<BaseUserModel>();
	private List<BaseCourseModel> relatedCourses = new ArrayList<BaseCourseModel>();
	private RelativeLayout detailContainer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_course_detail, null);
			course_title = (TextView) view.findViewById(R.id.course_title);
			course_content = (TextView) view.findViewById(R.id.course_content);
			course_tips = (TextView) view.findViewById(R.id.course_tips);
			course_tag = (TextView) view.findViewById(R.id.course_tag);
			course_price = (TextView) view.findViewById(R.id.course_price);
			takeparter = (HorizontalListView) view
					.findViewById(R.id.coursedetail_parter);
			course_fitusers = (TextView) view
					.findViewById(R.id.course_fitusers);
			relateCourses = (LinearLayout) view
					.findViewById(R.id.relateCourses);
			online_course = (LinearLayout) view
					.findViewById(R.id.online_course);
			  detailContainer = (RelativeLayout) view.findViewById(R.id.tttt);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
			
			mStudentListAdapter = new Horizontal_HeadListAdapter(getActivity(),
					 baseUserList);
			takeparter.setAdapter(mStudentListAdapter);
		}
		return view;
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// courseInfo acts as the cache; once a response is stored, further OnFillData calls send
		// no request.
		if (courseInfo == null && getActivity() != null) {
			ClientApi.getCourseDetail(mMyHttpRequestApi, getActivity()
					.getIntent().getIntExtra("courseId", 0));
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
		} else if (object instanceof BookOnlineCourseSuccessReponse) {
			// Any exception while showing the dialog, such as one from a detached fragment, is
			// caught and ignored.
			try{
				new MyDialogTips(getActivity()).showDialogInfo("报名成功","记得准时来上课哦！");
			}catch(Exception e){
				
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

	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 课程加载成功
			{
				course_title.setText(courseInfo.CourseDetail.Title);
				course_content.setText(courseInfo.CourseDetail.Desc);
				Log.e("=====================", "height====="
						+ detailContainer.getMeasuredHeight());
				course_fitusers.setText(courseInfo.CourseDetail.FitUsers);
				course_tips.setText(courseInfo.CourseDetail.Attention + "");
				course_tag.setText(courseInfo.CourseDetail.TagString);
				// A price of zero or less leaves the price view with its layout text.
				if(courseInfo.CourseDetail.Price>0)
					course_price.setText("￥"+courseInfo.CourseDetail.Price);
				baseUserList.clear();
				// The lists are cleared and refilled rather than replaced, because the adapter and
				// loadRelateCourses read these same list objects.
				baseUserList.addAll(courseInfo.CourseDetail.Users);
				relatedCourses.clear();
				relatedCourses.addAll(courseInfo.CourseDetail.RelatedCourses);
				loadRelateCourses();
				notifycourseppts(courseInfo.CourseDetail);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Adds one MyCourse_Item per related course to the relateCourses layout. Nothing is added when
	 * the list is empty or the fragment has no activity.
	 */
	private void loadRelateCourses() {
		if (relatedCourses == null || relatedCourses.size() == 0)
			return;
		for (BaseCourseModel baseCourseModel : relatedCourses) {
			if (getActivity() != null) {
				MyCourse_Item temp = new MyCourse_Item(getActivity());
				temp.fillData(baseCourseModel);
				relateCourses.addView(temp);
			}
		}

	}

	@Override
	public void onDestroyView() {
		// Detaching the cached view from its parent lets onCreateView return it again later.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

		public final String  ACTION_NAME_SHOWPPTS = "showppts";
			// 广播课程的PPT、录音路径和布局高度
			private void notifycourseppts(OnlineCourseModel detail) {
				


				// The height sent is that of the online_course layout at broadcast time. The cast
				// requires detail.PPTPath to be an ArrayList at run time.
				Intent mIntent = new Intent(ACTION_NAME_SHOWPPTS);

				mIntent.putExtra("height", online_course.getHeight());
				mIntent.putStringArrayListExtra("ppts",
						(ArrayList<String>) detail.PPTPath);
				mIntent.putExtra("courseInfo", courseInfo);
				mIntent.putExtra("recordPath", detail.RecordPath);
				if(getActivity()!=null)
				getActivity().sendBroadcast(mIntent);
				
			}
	/**
	 * Converts pixels to density-independent pixels, rounding to nearest: at density 2.0, 45 px
	 * gives 22.5 + 0.5 = 23.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Converts dp to pixels, rounding to nearest: at density 1.5, 10 dp gives 15 + 0.5, which
	 * truncates to 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
