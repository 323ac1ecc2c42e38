/*
 * Home screen that shows either today's study plan or, without a plan, adverts, exercise and exam
 * progress and recommended courses. The BaseActivity hooks bind the views and create the static
 * updateTab handler, start the update check, register a broadcast receiver, set the icons and
 * create the task adapter. They also request home data when none is held yet, and onRestart
 * requests it again. Each HomeDataResponse is stored in mHomeDataModel and rendered by the handler
 * on the UI thread. The top bar shows days until the exam, and its avatar reloads when a
 * "changeHeader" broadcast arrives.
 */
package com.cyvatix.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PlanTaskAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.HomeDataResponse;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.response.model.PlanTaskModel;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.ImageSkip;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyIcon;
import com.cyvatix.base.widget.MyListView;
import com.cyvatix.base.widget.MyQQDialog;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPager;
import com.cyvatix.base.widget.RecommendCourseListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Receives confirm and cancel from planDialog, the study-plan prompt.
 */
public class MainActivity extends BaseActivity implements MyDialog.OnMyDialog {

	private MyIcon pratise;
	private MyIcon learning;
	private MyIcon zoom;

	private MyViewPager advertView;

	private LinearLayout home_noplan_area;
	private LinearLayout home_plan_area;

	private TextView pratise_update;
	private TextView course_baoming;
	private ScrollView home_scroll_view;

	private ImageView home_qqgroup_img;

	private RelativeLayout home_learn_part;
	private RelativeLayout home_exam_part;
	private RelativeLayout home_plan_head_area;

	private TextView home_learn_text;
	private TextView home_exam_text;

	private TextView home_plan_title;
	private TextView home_plan_dayindex;
	private TextView home_plan_finish_text;

	/**
	 * Null until the first response arrives. OnFillData requests data only while it is null, and
	 * each later response replaces it before the handler reads it.
	 */
	private HomeDataResponse mHomeDataModel = null;

	private ProgressBar home_plan_finish_processbar;
	private ProgressBar home_learn_processbar;
	private ProgressBar home_exam_processbar;

	/**
	 * Built once when the activity object is created, so it carries the user Id current at that
	 * moment.
	 */
	private String studyChartURL = Config_App.BASE_WEB_URL
			+ "study_chart.html?userid=" + Config_User.getIns().Id
			+ "&channels=" + (Config_App.isQuanoLia() ? "toefl" : "ielts");

	private MyListView home_plan_today_task;
	private PlanTaskAdapter taskAdapter;
	/**
	 * Shared with taskAdapter. The handler refills it in place and then notifies the adapter.
	 */
	private List<PlanTaskModel> planTaskList = new ArrayList<PlanTaskModel>();
	private RecommendCourseListView home_today_courselistview;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:

				// 是否有未读消息
				if (mHomeDataModel.HasNewMsg == 1) {
					baseTopBar.showRightTips();
				} else {
					baseTopBar.hiddenRightTips();
				}

				// Re-derives the top bar title from the user's stored exam date.
				showLeftExamedTime();

