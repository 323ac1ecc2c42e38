/*
 * Shows the detail page of one online course and lets the user book it, enter its live room, open
 * the teacher's home page, share it or open its QQ group. onStart reads the course id from the
 * hosting activity's intent and requests the detail once. The network callbacks store the response
 * in courseInfo and send a code to handler, which fills the views on the handler's thread. A null
 * courseInfo.CourseDetail means "not loaded yet", and most click paths check it first. Booking
 * success flips HasBooked locally and redraws the button through showClassState, which also shows
 * or hides the entry guide overlay.
 */
package com.cyvatix.base.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.adapter.Horizontal_HeadListAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.BookOnlineCourseSuccessReponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.ui.teacher.TeacherHomeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.Utils;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyViewPager;
import com.cyvatix.base.widget.PlayWithProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

public class OnlineCourseDetailFragment extends BaseFragment {
	private View view;
	private ImageView classlive_image;
	private TextView classlive_details, classlive_time, classlive_people,
			classlivedetails_book, teacherName, info, online_title,
			online_price, takeparts, iamge_nums, course_tips, course_tag, kefu;
	private MyRoundHead teacherAvatar;
	private HorizontalListView takeparter; // 报名列表
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private MyViewPager mMyViewPaper;
	private MyLoading loading;
	/**
	 * Starts as an empty response rather than null, so courseInfo.CourseDetail can be read before
	 * any request returns; it is replaced whole by sendRequestSuccess.
	 */
	private OnlineCourseResponse courseInfo = new OnlineCourseResponse(); // 课程详情包含直播其它所有所需参数
	private ScrollView mScrollView;
	private PlayWithProgress play_with_progress;
	private RelativeLayout course_detail_hiden_control, guide_show;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * Overwritten in onStart from the intent; -1 there means neither extra was present.
	 */
	private int courseId = 0;
	// 课程信息
	private final String ACTION_NAME_GETCOURSEINFO = "接受Online课程信息";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every other view field is looked up from this inflated tree in initView, so initView
		// must run after this line and before any handler message arrives.
		view = inflater.inflate(R.layout.onlinecoursedetails, null);
		mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
		// The fragment itself receives the sendRequestSuccess and sendRequestFail_* callbacks for
		// both the detail request and the booking request on this one api instance.
		mMyHttpRequestApi.setHttpRequestListener(this);
		initView();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The "id" extra is tried first and "courseId" second. Either way the value is read again
		// on every start.
		courseId = getActivity().getIntent().getIntExtra("id", -1);
		if (courseId == -1) {
			courseId = getActivity().getIntent().getIntExtra("courseId", -1);
		}
		// The detail is fetched only while nothing has loaded, so returning to this screen after a
		// successful load shows the old data without a new request.
		if (courseInfo.CourseDetail == null) {
			loading.showLoading();
			// 获取直播详情信息
			ClientApi.getCourseDetail(mMyHttpRequestApi, courseId);
		}

	}

	// *****————————消息处理————————*****//
	Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 400:
				loading.showNetError();
				mScrollView.setVisibility(View.GONE);
				break;
			case 500:
				loading.showNoData();
				mScrollView.setVisibility(View.GONE);
				break;
			case 200:
				// The response may arrive after the fragment has left its activity; skipping then
				// avoids view and resource calls that need an activity.
				if (getActivity() == null)
					break;
				mScrollView.setVisibility(View.VISIBLE);
				// The broadcast goes out before any view is filled, and only when the model is
				// non-null (see sendOnineCourseInfo).
				sendOnineCourseInfo(courseInfo.CourseDetail.getBaseCourseModel());
				// An empty RecordPath keeps the audio player hidden. Otherwise the player gets a
				// local cache file named after the course id, for example id 42 gives
				// LOCAL_VIDEO_PATH/42.mp3, plus the remote path.
				if (!courseInfo.CourseDetail.RecordPath.equals("")) {
					course_detail_hiden_control.setVisibility(View.VISIBLE);
					play_with_progress.loadData(FileUtil.LOCAL_VIDEO_PATH
							+ File.separator + courseInfo.CourseDetail.Id
							+ ".mp3", courseInfo.CourseDetail.RecordPath);
				}
				loading.closeLoading();
				course_tips.setText(courseInfo.CourseDetail.Attention);
				course_tag.setText(courseInfo.CourseDetail.TagString);
				BitmapApi.getBitmapApi().display(classlive_image,
						courseInfo.CourseDetail.ImageUrl);
				// 简介
				classlive_details.setText(courseInfo.CourseDetail.Desc);
				classlive_people.setText(courseInfo.CourseDetail.FitUsers);
				// 头像
				BitmapApi.getBitmapApi().display(teacherAvatar,
						courseInfo.CourseDetail.TeacherAvatar);
				// 时间
				classlive_time.setText(Utils
						.getChinaTime(courseInfo.CourseDetail.BeginTime)
						+ " 至 "
						+ Utils.getChinaTime(courseInfo.CourseDetail.EndTime));
				teacherName.setText(courseInfo.CourseDetail.TeacherName);

				info.setText(courseInfo.CourseDetail.TeacherSex + "/"
						+ courseInfo.CourseDetail.TeacherCountry);
				online_title.setText(courseInfo.CourseDetail.Title);
				// A price of 0 or less leaves online_price with whatever text the layout gives it.
				if (courseInfo.CourseDetail.Price > 0)
					online_price.setText("￥" + courseInfo.CourseDetail.Price);
				// 已报名的人
				takeparts.setText("已报名的人(" + courseInfo.CourseDetail.PeopleNum
						+ ")");
				// EnterFlag picks the button style (0, 1 or 2, see showClassState). The same value
				// also gates the PPT viewer below: flag 0 keeps the cover image even when PPTPath
				// is present.
				showClassState(courseInfo.CourseDetail.EnterFlag);
				mStudentListAdapter = new Horizontal_HeadListAdapter(
						getActivity(), courseInfo.CourseDetail.Users);
				takeparter.setAdapter(mStudentListAdapter);
				if (courseInfo.CourseDetail.PPTPath != null && courseInfo.CourseDetail.EnterFlag != 0) {
					showPPTs(courseInfo.CourseDetail.PPTPath);
				}

				break;

			}
		}

	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (courseInfo.CourseDetail != null) {
			if (v.getId() == R.id.classlivedetails_book) {
				// A user whose id equals the course's TeacherId skips the time and booking checks
				// and goes straight into the room.
				if (Config_User.getIns().Id == courseInfo.CourseDetail.TeacherId) { // 老师身份直接进入直播间
					startRoomActivity();
					return;
				}

				// compare_date15 compares the server's NowTime with the course window. Only
				// results 1 and 2 do anything. Any other result makes the tap a no-op.
				switch (Utils.compare_date15(courseInfo.CourseDetail.NowTime,
						courseInfo.CourseDetail.BeginTime,
						courseInfo.CourseDetail.EndTime)) {
				case 1:
					// In case 1 an unbooked user can still book; a booked user only gets a dialog
					// whose text says entry opens 15 minutes before class.
					if (courseInfo.CourseDetail.HasBooked == 0)
						bookCourse();
					else
						new MyDialogTips(getActivity()).showDialogInfo(
								"老师还没来哦囧", "上课前15分钟才可进入直播课堂");

					break;

				case 2:
					// Case 2 is the only path where a booked student enters the live room.
					if (courseInfo.CourseDetail.HasBooked == 0)
						bookCourse();
					else {
						MobclickAgent.onEvent(getActivity(),
								"zhibokecheng_mougekecheng_jinruketang");
						startRoomActivity();
					}

					break;

				default:
					break;
				}
			} else if (v.getId() == R.id.kefu) {
				if (courseInfo.CourseDetail != null) {
					MobclickAgent.onEvent(getActivity(),
							"kecheng_shoujigongkaike_mougegecheng_qqxunjiaoliu");
					UIHelper.redirectToQQqun(getActivity(),
							courseInfo.CourseDetail.QQKey); // 跳转到QQ讨论组
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The media player is a shared singleton, so it is reset here or audio from this page
		// could keep playing after the fragment is gone.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof OnlineCourseResponse) {
			// The whole response replaces courseInfo, and the views are filled later on the
			// handler's thread.
			courseInfo = (OnlineCourseResponse) object;
			handler.sendEmptyMessage(200);
		} else if (object instanceof BookOnlineCourseSuccessReponse) {
			// The dialog is wrapped so that a failure to show it, for example with no activity,
			// does not stop the local state update below.
			try {
				new MyDialogTips(getActivity()).showDialogInfo("报名成功",
						"记得准时来上课哦！");
			} catch (Exception e) {
			}
			// showClassState runs right after and, for EnterFlag 0 or 1, replaces this text with
			// its own label. Only its failure or an unmatched flag leaves this text showing.
			classlivedetails_book.setText("进入课堂");
			// Only the local copy is marked booked; nothing is re-fetched, so later taps take the
			// booked branches in onClick.
			courseInfo.CourseDetail.HasBooked = 1;
			showClassState(courseInfo.CourseDetail.EnterFlag);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Both failure handlers tell the two requests apart by urlId: a booking failure only shows
		// a short toast and keeps the page, while a detail failure replaces the page with the
		// network-error view.
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail) {
			handler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail) {
			// Server-side failure of the detail request shows the no-data view instead of the
			// network-error view.
			handler.sendEmptyMessage(500);
		}
	}

	/**
	 * 进入直播间
	 */
	private void startRoomActivity() {
		Intent intent = new Intent(getActivity(), ClassLiveActivity.class); // 进入

		// The full response object travels to the room screen, so OnlineCourseResponse must be a
		// Serializable or Parcelable type for this putExtra call to compile.
		intent.putExtra("course", courseInfo); // 将课程详情对象放入Intent中
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left); // 转场动画
	}

	/**
	 * 点击回退事件
	 */
	@Override
	public void onLeftClick() {
		UIHelper.finish(getActivity());
	}

	@Override
	public void onRightClick(View v) {
		// Nothing to share until the detail has loaded.
		if (courseInfo.CourseDetail == null) {
			return;
		}
		MobclickAgent.onEvent(getActivity(),
				"kecheng_shoujigongkaike_mougegecheng_fenxiang");
		Config_Share shareinfo = new Config_Share();
		// Both branches build the same link and differ only in the message text and the channel
		// parameter. The link carries the course id and the current user's id as fromuserid.
		if (Config_App.isQuanoLia()) { // 托福
			shareinfo.content = "刚我在乐学托福口语APP里上了一节题目为"
					+ courseInfo.CourseDetail.Title + "直播课,还领了tao券，你们也去看看吧！";

			shareinfo.linkUrl = "http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ courseInfo.CourseDetail.Id
					+ "&fromuserid="
					+ Config_User.getIns().Id
					+ "&channel=toefl";
		} else { // 雅思
			shareinfo.content = "刚我在乐学雅思口语APP里上了一节题目为"
					+ courseInfo.CourseDetail.Title + "直播课,还领了tao券，你们也去看看吧！ ";

			shareinfo.linkUrl = "http://www.course-share.example:8080/retrospect_course.html?courseid="
					+ courseInfo.CourseDetail.Id
					+ "&fromuserid="
					+ Config_User.getIns().Id
					+ "&channel=ielts";
		}
		shareinfo.title = "学习就领tao券，我已经领了，你们也快来领啊！";
		shareinfo.imageUrl = courseInfo.CourseDetail.ImageUrl;
		Intent intent = new Intent(getActivity(), ShareActivity.class);
		intent.putExtra("shareinfo", shareinfo);
		// Request code 200 is passed, but no result handling appears in this class.
		startActivityForResult(intent, 200);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		play_with_progress = (PlayWithProgress) view
				.findViewById(R.id.play_with_progress); // 音频播放器
		course_detail_hiden_control = (RelativeLayout) view
				.findViewById(R.id.course_detail_hiden_control); // 音频播放器
		// 主界面控件
		classlive_image = (ImageView) view.findViewById(R.id.classlive_image);
		loading = (MyLoading) view.findViewById(R.id.classlivedetails_loading);
		// The fragment is the loading widget's listener, so actions on the error or empty views
		// come back to this fragment.
		loading.setOnMyLoadingListener(this);
		mScrollView = (ScrollView) view
				.findViewById(R.id.classlivedetails_details);
		classlive_details = (TextView) view.findViewById(R.id.online_content); // 简介
		classlive_time = (TextView) view.findViewById(R.id.classlive_time);
		classlive_people = (TextView) view.findViewById(R.id.classlive_people);
		teacherAvatar = (MyRoundHead) view
				.findViewById(R.id.classlivedetails_teacherAvatar);
		takeparter = (HorizontalListView) view
				.findViewById(R.id.classlivedetailparter);
		info = (TextView) view.findViewById(R.id.info); // 基本信息
		online_title = (TextView) view.findViewById(R.id.online_title); // 课程标题
		online_price = (TextView) view.findViewById(R.id.online_price); // 课程价格
		classlivedetails_book = (TextView) view
				.findViewById(R.id.classlivedetails_book);
		classlivedetails_book.setOnClickListener(this);
		teacherName = (TextView) view.findViewById(R.id.teacherName);
		iamge_nums = (TextView) view.findViewById(R.id.iamge_nums);
		course_tips = (TextView) view.findViewById(R.id.course_tips);
		kefu = (TextView) view.findViewById(R.id.kefu);
		kefu.setOnClickListener(this);
		takeparts = (TextView) view.findViewById(R.id.takeparts); // 已报名的人
		course_tag = (TextView) view.findViewById(R.id.course_tag);
		mMyViewPaper = (MyViewPager) view
				.findViewById(R.id.onlinecoursedetails_viewpager); // PPT图片滑动
		// The avatar can be tapped before the detail loads, when CourseDetail is still null; such a
		// tap does nothing.
		teacherAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (courseInfo.CourseDetail == null) {
					return;
				}
				// 老师头像点击
				Intent intent = new Intent(getActivity(),
						TeacherHomeActivity.class);
				intent.putExtra("teacherId", courseInfo.CourseDetail.TeacherId);
				startActivity(intent);
			}
		});

		// 资源文件加载
		view.findViewById(R.id.content_kcjj_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcjj")); // 课程介绍
		view.findViewById(R.id.course_time_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcsj")); // 上课时间
		view.findViewById(R.id.course_teacher_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcls")); // 授课老师
		view.findViewById(R.id.course_fiters_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcdx")); // 适合对象
		view.findViewById(R.id.course_baoming_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcbm")); // 课程报名
		view.findViewById(R.id.course_tips_image)
				.setBackgroundResource(CPResourceUtil.getDrawableId(
						getActivity(), "kcts")); // 课程提示
		guide_show = (RelativeLayout) view.findViewById(R.id.guide_show);
		guide_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guide_show.setVisibility(View.GONE);
				// Saving this flag means showClassState will not show the guide overlay again for
				// state 1, in this or later sessions.
				MySharedPreferences.putBoolean("EnterClassTag", true);
			}
		});
	}

	/**
	 * 显示PPT
	 * */
	private void showPPTs(List<String> ppts) {
		// The single cover image gives way to the pager whenever PPTs are shown.
		classlive_image.setVisibility(View.GONE);
		mMyViewPaper.setVisibility(View.VISIBLE);
		List<View> views = new ArrayList<View>();
		// Captured as final so the page listener can build the counter text; a new list on a later
		// call would register a new listener with its own count.
		final int count = ppts.size();

		iamge_nums.setVisibility(android.view.View.VISIBLE);
		iamge_nums.setText("1/" + count);
		for (int i = 0; i < count; i++) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapApi.getBitmapApi().display(image, ppts.get(i));
			views.add(image);
		}
		// Old pages are cleared first, so a repeat load does not stack a second set of images.
		mMyViewPaper.removeAllViews();
		mMyViewPaper.loadWidget(count, views);
		mMyViewPaper
				.setOnMyViewPagerListener(new MyViewPager.OnMyViewPagerListener() {
					/**
					 * 选中某一页
					 * 
					 * @param pageId
					 */
					@Override
					public void OnSelectedPage(int pageId) {
						// pageId is zero-based, so with 5 slides, selecting page 2 shows "3/5".
						iamge_nums.setText((pageId + 1) + "/" + count);
					}
				});

	}

	/**
	 * 根据状态显示
	 * 
	 * @param stateId
	 */
	private void showClassState(int stateId) {
		try {
			// Button states by stateId: 0 booked is grey "进入课程", 0 not booked is the theme color
			// "课程报名", 1 is like 0 but booked uses the theme color and may show the guide, and 2 is
			// grey "课程结束" with padding. Colors are looked up by name through CPResourceUtil.
			switch (stateId) {
			case 0: {
				// 判断是否报名
				if (courseInfo.CourseDetail.HasBooked == 1) {
					classlivedetails_book.setBackgroundColor(getResources()
							.getColor(
									CPResourceUtil
											.getColorId(getActivity(), "grey")));
					classlivedetails_book.setText("进入课程");
				} else {
					classlivedetails_book.setText("课程报名");
					classlivedetails_book.setBackgroundColor(getResources()
							.getColor(
									CPResourceUtil.getColorId(getActivity(),
											"theme_color")));
				}
			}
				break;
			case 1: {
				// 判断是否报名
				if (courseInfo.CourseDetail.HasBooked == 1) {
					classlivedetails_book
							.setBackgroundColor(getResources().getColor(
									CPResourceUtil.getColorId(getActivity(),
											"theme_color")));
					classlivedetails_book.setText("进入课程");
					// The guide overlay appears only in state 1, only for a booked user, and only
					// until it has been tapped once.
					if (!MySharedPreferences.getBoolean("EnterClassTag")) {
						guide_show.setVisibility(View.VISIBLE);
					}
				} else {
					classlivedetails_book.setText("课程报名");
					classlivedetails_book.setBackgroundColor(getResources()
							.getColor(
									CPResourceUtil.getColorId(getActivity(),
											"theme_color")));
				}
			}
				break;
			case 2: {
				// 已结束
				classlivedetails_book.setText("课程结束");
				classlivedetails_book.setBackgroundColor(getResources()
						.getColor(
								CPResourceUtil.getColorId(getActivity(), "grey")));
				// Only the ended state sets padding, and it applies the same dimens_2 value to all
				// four sides.
				classlivedetails_book.setPadding((int) getResources()
						.getDimension(R.dimen.dimens_2), (int) getResources()
						.getDimension(R.dimen.dimens_2), (int) getResources()
						.getDimension(R.dimen.dimens_2), (int) getResources()
						.getDimension(R.dimen.dimens_2));
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/*
	 * 课程报名
	 */
	private void bookCourse() {
		// Callers reach this only from onClick after its CourseDetail null check; the result comes
		// back through sendRequestSuccess or the booking branch of the failure handlers.
		MobclickAgent.onEvent(getActivity(),
				"zhibokecheng_mougekecheng_kechengbaoming");
		ClientApi.bookCourse(mMyHttpRequestApi, courseInfo.CourseDetail.Id);
	}

	/**
	 * 格式化时间
	 * 
	 * @param mss
	 *            毫秒
	 * @return
	 */
	public static String formatDuring(long mss) {
		// Whole days are dropped: 90061000 ms (1 day, 1 h, 1 min, 1 s) gives hours = 3661000 /
		// 3600000 = 1, minutes 1 and seconds 1, so "01:01:01". Each field is zero-padded to at
		// least two digits.
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return String.format("%02d", hours) + ":"
				+ String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	/*
	 * 发送在线课程信息
	 */
	private void sendOnineCourseInfo(BaseCourseModel mBaseCourseModel) {
		// A null model, or a detached fragment, sends no broadcast. Receivers match on the
		// ACTION_NAME_GETCOURSEINFO string, so it has to stay identical on both sides.
		if (mBaseCourseModel != null && getActivity() != null) {
			Intent mIntent = new Intent(ACTION_NAME_GETCOURSEINFO);
			// The model is sent as an extra, so BaseCourseModel must be Serializable or
			// Parcelable, and receivers read it under the key "OnlineCourse".
			mIntent.putExtra("OnlineCourse", mBaseCourseModel);
			getActivity().sendBroadcast(mIntent);
		}

	}

}
