/*
 * Shows one online course. onStart requests its details by id. The reply arrives in
 * sendRequestSuccess, which stores it in courseInfo and posts message 200 to the handler; the
 * handler then fills every view and sets the action button through showClassState.
 * courseInfo.CourseDetail stays null until that reply, and most click paths check it first. The
 * action button books the course, enters the live room or does nothing, depending on the user, the
 * time window and the booking state, and a booking reply flips HasBooked and redraws the button;
 * other taps post a comment, open the comment list or teacher page, share, or redirect with the
 * course's QQKey.
 */
package com.cyvatix.base.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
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
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.BookOnlineCourseSuccessReponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.user.TeacherHomePageActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.Utils;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程详情页
 */
public class OnLineCourseDetailsActivity extends BaseActivity implements TopbarListener {
	/**
	 * Starts as an empty response whose CourseDetail is null; that null is the not-loaded signal
	 * checked by onStart, onClick, onRightClick and the avatar listener, and the whole object is
	 * replaced by the server reply.
	 */
	private OnlineCourseResponse courseInfo = new OnlineCourseResponse();
	/**
	 * Overwritten on every onStart from the launching intent; it is also the objectId of new
	 * comments and the courseId passed to the comment list.
	 */
	private int courseId = 0;
	private MyTopBar mMyTopBar;
	private TextView classlive_details;
	private ImageView classlive_image;
	private ScrollView mScrollView;
	private MyLoading loading;
	private TextView classlive_time;
	private TextView classlive_people;
	private MyRoundHead teacherAvatar;
	private HorizontalListView takeparter;
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private TextView info;
	private TextView online_title;
	private TextView classlivedetails_book;
	private TextView teacherName;
	private TextView takeparts;
	private TextView kefu;
	private TextView iamge_nums;
	@SuppressWarnings("unused")
	private final int WriteComment = 1;
	private TextView course_tips;

