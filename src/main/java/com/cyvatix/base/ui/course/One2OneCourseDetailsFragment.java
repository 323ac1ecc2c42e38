/*
 * Shows the details of a one-to-one course whose id comes from the hosting activity's intent.
 * onStart asks the server for the course while none is loaded. The request callbacks post a status
 * code to a main-thread Handler, which fills the views, shows or hides the content and sends two
 * broadcasts with the course data. The inflated view is kept in a field and reused, so
 * onDestroyView detaches it from its container for the next onCreateView. The top-bar right button
 * builds share text and a link from the loaded course.
 */
package com.cyvatix.base.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.Horizontal_HeadListAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.One2OneCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.One2OneCourseModel;
import com.cyvatix.base.response.model.TeacherModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyCourse_Item;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @description 一对一课程详情界面
 *
 */
public class One2OneCourseDetailsFragment extends BaseFragment {
	/**
	 * Inflated only once and returned again by every later onCreateView, so the widgets and loaded
	 * data outlive view recreation.
	 */
	private View view;
	private TextView course_details, fit_people, course_attation;
	private TextView course_site, course_time, course_golf;
	private TextView course_price, examedcoursedetail_oldprice, course_title;
	private HorizontalListView takeparter;
	private LinearLayout relateCourses;
	private ScrollView mScrollView;
	private int BAOMING = 200;
	/**
	 * Stays null until a successful response arrives. onStart uses null to decide whether to
	 * fetch, and onRightClick uses it to skip sharing.
	 */
	private One2OneCourseModel course = null;
	private MyLoading loading;
	/**
	 * Stays -1 when the intent has no "courseId" extra, and is sent to the server as it is.
	 */
	private int courseId = -1;
	private static Context mContext;
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private MyRoundHead myheader;
	private MyHttpRequestApi mMyHttpRequestApi;

	private boolean fromUser = false, from_tiyan = false;

