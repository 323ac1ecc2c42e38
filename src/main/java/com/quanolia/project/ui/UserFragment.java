/*
 * Android fragment for the "me" screen: it shows the signed-in user's profile, post, following and
 * follower counts, an unread-message badge and a level icon, and opens the related activities on
 * tap. onCreateView inflates the layout and looks up every view, onStart attaches click listeners,
 * turns on tip dots from SharedPreferences and sets the level from the user's experience, and
 * onResume fills the profile from the UserInfo singleton. For a signed-in user, onResume either
 * requests the user-related counts or replays the cached result, and a result is shown through
 * message 200 on HandlerData. That handler then requests the tip totals, which sendRequestSuccess
 * turns into the badge number. The fields userId, mUserRelatedResponse and rankNum are shared
 * between these lifecycle steps and the click handler.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.response.model.UserRelatedModel;
import com.quanolia.project.thirdparty.sharesdk.NewLoginActivity;
import com.cyvatix.base.ui.user.DownloadToeflActivity;
import com.cyvatix.base.ui.user.FollowerListActivity;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.ui.user.MyLearnedToeflsActivity;
import com.cyvatix.base.ui.user.MyMessageActivity;
import com.cyvatix.base.ui.user.NoticeActivity;
import com.cyvatix.base.ui.user.RankActivity;
import com.cyvatix.base.ui.more.SettingActivity;
import com.cyvatix.base.ui.user.TeacherReplyActivity;
import com.cyvatix.base.ui.user.UserInfoActivity;
import com.cyvatix.base.ui.user.UserLikePostActivity;
import com.cyvatix.base.ui.user.UserPostActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class UserFragment extends BaseFragment {

	private View mView;
	private MyTopBar mMyTopBar;
	
	/*
	 * 个人信息
	 * */
	private RelativeLayout userTop;
	private ImageView userHeader;
	private TextView userName;
	private ImageView userSex;
	private TextView userSign;
	private RelativeLayout userInfo;
	private TextView login;
	private LinearLayout userInfoLayout;
	private ImageView userRank;
	/*
	 * 用户相关
	 * */
	private TextView myPostNums;
	private TextView attionsNums;
	private TextView follwersNums;
	private LinearLayout myPost;
	private LinearLayout attions;
	private LinearLayout follwers;
	/*
	 * 列表
	 * */
	private RelativeLayout mylearnedtoefls;//托福备考
	private RelativeLayout btnMyNotice;//我的通知
	private RelativeLayout btnTeacherReply;
	private RelativeLayout btnLike;//喜欢的日志
	private RelativeLayout btnNotice;//通知
	private RelativeLayout btnBinding;//绑定
	private RelativeLayout btnDownload;//下载
	private RelativeLayout btn_pingfen;
	
	private ImageView noticeTips;//通知提示
	private TextView mynotice_tips;
	private ImageView teacherReplyTips;//老师回复提示
	/*
	 * user
	 * */
	private int userId = 0;
	
	/**
	 * Level from 1 to 10 set by getRank and passed to RankActivity as the "rank" extra.
	 */
	private int rankNum = 0;

	/**
	 * Last user-related result; while it is non-null, onResume shows it again instead of fetching
	 * it.
	 */
	private UserRelatedModel mUserRelatedResponse;
	
	/**
	 * Request code for the login screen; onActivityResult only calls super, so the profile is
	 * refreshed by onResume when the fragment comes back.
	 */
	private final static int LOGIN = 0;
	
	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * built the fragment; what 200 is the only code acted on.
	 */
	Handler HandlerData=new Handler(){
		
		public void handleMessage(Message msg){
			
			super.handleMessage(msg);
			
			switch(msg.what){
			
              case 200:
            	  // String concatenation makes each count text, so setText shows the digits rather
            	  // than treating a number as a resource id.
            	  myPostNums.setText(mUserRelatedResponse.PostNums+"");
            	  attionsNums.setText(mUserRelatedResponse.AttentionNums+"");
            	  follwersNums.setText(mUserRelatedResponse.FollowerNums+"");
            	  
            	  // The tip request is chained here, so it runs after every display of the counts,
            	  // both after a fresh fetch and after a replay from onResume.
            	  loadData();
            	  break;
              default:
                      break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root are not resolved
		// against the container.
		mView = inflater.inflate(R.layout.user, null);
		mylearnedtoefls = (RelativeLayout)mView.findViewById(R.id.btn_mylearnedtoefls);
		userRank = (ImageView)mView.findViewById(R.id.user_info_user_rank);
		mynotice_tips = (TextView)mView.findViewById(R.id.mynotice_tips);
		myPost = (LinearLayout)mView.findViewById(R.id.mypost);
		attions = (LinearLayout)mView.findViewById(R.id.attions);
		follwers = (LinearLayout)mView.findViewById(R.id.follwers);
		userInfoLayout = (LinearLayout)mView.findViewById(R.id.userInfo_layout);
		btnMyNotice = (RelativeLayout)mView.findViewById(R.id.btn_myNotice);
		myPostNums = (TextView)mView.findViewById(R.id.mypost_nums);
		attionsNums = (TextView)mView.findViewById(R.id.attions_nums);
		follwersNums = (TextView)mView.findViewById(R.id.follwers_nums);
		login = (TextView)mView.findViewById(R.id.user_info_login);
		userInfo = (RelativeLayout)mView.findViewById(R.id.userinfo);
		userName = (TextView)mView.findViewById(R.id.user_info_user_name);
		userSex = (ImageView)mView.findViewById(R.id.user_info_user_sex);
		userSign = (TextView)mView.findViewById(R.id.user_info_user_sign);
		userHeader = (ImageView)mView.findViewById(R.id.user_info_user_head);
		btnTeacherReply = (RelativeLayout)mView.findViewById(R.id.btn_teacherReply);
		btnNotice = (RelativeLayout)mView.findViewById(R.id.btn_Notice);
		teacherReplyTips = (ImageView)mView.findViewById(R.id.teacher_reply_tips);
		btn_pingfen = (RelativeLayout)mView.findViewById(R.id.btn_pingfen);
		noticeTips = (ImageView)mView.findViewById(R.id.notice_tips);
		btnDownload = (RelativeLayout)mView.findViewById(R.id.btn_download);
		mMyTopBar = (MyTopBar)mView.findViewById(R.id.user_info_topbar);
		
		// The right-hand text of the top bar leads to onRightClick, which opens settings.
		mMyTopBar.setCenterTitle("我");
		mMyTopBar.setRightText("设置");
		mMyTopBar.setOnMyTopBarListener(this);
		
		userTop = (RelativeLayout)mView.findViewById(R.id.user_info_top);
		btnLike = (RelativeLayout)mView.findViewById(R.id.btn_like);
		btnBinding = (RelativeLayout)mView.findViewById(R.id.btn_binding);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start; setting the same listener again replaces the previous one.
		setAllListener();
		showTips();
		
		// The level icon is recomputed on each start from the experience stored in UserInfo.
		getRank(UserInfo.getIns().Experience);//传经验值
	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
		login.setOnClickListener(this);
		btnTeacherReply.setOnClickListener(this);
		btnNotice.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		myPost.setOnClickListener(this);
		attions.setOnClickListener(this);
		follwers.setOnClickListener(this);
		userTop.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		btnBinding.setOnClickListener(this);
		userRank.setOnClickListener(this);
		mylearnedtoefls.setOnClickListener(this);
		btnMyNotice.setOnClickListener(this);
		btn_pingfen.setOnClickListener(this);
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
		
		// initUserInfo has to run first, because the check below reads the userId it sets.
		initUserInfo();
		if(userId != -1){
			
			if(mUserRelatedResponse == null){
				
				loadUserRelatedInfo();
			}else{
				
				// Replays the cached result through the handler, which shows the counts again and
				// also requests fresh tip totals.
				HandlerData.sendEmptyMessage(200);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_info_top:
			MobclickAgent.onEvent(getActivity(),
					"me_click_avatar");
			// A tap on the avatar area does nothing while signed out.
			if(UserInfo.getIns().Id != -1){
			intent = new Intent(getActivity(),
					HomePageActivity.class);
			intent.putExtra("userId", userId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

			break;
		case R.id.user_info_user_rank:
			MobclickAgent.onEvent(getActivity(),
					"me2_click_jingyan");
			Intent rankIntent = new Intent(getActivity(), RankActivity.class);
			rankIntent.putExtra("rank", rankNum);
			startActivity(rankIntent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.user_info_login:
			intent = new Intent(getActivity(),
					NewLoginActivity.class);
			// Any result is ignored here; a successful login shows up when onResume reads UserInfo
			// again.
			startActivityForResult(intent, LOGIN);
			break;
		case R.id.userInfo_layout:
			MobclickAgent.onEvent(getActivity(),
					"me_click_edit_userinfo");
			// Signed-out users are sent to the login screen instead, and the slide transition is
			// applied in both branches.
			if(UserInfo.getIns().Id != -1){
			intent = new Intent(getActivity(), UserInfoActivity.class);
			getActivity().startActivity(intent);
			}else{
				intent = new Intent(getActivity(),
						NewLoginActivity.class);
				startActivityForResult(intent, LOGIN);
			}
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.mypost:
			MobclickAgent.onEvent(getActivity(),
					"me_click_post");
			intent = new Intent(getActivity(), UserPostActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.attions:
			MobclickAgent.onEvent(getActivity(),
					"me_click_attention");
			intent = new Intent(getActivity(), FollowerListActivity.class);
			intent.putExtra("userId", userId);
			// The same list activity is opened with flag 1 from this row and flag 0 from the
			// follwers row below.
			intent.putExtra("flag", 1);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.follwers:
			MobclickAgent.onEvent(getActivity(),
					"me_click_follower");
			intent = new Intent(getActivity(), FollowerListActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("flag", 0);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.btn_mylearnedtoefls:// 我的学习
			MobclickAgent.onEvent(getActivity(),
					"me2_click_jingyan");
			Intent learnedIntent = new Intent(getActivity(), MyLearnedToeflsActivity.class);
			startActivity(learnedIntent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_teacherReply:
			MobclickAgent.onEvent(getActivity(),
					"me_click_teacherRplays");
			// Tapping while the dot is visible removes the "reply" key, so showTips reads its
			// false default on the next start; commit writes synchronously before the new screen
			// opens.
			if (teacherReplyTips.getVisibility() == View.VISIBLE) {
				SharedPreferences mSharedPreferences = getActivity()
						.getSharedPreferences("new_reply",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences
						.edit();
				mSharedPrferEditor.remove("reply");
				mSharedPrferEditor.commit();
				teacherReplyTips.setVisibility(View.INVISIBLE);
			}
			intent = new Intent(getActivity(), TeacherReplyActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_myNotice:// 我的消息
			MobclickAgent.onEvent(getActivity(),
					"me2_click_my_message");
			Intent myNoticeIntent = new Intent(getActivity(), MyMessageActivity.class);
			startActivity(myNoticeIntent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_Notice:// 通知
			MobclickAgent.onEvent(getActivity(),
					"me_click_notify");
			// Same clearing as for teacher replies, applied to the "notice" key in the
			// "new_notice" file.
			if (noticeTips.getVisibility() == View.VISIBLE) {
				SharedPreferences mSharedPreferences = getActivity()
						.getSharedPreferences("new_notice",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences
						.edit();
				mSharedPrferEditor.remove("notice");
				mSharedPrferEditor.commit();
				noticeTips.setVisibility(View.INVISIBLE);
			}
			intent = new Intent(getActivity(), NoticeActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_download:
			MobclickAgent.onEvent(getActivity(),
					"me_click_download");
			intent = new Intent(getActivity(), DownloadToeflActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_like:
			MobclickAgent.onEvent(getActivity(),
					"me_click_post_love");
			intent = new Intent(getActivity(), UserLikePostActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.btn_pingfen:
			// Opens the store page for this app's own package through the market scheme. This
			// needs an app that handles that scheme, otherwise the tap does nothing.
			Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化用户信息
	 * */
	public void initUserInfo(){
		// Shows either the login prompt or the profile block, never both, depending on whether
		// UserInfo holds a valid id.
		userId = UserInfo.getIns().Id;
		if(userId != -1){
			
			login.setVisibility(View.GONE);
			userInfo.setVisibility(View.VISIBLE);
			
			userName.setText(UserInfo.getIns().UserName);
			userSign.setText("当前积分:"+UserInfo.getIns().Integral);
			// Any gender value other than "m" gets the w drawable.
			if(UserInfo.getIns().Gender.equals("m")){
				userSex.setBackgroundResource(R.drawable.m);
			}else{
				userSex.setBackgroundResource(R.drawable.w);
			}
			// An empty avatar URL falls back to the bundled default image; otherwise BitmapHelp
			// loads the URL into the view.
			if(UserInfo.getIns().AvatarUrl.equals("")){
				userHeader.setImageResource(R.drawable.default_user);
			}else{
				BitmapHelp.getBitmapUtils(getActivity()).display(userHeader, UserInfo.getIns().AvatarUrl);
			}
		}else{
			login.setVisibility(View.VISIBLE);
			userInfo.setVisibility(View.GONE);
			// Resets the avatar so a picture from a previous session is not left on screen after
			// signing out.
			userHeader.setImageResource(R.drawable.default_user);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Results are told apart only by their model type; any other type is passed to super and
		// otherwise ignored.
		if(object instanceof UserRelatedModel){
			
			mUserRelatedResponse = (UserRelatedModel)object;
			
			// The counts are applied through the handler rather than set directly here.
			HandlerData.sendEmptyMessage(200);
		}else if (object instanceof AllTipsModel) {
			AllTipsModel alltips = (AllTipsModel)object;
			// Adds five tip counters and subtracts the stored "FollowersNums"; for example
			// 2+1+0+3+4 = 10 with 4 stored gives a badge of 6.
			int nums = alltips.ChatTipNums + alltips.ReplyTipsNums + alltips.TeacherReplyForAnswerTipsNums + alltips.ZanTipNums + alltips.FollowerTipNums -
					MySharedPreferences.mMySharedPreferences.getInt("FollowersNums");
			if (nums > 0) {
				mynotice_tips.setText(nums+"");
				mynotice_tips.setVisibility(View.VISIBLE);
			}else {
				// A total of zero or below hides the badge but keeps its space in the layout.
				mynotice_tips.setVisibility(View.INVISIBLE);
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

	private void showTips(){
		// Both flags default to false when the key is absent; this method only turns dots on, and
		// they are turned off in onClick when their row is tapped.
		boolean hasNotice = getActivity()
				.getSharedPreferences("new_notice", Context.MODE_PRIVATE)
				.getBoolean("notice", false);
		boolean hasReply = getActivity()
				.getSharedPreferences("new_reply", Context.MODE_PRIVATE)
				.getBoolean("reply", false);
		if (hasReply) {
			teacherReplyTips.setVisibility(View.VISIBLE);
		}
		if (hasNotice) {
			noticeTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onRightClick(View v) {
		// Started through the host activity so that the slide transition applies to it.
		getActivity().startActivity(
				new Intent(getActivity(), SettingActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	
	/**
	 * 判断等级
	 * */
	private void getRank(int exp) {
		// Each band includes its upper bound: exp 200 gives level 2 and 201 gives level 3, any
		// value up to 50 (negatives included) gives level 1, and anything above 50000 gives level
		// 10.
		if (exp <= 50) {
			rankNum = 1;
			userRank.setBackgroundResource(R.drawable.rank_01);
		} else if (exp > 50 && exp <= 200) {
			rankNum = 2;
			userRank.setBackgroundResource(R.drawable.rank_02);
		} else if (exp > 200 && exp <= 500) {
			rankNum = 3;
			userRank.setBackgroundResource(R.drawable.rank_03);
		} else if (exp > 500 && exp <= 1000) {
			rankNum = 4;
			userRank.setBackgroundResource(R.drawable.rank_04);
		} else if (exp > 1000 && exp <= 2000) {
			rankNum = 5;
			userRank.setBackgroundResource(R.drawable.rank_05);
		} else if (exp > 2000 && exp <= 5000) {
			rankNum = 6;
			userRank.setBackgroundResource(R.drawable.rank_06);
		} else if (exp > 5000 && exp <= 10000) {
			rankNum = 7;
			userRank.setBackgroundResource(R.drawable.rank_07);
		} else if (exp > 10000 && exp <= 20000) {
			rankNum = 8;
			userRank.setBackgroundResource(R.drawable.rank_08);
		} else if (exp > 20000 && exp <= 50000) {
			rankNum = 9;
			userRank.setBackgroundResource(R.drawable.rank_09);
		} else {
			rankNum = 10;
			userRank.setBackgroundResource(R.drawable.rank_10);
		}
	}
	/**
	 * Asks for the tip totals of the id currently in UserInfo; sendRequestSuccess handles an
	 * AllTipsModel result by updating the message badge.
	 */
	private void loadData() {
		MyHttpRequestApi
		.getMyHttpRequestApi()
		.sendNetRequest(TaotaoURL.INTERFACE_CODE_getAllTipsNums,
				TaotaoURL.getAllTipsNums + "?"
						+ "userId=" + UserInfo.getIns().Id,
				null);
	}
	
	/**
	 * Uses the userId field set by initUserInfo, under the lowercase "userid" key, unlike
	 * loadData, which reads UserInfo directly; the UserRelatedModel result is cached in
	 * sendRequestSuccess.
	 */
	private void loadUserRelatedInfo(){
		
		MyHttpRequestApi
		.getMyHttpRequestApi()
		.sendNetRequest(TaotaoURL.INTERFACE_CODE_GETUSERRELATED,
				TaotaoURL.GETUSERRELATED + "?"
						+ "userid=" + userId,
				null);
	}
	
}
