/*
 * Shows the detail screen for one course: four tabs for intro, catalog, teachers and comments, a
 * slide or image area, a video player, and a bottom bar that changes with purchase state. The
 * screen fills itself from two in-app broadcasts. "ONE2ONE" delivers a One2OneCourseModel, and
 * "showppts" delivers slide URLs, a recording path and, optionally, an OnlineCourseResponse. Each
 * receiver stores its model in a field that later click handlers, payment launchers and
 * onActivityResult read. A loading dialog shown at start is dismissed when either broadcast
 * arrives or a result returns. A Handler-driven runnable counts down to the course start.
 */
package com.cyvatix.base.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.BookOnlineCourseSuccessReponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.One2OneCourseModel;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyVideoPlayer;
import com.cyvatix.base.widget.MyViewPager;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar_Item;
import com.cyvatix.base.widget.WrapContentHeightViewPager;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

public class CourseDetailActivity extends BaseFragmentActivity implements
		MyVideoPlayer.OnVideoPlayerListener {
	/**
	 * Parses the BeginTime, NowTime and EndTime strings of the online course payload, so the
	 * countdown is measured against the payload's NowTime rather than the device clock.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private TextView topbar_menu_left_text;
	private MyViewPager mMyViewPager;
	private MyVideoPlayer course_video;
	private RelativeLayout act_course_detail_topbar;
	private WrapContentHeightViewPager mViewPager;
	public static final RelativeLayout.LayoutParams match_parent = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	private int b_height;
	private int a_height;
	private int c_height;

	private BaseCourseModel mBaseCourseModel;
	private ImageView fenxiang;

	private boolean fromUser;
	private int courseType;
	private MyProgressDialog loadingDialog;
	private LinearLayout onlinebottomArea;
	private ImageView classlive_image;
	private LinearLayout kefu_layout;
	private RelativeLayout course_teacher_area;
	private RelativeLayout course_time_area;
	private RelativeLayout course_data_area;
	private TextView startClass;
	private TextView countdown_time;
	private TextView chapter_count;
	private TextView teacher_count;
	private TextView baoming;
	final String qqNum = "900000001";
	final String phone = "4000000000";
	/** 视频播放状态 */
	private final int PLAYER_STATE_PREPARE = 0;
	private final int PLAYER_STATE_PAUSE = 1;
	private final int PLAYER_STATE_PLAYING = 2;

	/**
	 * Remaining countdown components, seeded from the start-time difference in the slide receiver
	 * and decremented once per tick by computeTime.
	 */
	private int msecond = 0;
	private int mmin = 0;
	private int mhour = 0;
	private int mday = 0;
	private int extraId = 0;

	LinearLayout.LayoutParams lp = null;

	private TextView coursedetail_kefu_phone;
	private TextView coursedetail_kefu_qq;
	private TextView zixun1;
	private TextView zixun2;
	private LinearLayout one2onebottomArea;

	private final String ACTION_NAME_ONE2ONE = "ONE2ONE";
	private One2OneCourseModel One2OneCourseInfo;
	/**
	 * Handles the one-to-one course payload by storing it, switching to the one-to-one bottom bar
	 * and filling the chapter, teacher and time labels. It then shows either a slide pager or a
	 * single cover image.
	 */
	private BroadcastReceiver mBroadcastReceiverGetOne2OneCourseInfo = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME_ONE2ONE)) {
				One2OneCourseInfo = (One2OneCourseModel) intent
						.getSerializableExtra("courseInfo");
				showOne2OneBottom();
				// TeacherList must be non-null here, since its size is read directly.
				chapter_count.setText("共" + One2OneCourseInfo.ChapterCount + "节");
				teacher_count.setText(One2OneCourseInfo.TeacherList.size()
						+ "位金牌名师");

				// Time is cut after its first "日" when present, so the label keeps only the date
				// part. Otherwise the first four characters are kept, which requires Time to be at
				// least four characters long or substring throws.
				if (One2OneCourseInfo.Time.contains("日")) {
					countdown_time.setText(One2OneCourseInfo.Time.substring(0,
							One2OneCourseInfo.Time.indexOf("日") + 1));
				} else {
					countdown_time.setText(One2OneCourseInfo.Time.substring(0,
							4));
				}
				// A list of more than one slide gets the swipeable pager. A single slide or no
				// list falls back to the static ImageUrl image.
				if ((One2OneCourseInfo.PPTPath != null)
						&& (One2OneCourseInfo.PPTPath.size() > 1)) {
					classlive_image.setVisibility(View.GONE);
					showPPTs(One2OneCourseInfo.PPTPath);
				} else {
					classlive_image.setVisibility(View.VISIBLE);
					BitmapApi.getBitmapApi().display(classlive_image,
							One2OneCourseInfo.ImageUrl);
				}
				// Closes the loading dialog opened in OnBindingViewProperty now that course data
				// has arrived.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Starts as an empty response so the field is never null. Its CourseDetail is only filled once
	 * a "showppts" broadcast with isCatalog 0 arrives, and the enrolment and payment paths read
	 * it.
	 */
	private OnlineCourseResponse courseInfo = new OnlineCourseResponse();
	private final String ACTION_NAME_SHOWPPTS = "showppts";
	/**
	 * Handles slide and recording updates. A full payload (isCatalog 0) also carries the online
	 * course info and sets up the bottom bar and countdown, while catalog clicks (non-zero
	 * isCatalog) only swap the slides and recording.
	 */
	private BroadcastReceiver mBroadcastReceiverShowPtts = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME_SHOWPPTS)) {
				// 收到广播，如果播放器正在播放，要停止播放
				if ((course_video.getVisibility() == View.VISIBLE)
						&& (course_video.getPlayState() == PLAYER_STATE_PLAYING)) {
					course_video.stop();
				}
				List<String> ppts = intent.getStringArrayListExtra("ppts");
				String record = intent.getStringExtra("recordPath");
				int isCatalog = intent.getIntExtra("isCatalog", 0);
				// Only the full payload replaces courseInfo. Catalog broadcasts keep the course
				// info already stored.
				if (isCatalog == 0) {
					courseInfo = (OnlineCourseResponse) intent
							.getSerializableExtra("courseInfo");
					showOnlineBottom();
					classlive_image.setVisibility(View.GONE);
					chapter_count.setText("共" + courseInfo.CourseDetail.ChapterCount
							+ "节");
					teacher_count.setText(courseInfo.CourseDetail.TeacherList
							.size() + "位金牌名师");
					// The countdown is computed only while the label is still empty. Once it has
					// text, later full payloads do not recompute it or post the runnable again.
					if (countdown_time.getText().toString().isEmpty()) {
						try {
							long st = sdf.parse(
									courseInfo.CourseDetail.BeginTime).getTime();
							long nt = sdf.parse(courseInfo.CourseDetail.NowTime)
									.getTime();
							long et = sdf.parse(courseInfo.CourseDetail.EndTime)
									.getTime();
							// Three cases: now after the end shows the ended-and-replayable text,
							// now before the start starts a countdown, and anything in between
							// shows the in-progress text.
							if (nt > et) {
								countdown_time.setText("已结束&可回顾");
							} else if (nt < st) {
								// Example: a 90,061,000 ms difference gives 1 day (90,061,000 /
								// 86,400,000), 1 hour (25 % 24), 1 minute (1501 % 60) and 1 second
								// (90061 % 60). The runnable then shows 1天1小时1分1秒.
								long diff = st - nt;
								mday = (int) (diff / (1000 * 60 * 60 * 24));
								mhour = (int) (diff / (60 * 60 * 1000) % 24);
								mmin = (int) (diff / (60 * 1000) % 60);
								msecond = (int) (diff / 1000 % 60);
								handler.post(countdownTime);
							} else {
								countdown_time.setText("正在进行中");
							}
						} catch (ParseException e) {
						}
					}
				}
				showPPTs(ppts);
				// A non-empty recording path shows the player. If the player is paused on the same
				// URL it resumes in place, and any other state or URL restarts from the new path.
				if (!record.isEmpty()) {
					course_video.setVisibility(View.VISIBLE);
					if (course_video.getPlayState() == PLAYER_STATE_PAUSE) {
						if (course_video.getVideoUrl().equals(record)) {
							course_video.KeepPlay();
						} else {
							course_video.startPlay(record, true, true);
						}
					} else {
						course_video.startPlay(record, true, true);
					}
				} else {
					course_video.setVisibility(View.GONE);
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Posts countdownTime on the main thread. onDestroy removes the callbacks so ticks stop with
	 * the activity.
	 */
	Handler handler = new Handler();
	private ArrayList<Fragment> fragmentList;
	/**
	 * Shows the current remaining time, steps it down one second via computeTime and reposts
	 * itself after 1000 ms. Once every component is zero or below it writes the in-progress text
	 * and stops reposting.
	 */
	Runnable countdownTime = new Runnable() {

		@Override
		public void run() {
			if (mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 0) {
				countdown_time.setText("正在进行中");
				return;
			}
			countdown_time.setText(mday + "天" + mhour + "小时" + mmin + "分"
					+ msecond + "秒");
			computeTime();
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Request codes for startActivityForResult. onActivityResult matches Pay, and 300 is the
	 * full-screen player's code.
	 */
	private final int Share = 200;
	private final int Pay = 500;
	private int BAOMING = 200;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		b_height = 1000;
		c_height = 2000;
		setContentView(R.layout.act_course_detail);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.act_course_viewpager_bar);
		topbar_menu_left_text = (TextView) findViewById(R.id.topbar_menu_left_text);
		mMyViewPager = (MyViewPager) findViewById(R.id.classlive_images_viewpager);
		course_video = (MyVideoPlayer) findViewById(R.id.course_video);
		course_video.setOnVideoPlayerListener(this);
		mViewPager = (WrapContentHeightViewPager) findViewById(R.id.act_course_viewpager);
		onlinebottomArea = (LinearLayout) findViewById(R.id.onlinebottomArea);

		onlinebottomArea.setVisibility(View.VISIBLE);

		classlive_image = (ImageView) findViewById(R.id.classlive_image);
		kefu_layout = (LinearLayout) findViewById(R.id.kefu_layout);
		course_teacher_area = (RelativeLayout) findViewById(R.id.course_teacher_area);
		course_time_area = (RelativeLayout) findViewById(R.id.course_time_area);
		course_data_area = (RelativeLayout) findViewById(R.id.course_data_area);
		startClass = (TextView) findViewById(R.id.startClass);
		countdown_time = (TextView) findViewById(R.id.countdown_time);
		chapter_count = (TextView) findViewById(R.id.chapter_count);
		teacher_count = (TextView) findViewById(R.id.teacher_count);
		baoming = (TextView) findViewById(R.id.baoming);
		fenxiang = (ImageView) findViewById(R.id.fenxiang);

		coursedetail_kefu_phone = (TextView) findViewById(R.id.coursedetail_kefu_phone);
		coursedetail_kefu_qq = (TextView) findViewById(R.id.coursedetail_kefu_qq);
		zixun1 = (TextView) findViewById(R.id.zixun1);
		zixun2 = (TextView) findViewById(R.id.zixun2);
		one2onebottomArea = (LinearLayout) findViewById(R.id.one2onebottomArea);
		act_course_detail_topbar = (RelativeLayout) findViewById(R.id.act_course_detail_topbar);

		topbar_menu_left_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.finish(CourseDetailActivity.this);
			}
		});
		// Stored for the activity; the value defaults to 0 when the launching intent omits it.
		extraId = getIntent().getIntExtra("extraId", 0);

	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		loadingDialog = MyProgressDialog.createDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage("加载中");
		loadingDialog.show();

	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		mBaseCourseModel = (BaseCourseModel) getIntent().getSerializableExtra(
				"course");
		fenxiang.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"fenxiang"));
		fromUser = getIntent().getBooleanExtra("fromUser", false);
		courseType = getIntent().getIntExtra("type", 0);
		// Without a course model the `fenxiang` icon is hidden, because its online share handler
		// needs mBaseCourseModel.
		if (mBaseCourseModel == null) {
			fenxiang.setVisibility(View.INVISIBLE);
		}
		mMyViewPagerCurrentBar.setStyle(MyViewPagerCurrentBar_Item.StyleWithoutLine,
				this.getResources().getColor(R.color.theme_color), this
						.getResources().getColor(
								CPResourceUtil
										.getColorId(this, "_4a4a4a")));
		// Tab ids 0–3 must match the order in which fragmentList is filled below, because chose()
		// passes the id straight to setCurrentItem.
		mMyViewPagerCurrentBar.addItem("课程介绍", 0);
		mMyViewPagerCurrentBar.addItem("课程目录", 1);
		mMyViewPagerCurrentBar.addItem("主讲老师", 2);
		mMyViewPagerCurrentBar.addItem("学生评论", 3);
		mMyViewPagerCurrentBar.show(0);
		mMyViewPagerCurrentBar
				.setOnViewPagerCurrentBarListener(new MyViewPagerCurrentBar.OnViewPagerCurrentBarListener() {

					@Override
					public void chose(int pageId) {
						mViewPager.setCurrentItem(pageId);
					}
				});

		fragmentList = new ArrayList<Fragment>();
		// Type 1 uses CourseDetailFragment for the first tab and enables zixun1. Every other type
		// uses One2OneCourseDetailsFragment.
		if (courseType == 1) {
			fragmentList.add(new CourseDetailFragment());
			zixun1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showZixun();
				}
			});
		} else {
			fragmentList.add(new One2OneCourseDetailsFragment());
		}
		fragmentList.add(new CourseCatalogFragment());
		fragmentList.add(new CourseTeacherDetailFragment());
		fragmentList.add(new CourseCommentFragment(0));
		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Keeps the tab bar and pager in step when jumping to a page from the summary areas: index
		// 2 is the teacher tab and index 0 the intro tab.
		course_teacher_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyViewPagerCurrentBar.show(2);
			    mViewPager.setCurrentItem(2);
			}
		});
		course_time_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyViewPagerCurrentBar.show(0);
			    mViewPager.setCurrentItem(0);
			}
		});
		course_data_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirectToPosts(CourseDetailActivity.this, 6, "名师指路");
			}
		});

		// Registering here ties both receivers to the activity's lifetime. onDestroy unregisters
		// each of them.
		registerBoradcastReceiverShowPTTS();
		registerBoradcastReceiverGetOne2OneCourseInfo();
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();

	}

	public void registerBoradcastReceiverGetOne2OneCourseInfo() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_ONE2ONE);
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiverGetOne2OneCourseInfo,
					myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiverGetOne2OneCourseInfo,
					myIntentFilter);
		}
	}

	public void registerBoradcastReceiverShowPTTS() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_SHOWPPTS);
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiverShowPtts, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiverShowPtts, myIntentFilter);
		}
	}

	/**
	 * Builds one FIT_XY ImageView per URL, loading each through BitmapApi, and replaces the
	 * pager's pages with them. An empty list shows the pager with no pages.
	 */
	private void showPPTs(List<String> ppts) {
		List<View> views = new ArrayList<View>();
		int count = ppts.size();
		mMyViewPager.setVisibility(View.VISIBLE);
		for (int i = 0; i < count; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapApi.getBitmapApi().display(image, ppts.get(i));
			views.add(image);
		}
		mMyViewPager.removeAllViews();
		mMyViewPager.loadWidget(count, views);
		mMyViewPager.setOnMyViewPagerListener(new MyViewPager.OnMyViewPagerListener() {
			@Override
			public void OnSelectedPage(int pageId) {
			}
		});
	}

	/**
	 * Shows the online bottom bar, sets the enrolment button through showClassState using
	 * EnterFlag, and makes `fenxiang` open ShareActivity with course details.
	 */
	private void showOnlineBottom() {
		onlinebottomArea.setVisibility(View.VISIBLE);
		showClassState(courseInfo.CourseDetail.EnterFlag);
		fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text and link come from mBaseCourseModel, the launch extra, not from
				// courseInfo. Without that extra the click does nothing.
				if (null!=mBaseCourseModel) {
					try {
						Config_Share shareinfo = new Config_Share();
						// The two branches differ only in the promo wording and the channels query
						// value appended to the link.
						if (Config_App.isQuanoLia()) {
							shareinfo.content = mBaseCourseModel.TagString
									+ mBaseCourseModel.TeacherName
									+ "强势回归，一展杀托神技！还等什么，快来报名吧！";
							shareinfo.linkUrl = "http://www.course-site.example:8080/retrospect_course.html?courseid="
									+ mBaseCourseModel.Id
									+ "&fromuserid="
									+ Config_User.getIns().Id
									+ "&channels=toefl";
						} else {
							shareinfo.content = mBaseCourseModel.TagString
									+ mBaseCourseModel.TeacherName
									+ "强势回归，一展屠鸭神技！还等什么，快来报名吧！";
							shareinfo.linkUrl = "http://www.course-site.example:8080/retrospect_course.html?courseid="
									+ mBaseCourseModel.Id
									+ "&fromuserid="
									+ Config_User.getIns().Id
									+ "&channels=ielts";
						}
						shareinfo.title = "【蓝鲸名师直播课】" + mBaseCourseModel.Title;
						if (mBaseCourseModel.ImageUrl != null
								&& !mBaseCourseModel.ImageUrl.equals("")) {
							shareinfo.imagePath = mBaseCourseModel.ImageUrl;
						}
						shareinfo.imageUrl = mBaseCourseModel.ImageUrl;
						Intent intent = new Intent(CourseDetailActivity.this,
								ShareActivity.class);
						intent.putExtra("shareinfo", shareinfo);
						startActivityForResult(intent, Share);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(countdownTime);
		if (course_video != null) {
			course_video.stop();
		}
		unregisterReceiver(mBroadcastReceiverGetOne2OneCourseInfo);
		unregisterReceiver(mBroadcastReceiverShowPtts);
	}

	/* 支付 */
	private void PayThisCourse() {
		// 创建Product实例，以便传参
		Product p = new Product();
		p.price = One2OneCourseInfo.Price;
		p.subject = One2OneCourseInfo.Title;
		p.body = One2OneCourseInfo.Title;
		// 创建意图并启动报名界面
		Intent intent = new Intent(this, One2OneCourseBaoMingActivity.class);
		intent.putExtra("product", p);
		intent.putExtra("courseId", One2OneCourseInfo.Id);
		intent.putExtra("title", One2OneCourseInfo.Title);
		intent.putExtra("price", One2OneCourseInfo.Price);
		intent.putExtra("desc", One2OneCourseInfo.Desc);
		intent.putExtra("image", One2OneCourseInfo.ImageUrl);
		intent.putExtra("typeString", One2OneCourseInfo.TagString);
		intent.putExtra("location", One2OneCourseInfo.Location);
		startActivityForResult(intent, Pay);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Online version of the payment launch. Price is converted to a String to match the one-to-one
	 * extras, and courseType 5 tells the enrolment screen which kind of course it is.
	 */
	private void PayOnlineCourse() {
		// 创建Product实例，以便传参
		Product p = new Product();
		p.price = String.valueOf(courseInfo.CourseDetail.Price);
		p.subject = courseInfo.CourseDetail.Title;
		p.body = courseInfo.CourseDetail.Title;
		// 创建意图并启动报名界面
		Intent intent = new Intent(this, One2OneCourseBaoMingActivity.class);
		intent.putExtra("product", p);
		intent.putExtra("courseId", courseInfo.CourseDetail.Id);
		intent.putExtra("title", courseInfo.CourseDetail.Title);
		intent.putExtra("price", String.valueOf(courseInfo.CourseDetail.Price));
		intent.putExtra("desc", courseInfo.CourseDetail.Desc);
		intent.putExtra("image", courseInfo.CourseDetail.ImageUrl);
		intent.putExtra("typeString", courseInfo.CourseDetail.TagString);
		intent.putExtra("courseType", 5);
		startActivityForResult(intent, Pay);
	}

	/**
	 * Opens the timetable only when the course is bought and the screen was opened with fromUser
	 * set.
	 */
	private void checkClassTime() {
		if (One2OneCourseInfo.HasBuy == 1 && fromUser) {
			Intent intent = new Intent(this, One2OneCourseTimeActivity.class);
			intent.putExtra("course_id", One2OneCourseInfo.Id);
			intent.putExtra("teacherqq", One2OneCourseInfo.Teacher_QQ);
			intent.putExtra("kefu_qq", One2OneCourseInfo.Kefu_QQ);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	/**
	 * Shows the one-to-one bottom bar, relabels `baoming` when the course is bought and attaches
	 * the enrolment, consult and share handlers.
	 */
	public void showOne2OneBottom() {
		one2onebottomArea.setVisibility(View.VISIBLE);
		if (One2OneCourseInfo.HasBuy == 1) {
			if (!fromUser) {
				baoming.setText("再次报名");
			} else {
				baoming.setText("查看课表");
			}
		}
		zixun2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showZixun();
			}
		});
		baoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An Id of -1 in Config_User makes the click do nothing.
				if (Config_User.getIns().Id != -1) {
					// The timetable opens only for a bought course reached with fromUser set. A
					// bought course reached otherwise goes through payment again, as does an
					// unbought one.
					if (One2OneCourseInfo.HasBuy == 1) {
						if (fromUser) {
							Intent intent = new Intent(
									CourseDetailActivity.this,
									One2OneCourseTimeActivity.class);
							intent.putExtra("course_id",
									One2OneCourseInfo.Id);
							intent.putExtra("teacherqq",
									One2OneCourseInfo.Teacher_QQ);
							intent.putExtra("kefu_qq",
									One2OneCourseInfo.Kefu_QQ);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
						} else {
							PayThisCourse();
						}
					} else {
						PayThisCourse();
					}
				}
			}
		});
		
		fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 区分线下课和线上课统计分享事件
				if (null!=One2OneCourseInfo.Location&&!One2OneCourseInfo.Location.equals("")) {
					MobclickAgent.onEvent(CourseDetailActivity.this,
							"kecheng_xianxiake_mougegecheng_fenxiang");
				}else {
					MobclickAgent.onEvent(CourseDetailActivity.this,
							"kecheng_xianshangke_mougegecheng_fenxiang");
				}
				Config_Share shareinfo = new Config_Share();
				// The branches differ in course wording, channel query value and share image.
				if (Config_App.isQuanoLia()) {
					shareinfo.content = "托福口语高分课程"
							+ One2OneCourseInfo.Title
							+ ",快来一起学习吧！点击查看详情 http://www.course-site.example:8080/examed_course.html?courseid="
							+ One2OneCourseInfo.Id + "&fromuserid="
							+ Config_User.getIns().Id + "&channel="
							+ "toefl";
					shareinfo.linkUrl = "http://www.course-site.example:8080/examed_course.html?courseid="
							+ One2OneCourseInfo.Id
							+ "&fromuserid="
							+ Config_User.getIns().Id
							+ "&channel=" + "toefl";
					shareinfo.imageUrl = "http://www.course-site.example/logo.jpg";
				} else {
					shareinfo.content = "雅思口语高分课程"
							+ One2OneCourseInfo.Title
							+ ",快来一起学习吧！点击查看详情 http://www.course-site.example:8080/examed_course.html?courseid="
							+ One2OneCourseInfo.Id + "&fromuserid="
							+ Config_User.getIns().Id + "&channel="
							+ "ielts";
					shareinfo.linkUrl = "http://www.course-site.example:8080/examed_course.html?courseid="
							+ One2OneCourseInfo.Id
							+ "&fromuserid="
							+ Config_User.getIns().Id
							+ "&channel="
							+ "ielts";
					shareinfo.imageUrl = "http://www.course-site.example/yasi.png";
				}
				shareinfo.title = One2OneCourseInfo.Title;
				MobclickAgent.onEvent(CourseDetailActivity.this,
						"course_share");
				UIHelper.redirectToSharePlant(CourseDetailActivity.this,
						shareinfo);
			}
		});
	}

	/* 进入互动教室 */
	private void startRoomActivity() {
		Intent intent = new Intent(this, ClassLiveActivity.class);
		intent.putExtra("course", courseInfo);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * 设置课程报名的状态
	 * 
	 * @param stateId
	 */
	private void showClassState(int stateId) {
		// Maps EnterFlag to the button's state. For 0, a booked course gets the not-yet-open
		// dialog and an unbooked one the enrolment button. For 1, a booked course can enter the
		// room. For 2, the course shows as ended. Any other value leaves the button as it was.
		switch (stateId) {
		case 0:
			try {
				if (courseInfo.CourseDetail.HasBooked == 1) {
					setStartClassEnterBefore();
				} else {
					setStartClassBaoming();
				}
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				if (courseInfo.CourseDetail.HasBooked == 1) {
					setStartClassEnter();
				} else {
					setStartClassBaoming();
				}
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
					setStartClassEnd();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Free courses (Price of 0 or less) are booked directly through ClientApi.bookCourse, whose
	 * result comes back in sendRequestSuccess. Paid courses go through PayOnlineCourse.
	 */
	private void setStartClassBaoming() {
		startClass.setText("报名");
		startClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (courseInfo.CourseDetail.Price <= 0) {
					ClientApi.bookCourse(courseInfo.CourseDetail.Id);
				} else {
					PayOnlineCourse();
				}
			}
		});
	}

	private void setStartClassEnd() {
		startClass.setText("课程结束");
		// Clearing the listener makes the ended button inert. Grey text and uniform padding mark
		// it visually.
		startClass.setOnClickListener(null);
		startClass.setTextColor(getResources().getColor(
				CPResourceUtil.getColorId(this, "grey")));
		startClass.setPadding((int)getResources().getDimension(R.dimen.dimens_2), (int)getResources().getDimension(R.dimen.dimens_2), (int)getResources().getDimension(R.dimen.dimens_2), (int)getResources().getDimension(R.dimen.dimens_2));
	}

	/**
	 * Booked before the room opens: the label reads as enterable, but a click only shows a tip
	 * dialog.
	 */
	private void setStartClassEnterBefore() {
		startClass.setText("进入课程");
		startClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyDialogTips(CourseDetailActivity.this).showDialogInfo(
						"老师还没来哦囧", "上课前15分钟才可进入直播课堂");
			}
		});
	}

	/** 设置进入课堂可以点击 **/
	private void setStartClassEnter() {
		startClass.setText("进入课程");
		startClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startRoomActivity();
			}
		});
	}

	/**
	 * Toggles the consult panel. Opening it rebinds the phone and chat handlers, and either
	 * handler hides the panel again before acting.
	 */
	private void showZixun() {
		if (kefu_layout.getVisibility() == View.VISIBLE) {
			kefu_layout.setVisibility(View.GONE);
		} else {
			kefu_layout.setVisibility(View.VISIBLE);
			coursedetail_kefu_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					kefu_layout.setVisibility(View.INVISIBLE);
					MyDialog mMyDialog = new MyDialog(
							CourseDetailActivity.this);
					mMyDialog.show("提示", phone + " 市话咨询");
					mMyDialog.setSelectText("是", "否");
					mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
						@Override
						public void confirm() {
							// ACTION_CALL places the call directly once the dialog is confirmed.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phone));
							startActivity(intent);
						}

						@Override
						public void cancel() {
						}
					});
				}
			});
			coursedetail_kefu_qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					kefu_layout.setVisibility(View.INVISIBLE);
					// Uses the one-to-one course's Kefu_QQ when that model and value exist, and
					// falls back to qqNum otherwise.
					UIHelper.redirectToKefu(
							CourseDetailActivity.this,
							One2OneCourseInfo != null
									&& One2OneCourseInfo.Kefu_QQ != null ? One2OneCourseInfo.Kefu_QQ
									: qqNum);
				}
			});
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof BookOnlineCourseSuccessReponse) {
			// 提示用户报名成功
			try {
				new MyDialogTips(this).showDialogInfo("报名成功",
						"记得准时来上课哦！");
			} catch (Exception e) {
			}
			startClass.setText("进入课堂");
			courseInfo.CourseDetail.HasBooked = 1;
			showClassState(courseInfo.CourseDetail.EnterFlag);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// 93：报名直播课接口
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_AddBookCourse) {
			MyToast.showToast("报名失败", 1000);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful payment updates the state for the type the screen was launched with. Type 1
		// marks the online course booked and refreshes the button, type 2 marks the one-to-one
		// course bought.
		if ((requestCode == Pay) && (resultCode == RESULT_OK)) {
			// 支付成功
			new MyDialogTips(this).showDialogInfo("提示", "支付成功");
			if (getIntent().getIntExtra("type", 0) == 1) {
				startClass.setText("进入课堂");
				courseInfo.CourseDetail.HasBooked = 1;
				showClassState(courseInfo.CourseDetail.EnterFlag);
			} else if (getIntent().getIntExtra("type", 0) == 2) {
				One2OneCourseInfo.HasBuy = 1;
				baoming.setText("再次报名");
			}
		} else if ((requestCode == 300) && (resultCode == RESULT_OK)) {
			course_video.playIndex = data.getIntExtra("seekTo", 0);
		}
		// Runs for every result, so a loading dialog still open is closed after any child screen
		// returns.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Converts pixels to dp, rounding to nearest. Example: 301 px at density 2.0 gives 150.5 + 0.5
	 * = 151.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public void OnPauseSelf(int currentPos) {

	}

	@Override
	public void OnPause(int currentPos) {

	}

	@Override
	public void OnFullScreen(int seekTo, String videoUrl) {
		Intent intent = new Intent(this, VideoPlay_FullScreenActivity.class);
		intent.putExtra("seekTo", seekTo);
		intent.putExtra("videoUrl", videoUrl);
		startActivityForResult(intent, 300);
	}

	/**
	 * Mirrors swipes onto the tab bar, the reverse of the bar's chose() callback.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			mMyViewPagerCurrentBar.show(arg0);
		}

	}

	/** 计算倒计时 */
	private void computeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}
}
