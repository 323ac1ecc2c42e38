/*
 * Shows one course's details, loaded by the id passed in the launching Intent. onStart requests
 * the detail once while course is still null; sendRequestSuccess stores the returned model and
 * posts message 200 to the main-thread handler, which fills the views and only then calls
 * setAllListener, so the click handlers below run only after data exists. Detail failures post 400
 * or 500 to show an error or empty page instead. Clicks start enrolment for a result, reveal phone
 * and QQ contact options, post a comment shown at once, and register a like or open a trial course
 * page.
 */
package com.cyvatix.base.ui.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.One2OneCourseResponse;
import com.cyvatix.base.response.model.One2OneCourseModel;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.CourseTeacherInfo;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

/**
 * 一对一课程详情
 */
public class One2OneCourseDetailActivity extends BaseActivity{
	private MyViewPager mMyViewPager;
	private MyTopBar mMyTopBar;
	private ScrollView mScrollView;
	private LinearLayout kefu_layout;
	private TextView course_price, course_title, course_details, fit_people, book,iamge_nums,
			course_golf, course_time, course_site, course_attation,
			examedcoursedetail_kefu_phone, examedcoursedetail_oldprice,
			examedcoursedetail_kefu_qq, view_comments,zixun,examedcoursedetail_like,no_comment,
			       addComment,mycontent;
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private HorizontalListView takeparter;
	private LinearLayout examedcoursedetail_teachers;
	private MyLoading loading;
	/**
	 * Request code for the enrolment screen; onActivityResult checks it to tell a completed
	 * enrolment from other results.
	 */
	private int BAOMING = 200;
	/**
	 * Stays null until the detail response arrives; onStart uses null to decide whether to fetch,
	 * and several click branches check it first.
	 */
	private One2OneCourseModel course = null;
	/**
	 * Falls back to -1 when the Intent carries no "courseId"; that value is still sent to the
	 * server as is.
	 */
	private int courseId = -1;
	/**
	 * fromUser decides whether a bought course opens its timetable or offers enrolment again;
	 * from_tiyan marks a page opened through the trial button.
	 */
	private boolean fromUser = false,from_tiyan;
	private MyRoundHead myheader, commenterHeader;
	private TextView commenterName, commenterContent, commentTime;
	/**
	 * Holds the featured comment from the server and is also reused to show the user's own
	 * just-posted comment.
	 */
	private LinearLayout showcomment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examed_course_detail);
		// Views are found and themed here, before any request is made, so the handler can bind
		// data to them as soon as it arrives.
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Read on every start, before the handler's call to setAllListener consults it.
		from_tiyan = getIntent().getBooleanExtra("from_tiyan", false);
		// Returning from enrolment or another screen keeps the loaded model, including the HasBuy
		// flag set in onActivityResult, instead of fetching again.
		if (course == null) {
			courseId = getIntent().getIntExtra("courseId", -1);
			fromUser = getIntent().getBooleanExtra("fromUser", false);
			loading.showLoading();
			// Asynchronous; the outcome comes back through sendRequestSuccess or one of the two
			// failure callbacks.
			ClientApi.getExamedCourseDetail(courseId);
		}
	}
	
	@Override
	public void setAllListener() {
		// Runs from handler message 200, once per successful detail load; setOnClickListener
		// replaces any earlier listener on the same view.
		super.setAllListener();
		book.setOnClickListener(this);
		zixun.setOnClickListener(this);
		examedcoursedetail_kefu_phone.setOnClickListener(this);
		view_comments.setOnClickListener(this);
		examedcoursedetail_kefu_qq.setOnClickListener(this);
		addComment.setOnClickListener(this);
		mycontent.addTextChangedListener(textWatcher);
		// A trial page has its like button disabled, so it cannot open yet another trial page.
		if(from_tiyan){
			examedcoursedetail_like.setOnClickListener(null);
		}else{
			examedcoursedetail_like.setOnClickListener(this);
		}
	}
	
	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		// Called from the loading widget's retry and reuses the courseId read in onStart.
		ClientApi.getExamedCourseDetail(courseId);
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}
	
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// The share text needs the course title.
		if (course == null) {// 课程数据尚未加载
			return;
		}
		// A non-empty Location selects one of two analytics event names; the same test recurs in
		// the handlers below.
		if(course.Location != null && !course.Location.equals("")){
			MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_fenxiang");
		}else{
			MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_fenxiang");
		}
		Config_Share shareinfo = new Config_Share();
		// The app build chooses the share text and link; only the first branch sets an image URL.
		if(Config_App.isQuanoLia()){
			shareinfo.content = "我正在学习托福口语课程"+course.Title+",快来一起学习吧！点击查看详情  " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
			shareinfo.imageUrl = "http://www.lessons.example/logo.jpg";
		}else{
			shareinfo.content = "我正在学习雅思口语课程"+course.Title+",快来一起学习吧！点击查看详情  " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
			shareinfo.linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
		}
		shareinfo.title = course.Title;
		UIHelper.redirectToSharePlant(this, shareinfo);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Only a detail response changes state here; any other response object is ignored.
		if (object instanceof One2OneCourseResponse) {
			One2OneCourseResponse temp = (One2OneCourseResponse) object;
			course = temp.ExamedCourseDetail;
			// View updates are handed to the handler rather than done here.
			handler.sendEmptyMessage(200);
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Only a failed detail request (95) replaces the page; a failed comment leaves it.
		if (urlId == TaotaoURL.INTERFACE_CODE_getExamedCourseDetail) {
			handler.sendEmptyMessage(400);
		}
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server failure on the detail request shows the no-data page (500), while a network
		// failure shows the network-error page (400).
		if (urlId == TaotaoURL.INTERFACE_CODE_getExamedCourseDetail) {
			handler.sendEmptyMessage(500);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.examedcoursedetail_book) {// 报名
			if (course != null) {
				if (Config_User.getIns().Id != -1) {// 用户已登录
					// A bought course opened from the user's own list goes to the timetable; a
					// bought course opened elsewhere falls to the else branch and can be enrolled
					// again, matching the "再次报名" label set by the handler.
					if (course.HasBuy == 1 && fromUser) {
						MobclickAgent.onEvent(this, "wo_yibaomingkecheng_xianshangxianxia_chankankebiao");
						// 已报名课程，跳转到查看课表界面
						Intent intent = new Intent(this, One2OneCourseTimeActivity.class);
						intent.putExtra("course_id", course.Id);
						intent.putExtra("teacherqq", course.Teacher_QQ);
						intent.putExtra("kefu_qq", course.Kefu_QQ);
						startActivity(intent);
					} else {
						if(course.Location != null && !course.Location.equals("")){
							MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_woyaobaoming");
						}else{
							MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_woyaobaoming");
						}
						// The payment product and course fields go to the enrolment screen; its
						// result returns through onActivityResult with BAOMING.
						Product p = new Product();
						p.price = course.Price;
						p.subject = course.Title;
						p.body = course.Title;
						Intent intent = new Intent(this,
								One2OneCourseBaoMingActivity.class);
						intent.putExtra("product", p);
						intent.putExtra("courseId", course.Id);
						intent.putExtra("title", course.Title);
						intent.putExtra("price", course.Price);
						intent.putExtra("desc", course.Desc);
						startActivityForResult(intent, BAOMING);
					}
				} else {// 用户未登录
					// Config_User Id -1 is taken as not logged in, and nothing is opened.
					MyToast.showToast("请先登录", 1000);
				}
			}
		} else if (v.getId() == R.id.examedcoursedetail_zixun) {
			if(course.Location != null && !course.Location.equals("")){
				MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_zixun");
			}else{
				MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_zixun");
			}
			// Toggles the contact panel; the phone and QQ branches hide it again once one is
			// chosen.
			if (kefu_layout.getVisibility() == View.VISIBLE) {
				kefu_layout.setVisibility(View.INVISIBLE);
			} else {
				kefu_layout.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.examedcoursedetail_kefu_phone) {
			if(course.Location != null && !course.Location.equals("")){
				MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_zixun_dianhuazixun");
			}else{
				MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_zixun_dianhuazixun");
			}
			kefu_layout.setVisibility(View.INVISIBLE);
			final MyDialog mMyDialog = new MyDialog(this);
			// Confirming places a direct call to Kefu_Phone; any exception from starting that
			// Intent, such as a missing call permission, is caught and dropped so the page stays
			// open.
			mMyDialog.show("提示", course.Kefu_Phone + "" + " 市话咨询");
			mMyDialog.setSelectText("是", "否");
			mMyDialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				@Override
				public void confirm() {
					try {
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + course.Kefu_Phone));
						startActivity(intent);
					} catch (Exception e) {
					}
				}
				
				@Override
				public void cancel() {
					mMyDialog.dismiss();
				}
			});
		} else if (v.getId() == R.id.view_comments) {
			Intent intent = new Intent(this, CourseCommentActivity.class);
			// Type 6 is the same value used as objectType when posting a comment below.
			intent.putExtra("courseId", courseId);
			intent.putExtra("courseType", 6);
			startActivity(intent);
		} else if (v.getId() == R.id.examedcoursedetail_kefu_qq) {
			if (course != null) {
				kefu_layout.setVisibility(View.INVISIBLE);
				if(course.Location != null && !course.Location.equals("")){
					MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_zixun_qqzixin");
				}else{
					MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_zixun_qqzixin");
				}
				UIHelper.redirectToKefu(this, course.Kefu_QQ);
			}
		} else if (v.getId() == R.id.addcomment) {
			// Empty input is ignored. Otherwise the text is shown at once in the featured comment
			// slot with the user's own name and avatar, replacing any server comment, before the
			// server replies; a failed comment request does not hide it.
			if (!mycontent.getText().toString().equals("")) {
				showcomment.setVisibility(View.VISIBLE);
				BitmapApi.getBitmapApi().display(commenterHeader,
						Config_User.getIns().AvatarUrl);
				commenterName.setText(Config_User.getIns().UserName);
				commenterContent.setText(mycontent.getText().toString());
				commentTime.setText("刚刚");
				AddCommentRequest tc = new AddCommentRequest();
				tc.objectId = courseId;
				tc.userId = Config_User.getIns().Id;
				tc.content = mycontent.getText().toString();
				tc.objectType = 6;
				tc.commentType = 0;
				tc.title = "";
				tc.receiverId = 11;
				tc.recordDuration = 1000;
				ClientApi.addComment(tc);
				// Clearing the field fires the text watcher, which leaves the send button visible.
				mycontent.setText("");
			}
		} else if (v.getId() == R.id.examedcoursedetail_like) {
			// For offline courses this button opens another instance of this activity for a fixed
			// course id chosen by app build, flagged from_tiyan.
			if (course.Location != null && !course.Location.equals("")) {
				MobclickAgent.onEvent(this, "kecheng_xianxiake_mougegecheng_xianxiatiyan");
				Intent intent = new Intent(One2OneCourseDetailActivity.this, One2OneCourseDetailActivity.class);
				if(Config_App.isQuanoLia()){
					intent.putExtra("courseId", 45);
				}else{
					intent.putExtra("courseId", 51);
				}
				intent.putExtra("from_tiyan", true);
				startActivity(intent);
			}else{
				// Counted locally once: with LikeNum 7 the label becomes "感兴趣(8)" and the listener
				// is removed, so a second tap cannot resend; a course already liked on the server
				// shows a toast instead.
				if (course.HasLike < 1) {
					course.HasLike = 1;
					course.LikeNum = course.LikeNum + 1;
					examedcoursedetail_like.setText("感兴趣(" + course.LikeNum + ")");
					ClientApi.addExamedCourseLike(course.Id);
					examedcoursedetail_like.setOnClickListener(null);
					MobclickAgent.onEvent(this, "kecheng_xianshangke_mougegecheng_guanxinqu");
				}else{
					MyToast.showToast("你已感兴趣.", 1000);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Adds the slide-out transition when leaving by the back key.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Looks up every view and applies theme drawables and colours by resource name through
	 * CPResourceUtil.
	 */
	private void initView() {
		myheader = (MyRoundHead) findViewById(R.id.myheader);
		mMyViewPager = (MyViewPager) findViewById(R.id.examedcoursedetail_viewpager);
		commenterHeader = (MyRoundHead) findViewById(R.id.userImage);
		commenterName = (TextView) findViewById(R.id.userName);
		commenterContent = (TextView) findViewById(R.id.content);
		commentTime = (TextView) findViewById(R.id.commentTime);
		mMyTopBar = (MyTopBar) findViewById(R.id.examedcoursedetail_topbar);
		mScrollView = (ScrollView) findViewById(R.id. examedcoursedetail_scroll);
		loading = (MyLoading) findViewById(R.id.examedcoursedetail_loading);
		loading.setOnMyLoadingListener(this);
		showcomment = (LinearLayout) findViewById(R.id.showcomment);
		course_price = (TextView) findViewById(R.id.examedcoursedetail_price);
		course_title = (TextView) findViewById(R.id.examedcoursedetail_title);
		course_details = (TextView) findViewById(R.id.examedcoursedetail_content);
		fit_people = (TextView) findViewById(R.id.examedcoursedetail_fitusers);
		// 课程老师
		examedcoursedetail_teachers = (LinearLayout) findViewById(R.id.examedcoursedetail_teachers);
		takeparter = (HorizontalListView) findViewById(R.id.examedcoursedetail_parter);
		book = (TextView) findViewById(R.id.examedcoursedetail_book);
		zixun = (TextView) findViewById(R.id.examedcoursedetail_zixun);
		iamge_nums = (TextView) findViewById(R.id.iamge_nums);
		examedcoursedetail_like = (TextView) findViewById(R.id.examedcoursedetail_like);
		// 课程安排
		course_golf = (TextView) findViewById(R.id.course_golf);
		course_time = (TextView) findViewById(R.id.course_time);
		course_attation = (TextView) findViewById(R.id.course_tips);
		course_site = (TextView) findViewById(R.id.course_area);
		examedcoursedetail_kefu_phone = (TextView) findViewById(R.id.examedcoursedetail_kefu_phone);
		examedcoursedetail_oldprice = (TextView) findViewById(R.id.examedcoursedetail_oldprice);
		kefu_layout = (LinearLayout) findViewById(R.id.kefu_layout);
		examedcoursedetail_kefu_qq = (TextView) findViewById(R.id.examedcoursedetail_kefu_qq);
		view_comments = (TextView) findViewById(R.id.view_comments);
		addComment = (TextView) findViewById(R.id.addcomment);
		no_comment = (TextView) findViewById(R.id.nocomment);
		mycontent = (TextView) findViewById(R.id.mycontent);
		mycontent.setBackgroundResource(CPResourceUtil.getDrawableId(this, "comment_input_text_bg"));
		
		// Draws the original price with a strike-through line, both flags set together.
		examedcoursedetail_oldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("分享");
		mMyTopBar.setOnMyTopBarListener(this);
		book.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color"));
		
		examedcoursedetail_like.setBackgroundResource(CPResourceUtil.getDrawableId(this,"border_color_theme"));
		examedcoursedetail_like.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		
		zixun.setBackgroundResource(CPResourceUtil.getDrawableId(this,"border_color_theme"));
		zixun.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		examedcoursedetail_kefu_qq.setBackgroundResource(CPResourceUtil.getDrawableId(this,"border_color_theme"));
		examedcoursedetail_kefu_qq.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		examedcoursedetail_kefu_phone.setBackgroundResource(CPResourceUtil.getDrawableId(this,"border_color_theme"));
		examedcoursedetail_kefu_phone.setTextColor(getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")));
		
		findViewById(R.id.content_kcjj_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcjj"));
		findViewById(R.id.comment_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcdp"));
		findViewById(R.id.course_target_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcmb"));
		findViewById(R.id.course_time_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcsj"));
		findViewById(R.id.course_site_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcdd"));
		findViewById(R.id.course_teacher_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcls"));
		findViewById(R.id.course_fiters_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcdx"));
		findViewById(R.id.course_baoming_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcbm"));
		findViewById(R.id.course_tips_image)
		.setBackgroundResource(CPResourceUtil.getDrawableId(this, "kcts"));

		// Shows the current user's avatar beside the comment input, independent of the course
		// data.
		BitmapApi.getBitmapApi().display(myheader, Config_User.getIns().AvatarUrl);
		addComment.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
	}
	
	/**
	 * Any change to the input shows the send button; nothing hides it again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			addComment.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * Created on the main thread with the default constructor, so its messages run on the main
	 * looper; codes 200, 400 and 500 mean loaded, network failure and server failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// Click handlers are attached only now that course is non-null.
				setAllListener();
				
				// 老师信息
				if (course.TeacherList != null) {
					for (int i = 0; i < course.TeacherList.size(); i++) {
						CourseTeacherInfo cc = new CourseTeacherInfo(One2OneCourseDetailActivity.this);
						cc.BindData(course.TeacherList.get(i));
						// Each teacher view is inserted at index i, ahead of any children the
						// layout already holds.
						examedcoursedetail_teachers.addView(cc, i);
					}
				}
	
				// 课程安排
				course_golf.setText(course.Target);
				course_time.setText(course.Time);
				course_site.setText(course.Site);
				course_attation.setText(course.Attention);
				
				mScrollView.setVisibility(View.VISIBLE);
				loading.closeLoading();
				
				course_title.setText(course.Title);
				course_details.setText(course.Desc);
				fit_people.setText(course.FitUsers);
				course_price.setText("￥" + course.Price);

				// 学生
				mStudentListAdapter = new Horizontal_HeadListAdapter(
						One2OneCourseDetailActivity.this, course.Users);
				takeparter.setAdapter(mStudentListAdapter);

				// 标题
				mMyTopBar.setCenterTitle("课程详情");

				// 已报名
				if (course.HasBuy == 1) {
					// The enrol button text follows the same HasBuy and fromUser split as its
					// click branch.
					if (!fromUser) {
						book.setText("再次报名");
					} else {
						book.setText("查看课表");
					}
				}

				// Offline courses turn the like button into the trial link; online ones show the
				// like count.
				if(course.Location != null && !course.Location.equals("")){
					examedcoursedetail_like.setText("线下体验课");
				}else{
					examedcoursedetail_like.setText("感兴趣(" + course.LikeNum + ")");
				}

				// A missing comment, or one with Id 0, means no featured comment.
				if (course.Comment == null || course.Comment.Id == 0) {// 没有评论
					showcomment.setVisibility(View.GONE);
					no_comment.setVisibility(View.VISIBLE);
				} else {
					// 显示精彩点评
					showcomment.setVisibility(View.VISIBLE);
					no_comment.setVisibility(View.GONE);
					BitmapApi.getBitmapApi().display(commenterHeader,
							course.Comment.UserAvatar);
					commenterName.setText(course.Comment.UserName);
					commenterContent.setText(course.Comment.Content);
					commentTime.setText(course.Comment.CommentTime);
				}
				examedcoursedetail_oldprice.setText("原价 ￥" + course.AgoPrice);
				showPPTs(course.PPTPath);
				break;
			case 400:
				// 网络加载失败
				mScrollView.setVisibility(View.GONE);
				loading.showNetError();
				break;
			case 500:
				// 无数据
				mScrollView.setVisibility(View.GONE);
				loading.showNoData();
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 报名成功时，记录成功，以及成功标志
		if (Activity.RESULT_OK == resultCode && requestCode == BAOMING) {
			try {
				course.HasBuy = 1;
			} catch (Exception e) {
			}
			new MyDialogTips(this).showDialogInfo("提示", "支付成功");
		}
	}
	
	private final int WriteComment = 0X01;
	
	/**
	 * Builds one full-size ImageView per image URL and hands them to the pager; for three URLs the
	 * counter starts at "1/3" and each page change shows the pager's page id over 3.
	 */
	private void showPPTs(List<String> ppts){
		List<View> views = new ArrayList<View>();
		final int count = ppts.size();
		iamge_nums.setText("1/"+count);
		logger.e("======================"+count+"num");
		for (int i=0; i<count; i++){
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapApi.getBitmapApi().display(image, ppts.get(i));
			views.add(image);
		}
		// Earlier pages are cleared before loading the new set.
		mMyViewPager.removeAllViews();
		mMyViewPager.loadWidget(count, views);
		mMyViewPager.setOnMyViewPagerListener(new MyViewPager.OnMyViewPagerListener() {
			@Override
			public void OnSelectedPage(int pageId) {
				iamge_nums.setText(pageId+"/"+count);
			}
		});
	}
}
