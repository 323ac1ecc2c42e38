/*
 * Drives the home screen: it inflates and wires the layout once, then on each start refreshes the
 * exam countdown in the top bar and fires three ClientApi requests whose results come back through
 * sendRequestSuccess, matched by type. Home data is stored in homeDataResponse and handed to the
 * handler as what 200, which rebuilds the advert pager, replaces the score report view inside TEMP
 * and updates two tip badges. Tip counts are written into the static Config_Tips fields and their
 * sum is sent to MainActivity.updateTab. Each click method at the end opens a screen chosen by
 * Config_App.isQuanoLia().
 */
package com.cyvatix.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.base.IeltsReportData;
import com.cyvatix.base.MyLearnedToefls;
import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.ToeflReportData;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.HomeDataResponse;
import com.cyvatix.base.response.MyLearnedToeflResponse;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.ui.user.DownloadToeflActivity;
import com.cyvatix.base.ui.board.LeaderboardActivity;
import com.cyvatix.base.ui.user.MakePlanActivity;
import com.cyvatix.base.ui.user.StudyReportActivity;
import com.cyvatix.base.ui.user.StudyReport_IeltsActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.DataReportView;
import com.cyvatix.base.widget.ImageSkip;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPager;
import com.cyvatix.base.widget.TypeButton;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页
 * 
 */
