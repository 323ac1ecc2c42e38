package com.cyvatix.base.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.response.model.UserRelatedModel;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.ui.more.SettingActivity;
import com.cyvatix.base.ui.user.FollowerListActivity;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.ui.user.MyBookCourseActivity;
import com.cyvatix.base.ui.user.MyLearnedToeflsActivity;
import com.cyvatix.base.ui.user.MyMessageActivity;
import com.cyvatix.base.ui.user.MyToeflAnswerActivity;
import com.cyvatix.base.ui.user.RankActivity;
import com.cyvatix.base.ui.user.StudyReportActivity;
import com.cyvatix.base.ui.user.StudyReport_IeltsActivity;
import com.cyvatix.base.ui.user.TeacherHomePageActivity;
import com.cyvatix.base.ui.user.UserInfoActivity;
import com.cyvatix.base.ui.user.UserLikePostActivity;
import com.cyvatix.base.ui.user.UserPostActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyCellButton;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment {
	private MyCellButton book_courses,study_report_button, uploadAnswer, learnedtoefls, notice, pingfen, journey, qqqun, weixin,like;
	private LinearLayout myPost, attions, follwers,userInfoLayout, user_Area;// 用户控制
	private TextView myPostNums, attionsNums, follwersNums, login, userName, userSign;
	private RelativeLayout userTop, userInfo;
	private ImageView userHeader, userSex,userRank,user_info_open_arrow;
	private int userId = 0;
	private int rankNum = 0;
	private MyTopBar mMyTopBar;
	private View mView;
	private UserRelatedModel mUserRelatedResponse;
	private static final int LOGIN = 0;
	/**
	 * Message 200 repaints the counts and the QQ and WeChat rows from mUserRelatedResponse. It is
	 * sent only after that field has been set, in sendRequestSuccess or onResume, so it is never
	 * read as null here.
	 */
	Handler HandlerData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				myPostNums.setText(String.valueOf(mUserRelatedResponse.PostNums));
				attionsNums.setText(String.valueOf(mUserRelatedResponse.AttentionNums));
				follwersNums.setText(String.valueOf(mUserRelatedResponse.FollowerNums));
				qqqun.setRightText(mUserRelatedResponse.QQNumber);
				weixin.setRightText(mUserRelatedResponse.WeixinNumber);
				
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent. Every view lookup below depends on this mView,
		// so initView must run after inflation.
		mView = inflater.inflate(R.layout.main_me, null);
		initView();
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners are set again on every start. Setting the same listener twice just replaces
		// it, so this is harmless.
		setAllListener();
		// The rank icon and rankNum are recomputed from the stored experience on each start.
		// rankNum must be set before the rank icon is tapped, because the RankActivity intent
		// carries it.
		getRank(Config_User.getIns().Experience);
		try {
			// The chat SDK may not be started or may throw; in that case the chat unread count is
			// taken as zero, so the badge still shows the other tip counts.
			Config_Tips.ChatTipNums=TaldelorStart.getTaldelorAPI().getTotalUnreadMessageCount();
		} catch (Exception e) {
			Config_Tips.ChatTipNums=0;
		}
		// The badge on "my messages" is the plain sum of every unread category. For example, 2
		// chats, 1 reply and 3 likes show 6.
		int nums=Config_Tips.ChatTipNums+Config_Tips.ReplyTipsNums+Config_Tips.TeacherReplyForAnswerTipsNums+Config_Tips.ZanTipNums+Config_Tips.FollowerTipNums+Config_Tips.NotifyTipsNums;
		notice.setTips(nums);
	}
	@Override
	protected void setAllListener() {
		super.setAllListener();
		login.setOnClickListener(this);
		myPost.setOnClickListener(this);
		attions.setOnClickListener(this);
		follwers.setOnClickListener(this);
		userTop.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		like.setOnClickListener(this);
		userRank.setOnClickListener(this);
		learnedtoefls.setOnClickListener(this);
		notice.setOnClickListener(this);
		pingfen.setOnClickListener(this);
		journey.setOnClickListener(this);
		study_report_button.setOnClickListener(this);
		learnedtoefls.setOnClickListener(this);
		uploadAnswer.setOnClickListener(this);
		user_Area.setOnClickListener(this);
		qqqun.setOnClickListener(this);
		weixin.setOnClickListener(this);
		book_courses.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		initUserInfo();
		// Config_User stores -1 as the Id when no one is logged in, so the network load and count
		// refresh run only for a logged-in user.
		if (userId != -1) {
			// The related info is fetched only once per fragment instance; later resumes repaint
			// the cached model through the handler instead of asking the server again.
			if (mUserRelatedResponse == null) {
				loadUserRelatedInfo();
			}else {
				HandlerData.sendEmptyMessage(200);
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// ------------------------------------------------【跳转我的帖子】
		// -------------------------------------------------
		if (v.getId() == R.id.mypost) {
			MobclickAgent.onEvent(getActivity(), "wo_tiezi");
			Intent intent = new Intent(getActivity(), UserPostActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【跳转关注页面】
		// -------------------------------------------------
		else if (v.getId() == R.id.attions) {
			MobclickAgent.onEvent(getActivity(), "wo_guanzhu");
			Intent intent = new Intent(getActivity(), FollowerListActivity.class);
			intent.putExtra("userId", userId);
			// FollowerListActivity reads flag 1 as the list of followed users and 0 as the list of
			// followers, for the given userId.
			intent.putExtra("flag", 1);// 标记为关注
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【跳转粉丝页面】
		// -------------------------------------------------
		else if (v.getId() == R.id.follwers) {
			MobclickAgent.onEvent(getActivity(), "wo_fensi");
			Intent intent = new Intent(getActivity(), FollowerListActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("flag", 0);// 标记为粉丝
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【跳转喜欢的帖子
		// -------------------------------------------------
		else if (v.getId() == R.id.btn_like) {
			MobclickAgent.onEvent(getActivity(), "wo_woxihuande");
			Intent intent = new Intent(getActivity(), UserLikePostActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【用户等级】
		// -------------------------------------------------
		else if (v.getId() == R.id.user_info_user_rank) {
			MobclickAgent.onEvent(getActivity(), "me2_click_jingyan");
			Intent i = new Intent(getActivity(), RankActivity.class);
			i.putExtra("rank", rankNum);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【跳转已学习真题】
		// -------------------------------------------------
		else if (v.getId() == R.id.btn_mylearnedtoefls) {
			MobclickAgent.onEvent(getActivity(), "wo_yilianxijijing");
			Intent intent = new Intent(getActivity(), MyLearnedToeflsActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【评分】--------------------------------------------------
		else if (v.getId() == R.id.btn_pingfen) {
			MobclickAgent.onEvent(getActivity(), "wo_weiwopingfen");
			// This opens the store entry for this app's own package through the market scheme. The
			// new-task flag lets the store open in its own task.
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				MyToast.showToast("未找到应用市场", 1000);
			}
		}
		// ------------------------------------------------【学习汇报】--------------------------------------------------
		else if (v.getId() == R.id.user_btn_study_report) {
			Intent intent;
			// The same button leads to a different report screen depending on which app variant is
			// running.
			if (Config_App.isQuanoLia()) {
				intent = new Intent(getActivity(), StudyReportActivity.class);
			}else {
				intent = new Intent(getActivity(), StudyReport_IeltsActivity.class);
			}
			startActivity(intent);
			
		}
		// ------------------------------------------------【已上传回答】--------------------------------------------------
		else if (v.getId() == R.id.user_btn_answer) {
			MobclickAgent.onEvent(getActivity(), "wo_yishangchuanhuida");
			Intent intent = new Intent(getActivity(), MyToeflAnswerActivity.class);
			startActivity(intent);
		}
		// ------------------------------------------------【我的消息】--------------------------------------------------
		else if (v.getId() == R.id.btn_myNotice) {
			MobclickAgent.onEvent(getActivity(), "wo_wodexiaoxi");
			Intent intent = new Intent(getActivity(), MyMessageActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【用户信息】--------------------------------------------------
		else if (v.getId() == R.id.user_info_login) {
			UIHelper.redirectToLogin(getActivity());
		}
		else if (v.getId() == R.id.userInfo_layout) {
			MobclickAgent.onEvent(getActivity(), "me_click_edit_userinfo");
			getActivity().startActivity(new Intent(getActivity(), UserInfoActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		// ------------------------------------------------【顶部栏
		// 跳转用户页面/老师页面】-------------------------------------------------
		else if (v.getId() == R.id.user_info_top) {
			// A non-zero TeacherId marks a teacher account. Note that the teacher page is still
			// given the user Id under the "teacherId" key.
			if (Config_User.getIns().TeacherId != 0) {
				Intent intent = new Intent(getActivity(), TeacherHomePageActivity.class);
				intent.putExtra("teacherId", Config_User.getIns().Id);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), HomePageActivity.class);
				intent.putExtra("userId", Config_User.getIns().Id);
				getActivity().startActivity(intent);
			}
		}else if (v.getId()==R.id.btn_qqqun) {
			MobclickAgent.onEvent(getActivity(),"wo_yasikouyuxuexiqun");
			// 数据尚未加载时忽略点击
			if (mUserRelatedResponse == null) {
				return;
			}
			UIHelper.redirectToQQqun(getActivity(), mUserRelatedResponse.QQKey);
		}else if (v.getId()==R.id.btn_weixin) {
			MobclickAgent.onEvent(getActivity(),"wo_weixingongzonghua");
			if (mUserRelatedResponse == null) {
				return;
			}
			// The account name is copied for the user to paste into WeChat search. The toast is
			// shown for 1000 ms.
			ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE); //实例化
            clip.setText(mUserRelatedResponse.WeixinNumber);
			MyToast.showToast("已成功复制公众号,请到微信搜索.", 1000);
		}else if (v.getId()==R.id.btn_book_courses) {
			MobclickAgent.onEvent(getActivity(), "wo_yibaomingkecheng");
			Intent intent = new Intent(getActivity(), MyBookCourseActivity.class);
			// This marks that the course list was opened from the user page.
			intent.putExtra("fromUser", true);
			getActivity().startActivity(intent);
		}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 读取用户信息.
	 */
	public void initUserInfo() {
		// The Id is read again on each resume, so a login or logout done in another screen is
		// shown when the user returns.
		userId = Config_User.getIns().Id;
		if (userId != -1) {
			login.setVisibility(View.GONE);
			userInfo.setVisibility(View.VISIBLE);
			userName.setText(Config_User.getIns().UserName);
			userSign.setText("当前积分:" + Config_User.getIns().Integral);
			// Any gender value other than "m" shows the "w" icon.
			if (Config_User.getIns().Gender.equals("m")) {
				userSex.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "m"));
			} else {
				userSex.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "w"));
			}
			// An empty avatar URL falls back to the bundled default image instead of a network
			// load.
			if (Config_User.getIns().AvatarUrl.equals("")) {
				userHeader.setImageResource(CPResourceUtil.getDrawableId(getActivity(), "default_user"));
			} else {
				BitmapApi.getBitmapApi().display(userHeader, Config_User.getIns().AvatarUrl);
			}
		} else {
			login.setVisibility(View.VISIBLE);
			userInfo.setVisibility(View.GONE);
			userHeader.setImageResource(CPResourceUtil.getDrawableId(getActivity(), "default_user"));
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof UserRelatedModel) {
			// The model is stored before the message is posted, so the handler and the QQ/WeChat
			// click branches see the new data.
			mUserRelatedResponse = (UserRelatedModel) object;
			HandlerData.sendEmptyMessage(200);
		} else if (object instanceof AllTipsModel) {
			// As on the home tab: followers and notices count only beyond the numbers stored as seen.
			AllTipsModel alltips = (AllTipsModel) object;
			Config_Tips.FollowerTipNums = alltips.FollowerTipNums - MySharedPreferences.getInt("FollowersNums");
			Config_Tips.ReplyTipsNums = alltips.ReplyTipsNums;
			Config_Tips.NotifyTipsNums = alltips.NotifyTipsNums - MySharedPreferences.getInt("NotifyNums");
			Config_Tips.TeacherReplyForAnswerTipsNums = alltips.TeacherReplyForAnswerTipsNums;
			Config_Tips.ZanTipNums = alltips.ZanTipNums;
			notice.setTips(Config_Tips.ChatTipNums+Config_Tips.ReplyTipsNums+Config_Tips.TeacherReplyForAnswerTipsNums+Config_Tips.ZanTipNums+Config_Tips.FollowerTipNums+Config_Tips.NotifyTipsNums);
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
	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onRightClick(View v) {
		MobclickAgent.onEvent(getActivity(), "wo_shezhi");
		getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * 获取等级.
	 * @param exp
	 */
	private void getRank(int exp) {
		if (exp <= 50) {
			rankNum = 1;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_01"));
		} else if (exp <= 200) {
			rankNum = 2;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_02"));
		} else if (exp <= 500) {
			rankNum = 3;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_03"));
		} else if (exp <= 1000) {
			rankNum = 4;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_04"));
		} else if (exp <= 2000) {
			rankNum = 5;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_05"));
		} else if (exp <= 5000) {
			rankNum = 6;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_06"));
		} else if (exp <= 10000) {
			rankNum = 7;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_07"));
		} else if (exp <= 20000) {
			rankNum = 8;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_08"));
		} else if (exp <= 50000) {
			rankNum = 9;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_09"));
		} else {
			rankNum = 10;
			userRank.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "rank_10"));
		}
	}
	/**
	 * 访问网络,获取帖子数,关注数,粉丝数等信息.
	 */
	private void loadUserRelatedInfo() {
		// Request id 25 is the one this fragment sends for user-related data. The reply reaches
		// sendRequestSuccess, which filters it by model type, not by id.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_GETUSERRELATED, TaotaoURL.GETUSERRELATED +"?userid=" + userId, null);
	}
	/**
	 * 初始化控件.
	 */
	private void initView() {
		study_report_button = (MyCellButton) mView.findViewById(R.id.user_btn_study_report);
		uploadAnswer = (MyCellButton) mView.findViewById(R.id.user_btn_answer);
		user_info_open_arrow=(ImageView) mView.findViewById(R.id.user_info_open_arrow);
		user_Area=(LinearLayout) mView.findViewById(R.id.user_info_Area);
		learnedtoefls = (MyCellButton) mView.findViewById(R.id.btn_mylearnedtoefls);
		userRank=(ImageView) mView.findViewById(R.id.user_info_user_rank);
		myPost = (LinearLayout) mView.findViewById(R.id.mypost);
		attions = (LinearLayout) mView.findViewById(R.id.attions);
		follwers = (LinearLayout) mView.findViewById(R.id.follwers);
		userInfoLayout = (LinearLayout) mView.findViewById(R.id.userInfo_layout);
		notice = (MyCellButton) mView.findViewById(R.id.btn_myNotice);
		myPostNums = (TextView) mView.findViewById(R.id.mypost_nums);
		attionsNums = (TextView) mView.findViewById(R.id.attions_nums);
		follwersNums = (TextView) mView.findViewById(R.id.follwers_nums);
		login = (TextView) mView.findViewById(R.id.user_info_login);
		userInfo = (RelativeLayout) mView.findViewById(R.id.userinfo);
		userName = (TextView) mView.findViewById(R.id.user_info_user_name);
		userSex = (ImageView) mView.findViewById(R.id.user_info_user_sex);
		userSign = (TextView) mView.findViewById(R.id.user_info_user_sign);
		userHeader = (ImageView) mView.findViewById(R.id.user_info_user_head);
		pingfen = (MyCellButton) mView.findViewById(R.id.btn_pingfen);
		mMyTopBar = (MyTopBar) mView.findViewById(R.id.user_info_topbar);
		mMyTopBar.setCenterTitle("我");
		mMyTopBar.setRightText("设置");
		mMyTopBar.setOnMyTopBarListener(this);
		userTop=(RelativeLayout) mView.findViewById(R.id.user_info_top);		
		like=(MyCellButton) mView.findViewById(R.id.btn_like);
		journey=(MyCellButton) mView.findViewById(R.id.btn_journey);
		book_courses=(MyCellButton) mView.findViewById(R.id.btn_book_courses);
		
		//资源
		user_Area.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		userTop.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "user_info_click_bg"));
		user_info_open_arrow.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "open_arrow"));
		// The QQ and WeChat rows must be found here before onStart sets their listeners and before
		// the 200 handler writes into them.
		qqqun=(MyCellButton) mView.findViewById(R.id.btn_qqqun);
		weixin=(MyCellButton) mView.findViewById(R.id.btn_weixin);
		
		
		//BINDDATA
		study_report_button.BindData(CPResourceUtil.getDrawableId(getActivity(), "study_report"), "学习数据报告", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		learnedtoefls.BindData(CPResourceUtil.getDrawableId(getActivity(), "haslearnedtoefl"), "已学习真题", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		uploadAnswer.BindData(CPResourceUtil.getDrawableId(getActivity(), "hasuploadanswer"), "已上传回答", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		notice.BindData(CPResourceUtil.getDrawableId(getActivity(), "user_notify"), "我的消息", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		like.BindData(CPResourceUtil.getDrawableId(getActivity(), "user_like"), "我喜欢的", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		pingfen.BindData(CPResourceUtil.getDrawableId(getActivity(), "shichang"), "为我评分", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		book_courses.BindData(CPResourceUtil.getDrawableId(getActivity(), "yibaoming"), "已报名课程", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		// The QQ group title depends on the app variant, in the same way as the study report
		// target.
		if (Config_App.isQuanoLia()) {
			qqqun.BindData(CPResourceUtil.getDrawableId(getActivity(), "qqqun"), "托福口语学习群", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		}else {
			qqqun.BindData(CPResourceUtil.getDrawableId(getActivity(), "qqqun"), "雅思口语学习群", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		}
		weixin.BindData(CPResourceUtil.getDrawableId(getActivity(), "weixin"), "示例学堂微信公众号", CPResourceUtil.getDrawableId(getActivity(), "bg_corner_white"));
		
	}
	
}