	/**
	 * Request callbacks only post codes here, so all view updates run on the looper of the thread
	 * that created the fragment. 200 means data is in course, 400 a network failure and 500 a
	 * server failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				setAllListener();
				// 发送更新后的初始化信息后加
				sendOne2OneCourseInfo(course.getBaseCourseModel());
				List<TeacherModel> list = course.TeacherList;

				course_golf.setText(course.Target);
				course_time.setText(course.Time);
				course_site.setText(course.Site);
				course_attation.setText(course.Attention);

				// The content only becomes visible once data exists. The 400 and 500 cases hide it
				// again behind the loading widget's error views.
				mScrollView.setVisibility(View.VISIBLE);
				loading.closeLoading();
				course_title.setText(course.Title);
				course_details.setText(course.Desc);
				fit_people.setText(course.FitUsers);
				// Prefixes the yuan sign, so Price 199 is shown as "￥199".
				course_price.setText("￥" + course.Price);
				// A new adapter is built from course.Users on each success, replacing any earlier
				// one.
				mStudentListAdapter = new Horizontal_HeadListAdapter(
						getActivity(), course.Users);
				takeparter.setAdapter(mStudentListAdapter);

				// 发送通知
				notifyOne2Onecourse(course);

				// Shown with a strike-through (paint flags set in initView), for example "原价 ￥299"
				// next to the current price.
				examedcoursedetail_oldprice.setText("原价 ￥" + course.AgoPrice);
				loadRelateCourses(course.RelatedCourses);

				break;
			case 400:
				mScrollView.setVisibility(View.GONE);
				loading.showNetError();
				break;
			case 500:
				mScrollView.setVisibility(View.GONE);
				loading.showNoData();
				break;
			}
			;

		}
	};

	/**
	 * 初始化界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Skipped when the view was already inflated, so initView and listener setup run once per
		// fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.examed_course_detail, null);
			mContext = getActivity();
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			// Registers this fragment so results come back through sendRequestSuccess and the
			// sendRequestFail methods.
			mMyHttpRequestApi.setHttpRequestListener(this);
			initView();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-read on every start, while courseId and fromUser are read only while no course is
		// loaded.
		from_tiyan = getActivity().getIntent().getBooleanExtra(
				"from_tiyan", false);
		// Fetches only while no course is loaded, so returning to the screen after a success does
		// not reload.
		if (course == null) {
			courseId = getActivity().getIntent().getIntExtra("courseId", -1);

			fromUser = getActivity().getIntent().getBooleanExtra("fromUser",
					false);

			loading.showLoading();
			ClientApi.getExamedCourseDetail(mMyHttpRequestApi, courseId);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		// Asks again for the stored courseId after the loading widget's retry action.
		ClientApi.getExamedCourseDetail(courseId);
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(getActivity());
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Nothing can be shared before the course has loaded.
		if (course == null) {
			return;
		}
		// Logs one of two analytics event ids, depending on whether course.Location is non-empty.
		if (course.Location != null && !course.Location.equals("")) {
			MobclickAgent.onEvent(getActivity(),
					"kecheng_xianxiake_mougegecheng_fenxiang");
		} else {
			MobclickAgent.onEvent(getActivity(),
					"kecheng_xianshangke_mougegecheng_fenxiang");
		}

		// 分享
		Config_Share shareinfo = new Config_Share();

		// isQuanoLia 为 true 代表托福，否则代表雅思
		if (Config_App.isQuanoLia()) {
			// The text and link carry the query parameters courseid, fromuserid (the current
			// user's Id) and channel. With course Id 12 and user Id 7 the link ends in
			// "courseid=12&fromuserid=7&channel=toefl".
			shareinfo.content = "我正在学习托福口语课程"
					+ course.Title
					+ ",快来一起学习吧！点击查看详情 http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ course.Id + "&fromuserid=" + Config_User.getIns().Id
					+ "&channel=toefl";
			shareinfo.linkUrl = "http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ course.Id
					+ "&fromuserid="
					+ Config_User.getIns().Id
					+ "&channel=toefl";
			shareinfo.imageUrl = "http://www.course-share.example/logo.jpg";
		} else {
			// Same layout as the other branch, but with channel=ielts and a different share image.
			shareinfo.content = "我正在学习雅思口语课程"
					+ course.Title
					+ ",快来一起学习吧！点击查看详情 http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ course.Id + "&fromuserid=" + Config_User.getIns().Id
					+ "&channel=ielts";
			shareinfo.linkUrl = "http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ course.Id
					+ "&fromuserid="
					+ Config_User.getIns().Id
					+ "&channel=ielts";
			shareinfo.imageUrl = "http://www.course-share.example/yasi.png";
		}

		shareinfo.title = course.Title;
		UIHelper.redirectToSharePlant(getActivity(), shareinfo);
	}

	/**
	 * 请求成功回调
	 */
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Responses of other types are ignored. The stored course is replaced before the UI update
		// is posted.
		if (object instanceof One2OneCourseResponse) {
			One2OneCourseResponse temp = (One2OneCourseResponse) object;
			course = temp.ExamedCourseDetail;
			handler.sendEmptyMessage(200);
		}
	}

	/**
	 * 请求失败回调
	 */
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// The handler's 400 case hides the content and shows the network-error view.
		handler.sendEmptyMessage(400);
	}

	/** 服务错误处理 */
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// The handler's 500 case shows the no-data view rather than the network-error view.
		handler.sendEmptyMessage(500);
	}

	/** 点击事件处理 */
	public void onClick(View v) {
		super.onClick(v);
	}

	/*** 按下返回键 **/
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * widget 实例化
	 **/
	private void initView() {
		mScrollView = (ScrollView) view
				.findViewById(R.id.examedcoursedetail_scroll);
		loading = (MyLoading) view.findViewById(R.id.examedcoursedetail_loading);
		loading.setOnMyLoadingListener(this);
		course_price = (TextView) view
				.findViewById(R.id.examedcoursedetail_price);

		course_title = (TextView) view
				.findViewById(R.id.examedcoursedetail_title);
		relateCourses = (LinearLayout) view.findViewById(R.id.relateCourses);

		course_details = (TextView) view
				.findViewById(R.id.examedcoursedetail_content);

		fit_people = (TextView) view
				.findViewById(R.id.examedcoursedetail_fitusers);

		takeparter = (HorizontalListView) view
				.findViewById(R.id.examedcoursedetail_parter);
		course_golf = (TextView) view.findViewById(R.id.course_golf);
		course_time = (TextView) view.findViewById(R.id.course_time);
		course_attation = (TextView) view.findViewById(R.id.course_tips);
		course_site = (TextView) view.findViewById(R.id.course_area);

		examedcoursedetail_oldprice = (TextView) view
				.findViewById(R.id.examedcoursedetail_oldprice);
		// setFlags replaces all paint flags, so anti-aliasing has to be listed again next to the
		// strike-through.
		examedcoursedetail_oldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		// Each section icon is looked up by drawable name at runtime through CPResourceUtil
		// instead of a fixed R.drawable id.
		view.findViewById(R.id.content_kcjj_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcjj"));
		view.findViewById(R.id.course_target_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcmb"));
		view.findViewById(R.id.course_time_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcsj"));
		view.findViewById(R.id.course_site_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcdd"));
		view.findViewById(R.id.course_fiters_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcdx"));
		view.findViewById(R.id.course_baoming_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcbm"));
		view.findViewById(R.id.course_tips_image).setBackgroundResource(
				CPResourceUtil.getDrawableId(getActivity(), "kcts"));

		BitmapApi.getBitmapApi().display(myheader,
				Config_User.getIns().AvatarUrl);
	}

	private void loadRelateCourses(List<BaseCourseModel> RelatedCourses) {
		// A null or empty list adds nothing. Each model becomes a filled MyCourse_Item appended to
		// the container, and existing children are not cleared first.
		if (RelatedCourses != null && RelatedCourses.size() != 0) {
			for (BaseCourseModel m : RelatedCourses) {
				MyCourse_Item temp = new MyCourse_Item(getActivity());
				temp.fillData(m);
				relateCourses.addView(temp);
			}
		}
	}

	/** data back */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*************************************************************************************************************
	 * 一对一课程初始化信息
	 **************************************************************************************************************/
	private final String ACTION_NAME_GETCOURSEINFO = "接受One2One课程信息";
	private final String ACTION_NAME_ONE2ONE = "ONE2ONE";

	/**
	 * @Title: sendOne2OneCourseInfo
	 * @Description: 发送广播，传递课程基本信息
	 * @param mBaseCourseModel
	 */
	private void sendOne2OneCourseInfo(BaseCourseModel mBaseCourseModel) {
		// With no base model, no broadcast is sent.
		if (mBaseCourseModel != null) {
			Intent mIntent = new Intent(ACTION_NAME_GETCOURSEINFO);
			mIntent.putExtra("One2OneCourse", mBaseCourseModel);
			getActivity().sendBroadcast(mIntent);
		}
	}

	/**
	 * @Title: notifyOne2Onecourse
	 * @Description: 发送广播，传递一对一课程信息
	 */
	private void notifyOne2Onecourse(One2OneCourseModel one2one_course) {
		// Sends the whole course model under the "courseInfo" extra to any receiver of the
		// "ONE2ONE" action.
		Intent mIntent = new Intent(ACTION_NAME_ONE2ONE);
		mIntent.putExtra("courseInfo", one2one_course);
		getActivity().sendBroadcast(mIntent);
	}

	/** 互动广播组件 --end */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) (view.getParent())).removeView(view);
	}
}