				// 如果有学习计划，那么优先显示计划,且有2个布局需要切换
				if (mHomeDataModel.HasStudyPlan == 1) {
					home_noplan_area.setVisibility(View.GONE);
					home_plan_area.setVisibility(View.VISIBLE);
					home_plan_title.setText(mHomeDataModel.PlanDetail.Title);
					home_plan_dayindex.setText("第"+mHomeDataModel.PlanDetail.DayIndex	+ "/"	+ mHomeDataModel.PlanDetail.TotalDay	+ "天");
					// Multiplying before dividing keeps integer precision: FinishDay 3 of TotalDay
					// 10 gives 300 / 10 = 30%, where 3 / 10 * 100 would give 0.
					home_plan_finish_text.setText("完成"+ mHomeDataModel.PlanDetail.FinishDay* 100 / mHomeDataModel.PlanDetail.TotalDay+ "%");
					// The bar's scale is in days, so progress is the finished-day count.
					home_plan_finish_processbar.setMax(mHomeDataModel.PlanDetail.TotalDay) ;
					home_plan_finish_processbar.setProgress(mHomeDataModel.PlanDetail.FinishDay);

					// Clears first, so a day with no tasks shows an empty list rather than the
					// previous tasks.
					planTaskList.clear();
					if (mHomeDataModel.PlanDetail.TodayPlan.PlanTaskList != null
							&& mHomeDataModel.PlanDetail.TodayPlan.PlanTaskList
									.size() > 0) {
						planTaskList.clear();
						planTaskList
								.addAll(mHomeDataModel.PlanDetail.TodayPlan.PlanTaskList);
					}
					taskAdapter.notifyDataSetChanged();

				} else {
					home_noplan_area.setVisibility(View.VISIBLE);
					home_plan_area.setVisibility(View.GONE);
					showPPTs(mHomeDataModel.AdvertInfoList);
					showStudyInfo();

					home_today_courselistview.loadRecommendCourses(
							MainActivity.this,
							mHomeDataModel.TodayCourseList);

					int isOpenApp = getIntent().getIntExtra("isOpenApp", 0);
					// nextInt(3) returns 0, 1 or 2, so the prompt appears on about one render in
					// three, or always while the intent's isOpenApp extra is 1.
					if(new Random().nextInt(3) == 1 || isOpenApp == 1) {
				    	  
				    	  planDialog.show("权威训练", "定制出最高效、最科学、最适合自己的训练方案");
						  planDialog.setSelectText("确定", "取消");  
						  planDialog.setOnMyDialog(MainActivity.this);
				      }
					
				}
				// Resets the scroll to the top after the content has been swapped.
				home_scroll_view.scrollTo(0, 0);  
				home_scroll_view.smoothScrollTo(0, 0);  
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Unread-tip total from the tip requests: 200 (count in arg1) shows the top bar's tip, 500
	 * hides it. Set when the view is bound.
	 */
	public static Handler updateTab;
	/**
	 * Time of the back press that showed the exit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long exitTime = 0;
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);
	MyDialog planDialog;
	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.home);

		baseTopBar = (MyTopBar) findViewById(R.id.home_topbar);
		// The static handler is replaced on every bind and drives this instance's top bar, so tip
		// messages affect only the latest home screen.
		updateTab = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 200) {
					baseTopBar.showRightTips();
				} else {
					baseTopBar.hiddenRightTips();
				}
			}
		};
		pratise = (MyIcon) findViewById(R.id.pratcise);
		learning = (MyIcon) findViewById(R.id.learning);
		zoom = (MyIcon) findViewById(R.id.zoom);
		advertView = (MyViewPager) findViewById(R.id.home_advert);

		home_learn_part = (RelativeLayout) findViewById(R.id.home_learn_part);
		home_exam_part = (RelativeLayout) findViewById(R.id.home_exam_part);

		home_learn_text = (TextView) findViewById(R.id.home_learn_text);
		home_exam_text = (TextView) findViewById(R.id.home_exam_text);

		pratise_update = (TextView) findViewById(R.id.pratise_update);
		course_baoming = (TextView) findViewById(R.id.course_baoming);

		home_today_courselistview = (RecommendCourseListView) findViewById(R.id.home_today_courselistview);

		home_qqgroup_img = (ImageView) findViewById(R.id.home_qqgroup_img);

		home_learn_processbar = (ProgressBar) findViewById(R.id.home_learn_processbar);
		home_exam_processbar = (ProgressBar) findViewById(R.id.home_exam_processbar);

		home_noplan_area = (LinearLayout) findViewById(R.id.home_noplan_area);
		home_plan_area = (LinearLayout) findViewById(R.id.home_plan_area);

		home_plan_title = (TextView) findViewById(R.id.home_plan_title);
		home_plan_dayindex = (TextView) findViewById(R.id.home_plan_dayindex);
		home_plan_finish_text = (TextView) findViewById(R.id.home_plan_finish_text);

		home_plan_finish_processbar = (ProgressBar) findViewById(R.id.home_plan_finish_processbar);
		home_plan_today_task = (MyListView) findViewById(R.id.home_plan_today_task);

		home_plan_head_area = (RelativeLayout) findViewById(R.id.home_plan_head_area);

		home_scroll_view = (ScrollView) findViewById(R.id.home_scroll_view);
		
		// Created here so the handler can show it after data arrives.
		planDialog=new MyDialog(this);
		
		MobclickAgent.onEvent(this, "main");//首页
	}

	@Override
	protected void OnInitConfig() {
		super.OnInitConfig();
		UmengUpdateAgent.update(this);
		TaldelorStart.init();
		// Paired with unregisterReceiver in onDestroy.
		registerBoradcastReceiverChangeHeader();
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		pratise.setIconImage(CPResourceUtil.getDrawableId(this, "xianglian"));
		learning.setIconImage(CPResourceUtil.getDrawableId(this, "xiangxue"));
		zoom.setIconImage(CPResourceUtil.getDrawableId(this, "zoom"));

		pratise.setIconText("练习");
		learning.setIconText("课程");
		zoom.setIconText("交流");

		// The right icon opens notices; the handler and updateTab toggle its tip marker.
		baseTopBar.setRight(CPResourceUtil.getDrawableId(this, "tips"), "");
		baseTopBar.setLeftImageUrl(Config_App.USER_IMAGE_URL
				+ Config_User.getIns().Id);
		baseTopBar.setCenterImage(R.drawable.clock);

	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		showLeftExamedTime();
		planTaskList.clear();
		// The adapter wraps planTaskList, which the handler later changes in place.
		taskAdapter = new PlanTaskAdapter(this, planTaskList);
		home_plan_today_task.setAdapter(taskAdapter);

		// Skips the request when data is already held; onRestart refreshes it regardless.
		if (mHomeDataModel == null) {
			ClientApi.getHomeData();
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		learning.setOnClickListener(this);
		pratise.setOnClickListener(this);
		zoom.setOnClickListener(this);
		pratise_update.setOnClickListener(this);
		course_baoming.setOnClickListener(this);
		home_learn_part.setOnClickListener(this);
		home_exam_part.setOnClickListener(this);
		home_qqgroup_img.setOnClickListener(this);
		home_plan_head_area.setOnClickListener(this);
	}

	@Override
	public void onCenterClick(View v) {
		super.onCenterClick(v);
		UIHelper.redirectToUpdateMyInfo(this);
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.redirectToMeActivity(this, Config_User.getIns().Id);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		UIHelper.redirectToNotice(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.learning) {
			UIHelper.redirectToCourseActivity(this);
			MobclickAgent.onEvent(this, "main_course");//课程入口
		} else if (v.getId() == R.id.pratcise) {
			UIHelper.redirectToPractiseActivity(this);
			MobclickAgent.onEvent(this, "main_exercise");//练习入口
		} else if (v.getId() == R.id.zoom) {
			UIHelper.redirectToZoomActivity(this);
			MobclickAgent.onEvent(this, "main_conn");//交流入口
		} else if (v.getId() == R.id.home_plan_head_area) {
			UIHelper.redirectToPlanDetailListActivity(this);
		} else if (v.getId() == R.id.pratise_update) {
			UIHelper.redirectToMakeStudyPlanActivity(this);
			MobclickAgent.onEvent(this, "main_plan_add");//添加计划
		} else if (v.getId() == R.id.course_baoming) {
			UIHelper.redirectToCourseActivity(this);
			MobclickAgent.onEvent(this, "main_course_add");//添加课程
		} else if (v.getId() == R.id.home_learn_part) {
			UIHelper.redirectToSubjectTypeListActivity(this);
			MobclickAgent.onEvent(this, "main_today_exercise");//今日练习
		} else if (v.getId() == R.id.home_exam_part) {
			UIHelper.redirectToImitateExamSelectActivity(this);
			MobclickAgent.onEvent(this, "main_today_exam");//今日考试
		} else if (v.getId() == R.id.home_qqgroup_img) {
			MyQQDialog qqDialog = new MyQQDialog(MainActivity.this);
			qqDialog.show(MainActivity.this);
			MobclickAgent.onEvent(this, "main_contact");
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof HomeDataResponse) {
			mHomeDataModel = (HomeDataResponse) object;
			handler.sendEmptyMessage(200);
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Code 300 matches no handler case, so a failed load leaves the screen as it was.
		handler.sendEmptyMessage(300);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}

	private void showPPTs(List<AdvertModel> ppts) {
		// Stops any running auto-scroll before rebuilding; a null list leaves the pager stopped.
		advertView.stopViewPager();
		if (ppts == null) {
			return;
		}

		List<View> views = new ArrayList<View>();
		advertView.startViewPager();

		for (int i = 0, count = ppts.size(); i < count; i++) {
			ImageSkip image = new ImageSkip(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// A final per-iteration copy, so each image's click handler opens its own advert.
			final AdvertModel temp = ppts.get(i);
			BitmapApi.getBitmapApi().display(image, ppts.get(i).ImageUrl);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(MainActivity.this, "main_ad");
					ImageSkip.redirectTo(temp);
				}
			});
			views.add(image);

		}
		advertView.loadWidget(views.size(), views);
	}

	// 加载学习统计数据等信息
	private void showStudyInfo() {
		// Shows done/total, e.g. "进度(3/10)", with the bar scaled to the same total.
		home_learn_text.setText("进度(" + mHomeDataModel.DoneExerciseCount +"/"+ mHomeDataModel.ExerciseCount + ")");
		home_exam_text.setText("进度(" + mHomeDataModel.DoneExamCount +"/"+ mHomeDataModel.ExamCount + ")");

		home_learn_processbar.setMax(mHomeDataModel.ExerciseCount);
		home_learn_processbar.setProgress(mHomeDataModel.DoneExerciseCount);

		home_exam_processbar.setMax(mHomeDataModel.ExamCount);
		home_exam_processbar.setProgress(mHomeDataModel.DoneExamCount);

	}

	private void showLeftExamedTime() {
		// 计算考试剩余时间
		if (Config_User.getIns().Id == -1) {
			baseTopBar.setCenterTitle("快来设定考试时间");
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting today and parsing it back drops the time of day, so the difference is
			// whole days: an exam two days ahead gives 172,800,000 ms, which is 2.
			String dateString = df.format(new Date());
			try {
				Date d1 = df.parse(Config_User.getIns().ExamTime);
				Date d2 = df.parse(dateString);
				long diff = d1.getTime() - d2.getTime();
				if (diff > 0) {
					int leftDays = (int) (diff / (1000 * 60 * 60 * 24));
					baseTopBar.setCenterTitle("距离考试还有" + leftDays + "天");
				} else {
					baseTopBar.setCenterTitle("你的考试时间过啦！");
				}

			} catch (Exception e) {
				baseTopBar.setCenterTitle("快来设定考试时间");
			}
		}
	}

	/**
	 * 再按一次退出程序
	 */
	public void ExitApp() {
		// Two back presses within 1500 ms exit the app; a slower second press only shows the toast
		// again.
		if ((System.currentTimeMillis() - exitTime) > 1500) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// Marks the app as closed before the process is ended.
			Config_App.APP_OPEN = false;
			System.exit(0);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		ExitApp();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the home data each time the screen comes back into view.
		ClientApi.getHomeData();
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest value for positive input: 45 px at
	 * density 2.0 gives 22.5 + 0.5, which is 23.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// 10 dp at density 1.5 gives 15 + 0.5, which truncates to 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiverChangeHeader); // 取消注册的广播接收者
		// Ends the banner's scroll thread, which would otherwise outlive the screen.
		advertView.stopViewPager();
		super.onDestroy();
	}

	public void registerBoradcastReceiverChangeHeader() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Broadcasts sent with this exact action string reach the receiver below.
		myIntentFilter.addAction(ACTION_NAME_CHANGE_HEADER);
		// 注册广播
		registerAppReceiver(mBroadcastReceiverChangeHeader, myIntentFilter);
	}

	private final String ACTION_NAME_CHANGE_HEADER = "changeHeader";
	// 创建广播接收者对象
	private BroadcastReceiver mBroadcastReceiverChangeHeader = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断广播发送的指定动作
			if (intent.getAction().equals(ACTION_NAME_CHANGE_HEADER)) {
				// Reloads the avatar from the current user Id.
				baseTopBar.setLeftImageUrl(Config_App.USER_IMAGE_URL
						+ Config_User.getIns().Id);

			}
		}
	};

	@Override
	public void confirm() {
		planDialog.dismiss();
		UIHelper.redirectToStudyBaseActivity(MainActivity.this);
	}

	@Override
	public void cancel() {
		planDialog.dismiss();
		// Clearing the extra stops later renders from forcing the prompt; after that, only the
		// random draw can show it.
		getIntent().putExtra("isOpenApp", 0);
	}
}
