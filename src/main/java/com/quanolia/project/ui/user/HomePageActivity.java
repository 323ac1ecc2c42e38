/*
 * Shows one user's personal home page, which can be the signed-in user's own page or another
 * user's. The page has four panels: profile info, posts, followers or followed users, and learned
 * TOEFL vocabulary. Tapping a tab shows one panel and its underline and sends a ClientApi request.
 * Replies arrive in sendRequestSuccess or the sendRequestFail_* callbacks, which store the data in
 * fields and post a status code (200 data, 300 empty or server error, 500 no network) to one of
 * four Handlers that fill the matching list view. onCreate must run first to bind the views;
 * onStart then reads the target userId and loads the profile. The profile reply fills the counters
 * and also requests posts.
 */
package com.quanolia.project.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.ToeflAdapter;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.response.AddFollowResponse;
import com.quanolia.project.response.FollowerResponse;
import com.quanolia.project.response.MyLearnedToeflResponse;
import com.quanolia.project.response.PostResponse;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.response.model.BaseUserResponse;
import com.quanolia.project.response.model.FollowersModel;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyFollowerListViewWithLoadMore;
import com.quanolia.project.widget.MyPostListViewWithLoadMore;
import com.quanolia.project.widget.MyRoundHead;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyToeflListView_LoadMore;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户的个人空间首页 : 包括用户的帖子，用户头像，用户信息， 关注的联系人，关注用户的联系人
 */