public class HomeFragment extends BaseFragment implements
		DataReportView.DataReportListener {

	/**
	 * Report view currently inside TEMP, kept so the next home-data load can remove it before
	 * adding a fresh one.
	 */
	private DataReportView mDataReportView;
	private MyTopBar mMyTopBar;
	private TypeButton forcastToefls;
	private TypeButton tpoToefls;
	private TypeButton downloadToefls;
	private View view;
	private ImageView line;
	private MyViewPager advertView;
	/**
	 * Latest home payload. It is null until the first response arrives, which is why the badge
	 * click handlers check it.
	 */
	private HomeDataResponse homeDataResponse;
	private ImageView tips;
	/**
	 * Whole days left until the exam, as last computed by showLeftExamedTime. It stays 0 until a
	 * future exam date is parsed.
	 */
	private int leftDays = 0;

	/**
	 * Container for the score report view, looked up in initView.
	 */
	LinearLayout TEMP = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so initView runs once per fragment instance even when
		// onCreateView is called again. onDestroyView detaches the view from its old parent so it
		// can be returned here once more.
		if (view == null) {
			view = inflater.inflate(R.layout.main_home, null);
			initView(view);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners are set on every start, after onCreateView has found the views they attach to.
		setAllListener();
		showLeftExamedTime();
		// These requests are asynchronous. Their results arrive in sendRequestSuccess.
		ClientApi.getHomeData();
		ClientApi.getAllTips();
		ClientApi.getMyLearendToefls();
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		MobclickAgent.onEvent(getActivity(), "shouye_jinrijihua");
		Intent intent = new Intent(getActivity(), MakePlanActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(getActivity(), "shouye_paixingbang");
		Intent intent = new Intent(getActivity(), LeaderboardActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCenterClick(View v) {
		super.onCenterClick(v);
		MobclickAgent.onEvent(getActivity(), "shouye_jukaoshitianshu");
		// An Id of -1 is treated as not logged in. In that case a "login" toast is shown instead
		// of opening the profile editor.
		if (Config_User.getIns().Id != -1) {
			UIHelper.redirectToUpdateMyInfo(getActivity());
		}else{
			MyToast.showToast("login", 1000);
		}
	}

	protected void setAllListener() {
		super.setAllListener();
		mMyTopBar.setOnMyTopBarListener(this);
		tips.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. sendRequestSuccess stores
	 * homeDataResponse first, then posts what 200 here, so the views are updated on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				showPPTs(homeDataResponse.AdvertInfoList);
				// drop the report view added by an earlier load
				if (mDataReportView != null) {
					TEMP.removeView(mDataReportView);
				}
				// When isQuanoLia() is false, the report gets four skill points plus per-skill own
				// and total counts. Otherwise it gets only the voice, word and grammar points and
				// an average cast to int, which drops any fraction.
				if (!Config_App.isQuanoLia()) {
					IeltsReportData Data = new IeltsReportData();
					Data.fluencyPoint = homeDataResponse.ScoreInfo.fluencyPoint;
					Data.grammarPoint = homeDataResponse.ScoreInfo.grammarPoint;
					Data.wordPoint = homeDataResponse.ScoreInfo.wordPoint;
					Data.voicePoint = homeDataResponse.ScoreInfo.voicePoint;
					Data.avgScore = homeDataResponse.ScoreInfo.MyAvgScore;
					Data.myFluencyCount = homeDataResponse.ScoreInfo.myFluencyCount;
					Data.myVoiceCount = homeDataResponse.ScoreInfo.myVoiceCount;
					Data.myWordCount = homeDataResponse.ScoreInfo.myWordCount;
					Data.myGrammarCount = homeDataResponse.ScoreInfo.myGrammarCount;
					Data.fluencyCount = homeDataResponse.ScoreInfo.fluencyCount;
					Data.voiceCount = homeDataResponse.ScoreInfo.voiceCount;
					Data.wordCount = homeDataResponse.ScoreInfo.wordCount;
					Data.grammarCount = homeDataResponse.ScoreInfo.grammarCount;
					mDataReportView = new DataReportView(getActivity(), Data);
					TEMP.addView(mDataReportView);
					mDataReportView.setDataReportListener(HomeFragment.this);
				} else {
					ToeflReportData t = new ToeflReportData();
					t.yuyinyudiaoPoint = homeDataResponse.ScoreInfo.voicePoint;
					t.neirongtuozhanPoint = homeDataResponse.ScoreInfo.wordPoint;
					t.yuyanyunyongPoint = homeDataResponse.ScoreInfo.grammarPoint;
					t.avgScore = (int) homeDataResponse.ScoreInfo.MyAvgScore;
					mDataReportView = new DataReportView(getActivity(), t);
					TEMP.addView(mDataReportView);
					mDataReportView.setDataReportListener(HomeFragment.this);
				}
				// Badge counts come from the same response. The click handlers in initView hide
				// them again.
				forcastToefls.setIconTips("ToeflForcastNums",
						homeDataResponse.ForcastNums);
				tpoToefls.setIconTips("TPOToeflNums",
						homeDataResponse.TpoToeflNums);
				break;
			}
		};
	};

	/**
	 * 事件响应
	 */
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof HomeDataResponse) {
			homeDataResponse = (HomeDataResponse) object;
			// Only the reference is stored here. The views are touched in the handler.
			handler.sendEmptyMessage(200);
		} else if (object instanceof AllTipsModel) {
			AllTipsModel alltips = (AllTipsModel) object;
			// The follower and notify badges count only what exceeds the values saved under
			// FollowersNums and NotifyNums. For example, 7 followers with 5 saved gives 2. The
			// other counts are used as received.
			Config_Tips.FollowerTipNums = alltips.FollowerTipNums
					- MySharedPreferences.getInt("FollowersNums");
			Config_Tips.ReplyTipsNums = alltips.ReplyTipsNums;
			Config_Tips.NotifyTipsNums = alltips.NotifyTipsNums
					- MySharedPreferences.getInt("NotifyNums");
			Config_Tips.TeacherReplyForAnswerTipsNums = alltips.TeacherReplyForAnswerTipsNums;
			Config_Tips.ZanTipNums = alltips.ZanTipNums;
			// If getTotalUnreadMessageCount throws, the chat count falls back to 0 so the rest of
			// the tip update still runs.
			try {
				Config_Tips.ChatTipNums = TaldelorStart.getTaldelorAPI()
						.getTotalUnreadMessageCount();
			} catch (Exception e) {
				Config_Tips.ChatTipNums = 0;
			}
			int nums = Config_Tips.FollowerTipNums + Config_Tips.ReplyTipsNums
					+ Config_Tips.NotifyTipsNums
					+ Config_Tips.TeacherReplyForAnswerTipsNums
					+ Config_Tips.ZanTipNums + Config_Tips.ChatTipNums;
			// A positive sum goes to MainActivity.updateTab as what 200 with the total in arg1. A
			// zero or negative sum (possible after the subtractions above) sends what 500 instead.
			if (nums > 0) {
				Message m = new Message();
				m.arg1 = nums;
				m.what = 200;
				MainActivity.updateTab.sendMessage(m);
			} else {
				MainActivity.updateTab
						.sendEmptyMessage(500);
			}
		} else if (object instanceof MyLearnedToeflResponse) {
			MyLearnedToeflResponse learnedToeflResponse=(MyLearnedToeflResponse)object;
			// Kept in a static field, so it outlives this fragment and can be read elsewhere.
			MyLearnedToefls.MyLearnedToefls=learnedToeflResponse.MyLearnedToefls;
		}
	}

	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	public void sendRequesting(int urlId) {
		super.sendRequesting(urlId);
	}

	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	/**
	 * A user Id of -1 skips date handling and shows the prompt to set an exam date.
	 */
	private void showLeftExamedTime() {
		if (Config_User.getIns().Id == -1) {
			mMyTopBar.setCenterTitle("快来设定考试时间");
		} else {
			// Today is formatted as yyyy-MM-dd and parsed back, so both dates sit at midnight and
			// their difference is whole days. For example, an exam on the 10th seen on the 7th
			// gives 259,200,000 ms, divided by 86,400,000, so leftDays is 3. A same-day or past
			// exam gives a diff of 0 or less and shows the passed message. A missing or
			// unparseable ExamTime ends in the catch and shows the set-date prompt.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = df.format(new Date());
			try {
				Date d1 = df.parse(Config_User.getIns().ExamTime);
				Date d2 = df.parse(dateString);
				long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
				if (diff > 0) {
					leftDays = (int) (diff / (60 * 60 * 1000 * 24));
					mMyTopBar.setCenterTitle("距离考试还有" + leftDays + "天");
				} else {
					mMyTopBar.setCenterTitle("你的考试时间过啦！");
				}
			} catch (Exception e) {
				mMyTopBar.setCenterTitle("快来设定考试时间");
			}
		}
	}

	/**
	 * Binds the views of the inflated layout and sets the three type buttons' text and icons from
	 * Config_App. CPResourceUtil resolves each icon name to a drawable id at runtime.
	 */
	private void initView(View mView) {
		TEMP = (LinearLayout) mView
				.findViewById(R.id.home_datareport_lineLayout);
		tips = (ImageView) mView.findViewById(R.id.tips);
		advertView = (MyViewPager) mView.findViewById(R.id.home_advert);
		mMyTopBar = (MyTopBar) mView.findViewById(R.id.home_topbar);
		mMyTopBar.setLeftText("  定计划");
		mMyTopBar.setLeftImage(0);
		mMyTopBar.setRightText("排行");
		line = (ImageView) mView.findViewById(R.id.main_home_line);
		forcastToefls = (TypeButton) mView
				.findViewById(R.id.home_forcast_toefl);
		tpoToefls = (TypeButton) mView.findViewById(R.id.home_hot_toefl);
		downloadToefls = (TypeButton) mView
				.findViewById(R.id.home_download_toefl);
		forcastToefls.setIconText(Config_App.TypeLeftText);
		forcastToefls.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				Config_App.TypeLeftImage));
		forcastToefls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "shouye_zhentiyuce");
				// The badge can be hidden only once data has loaded, because its count comes from
				// homeDataResponse. The forecast screen opens either way.
				if (homeDataResponse != null)
					forcastToefls.hiddenIconTips("ToeflForcastNums",
							homeDataResponse.ForcastNums);
				UIHelper.redirectToForecasts(getActivity());
			}
		});
		tpoToefls.setIconText(Config_App.TypeCenterText);
		tpoToefls.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				Config_App.TypeCenterImage));
		tpoToefls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "shouye_zhentiku");
				// Both branches open the same list. Only the isQuanoLia() branch clears the TPO
				// badge.
				if (Config_App.isQuanoLia()) {
					if (homeDataResponse != null)
						tpoToefls.hiddenIconTips("TPOToeflNums",
								homeDataResponse.TpoToeflNums);
					UIHelper.redirectToSubjectTypeListActivity(getActivity());
				} else {
					UIHelper.redirectToSubjectTypeListActivity(getActivity());
				}
			}
		});
		downloadToefls.setIconText(Config_App.TypeRightText);
		downloadToefls.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				Config_App.TypeRightImage));
		downloadToefls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "shouye_yixiazai");
				Intent intent = new Intent(getActivity(),
						DownloadToeflActivity.class);
				startActivity(intent);
			}
		});
		line.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(),
				"sy_xian"));
	}

	/**
	 * When isQuanoLia() is true, topClick, rightClick and leftClick call redirectToOldToefls with
	 * 3, 1 and 2. Otherwise they start PartToeflActivity with type 4, 3 and 2, and buttomClick
	 * always uses type 1.
	 */
	public void topClick() {
		if (Config_App.isQuanoLia()) {
			UIHelper.redirectToOldToefls(getActivity(), 3);
		} else {
			MobclickAgent.onEvent(getActivity(), "shouye_liulidu");
			Intent intent = new Intent(getActivity(), PartToeflActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
		}

	}

	public void rightClick() {
		if (Config_App.isQuanoLia()) {
			UIHelper.redirectToOldToefls(getActivity(), 1);
		} else {
			MobclickAgent.onEvent(getActivity(), "shouye_fayin");
			Intent intent = new Intent(getActivity(), PartToeflActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
	}

	public void buttomClick() {
		MobclickAgent.onEvent(getActivity(), "shouye_cihui");
		Intent intent = new Intent(getActivity(), PartToeflActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	public void leftClick() {
		if (Config_App.isQuanoLia()) {
			UIHelper.redirectToOldToefls(getActivity(), 2);
		} else {
			MobclickAgent.onEvent(getActivity(), "shouye_yufa");
			Intent intent = new Intent(getActivity(), PartToeflActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}

	public void centerClick() {
		MobclickAgent.onEvent(getActivity(), "shouye_fenshukuang");
		// Requires homeDataResponse to have been loaded. An average of exactly 0 shows the
		// server's scoreMsg instead of opening a report.
		if (homeDataResponse.ScoreInfo.MyAvgScore == 0) {
			MyToast.showToast(homeDataResponse.scoreMsg, 1000);
		} else {
			Intent intent;
			// The report screen follows the same isQuanoLia() split as the report view built in
			// the handler.
			if (Config_App.isQuanoLia()) {
				intent = new Intent(getActivity(), StudyReportActivity.class);
			} else {
				intent = new Intent(getActivity(),
						StudyReport_IeltsActivity.class);
			}
			startActivity(intent);
		}
	}

	private void showPPTs(List<AdvertModel> ppts) {
		// The pager is stopped first so the previous rotation ends. With a null list it is left
		// stopped.
		advertView.stopViewPager();
		if (ppts != null) {
			List<View> views = new ArrayList<View>();
			advertView.startViewPager();
			int count = ppts.size();
			for (int i = 0; i < count; i++) {
				ImageSkip image = new ImageSkip(getActivity());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// Copied into a final local so each click listener keeps its own advert.
				final AdvertModel temp = ppts.get(i);
				// Loading is handed to BitmapApi per image, so the pages are created before their
				// bitmaps arrive.
				BitmapApi.getBitmapApi().display(image, ppts.get(i).ImageUrl);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageSkip.redirectTo(temp);
					}
				});
				views.add(image);
			}
			// The page count and views are passed together after every image has been created and
			// queued.
			advertView.loadWidget(count, views);
		}

	}

}