	//以下关于评论
	private MyViewPager mMyViewPaper;
	private MyRoundHead myheader;
	/**
	 * Box showing a single comment: either the latest one from the server or, after an addcomment
	 * tap, the user's own text.
	 */
	private LinearLayout showcomment;
	private TextView mycontent;
	private TextView addComment;
	private MyRoundHead commenterHeader;
	private TextView commenterName,commenterContent,commentTime;
	private TextView no_comment;
	private TextView view_comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinecoursedetails);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reads the id each time the activity starts, trying extra "id" first and then "courseId";
		// if neither is present courseId stays -1 and that value is requested.
		courseId = getIntent().getIntExtra("id", -1);
		if (courseId == -1) {
			courseId = getIntent().getIntExtra("courseId", -1);
		}
		// Fetches only while nothing is loaded, so coming back to this screen after the details
		// arrived neither shows the loader nor requests again.
		if (courseInfo.CourseDetail==null) {
			loading.showLoading();
			ClientApi.getCourseDetail(courseId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.classlivedetails_book) {
			if (courseInfo.CourseDetail != null) {
				// The course's own teacher skips booking and the time check and goes straight into
				// the room.
				if (Config_User.getIns().Id == courseInfo.CourseDetail.TeacherId) {// 老师进入上课
					startRoomActivity();
				} else {
					// compare_date15 is given NowTime, BeginTime and EndTime; only results 1 and 2
					// lead to an action, and any other result makes the tap do nothing.
					switch (Utils.compare_date15(courseInfo.CourseDetail.NowTime,
							courseInfo.CourseDetail.BeginTime,
							courseInfo.CourseDetail.EndTime)) {
					case 1:
						// With result 1 an unbooked user books after the login check, while a
						// booked user only gets a toast saying the room opens fifteen minutes
						// before class.
						if (courseInfo.CourseDetail.HasBooked == 0) {
							// A Config_User Id of -1 is treated as not logged in, and booking is
							// refused with a toast.
							if (Config_User.getIns().Id == -1) {
								MyToast.showToast("请先登录", 1000);
							} else {
								MobclickAgent
										.onEvent(
												this,
												"zhibokecheng_mougekecheng_kechengbaoming");
								// The reply arrives in sendRequestSuccess as
								// BookOnlineCourseSuccessReponse, or in a failure callback with
								// INTERFACE_CODE_AddBookCourse.
								ClientApi.bookCourse(courseInfo.CourseDetail.Id);
							}
						} else {
							MyToast.showToast("老师还没来哦,上课前15分钟可开放。", 1000);
						}
						break;
					case 2:
						// With result 2 booking goes through without the login check, and a booked
						// user enters the room.
						if (courseInfo.CourseDetail.HasBooked == 0) {
							ClientApi.bookCourse(courseInfo.CourseDetail.Id);
						} else {
							MobclickAgent
									.onEvent(
											this,
											"zhibokecheng_mougekecheng_jinruketang");
							startRoomActivity();
						}
						break;
					default:
						break;
					}
				}
			}

		} else if (v.getId() == R.id.kefu) {
			if (courseInfo.CourseDetail != null) {
				MobclickAgent.onEvent(this,"kecheng_shoujigongkaike_mougegecheng_qqxunjiaoliu");
				UIHelper.redirectToQQqun(this,courseInfo.CourseDetail.
						QQKey);
			}
		}else if(v.getId() == R.id.addcomment){
			// Empty input is ignored; any other text is first shown as the newest comment with the
			// user's avatar, name and a just-now time, then sent without waiting for the server to
			// accept it.
			if(!mycontent.getText().toString().equals("")){
				showcomment.setVisibility(View.VISIBLE);
				BitmapApi.getBitmapApi().display(commenterHeader,Config_User.getIns().AvatarUrl);
				commenterName.setText(Config_User.getIns().UserName);
				commenterContent.setText(mycontent.getText().toString());
				commentTime.setText("刚刚");
				AddCommentRequest tc=new AddCommentRequest();
				tc.objectId=courseId;
				tc.userId=(Config_User.getIns().Id);
				tc.content=mycontent.getText().toString();
				// objectType 7 matches the courseType 7 passed to CourseCommentActivity below.
				tc.objectType=7;
				tc.commentType=0;
				tc.title="";
				tc.receiverId=11;
				tc.recordDuration=1000;
				ClientApi.addComment(tc);
				// Clearing the input fires the text watcher, which leaves addComment visible.
				mycontent.setText("");
			}
		}else if(v.getId()==R.id.view_comments){
			Intent intent = new Intent(this,CourseCommentActivity.class);
			intent.putExtra("courseId", courseId);
			intent.putExtra("courseType", 7);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// A detail reply replaces courseInfo completely, and the views are filled in the handler
		// under code 200 rather than here.
		if (object instanceof OnlineCourseResponse) {
			courseInfo = (OnlineCourseResponse) object;
			handler.sendEmptyMessage(200);
		}
		// Booking is only offered once CourseDetail is set, so it is read here without a null
		// check; the course is marked booked locally and the button is redrawn from EnterFlag.
		if (object instanceof BookOnlineCourseSuccessReponse) {
			MyToast.showToast("报名成功", 1000);
			classlivedetails_book.setText("进入课堂");
			courseInfo.CourseDetail.HasBooked = 1;
			showClassState(courseInfo.CourseDetail.EnterFlag);
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// A failed booking only shows a toast; a failed detail load posts 400 so the handler shows
		// the network-error state. Other request ids are left to BaseActivity.
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail) {
			handler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// Mirrors the network case, but a failed detail load posts 500, which shows the no-data
		// state.
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		} else if (urlId == TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail) {
			handler.sendEmptyMessage(500);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The scroll view stays hidden behind the loader until this point.
				mScrollView.setVisibility(View.VISIBLE);
				loading.closeLoading();
				course_tips.setText(courseInfo.CourseDetail.Attention);
				BitmapApi.getBitmapApi().display(classlive_image,
						courseInfo.CourseDetail.ImageUrl);
				classlive_details.setText(courseInfo.CourseDetail.Desc);
				classlive_people.setText(courseInfo.CourseDetail.FitUsers);
				BitmapApi.getBitmapApi().display(teacherAvatar,
						courseInfo.CourseDetail.TeacherAvatar);
				classlive_time.setText(
						Utils.getChinaTime(courseInfo.CourseDetail.BeginTime)
								+ " 至 "
								+ Utils.getChinaTime(courseInfo.CourseDetail.EndTime));
				teacherName.setText(courseInfo.CourseDetail.TeacherName);
				info.setText(courseInfo.CourseDetail.TeacherSex + "/"
						+ courseInfo.CourseDetail.TeacherCountry);
				online_title.setText(courseInfo.CourseDetail.Title);
				takeparts.setText("已报名的人("
						+ courseInfo.CourseDetail.PeopleNum + ")");
				// A comment with Id 0 counts as none, the same as a null comment, and the
				// no-comment text is shown instead.
				if(courseInfo.CourseDetail.Comment!=null&&courseInfo.CourseDetail.Comment.Id!=0){
					showcomment.setVisibility(View.VISIBLE);
					no_comment.setVisibility(View.GONE);
					BitmapApi.getBitmapApi().display(commenterHeader,
							courseInfo.CourseDetail.Comment.UserAvatar);
					commenterName.setText(courseInfo.CourseDetail.Comment.UserName);
					commenterContent.setText(courseInfo.CourseDetail.Comment.Content);
					commentTime.setText(courseInfo.CourseDetail.Comment.CommentTime);
				}else{
					showcomment.setVisibility(View.GONE);
					no_comment.setVisibility(View.VISIBLE);
				}

				// Button state reads HasBooked and EnterFlag, so it is set only after courseInfo
				// has been replaced.
				showClassState(courseInfo.CourseDetail.EnterFlag);
				mStudentListAdapter = new Horizontal_HeadListAdapter(OnLineCourseDetailsActivity.this,
						courseInfo.CourseDetail.Users);
				takeparter.setAdapter(mStudentListAdapter);
				// Slides replace the cover image only when a PPT list exists and EnterFlag is not
				// 0.
				if (courseInfo.CourseDetail.PPTPath!= null&&courseInfo.CourseDetail.EnterFlag!=0) {
					showPPTs(courseInfo.CourseDetail.PPTPath);
				}

				break;
			case 400:
				loading.showNetError();
				mScrollView.setVisibility(View.GONE);
				break;
			case 500:
				loading.showNoData();
				mScrollView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Tells the server the user is entering, with no reply handled, logs the event, then opens the
	 * live class with the whole courseInfo as the "course" extra; putExtra accepts it only because
	 * the response is Serializable or Parcelable.
	 */
	private void startRoomActivity() {
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(
				TaotaoURL.enterCourse + "?courseId="
						+ courseInfo.CourseDetail.Id);
		MobclickAgent.onEvent(this,
				"kecheng_shoujigongkaike_mougegecheng_jingruketang");
		Intent intent = new Intent(OnLineCourseDetailsActivity.this,
				ClassLiveActivity.class);
		intent.putExtra("course", courseInfo);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {
		// Sharing needs the course title, so the tap does nothing before the details load.
		if (courseInfo.CourseDetail == null) {
			return;
		}
		MobclickAgent.onEvent(this, "kecheng_shoujigongkaike_mougegecheng_fenxiang");
		Config_Share shareinfo=new Config_Share();
		// Config_App.isQuanoLia picks between two sets of share text and link; only the first set
		// also gives an image, and the other leaves imageUrl at whatever Config_Share sets by
		// default.
		if (Config_App.isQuanoLia()) {
			shareinfo.content="我正在学习托福口语课程"+courseInfo.CourseDetail.Title+",快来一起学习吧！点击查看详情  http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.linkUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.imageUrl = "http://www.studyapp.example/logo.jpg";
		}else{
			shareinfo.content="我正在学习雅思口语课程"+courseInfo.CourseDetail.Title+",快来一起学习吧！点击查看详情  http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
			shareinfo.linkUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
		}
		shareinfo.title = courseInfo.CourseDetail.Title;
		UIHelper.redirectToSharePlant(this,shareinfo);
	}

	// 初始化界面
	private void initView() {
		myheader=(MyRoundHead) findViewById(R.id.myheader);
		showcomment=(LinearLayout) findViewById(R.id.showcomment);
		mycontent=(TextView) findViewById(R.id.mycontent);
		// Several backgrounds are looked up through CPResourceUtil by a name string instead of a
		// fixed R id.
		mycontent.setBackgroundResource(CPResourceUtil.getDrawableId(this, "comment_input_text_bg"));
		classlive_image = (ImageView) findViewById(R.id.classlive_image);
		loading = (MyLoading) findViewById(R.id.classlivedetails_loading);
		loading.setOnMyLoadingListener(this);
		mScrollView = (ScrollView) findViewById(R.id.classlivedetails_details);
		classlive_details = (TextView) findViewById(R.id.online_content);
		classlive_time = (TextView) findViewById(R.id.classlive_time);
		classlive_people = (TextView) findViewById(R.id.classlive_people);
		teacherAvatar = (MyRoundHead) findViewById(R.id.classlivedetails_teacherAvatar);
		takeparter = (HorizontalListView) findViewById(R.id.classlivedetailparter);
		info = (TextView) findViewById(R.id.info);
		online_title = (TextView) findViewById(R.id.online_title);
		classlivedetails_book = (TextView) findViewById(R.id.classlivedetails_book);
		classlivedetails_book.setOnClickListener(this);
		teacherName = (TextView) findViewById(R.id.teacherName);
		iamge_nums = (TextView) findViewById(R.id.iamge_nums);
		mMyTopBar = (MyTopBar) findViewById(R.id.classlivedetails_topbar);
		course_tips = (TextView) findViewById(R.id.course_tips);
		mMyTopBar.setCenterTitle("课程详情");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("分享");
		mMyTopBar.setOnMyTopBarListener(this);
		kefu = (TextView) findViewById(R.id.kefu);
		kefu.setOnClickListener(this);
		takeparts = (TextView) findViewById(R.id.takeparts);
		mMyViewPaper = (MyViewPager) findViewById(R.id.onlinecoursedetails_viewpager);
		teacherAvatar
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tapping the avatar reads CourseDetail, which is filled only after the
						// detail response has arrived; before that a tap does nothing.
						if (courseInfo.CourseDetail == null) {
							return;
						}
						Intent intent = new Intent(
								OnLineCourseDetailsActivity.this,
								TeacherHomePageActivity.class);
						intent.putExtra("teacherId",
								courseInfo.CourseDetail.TeacherId);
						startActivity(intent);
					}
				});
		findViewById(R.id.content_kcjj_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcjj"));
		findViewById(R.id.course_time_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcsj"));
		findViewById(R.id.course_teacher_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcls"));
		findViewById(R.id.course_fiters_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcdx"));
		findViewById(R.id.course_baoming_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcbm"));
		findViewById(R.id.course_tips_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcts"));
		findViewById(R.id.comment_image).setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcdp"));

		addComment=(TextView) findViewById(R.id.addcomment);
		no_comment=(TextView) findViewById(R.id.nocomment);
		view_comments=(TextView)findViewById(R.id.view_comments);
		commenterHeader=(MyRoundHead)findViewById(R.id.userImage);
		commenterName=(TextView)findViewById(R.id.userName);
		commenterContent=(TextView)findViewById(R.id.content);
		commentTime=(TextView)findViewById(R.id.commentTime);

		addComment.setOnClickListener(this);
		view_comments.setOnClickListener(this);

		// Registered after addComment is bound, because the watcher shows addComment on the first
		// change.
		mycontent.addTextChangedListener(textWatcher);
		BitmapApi.getBitmapApi().display(myheader,Config_User
				.getIns().AvatarUrl);
		addComment.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));


	}
	/**
	 * Only afterTextChanged acts: every change, including the clear after sending, makes
	 * addComment visible, and nothing here hides it again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			addComment.setVisibility(View.VISIBLE);

		}
	};


	/**
	 * Builds one FIT_XY ImageView per slide URL, each loading its own bitmap, then swaps them into
	 * the pager. With three slides the counter starts at 1/3 and each page change writes pageId/3;
	 * an empty list gives 1/0 and no pages.
	 */
	private void showPPTs(List<String> ppts) {
		classlive_image.setVisibility(View.GONE);
		mMyViewPaper.setVisibility(View.VISIBLE);
		List<View> views = new ArrayList<View>();
		final int count = ppts.size();
		iamge_nums.setText("1/" + count);
		for (int i = 0; i < count; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapApi.getBitmapApi().display(image, ppts.get(i));
			views.add(image);
		}
		// Earlier child views are removed first so pages from a previous call are not left in the
		// pager.
		mMyViewPaper.removeAllViews();
		mMyViewPaper.loadWidget(count, views);
		mMyViewPaper
				.setOnMyViewPagerListener(new MyViewPager.OnMyViewPagerListener() {

					@Override
					public void OnSelectedPage(int pageId) {
						iamge_nums.setText(pageId + "/" + count);
					}
				});
	}

	/**
	 * Maps EnterFlag to the button. For 0 and 1 the text depends on HasBooked, and the two cases
	 * differ only in the background when booked. For 2 it shows an ended state with a grey
	 * background and dimens_2 padding on every side. Any other value leaves the button unchanged,
	 * and CourseDetail must be set before the call.
	 */
	private void showClassState(int stateId) {
		switch (stateId) {
		case 0:
			if (courseInfo.CourseDetail.HasBooked == 1) {
				classlivedetails_book
						.setBackgroundResource(CPResourceUtil.getColorId(this, "gory"));
				classlivedetails_book.setText("进入课程");
			} else {
				classlivedetails_book.setText("课程报名");
				classlivedetails_book.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color"));
			}
			break;
		case 1:
			if (courseInfo.CourseDetail.HasBooked == 1) {
				classlivedetails_book.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color"));
				classlivedetails_book.setText("进入课程");
			} else {
				classlivedetails_book.setText("课程报名");
				classlivedetails_book.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color"));
			}
			break;
		case 2:
			classlivedetails_book.setText("课程结束");
			classlivedetails_book.setBackgroundResource(CPResourceUtil.getColorId(this, "grey"));
			classlivedetails_book.setPadding((int) getResources().getDimension(R.dimen.dimens_2),(int) getResources().getDimension(R.dimen.dimens_2),(int) getResources().getDimension(R.dimen.dimens_2),(int) getResources().getDimension(R.dimen.dimens_2));
			break;
		}
	}
}
