/*
 * Shows a user's profile page: stats, the daily check-in, the level badge, and three paged lists
 * (posts, followers or followed users, and answers), with the profile panel and the lists sharing
 * one screen area. onCreate only binds views and themed backgrounds. onStart reads the target
 * userId from the intent and requests the profile once. Each ClientApi call reports back through
 * sendRequestSuccess or the two failure callbacks, which post a Handler message: 200 means data
 * arrived, 300 means empty or server failure, 400 means network failure. The profile handler then
 * fills the header and starts the first post request. Tab clicks swap which list is visible and
 * reset the shared pageId to 1.
 */
package com.cyvatix.base.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AddFollowResponse;
import com.cyvatix.base.response.FollowerResponse;
import com.cyvatix.base.response.HomeUserResponse;
import com.cyvatix.base.response.MyAnswerReponse;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyFollowerListViewWithLoadMore;
import com.cyvatix.base.widget.MyPostListViewWithLoadMore;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyToeflAnswersListViewWithLoadLore;
import com.cyvatix.base.widget.MyToeflListView_LoadMore;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

@SuppressLint("ResourceAsColor")
public class HomePageActivity extends BaseActivity implements
		MyPostListViewWithLoadMore.OnMyPostListViewLoadMoreListener,
		MyFollowerListViewWithLoadMore.OnMyFollowerListViewLoadMoreExtendListener,
		MyToeflListView_LoadMore.OnMyToeflListViewLoadMoreListener,
		MyToeflAnswersListViewWithLoadLore.OnMyAnswerListViewLoadMoreListener {
	/**
	 * The two followerStyle values; the current one is passed straight to ClientApi.getFollowers
	 * to pick which of the two user lists the server returns.
	 */
	private final static int FOLLOWER = 0;
	private final static int ATTATION = 1;
	private int followerStyle = FOLLOWER;
	/**
	 * One page counter shared by all three lists. Each tab click resets it to 1. Load-more
	 * callbacks advance it or copy it from the list, so paging in one tab after paging in another
	 * starts from this shared value.
	 */
	private int pageId = 1;
	private MyTopBar mMyTopBar;
	private MyFollowerListViewWithLoadMore mMyFollowerListView;
	private MyPostListViewWithLoadMore mMyPostListView;
	private MyToeflAnswersListViewWithLoadLore mListView;

	private LinearLayout postButton;
	private LinearLayout followerButton;
	private LinearLayout attationButton;

	private LinearLayout userinfButton;
	private TextView postNumsText;
	private TextView followerNumsText;
	private TextView attationNumsText;

	private TextView attentionButton;
	private TextView chatButton;
	private MyRoundHead userHeader;
	private int userId;
	private List<FollowersModel> followers;

	private List<PostModel> posts;
	/**
	 * Created up front because onClick reads answers.size() before any answers have arrived. Pages
	 * are appended here and never cleared, so the answer tab only requests page 1 while this list
	 * is empty.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();

	private LinearLayout homepage_userinfo;
	private TextView homepage_sex;
	private TextView homepage_targetscore;
	private TextView homepage_examtime;
	private TextView homepage_examarea;
	private TextView homepage_sign;
	private ImageView homepage_my_integral_image;

	private View layoutButtom;
	private View mypostButtom;
	private View attationsButtom;
	private View followerButtom;
	private View toeflButtom;
	private TextView identity;
	private TextView abraodtime;
	private TextView abraodcountry;
	private LinearLayout toeflButton;
	private TextView toeflNumsText;

	private RelativeLayout top;

	private TextView daka;

	private TextView daka_text_show;

	/**
	 * Level number from getRank, passed to RankActivity when the experience row is tapped; it
	 * stays 0 until the profile has loaded.
	 */
	private int rankNum;

	private TextView rank, today_study_time, study_time, pre;
	private ImageView rank_image;

	/**
	 * The last profile received; null until the first HomeUserResponse. onStart, the follow
	 * toggle, chat and share all branch on whether it is set.
	 */
	private HomeUserResponse mBaseUserResponse;
	private RelativeLayout guanzhu;
	private RelativeLayout jifen;
	private RelativeLayout jingya;

	private TextView integral;

	private TextView share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		mListView = (MyToeflAnswersListViewWithLoadLore) findViewById(R.id.homepage_listview);
		mListView.setOnMyAnswerListViewLoadMoreListener(this);

		toeflButton = (LinearLayout) findViewById(R.id.homepage_mytoefl);
		toeflNumsText = (TextView) findViewById(R.id.homepage_mytoefl_nums);
		toeflButtom = findViewById(R.id.homepage_mytoefl_buttom);
		guanzhu = (RelativeLayout) findViewById(R.id.guanzhu);

		jingya = (RelativeLayout) findViewById(R.id.homepage_jingyan);
		jingya.setOnClickListener(this);

		share = (TextView) findViewById(R.id.homepage_share);
		share.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"daka_bg"));
		share.setOnClickListener(this);

		jifen = (RelativeLayout) findViewById(R.id.homepage_jifen);
		jifen.setOnClickListener(this);
		integral = (TextView) findViewById(R.id.homepage_my_integral);

		daka = (TextView) findViewById(R.id.homepage_daka);
		daka.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"daka_bg"));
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
		mMyFollowerListView
				.setMyFolloweristViewLoadMoreExtendListener(HomePageActivity.this);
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
		identity = (TextView) findViewById(R.id.homepage_identity);
		abraodtime = (TextView) findViewById(R.id.homepage_abroad_time);
		abraodcountry = (TextView) findViewById(R.id.homepage_abroad_country);

		top = (RelativeLayout) findViewById(R.id.top);
		top.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"homepage_bg"));

		homepage_my_integral_image = (ImageView) findViewById(R.id.homepage_my_integral_image);
		homepage_my_integral_image.setBackgroundResource(CPResourceUtil
				.getDrawableId(this, "my_integral"));

		findViewById(R.id.homepage_left).setBackgroundResource(
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));

		chatButton.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"newtheme_color_bg"));
		attentionButton.setBackgroundResource(CPResourceUtil.getDrawableId(
				HomePageActivity.this, "newtheme_color_bg"));

	}

	/**
	 * Logged-in user's id, refreshed in every onStart and compared with userId to choose between
	 * the own-page and other-user layouts.
	 */
	private int myId = 0;

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// A missing "userId" extra yields 0, which the chat handler also treats as no target.
		userId = getIntent().getIntExtra("userId", 0);
		myId = Config_User.getIns().Id;

		// Default layout: profile panel shown, all three lists gone, and only the underline under
		// the profile tab visible.
		if (mBaseUserResponse == null) {
			loadUserInfo();
			layoutButtom.setVisibility(View.VISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			homepage_userinfo.setVisibility(View.VISIBLE);
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			toeflButtom.setVisibility(View.INVISIBLE);

			// Today's date in yyyy-MM-dd form is compared with the stored AttenceTime string. An
			// equal value means the user already checked in today, so the button is disabled and
			// restyled before any tap.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			if (myId == userId) {// 若此时的id为自己的ID
				if (Config_User.getIns().AttenceTime != null
						&& Config_User.getIns().AttenceTime.equals(df
								.format(new Date()))) {
					daka.setOnClickListener(null);
					daka.setBackgroundResource(CPResourceUtil.getDrawableId(
							this, "daka_shape_not"));
					daka.setText("已打卡");
				}
				daka_text_show.setText("已连续打卡"
						+ Config_User.getIns().AttenceNums + "天 .");

			} else {
				// On another user's page, check-in and share make no sense, so those views are
				// hidden but still take up layout space.
				daka.setVisibility(View.INVISIBLE);
				daka_text_show.setVisibility(View.INVISIBLE);
				share.setVisibility(View.INVISIBLE);
			}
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

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		super.onClick(v);
		// The answers tab does not clear its list and fetches only when nothing is cached, so
		// switching back to it keeps earlier pages.
		if (v.getId() == R.id.homepage_mytoefl) {
			if (Config_User.getIns().Id == userId) {
				MobclickAgent.onEvent(this, "gerenzhongxinbieren_yilianjijing");
			}
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.GONE);
			homepage_userinfo.setVisibility(View.GONE);
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.INVISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);

			if (answers.size() < 1) {
				pageId = 1;
				getToefls();
			}

		} else if (v.getId() == R.id.homepage_mypost) {
			MobclickAgent.onEvent(this, "gerenzhongxinbieren_tiezi");
			mMyPostListView.clearPosts();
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
		} else if (v.getId() == R.id.homepage_follwers) {
			MobclickAgent.onEvent(this, "gerenzhongxinbieren_fensi");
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
		} else if (v.getId() == R.id.homepage_attions) {
			MobclickAgent.onEvent(this, "gerenzhongxinbieren_guanzhu");
			pageId = 1;
			mMyFollowerListView.clear();
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.VISIBLE);
			homepage_userinfo.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			// The followed-users list reuses the follower list view; only followerStyle changes
			// what loadFollowers asks for.
			followerStyle = ATTATION;
			loadFollowers();
			layoutButtom.setVisibility(View.INVISIBLE);
			mypostButtom.setVisibility(View.INVISIBLE);
			attationsButtom.setVisibility(View.VISIBLE);
			followerButtom.setVisibility(View.INVISIBLE);
			toeflButtom.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.homepage_attention_button) {
			if (myId != -1) {
				if (mBaseUserResponse == null) {

				} else {
					if (mBaseUserResponse.HasFollowed == 0) {
						MobclickAgent.onEvent(this,
								"gerenzhongxinbieren_jiaguanzhu");
						mBaseUserResponse.HasFollowed = 1;
						attentionButton.setText("已关注");
						ClientApi.addFollow(userId, 0);
					} else {
						MobclickAgent.onEvent(this,
								"gerenzhongxinbieren_quxiaoguanzhu");
						attentionButton.setText("+关注");
						mBaseUserResponse.HasFollowed = 0;
						ClientApi.addFollow(userId, 1);

					}
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
		} else if (v.getId() == R.id.homepage_layout) {
			MobclickAgent.onEvent(this, "me2_click_userinfo");
			homepage_userinfo.setVisibility(View.VISIBLE);
			mMyPostListView.setVisibility(View.GONE);
			mMyFollowerListView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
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
		} else if (v.getId() == R.id.homepage_daka) {

			MobclickAgent.onEvent(this, "gerenzhongxinziji_daka");
			new IntegralTask().AddIntegral(IntegralTask.DAKA);// 此处为增加积分
			Config_User.getIns().setattence();// 将时间戳改为当日，表示当日已打卡
			daka.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"daka_shape_not"));
			daka_text_show.setText("已打卡" + Config_User.getIns().AttenceNums
					+ "天 .");
			daka.setOnClickListener(null);

		} else if (v.getId() == R.id.homepage_jingyan) {
			// The two analytics events here are the reverse of the other branches: the one used on
			// the user's own page elsewhere is sent when viewing another user, and vice versa.
			if (Config_User.getIns().Id == userId) {
				MobclickAgent.onEvent(this, "gerenzhongxinbieren_dengji");
			} else {
				MobclickAgent.onEvent(this, "gerenzhongxinziji_dengji");
			}
			Intent i = new Intent(this, RankActivity.class);
			i.putExtra("rank", rankNum);
			startActivity(i);

		} else if (v.getId() == R.id.homepage_chat_button) {
			try {
				if (userId != 0) {
					MobclickAgent.onEvent(this, "gerenzhongxinbieren_duihua");
					Intent intentt = new Intent(this, ChatRoomActivity.class);
					intentt.putExtra("target_userId", userId);
					intentt.putExtra("target_userName",
							mBaseUserResponse.UserName);
					startActivity(intentt);
				}
			} catch (Exception e) {
				Log.e("===============================", "chat_error");
			}
		} else if (v.getId() == R.id.homepage_share) {
			// Share needs the loaded profile for the percentile. The message also takes the
			// already formatted study-time text from today_study_time, so it mirrors what the
			// screen shows. Config_App.isQuanoLia() chooses between two title, link and image
			// sets.
			MobclickAgent.onEvent(this, "gerenzhongxinziji_fenxiang");
			if (mBaseUserResponse == null) {
				return;
			}
			if (Config_App.isQuanoLia()) {
				Config_Share shareinfo = new Config_Share();
				shareinfo.content = " 我正在使用滔滔托福口语应用，今日的累计学习时长为"
						+ today_study_time.getText().toString()
						+ "，击败全国"
						+ mBaseUserResponse.per
						+ "%的用户,快来一起让学习吧！下载地址:http://t.cn/RPwL50c";
				shareinfo.title = "滔滔托福口语";
				shareinfo.linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.quanolia.project";
				shareinfo.imageUrl = "http://www.static-site.example/logo.jpg";
				UIHelper.redirectToSharePlant(this, shareinfo);
			} else {
				Config_Share shareinfo = new Config_Share();
				shareinfo.content = " 我正在使用滔滔托雅思口语应用，今日的累计学习时长为"
						+ today_study_time.getText().toString()
						+ "，击败全国"
						+ mBaseUserResponse.per
						+ "%的用户,快来一起让学习吧！下载地址:http://t.cn/RPwL50c";
				shareinfo.title = "滔滔雅思口语";
				shareinfo.linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ielts.project";
				shareinfo.imageUrl = "http://www.static-site.example/yasi.png";
				UIHelper.redirectToSharePlant(this, shareinfo);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Plays the same slide-out animation as the top bar's back button, so both ways of leaving
		// look the same.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Requests one page of the list chosen by followerStyle for userId; the answer arrives as a
	 * FollowerResponse in sendRequestSuccess.
	 */
	private void loadFollowers() {
		ClientApi.getFollowers(userId, followerStyle, pageId);
	}

	/**
	 * Requests one page of userId's posts at pageId; the answer arrives as a PostsResponse.
	 */
	private void loadPosts() {
		ClientApi.homepagePost(userId, pageId);
	}

	/**
	 * Requests the profile of userId; the answer arrives as a HomeUserResponse and is cached in
	 * mBaseUserResponse.
	 */
	private void loadUserInfo() {
		ClientApi.homepage(userId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof PostsResponse) {
			PostsResponse p = (PostsResponse) object;
			// A null or zero-size page posts 300, which shows the list's empty state instead of
			// loading.
			if (p.getposts() == null || p.getposts().size() < 1) {
				postHandler.sendEmptyMessage(300);
			} else {
				posts = p.getposts();
				postHandler.sendEmptyMessage(200);
			}
		}
		if (object instanceof HomeUserResponse) {
			mBaseUserResponse = (HomeUserResponse) object;
			userInfoHandler.sendEmptyMessage(200);
			setAllListener();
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
		if (object instanceof AddFollowResponse) {

		}
		if (object instanceof MyAnswerReponse) {
			MyAnswerReponse vocabularyResponse = (MyAnswerReponse) object;
			// Answers are appended, so the list view is always handed every page loaded so far. An
			// empty page posts 300 without touching earlier entries.
			if (vocabularyResponse == null
					|| vocabularyResponse.MyLearnedToeflsWithScore.size() <= 0) {
				vocabularyHandler.sendEmptyMessage(300);
			} else {
				answers.addAll(vocabularyResponse.MyLearnedToeflsWithScore);
				vocabularyHandler.sendEmptyMessage(200);
			}
		}
	}

	/**
	 * Draws the answer list from the full accumulated answers list. 202 is handled the same as
	 * 200; 300 shows the empty state and 400 the no-network state.
	 */
	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
			case 202:
				mListView.loadAnswers(answers);
				mListView.showLoadSuccess();
				break;
			case 300:

				mListView.showNoData();
				break;
			case 400:
				mListView.showNoNet();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Hands the latest posts page to the post list on 200. 300 and 400 switch it to the empty and
	 * no-network states.
	 */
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
			case 400:
				mMyPostListView.showNoNet();
				break;
			}
		}
	};
	/**
	 * Fills the whole header from mBaseUserResponse. It also calls loadPosts, so every profile
	 * redraw, including a profile-row tap, sends a post request for the current pageId.
	 */
	Handler userInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				loadPosts();
				postNumsText.setText(mBaseUserResponse.PostNums + "");
				followerNumsText.setText(mBaseUserResponse.FollowerNums + "");
				toeflNumsText.setText(mBaseUserResponse.toeflNums + "");
				attationNumsText.setText(mBaseUserResponse.AttentionNums + "");
				BitmapApi.getBitmapApi().display(userHeader,
						mBaseUserResponse.AvatarUrl);

				// On the user's own page, the follow and chat area is hidden. Otherwise the follow
				// label mirrors HasFollowed, where any nonzero value counts as followed.
				if (mBaseUserResponse.Id == myId) {// 若此时的id为自己的ID
					guanzhu.setVisibility(View.INVISIBLE);// 统一将控件赋为不可视
				} else {// 此时id不为自己时
					if (mBaseUserResponse.HasFollowed != 0) {
						attentionButton.setText("已关注");
					} else {
						attentionButton.setText("+关注");
					}
				}

				// A Gender of "m" shows the male label; every other value, including an empty one,
				// shows the female label.
				homepage_sex.setText(mBaseUserResponse.Gender.equals("m") ? "男"
						: "女");
				homepage_targetscore.setText(mBaseUserResponse.TargetScore);
				homepage_examtime.setText(mBaseUserResponse.ExamTime);
				homepage_examarea.setText(mBaseUserResponse.ExamDistrict);
				homepage_sign.setText(mBaseUserResponse.Sign);

				identity.setText(mBaseUserResponse.LifeTime);
				abraodcountry.setText(mBaseUserResponse.TargetCountry);
				abraodtime.setText(mBaseUserResponse.AbroadTime);
				mMyTopBar.setCenterTitle(mBaseUserResponse.UserName);

				integral.setText(mBaseUserResponse.integral + "");

				// The second and third arguments mark where the green highlight begins and ends.
				// For example, the text for 5 seconds colors "5秒." after the character "了".
				Strong(today_study_time, "今日学习了"
						+ getTime(mBaseUserResponse.todayStudyTime) + ".", "了",
						".");
				Strong(study_time, "已累计学习"
						+ getTime(mBaseUserResponse.allStudyTime) + ".", "习",
						".");
				Strong(pre, "PK掉全国" + mBaseUserResponse.per + "%的人", "国", "%");

				getRank();

				break;
			}
		}
	};

	/**
	 * Hands the latest page of users to the shared follower list view. 300 and 400 switch it to
	 * the empty and no-network states.
	 */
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
			case 400:
				mMyFollowerListView.showNoNet();
				break;
			}
		}
	};

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_GETUSERPOST:
			postHandler.sendEmptyMessage(400);
			break;
		case TaotaoURL.INTERFACE_CODE_GETFOLLOWERS:
			followerHandler.sendEmptyMessage(400);
			break;
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		// Server failures reuse code 300, so the list shows the same empty state as a page with no
		// items.
		super.sendRequestFail_SERVER(urlId);
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_GETUSERPOST:
			postHandler.sendEmptyMessage(300);
			break;
		case TaotaoURL.INTERFACE_CODE_GETFOLLOWERS:
			followerHandler.sendEmptyMessage(300);
			break;
		}
	}

	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {

	}

	/**
	 * Maps experience to levels 1 to 9 using inclusive upper limits of 50, 200, 500, 1000, 2000,
	 * 5000, 10000 and 20000. For example, 350 fails the checks for 50 and 200, passes 500, and so
	 * gives Lv3, rankNum 3 and the rank_03 image. Anything above 20000 is level 9.
	 */
	private void getRank() {
		if (mBaseUserResponse.experience <= 50) {
			rankNum = 1;
			rank.setText("Lv1");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_01"));
		} else if (mBaseUserResponse.experience <= 200) {
			rankNum = 2;
			rank.setText("Lv2");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_02"));
		} else if (mBaseUserResponse.experience <= 500) {
			rankNum = 3;
			rank.setText("Lv3");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_03"));
		} else if (mBaseUserResponse.experience <= 1000) {
			rankNum = 4;
			rank.setText("Lv4");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_04"));
		} else if (mBaseUserResponse.experience <= 2000) {
			rankNum = 5;
			rank.setText("Lv5");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_05"));
		} else if (mBaseUserResponse.experience <= 5000) {
			rankNum = 6;
			rank.setText("Lv6");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_06"));
		} else if (mBaseUserResponse.experience <= 10000) {
			rankNum = 7;
			rank.setText("Lv7");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_07"));
		} else if (mBaseUserResponse.experience <= 20000) {
			rankNum = 8;
			rank.setText("Lv8");
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_08"));
		} else {
			rank.setText("Lv9");
			rankNum = 9;
			rank_image.setBackgroundResource(CPResourceUtil.getDrawableId(this,
					"rank_09"));
		}

	}

	/**
	 * Formats seconds with the three largest units. Under 60 it returns seconds only. 3725 falls
	 * in the hour range and gives 1小时2分5秒. From one day, seconds are dropped: 90061 gives 1天1小时1分.
	 * From 30 days, minutes are dropped, and months are counted as 30-day blocks taken modulo 12.
	 */
	private String getTime(int time) {
		String s, m, h, d, dd;
		if (time < 60) {
			return time + "秒";
		} else if (60 <= time && time < 3600) {
			s = (time % 60) + "秒";
			m = (time / 60) + "分";
			return m + s;
		} else if (3600 <= time && time < 86400) {
			s = (time % 60) + "秒";
			m = ((time / 60) % 60) + "分";
			h = ((time / 60 / 60) % 24) + "小时";
			return h + m + s;
		} else if (86400 <= time && time < 86400 * 30) {
			m = ((time / 60) % 60) + "分";
			h = ((time / 60 / 60) % 24) + "小时";
			d = ((time / 60 / 60 / 24) % 30) + "天";
			return d + h + m;
		} else {
			h = ((time / 60 / 60) % 24) + "小时";
			d = ((time / 60 / 60 / 24) % 30) + "天";
			dd = ((time / 60 / 60 / 24 / 30) % 12) + "个月";
			return dd + d + h;
		}
	}

	/**
	 * Reused scratch builder for Strong; each call replaces it, so it holds only the last
	 * highlighted text.
	 */
	SpannableStringBuilder temp = null;

	/**
	 * Colors the text from just after the first occurrence of start through the first occurrence
	 * of end inclusive. For "PK掉全国40%的人", "国" is at index 4 and "%" at 7, so indices 5 to 8 cover
	 * "40%".
	 */
	private void Strong(TextView tv, String text, String start, String end) {
		temp = new SpannableStringBuilder(text);
		temp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.TextColorGreen)),
				text.indexOf(start) + 1, text.indexOf(end) + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(temp);
	}

	@Override
	public void OnLoadMoreFollowers(int page_id) {
		pageId++;
		mMyFollowerListView.showStartLoading();
		loadFollowers();
	}

	@Override
	public void OnLoadMorePost(int page_id) {
		mMyPostListView.showStartLoading();
		pageId++;
		loadPosts();
	}

	private void getToefls() {
		ClientApi.getUserAnswers(userId, pageId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void OnLoadMoreToefls(int page_id) {
		pageId = page_id;
		getToefls();
	}

	@Override
	public void OnLoadMoreAnswer(int page_id) {
		pageId = page_id;
		getToefls();
	}
}