@SuppressLint("ResourceAsColor")
public class HomePageActivity extends BaseActivity  implements MyPostListViewWithLoadMore.OnMyPostListViewLoadMoreListener,
		MyFollowerListViewWithLoadMore.OnMyFollowerListViewLoadMoreExtendListener,MyToeflListView_LoadMore.OnMyToeflListViewLoadMoreListener {

	// 布局，帖子|关注者|关注中 按钮
	private LinearLayout postButton;
	private LinearLayout followerButton;
	private LinearLayout attationButton;
	// 布局，帖子|关注者|关注中 数目
	private TextView postNumsText;
	private TextView followerNumsText;
	private TextView attationNumsText;
	// 关注按钮，发私信按钮
	private TextView chatButton;
	private TextView attentionButton;
	// 用户头像
	private MyRoundHead userHeader;
	private TextView homepage_sex;
	private TextView homepage_targetscore;
	private TextView homepage_examtime;
	private TextView homepage_examarea;
	private TextView homepage_sign;
	private TextView integral;
	private LinearLayout userinfButton;
	private LinearLayout homepage_userinfo;
	private View layoutButtom;
	private View mypostButtom;
	private View followerButtom;
	private View attationsButtom;
	private View toeflButtom;

	private LinearLayout toeflButton;
	private TextView toeflNumsText;

	private TextView study_time;// 已累计学习时长
	private TextView today_study_time; // 今日学习时长
	private TextView pre;
	private RelativeLayout jingya; // 经验布局
	private RelativeLayout jifen; // 积分布局
	private TextView rank;
	private int rankNum;
	private ImageView rank_image;
	private TextView share;
	private TextView daka_text_show;
	private TextView daka;
	private RelativeLayout guanzhu;

	/**
	 * loadDataStyle, followerStyle and pageId are shared by every tab, so each tab sets them again
	 * before it sends a request.
	 */
	private int loadDataStyle = 1;
	/**
	 * FOLLOWER and ATTATION are passed as the second argument of ClientApi.getFollowers to choose
	 * between the user's fans and the users they follow.
	 */
	private static final int FOLLOWER = 0;
	private static final int ATTATION = 1;
	private static final int LOAD_POST = 1;
	private int followerStyle = FOLLOWER;
	/**
	 * The current page of whichever list is showing; the post, follower and vocabulary lists all
	 * share this one counter.
	 */
	private int pageId = 1;
	private int pageSize = 8;
	/**
	 * Compared with userId to tell whether the page is the signed-in user's own; the follow button
	 * treats -1 as not logged in.
	 */
	private int myId = 0;
	private int userId;
	private MyTopBar mMyTopBar;
	private MyFollowerListViewWithLoadMore mMyFollowerListView;
	private MyToeflListView_LoadMore mListView;
	private ToeflAdapter mToeflAdapter;

	private MyPostListViewWithLoadMore mMyPostListView;

	private BaseUserResponse mBaseUserResponse;
	private List<PostModel> posts;
	private List<FollowersModel> followers;
	private List<FollowersModel> attations;
	/**
	 * Starts as an empty list so the vocabulary tab's size check works before any data has loaded.
	 */
	private List<BaseToeflModel> vocabularies = new ArrayList<BaseToeflModel>();
    private boolean isPullUp = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		// Only finds views here and adds click listeners to the experience, share, points and
		// check-in views; tab listeners are added by setAllListener in onStart.
		mListView=(MyToeflListView_LoadMore) findViewById(R.id.homepage_listview);
		mListView.setOnMyToeflListViewLoadMoreListener(this);
		toeflButton=(LinearLayout) findViewById(R.id.homepage_mytoefl);
		toeflNumsText = (TextView) findViewById(R.id.homepage_mytoefl_nums);
		toeflButtom = findViewById(R.id.homepage_mytoefl_buttom);
		guanzhu = (RelativeLayout) findViewById(R.id.guanzhu);
		jingya = (RelativeLayout) findViewById(R.id.homepage_jingyan);
		jingya.setOnClickListener(this);
		share = (TextView) findViewById(R.id.homepage_share);
		share.setOnClickListener(this);
		jifen = (RelativeLayout) findViewById(R.id.homepage_jifen);
		jifen.setOnClickListener(this);
		integral = (TextView) findViewById(R.id.homepage_my_integral);
		daka = (TextView) findViewById(R.id.homepage_daka);
		// The check-in listener is added once here; onStart or a tap on check-in may later remove
		// it, and it is not added back while the activity lives.
		daka.setOnClickListener(this);
		daka_text_show = (TextView) findViewById(R.id.homepage_daka_show);
		rank = (TextView) findViewById(R.id.homepage_rank);
		rank_image = (ImageView) findViewById(R.id.homepage_rank_image);

		today_study_time = (TextView) findViewById(R.id.homepage_today_study_time);
		study_time = (TextView) findViewById(R.id.homepage_study_time);
		pre = (TextView) findViewById(R.id.homepage_per);

		mMyTopBar = (MyTopBar) findViewById(R.id.homepage_topbar);
		mMyTopBar.setLeftText("返回");
		mMyFollowerListView = (MyFollowerListViewWithLoadMore) findViewById(R.id.homepage_follower_list);
		mMyFollowerListView.setMyFolloweristViewLoadMoreExtendListener(this);

		mMyPostListView = (MyPostListViewWithLoadMore) findViewById(R.id.homepage_post_list);
		mMyPostListView.setMyPostListViewLoadMoreListener(this);

		postButton = (LinearLayout) findViewById(R.id.homepage_mypost);
		followerButton = (LinearLayout) findViewById(R.id.homepage_follwers);
		attationButton = (LinearLayout) findViewById(R.id.homepage_attions);

		postNumsText = (TextView) findViewById(R.id.homepage_mypost_nums);
		followerNumsText = (TextView) findViewById(R.id.homepage_follwers_nums);
		attationNumsText = (TextView) findViewById(R.id.homepage_attions_nums);

		attentionButton = (TextView) findViewById(R.id.homepage_attention_button);
		chatButton = (TextView) findViewById(R.id.homepage_chat_button);

		userHeader = (MyRoundHead) findViewById(R.id.homepage_userheader);
		userinfButton = (LinearLayout) findViewById(R.id.homepage_layout);
		homepage_userinfo = (LinearLayout) findViewById(R.id.homepage_userinfo);
		homepage_sex = (TextView) findViewById(R.id.homepage_sex);
		homepage_targetscore = (TextView) findViewById(R.id.homepage_targetscore);
		homepage_examtime = (TextView) findViewById(R.id.homepage_examtime);
		homepage_examarea = (TextView) findViewById(R.id.homepage_examarea);
		homepage_sign = (TextView) findViewById(R.id.homepage_sign);

		layoutButtom = findViewById(R.id.homepage_layout_buttom);
		mypostButtom = findViewById(R.id.homepage_mypost_buttom);
		attationsButtom = findViewById(R.id.homepage_attions_buttom);
		followerButtom = findViewById(R.id.homepage_follwers_buttom);

		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the activity comes back into view, so listeners are set again
		// and the profile is fetched again each time.
		setAllListener();
		// The target user comes from the launching Intent; if no "userId" extra was given, this is
		// 0.
		userId = getIntent().getIntExtra("userId", 0);
		myId = UserInfo.getIns().Id;
		loadUserInfo();
		// Resets to the profile panel: its underline is visible, every other underline is hidden
		// and every list is gone.
		layoutButtom.setVisibility(View.VISIBLE);
		mypostButtom.setVisibility(View.INVISIBLE);
		attationsButtom.setVisibility(View.INVISIBLE);
		followerButtom.setVisibility(View.INVISIBLE);

		homepage_userinfo.setVisibility(View.VISIBLE);
		mMyPostListView.setVisibility(View.GONE);
		mMyFollowerListView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		toeflButtom.setVisibility(View.INVISIBLE);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Check-in is shown only on the user's own page; another user's page hides check-in and
		// share.
		if (myId == userId) {
			// 打卡
			if( UserInfo.getIns().AttenceTime!=null){
			// AttenceTime is compared as text with today's date formatted as yyyy-MM-dd; if they
			// match, the button is turned off for today.
			if (UserInfo.getIns().AttenceTime.equals(df.format(new Date()))) {
				daka.setOnClickListener(null);
				daka.setBackgroundResource(R.drawable.daka_shape_not);
				daka.setText("已打卡");
			}
			}
			daka_text_show.setText("已连续打卡" + UserInfo.getIns().AttenceNums
					+ "天 .");
		} else {
			daka.setVisibility(View.INVISIBLE);
			daka_text_show.setVisibility(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		postButton.setOnClickListener(this);
		followerButton.setOnClickListener(this);
		attationButton.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		userinfButton.setOnClickListener(this);

		mMyTopBar.setOnMyTopBarListener(this);

		toeflButton.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab case shows one content panel and one underline marker and hides the rest; any
		// new tab must hide the others in the same way.
		switch (v.getId()) {
		// 经验布局
		case R.id.homepage_jingyan:
			MobclickAgent.onEvent(this, "me2_click_jingyan");
			Intent i = new Intent(HomePageActivity.this, RankActivity.class);
			// rankNum is set by getRank when profile data is drawn; before that it is still 0.
			i.putExtra("rank", rankNum);
			startActivity(i);
			break;
		// 积分布局
		case R.id.homepage_jifen:
			MobclickAgent.onEvent(this, "me2_click_jifen");
			Intent intent = new Intent(HomePageActivity.this,
					IntegralActivity.class);
			startActivity(intent);
			break;
		// 发私信
		case R.id.homepage_chat_button: {
			if (mBaseUserResponse == null) {
				break;
			}
			// The room id is the sum of both user ids, so it is the same from either side; for ids
			// 3 and 5, both users get 8.
			int roomId = UserInfo.getIns().Id + mBaseUserResponse.Id;
			Intent intentt = new Intent(HomePageActivity.this,
					ChatDetailsActivity.class);
			intentt.putExtra("roomId", roomId);
			intentt.putExtra("hisName", mBaseUserResponse.UserName);
			intentt.putExtra("hisId", mBaseUserResponse.Id);
			startActivity(intentt);
		}
			break;
		// 加关注按钮
		case R.id.homepage_attention_button:
			if (myId != -1) {
				if (mBaseUserResponse != null) {

					// Updates the local flag and label at once, before any reply arrives. The
					// second argument of addFollow is 0 to follow and 1 to unfollow.
					if (mBaseUserResponse.HasFollowed == 0) {
						mBaseUserResponse.HasFollowed = 1;
						attentionButton.setText("已关注");
						ClientApi.addFollow(userId, 0);
					} else {
						attentionButton.setText("+关注");
						mBaseUserResponse.HasFollowed = 0;
						ClientApi.addFollow(userId, 1);
					}
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
			break;
		// 点击个人信息
		case R.id.homepage_layout: {
			MobclickAgent.onEvent(this, "me2_click_userinfo");
			homepage_userinfo.setVisibility(View.VISIBLE);
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			// When the profile is already cached, sending 200 redraws it without a fetch. That
			// handler case also calls loadPosts.
			if (mBaseUserResponse != null) {
				userInfoHandler.sendEmptyMessage(200);
			} else {
				loadUserInfo();
			}
			layoutButtom.setVisibility(View.VISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.INVISIBLE);
			
		}
			break;
		//点击我的托福词汇
		case R.id.homepage_mytoefl:
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.GONE);
			homepage_userinfo.setVisibility(View.GONE);
			
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			// Vocabulary is fetched only while the list is empty, so switching back to this tab
			// keeps what was already shown.
			if(vocabularies.size()<1){
				pageId = 1;
				getToefls();
			}
			break;
		// 点击帖子按钮
		case R.id.homepage_mypost: {
			// Old posts are cleared and pageId is reset to 1 so the list restarts from the first
			// page.
			mMyPostListView.clearPosts();
			MobclickAgent.onEvent(this, "me2_click_post");
			mMyPostListView.setVisibility(View.VISIBLE);
			mMyFollowerListView.setVisibility(View.GONE);
			homepage_userinfo.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			pageId = 1;
			loadPosts();
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.VISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.INVISIBLE);
		}
			break;
		// 点击关注中
		case R.id.homepage_attions: {
			
			MobclickAgent.onEvent(this, "me2_click_attetion");
			pageId = 1;
			mMyFollowerListView.clear();
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.VISIBLE);
			homepage_userinfo.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			// ATTATION must be set before loadFollowers, which reads followerStyle when it builds
			// the request.
			followerStyle = ATTATION;
			loadFollowers();
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.VISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.INVISIBLE);
		}
			break;
		case R.id.homepage_follwers: {
			MobclickAgent.onEvent(this, "me2_click_follower");
			// Same flow as the 关注中 tab, but with followerStyle set to FOLLOWER.
			mMyFollowerListView.clear();
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.VISIBLE);
			homepage_userinfo.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			followerStyle = FOLLOWER;
			pageId = 1;
			loadFollowers();
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.VISIBLE);
			toeflButtom.setVisibility(View.INVISIBLE);
		}
			break;
		// 打卡
		case R.id.homepage_daka: {
			MobclickAgent.onEvent(this, "me2_click_daka");
			// Adds the check-in points, updates UserInfo's check-in record, then removes the
			// listener so a second tap does nothing.
			IntegralTask.AddIntegral(IntegralTask.DAKA, true);
			UserInfo.getIns().setattence();
			daka.setOnClickListener(null);
			daka.setBackgroundResource(R.drawable.daka_shape_not);
			daka_text_show.setText("已打卡" + UserInfo.getIns().AttenceNums + "天 .");
		}
			break;
		// 分享
		case R.id.homepage_share: {
			MobclickAgent.onEvent(this, "share");
			if (mBaseUserResponse == null) {
				break;
			}
			// The share text uses the whole today_study_time label, which already holds the
			// "今日学习了…" sentence, plus the profile's per value; this is why a loaded profile is
			// required.
			String content = " 我正在使用TAOEFL托福口语应用，今日的累计学习时长为"
					+ today_study_time.getText().toString() + "，击败全国"+ mBaseUserResponse.per +"%的用户,快来一起让学习吧！下载地址:http://download.example/app";
			ShareInfo shareinfo = new ShareInfo();
			shareinfo.content = content;
			shareinfo.title = content;
			shareinfo.linkUrl = "http://www.app.example";
			shareinfo.imageUrl = "http://www.app.example/logo.jpg";
			UIHelper.redirectToSharePlant(HomePageActivity.this, shareinfo);
		}
			break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide animation must be set after super.onBackPressed so it applies to the activity
		// that is closing.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载用户的关注者或者粉丝
	 */
	private void loadFollowers() {
		// followerStyle decides which list the server returns; pageId decides which page.
		ClientApi.getFollowers(userId, followerStyle, pageId);
	}

	/**
	 * 加载帖子
	 */
	private void loadPosts() {
		ClientApi.homepagePost(userId, pageId);
	}

	/**
	 * 加载用户信息 : 排名，今日学习，累计学习，超过的人数
	 */
	private void loadUserInfo() {
		// The reply is handled as a BaseUserResponse in sendRequestSuccess.
		ClientApi.homepage(userId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		if (object instanceof PostResponse) {
			PostResponse p = (PostResponse) object;
			if (p.getPosts() != null && p.getPosts().size() > 0) {
				posts = p.getPosts();
				postHandler.sendEmptyMessage(200);
			} else {
				postHandler.sendEmptyMessage(300);
			}
		}

		if (object instanceof BaseUserResponse) {
			mBaseUserResponse = (BaseUserResponse) object;
			userInfoHandler.sendEmptyMessage(200);
		}

		if (object instanceof FollowerResponse) {
			FollowerResponse f = (FollowerResponse) object;
			followers = f.getFollowers();
			if (followers != null && followers.size() > 0) {
				followerHandler.sendEmptyMessage(200);
			} else {
				followerHandler.sendEmptyMessage(300);
			}
		}

		// A follow or unfollow reply needs no work, since the button was already updated on tap.
		if (object instanceof AddFollowResponse) {

		}
		if (object instanceof MyLearnedToeflResponse) {
			MyLearnedToeflResponse vocabularyResponse = (MyLearnedToeflResponse) object;
			if (vocabularyResponse != null && vocabularyResponse.MyLearnedToefls.size() > 0) {
				// Replacing vocabularies with the latest page is what makes the tab's size check
				// true after the first load.
				vocabularies = vocabularyResponse.MyLearnedToefls;
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}

	/**
	 * The Handlers are created with the activity, so they post to that thread's looper; list views
	 * are only updated from handleMessage.
	 */
	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mListView.loadToefls(vocabularies);
				mListView.showLoadSuccess();
				break;
			case 300:
				mListView.showNoData();
				break;
			case 202:
				mListView.loadToefls(vocabularies);
				mListView.showLoadSuccess();
				break;
			case 500:
				mListView.showNoNet();
				break;
			default:
				break;
			}
		}
	};
	Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyPostListView.loadPosts(posts);
				mMyPostListView.showLoadSuccess();
				break;
			case 300:
				mMyPostListView.showNoData();
				break;
			case 500:
				mMyPostListView.showNoNet();
				break;
			default:
				break;
			}
		}
	};
	Handler userInfoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Fills the counters, avatar, follow label and basic info from mBaseUserResponse,
			// which must be set before code 200 is sent. It also starts a post fetch with the
			// current pageId.
			case 200:
				loadPosts();
				postNumsText.setText(mBaseUserResponse.PostNums + "");
				followerNumsText.setText(mBaseUserResponse.FollowerNums + "");
				toeflNumsText.setText(mBaseUserResponse.toeflNums + "");
				attationNumsText
						.setText(mBaseUserResponse.AttentionNums + "");
				BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext)
						.display(userHeader, mBaseUserResponse.AvatarUrl);
				// On the user's own page the follow and chat area is hidden; otherwise the label
				// reflects HasFollowed, where any nonzero value means already followed.
				if (mBaseUserResponse.Id == myId) {
					guanzhu.setVisibility(View.INVISIBLE);
				} else {
					if (mBaseUserResponse.HasFollowed != 0) {
						attentionButton.setText("已关注");

					} else {
						attentionButton.setText("+关注");
					}

				}

				// 基本信息

				homepage_sex
						.setText(mBaseUserResponse.Gender.equals("m") ? "男"
								: "女");
				homepage_targetscore
						.setText(mBaseUserResponse.TargetScore);
				homepage_examtime.setText(mBaseUserResponse.ExamTime);
				homepage_examarea
						.setText(mBaseUserResponse.ExamDistrict);
				homepage_sign.setText(mBaseUserResponse.Sign);
				mMyTopBar.setCenterTitle(mBaseUserResponse.UserName);
				integral.setText(mBaseUserResponse.integral + "");
				Strong(today_study_time,
						"今日学习了" + getTime(mBaseUserResponse.todayStudyTime)
								+ ".", "了", ".");
				Strong(study_time,
						"已累计学习" + getTime(mBaseUserResponse.allStudyTime)
								+ ".", "习", ".");
				Strong(pre, "PK掉全国" + mBaseUserResponse.per + "%的人", "国", "%");
				// getRank must run after mBaseUserResponse is set, because it reads experience
				// from it.
				getRank();
				break;
			}
		}
	};

	Handler followerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyFollowerListView.loadFollowers(followers);
				mMyFollowerListView.showLoadSuccess();
				break;
			case 300:
				mMyFollowerListView.showNoData();
				break;
			case 500:
				mMyFollowerListView.showNoNet();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// urlId 26 goes to the post list and 27 to the follower list; other ids get no reaction
		// here. Loss of network shows the no-network state.
		switch (urlId) {
		case 26:
			postHandler.sendEmptyMessage(500);
			break;
		case 27:
			followerHandler.sendEmptyMessage(500);
			break;
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server failure shows the same no-data state as an empty result.
		switch (urlId) {
		case 26:
			postHandler.sendEmptyMessage(300);
			break;
		case 27:
			followerHandler.sendEmptyMessage(300);
			break;
		}
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		// A timeout is shown the same way as a loss of network.
		switch (urlId) {
		case 26:
			postHandler.sendEmptyMessage(500);
			break;
		case 27:
			followerHandler.sendEmptyMessage(500);
			break;
		}
	}

	@Override
	public void onLeftClick() {
		// The top bar's left "返回" button closes the page with the same slide used for the back
		// key.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
	}

	/**
	 * Maps experience to levels 1 to 9 using inclusive upper bounds of 50, 200, 500, 1000, 2000,
	 * 5000, 10000 and 20000. For example, 350 is above 200 but at most 500, so it gives Lv3 and
	 * rankNum 3. Anything above 20000 is Lv9.
	 */
	private void getRank() {
		if (mBaseUserResponse.experience <= 50) {
			rankNum = 1;
			rank.setText("Lv1");
			rank_image.setBackgroundResource(R.drawable.rank_01);

		} else if (mBaseUserResponse.experience <= 200) {
			rankNum = 2;
			rank.setText("Lv2");
			rank_image.setBackgroundResource(R.drawable.rank_02);

		} else if (mBaseUserResponse.experience <= 500) {
			rankNum = 3;
			rank.setText("Lv3");
			rank_image.setBackgroundResource(R.drawable.rank_03);

		} else if (mBaseUserResponse.experience <= 1000) {
			rankNum = 4;
			rank.setText("Lv4");
			rank_image.setBackgroundResource(R.drawable.rank_04);

		} else if (mBaseUserResponse.experience <= 2000) {
			rankNum = 5;
			rank.setText("Lv5");
			rank_image.setBackgroundResource(R.drawable.rank_05);

		} else if (mBaseUserResponse.experience <= 5000) {
			rankNum = 6;
			rank.setText("Lv6");
			rank_image.setBackgroundResource(R.drawable.rank_06);

		} else if (mBaseUserResponse.experience <= 10000) {
			rankNum = 7;
			rank.setText("Lv7");
			rank_image.setBackgroundResource(R.drawable.rank_07);

		} else if (mBaseUserResponse.experience <= 20000) {
			rankNum = 8;
			rank.setText("Lv8");
			rank_image.setBackgroundResource(R.drawable.rank_08);

		} else {
			rank.setText("Lv9");
			rankNum = 9;
			rank_image.setBackgroundResource(R.drawable.rank_09);

		}
	}

	/**
	 * Formats a count of seconds, keeping at most three units. Examples: 45 gives "45秒", 125 gives
	 * "2分5秒", and 3725 gives "1小时2分5秒". From one day up, seconds are dropped: 90061 gives
	 * "1天1小时1分". From 30 days up, minutes are dropped and months count as 30 days: 2678400 gives
	 * "1个月1天0小时". Months wrap at 12, since there is no year unit.
	 */
	private String getTime(int time) {
		String result = "";
		if (time < 60) {
			String s = time + "秒";
			result = s;
		} else if (60 <= time && time < 3600) {
			String s = time % 60 + "秒";
			String m = time / 60 + "分";
			result = m + s;

		} else if (3600 <= time && time < (3600 * 24)) {
			String s = time % 60 + "秒";
			String m = time / 60 % 60 + "分";
			String h = time / 60 / 60 % 24 + "小时";
			result = h + m + s;
		} else if (86400 <= time && time < (86400 * 30)) {
			String m = time / 60 % 60 + "分";
			String h = time / 60 / 60 % 24 + "小时";
			String d = time / 60 / 60 / 24 % 30 + "天";
			result = d + h + m;
		} else {
			String h = time / 60 / 60 % 24 + "小时";
			String d = time / 60 / 60 / 24 % 30 + "天";
			String mm = time / 60 / 60 / 24 / 30 % 12 + "个月";
			result = mm + d + h;
		}
		return result;
	}

	SpannableStringBuilder temp = null;

	/**
	 * Colors the text after the first start character, up to and including the first end
	 * character. For "PK掉全国37%的人" with "国" and "%", the span is 5 to 8, which colors "37%". The
	 * study-time labels also color their closing ".".
	 */
	private void Strong(TextView tv, String text, String start, String end) {
		temp = new SpannableStringBuilder(text);
		temp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.TextColorGreen)), text.indexOf(start) + 1, text
						.indexOf(end) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(temp);
	}

	// 监听上拉加载
	@Override
	public void OnLoadMoreFollowers(int page_id) {
		pageId++;
		mMyFollowerListView
				.showStartLoading();
		loadFollowers();
	}

	@Override
	public void OnLoadMorePost(int page_id) {
		mMyPostListView
				.showStartLoading();
		pageId++;
		loadPosts();
	}
	@Override
	public void OnLoadMoreToefls(int page_id) {
		pageId =page_id;
		getToefls();
	}
	
	private void getToefls() {
		// This call takes the page first and the user second, which is the reverse of the other
		// ClientApi calls here.
		ClientApi.homepageMyLearnedToefls(pageId, userId);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent needs onPause and onResume in pairs to track how long the page is viewed.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
