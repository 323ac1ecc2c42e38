/*
 * Shows the home screen: practice totals, average score, rank, an exam countdown, today's plan
 * progress ring and entry icons for the question categories. On each onStart it refreshes the
 * login-dependent views, re-registers click handlers and fires two ClientApi requests. Their
 * results arrive in sendRequestSuccess: home data is stored in homeData and drawn on the handler,
 * and the summed notification count is forwarded to MainActivity.updateTab. The layout is inflated
 * once and the same View is returned on later onCreateView calls. Most entries check UserInfo Id
 * against -1, the value treated as logged out.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.MySharedPreferences;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.response.HomeDataResponse;
import com.quanolia.project.response.model.AllTipsModel;
import com.quanolia.project.widget.MyIcon;
import com.quanolia.project.widget.MyRoundProgress;
import com.quanolia.project.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFragment extends BaseFragment{
    
    /**
     * 旧版真题
     */
    private MyIcon          oldtolef;
    /**
     * 真题预测
     */
    private MyIcon          foreasttoefl;
    /**
     * TPO真题
     */
    private MyIcon          tpotoefl;
    /**
     * 黄金口语
     */
    private MyIcon          goodtoefl;
    /**
     * 下载口语类型
     */
    private MyIcon          downloadtoefl;
    /**
     * 热门口语
     */
    private MyIcon          hottoefls;
    /**
     * 离考试剩余时间
     */
    private TextView        left_times;
    /**
     * Toefl的平均分数
     */
    private TextView        avgScore;
    /**
     * 求总经过的口语数目
     */
    private TextView        learnedToeflNums;
    /**
     * 转圈条
     */
    private MyRoundProgress mMyRoundProgress;
    /***
     * 自己回答过的话题
     */
    private LinearLayout    mytoeflanswers;
    /**
     * 所有云学过的话题
     */
    private LinearLayout    mylearnedtoefls;
    /**
     * Opens the leaderboard, and unlike most entries it needs no login.
     */
    private LinearLayout    leaderboard;
    /**
     * 我的排名
     */
    private TextView        rank;
    /**
     * Shown only for a logged-in user, as set by showShare on each onStart.
     */
    private TextView share;
    /**
     * Cached root view; it is reused across view recreation and detached from its parent in
     * onDestroyView.
     */
    private View            view;
    /**
     * Null until the first HomeDataResponse arrives. The share and icon-tip click paths check it
     * before reading counts.
     */
    private HomeDataResponse homeData;
    /**
     * Plan counts seen at the previous onStart. They keep the ring animation from replaying when
     * nothing changed.
     */
    private int oldtodayDoneNums=0;
    private int oldtodayTaskNums=0;

    private int             todayTaskNums = 0;
    private int             todayDoneNums = 0;
    /**
     * Animation step shared with the worker thread started in onStart. Each onStart resets it to
     * 0.
     */
    private int             progress      = 0;
    /**
     * Set only when the exam date is in the future, and then read by the share text. Otherwise it
     * keeps its previous value, starting at 0.
     */
    private int leftDays=0;

    /**
     * Handler() binds to the looper of the constructing thread. Only code 200 has a branch, which
     * copies homeData into the views.
     */
    private Handler         handler       = new Handler() {
                                              @Override
                                              public void handleMessage(Message msg) {
                                                  super.handleMessage(msg);
                                                  switch (msg.what) {
                                                      case 200:
                                                          // These key strings must match the ones passed to
                                                          // hiddenIconTips in onClick for the same icon.
                                                          foreasttoefl.setIconTips("ToeflForcastNums",
                                                                  homeData.ForcastNums);
                                                          oldtolef.setIconTips("OldToeflNums",
                                                                  homeData.OldToeflNums);
                                                          tpotoefl.setIconTips("TPOToeflNums",
                                                                  homeData.TpoToeflNums);
                                                          goodtoefl.setIconTips("GoodToeflNums",
                                                                  homeData.GoodToeflNums);
                                                          learnedToeflNums.setText(homeData.MyToeflAnswerNums + "");
                                                          avgScore.setText(homeData.MyAvgScore + "");
                                                          // Ranks up to 99 are shown as numbers. For example,
                                                          // 99 shows "99" and 100 or more shows "100+".
                                                          if (homeData.MyRank < 100) {
                                                              rank.setText(homeData.MyRank + "");
                                                          }
                                                          else {
                                                              rank.setText("100+");
                                                          }
                                                          break;
                                                  }
                                              }
                                          };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只加载一次，之后重复使用
        if (view == null) {
            // No parent is given, so the view can be attached by the fragment manager later.
            view = inflater.inflate(R.layout.home, null);//这个方法调用了xml布局。
            // Field lookups happen only on first inflation, and the fields stay bound to the
            // cached view afterwards.
            initView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the fields set by initView already exist.
        showShare();
        progress = 0;
        setAllListener();
        showLeftExamedTime();
        // Both requests are asynchronous; their outcomes come back through the sendRequest
        // callbacks below.
        ClientApi.getHomeData();
        ClientApi.getAllTips();
        todayTaskNums = MyApplication.plans.getPlansCount();
        todayDoneNums = MyApplication.plans.getFinishedCount();
        // On the very first onStart with 0 tasks and 0 done, the counts equal the initial zeros
        // and no animation runs.
        if (oldtodayDoneNums!=todayDoneNums||oldtodayTaskNums!=todayTaskNums) {
            oldtodayDoneNums=todayDoneNums;
            oldtodayTaskNums=todayTaskNums;
            // Example: 5 tasks with 2 done gives 2*100/5 = 40. Zero tasks, or a ratio that
            // truncates to 0 (such as 1 of 200), falls back to 8 so the ring still moves.
            final int percent = todayTaskNums == 0 || todayDoneNums * 100 / todayTaskNums == 0 ? 8 : todayDoneNums * 100
                    / todayTaskNums;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fallback branch runs 8 steps but always passes 1 as the third argument.
                    // The other branch passes the growing step.
                    if (percent == 8) {
                        while (progress < percent) {
                            progress++;
                            mMyRoundProgress.setProgress(todayDoneNums, todayTaskNums, 1);
                            try {
                                // Each step waits 50 + progress ms, so the ring slows as it fills.
                                // For percent 40 the total wait is 2000 + 820 = 2820 ms.
                                Thread.sleep(50 + progress);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        while (progress < percent) {
                            progress++;
                            mMyRoundProgress.setProgress(todayDoneNums, todayTaskNums, progress);
                            try {
                                Thread.sleep(50 + progress);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    protected void setAllListener() {
        super.setAllListener();
        // Passing this routes every tap to onClick below, which first calls the base class
        // handler.
        mylearnedtoefls.setOnClickListener(this);
        foreasttoefl.setOnClickListener(this);
        oldtolef.setOnClickListener(this);
        tpotoefl.setOnClickListener(this);
        goodtoefl.setOnClickListener(this);
        hottoefls.setOnClickListener(this);
        downloadtoefl.setOnClickListener(this);
        mytoeflanswers.setOnClickListener(this);
        leaderboard.setOnClickListener(this);
        mMyRoundProgress.setOnClickListener(this);
        left_times.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
        // Only stores the response here; the view updates happen in the handler's 200 branch.
        if (object instanceof HomeDataResponse) {
            if (object != null) {
                homeData = (HomeDataResponse) object;
                if (homeData != null)
                    handler.sendEmptyMessage(200);
                else {
                    handler.sendEmptyMessage(300);
                }
            }
        }
        else if (object instanceof AllTipsModel) {
            AllTipsModel alltips = (AllTipsModel) object;
            // Adds the five tip counts and subtracts the stored "FollowersNums". Example: counts
            // 1, 2, 0, 3 and 5 with 4 stored followers give 11 - 4 = 7.
            int friendTipNum = alltips.ChatTipNums + alltips.ReplyTipsNums
					+ alltips.TeacherReplyForAnswerTipsNums + alltips.ZanTipNums
					+ alltips.FollowerTipNums
					- MySharedPreferences.mMySharedPreferences
							.getInt("FollowersNums");
			// A positive total goes out as code 200 with the count in arg1. Zero or less goes out
			// as an empty message with code 500.
			if (friendTipNum > 0) {
                Message m = new Message();
                m.arg1 = friendTipNum;
                m.what = 200;
                MainActivity.updateTab.sendMessage(m);
            }
            else {
                MainActivity.updateTab.sendEmptyMessage(500);
            }
        }
    }

    @Override
    public void sendRequestFail_NoNET(int urlId) {
        super.sendRequestFail_NoNET(urlId);
        // A timeout below shows the same no-network text, while a server failure only calls the
        // base handler.
        MyToast.showToast("没有网络", 1000);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
    }

    @Override
    public void sendRequestFail_OverTime(int urlId) {
        super.sendRequestFail_OverTime(urlId);
        MyToast.showToast("没有网络", 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        
            /**
             * 修改我的信息
             */
            case R.id.left_times:
                // Tapping the countdown logs an analytics event, then opens profile editing for a
                // logged-in user; otherwise it shows a login toast.
                MobclickAgent.onEvent(getActivity(),"me_click_edit_userinfo");
                if (UserInfo.getIns().Id!=-1) {
                    UIHelper.redirectToUpdateMyInfo(getActivity());
                } else {
                    MyToast.showToast("请先登录.", 1000);
                }
                break;
                
            case R.id.share:
           // The share text needs answer count and average score from homeData, so the tap does
           // nothing until data has loaded.
           if (homeData == null) {
               break;
           }
           ShareInfo shareinfo=new ShareInfo();
          // Built from the current stats and plan count. leftDays is 0 if no future exam date has
          // been computed yet.
          shareinfo.content="我今天在“托福口语”练完【"+homeData.MyToeflAnswerNums+"】个托福话题，完成每天【"+MyApplication.plans.getPlansCount()+"】个话题的学习计划，平均分数【"+homeData.MyAvgScore+"】，离考试还有【"+leftDays+"】天，感觉离梦想又近了一步，快来祝福我吧！下载地址:http://203.0.113.10:8002/download/app.apk";
          // The title reuses the full content text.
          shareinfo.title=shareinfo.content;
          shareinfo.linkUrl="http://www.app.example";
          shareinfo.imageUrl="http://www.app.example/logo.jpg";
          UIHelper.redirectToSharePlant(getActivity(),shareinfo);
              break;
            case R.id.user_study_progress:
                // Taps on the progress ring lead to plan editing when logged in, or to the login
                // screen otherwise.
                if (UserInfo.getIns().Id!=-1) {
                    UIHelper.redirectToMakePlan(getActivity());
                } else {
                    UIHelper.redirectToLogin(getActivity());
                }
                break;
                /**
                 * 云学过的TOEFL
                 * 
                 */
            case R.id.mylearnedtoefls:
                if (UserInfo.getIns().Id!=-1) {
                    UIHelper.redirectToMyLearnedToefls(getActivity());
                } else {
                    MyToast.showToast("请先登录", 1000);
                }
                break;
            /**
             * 自己回答过的TOEfl
             */
            case R.id.mytoeflanswers:
                if (UserInfo.getIns().Id!=-1) {
                    UIHelper.redirectToMyAnswers(getActivity());
                } else {
                    MyToast.showToast("请先登录", 1000);
                }
                break;
            case R.id.leaderboard:
                UIHelper.redirectToLeaderboard(getActivity());
                break;
            /**
             * 真题预测
             */
            case R.id.forcasttoefls:
                MobclickAgent.onEvent(getActivity(),"home_forecast_type");
                if (homeData != null) {
                    // Clears the icon's tip with the same key used by setIconTips before
                    // navigating. It is skipped when homeData is null.
                    foreasttoefl.hiddenIconTips("ToeflForcastNums", homeData.ForcastNums);
                }
                UIHelper.redirectToForecasts(getActivity());
                break;
            /**
             * 旧版真题和样题
             */
            case R.id.oldtoefls:
                MobclickAgent.onEvent(getActivity(),"home_oldtoefl");
                if (homeData != null) {
                    oldtolef.hiddenIconTips("OldToeflNums", homeData.OldToeflNums);
                }
                UIHelper.redirectToOldToefls(getActivity());
                break;
            /**
             * TPO真题
             */
            case R.id.tpotoefls:
                MobclickAgent.onEvent(getActivity(),"home_tpotoefl");
                if (homeData != null) {
                    tpotoefl.hiddenIconTips("TPOToeflNums", homeData.TpoToeflNums);
                }
                UIHelper.redirectToTpoToefls(getActivity());
                break;

            /**
             * 黄金口语
             */
            case R.id.goodtoefls:
                MobclickAgent.onEvent(getActivity(),"home_goodtoefl");
                if (homeData != null) {
                    goodtoefl.hiddenIconTips("GoodToeflNums", homeData.GoodToeflNums);
                }
                UIHelper.redirectToGoodToefls(getActivity());
                break;
            case R.id.hottoefls:
                UIHelper.redirectToHotToefls(getActivity());
                break;
            // 下载口语。
            case R.id.downloadtoefls:
                MobclickAgent.onEvent(getActivity(),"me_click_download");
                UIHelper.redirectToDownloadToefls(getActivity());
                break;
        }
    }

    /**
     * 显示离考试还有的时间
     */
	private void showLeftExamedTime() {
        // Logged-out users get a placeholder, and leftDays is left unchanged.
        if(UserInfo.getIns().Id==-1){
        	left_times.setText("距离考试还有?天");
        	return;
        }
        // Formatting today and parsing it back drops the time of day, so both dates compare at
        // midnight.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String dateString= df.format(new Date());		
		try {
			Date d1 = df.parse(UserInfo.getIns().ExamTime);
			Date d2 = df.parse(dateString);
			// Example: an exam three days after today gives 3 * 86,400,000 ms.
			long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			if(diff>0){
				// Integer division truncates to whole days.
				leftDays = (int)(diff/1000/60/60/24);
				left_times.setText("距离考试还有" + leftDays+ "天");
			}else{
				// Reached when diff is zero or negative, which includes an exam on today's date.
				left_times.setText("你的考试时间过啦！");
			}
			
		} catch (Exception e) {
			// Any parse failure of the stored exam time falls back to the placeholder text.
			left_times.setText("距离考试还有?天");
		}
	}
	
    /**
     * Binds every field used by the listeners and the handler. It must run before setAllListener,
     * which onStart guarantees by following onCreateView.
     */
    private void initView(View mView) {
        left_times = (TextView) mView.findViewById(R.id.left_times);
        mMyRoundProgress = (MyRoundProgress) mView.findViewById(R.id.user_study_progress);
        mylearnedtoefls = (LinearLayout) mView.findViewById(R.id.mylearnedtoefls);
        mytoeflanswers = (LinearLayout) mView.findViewById(R.id.mytoeflanswers);
        leaderboard = (LinearLayout) mView.findViewById(R.id.leaderboard);
        learnedToeflNums = (TextView) mView.findViewById(R.id.mylearnedtoeflNums);
        avgScore = (TextView) mView.findViewById(R.id.myAvageScore);
        /**
         * 预测真题
         */
        foreasttoefl = (MyIcon) mView.findViewById(R.id.forcasttoefls);
        rank = (TextView) mView.findViewById(R.id.rank);
        oldtolef = (MyIcon) mView.findViewById(R.id.oldtoefls);
        tpotoefl = (MyIcon) mView.findViewById(R.id.tpotoefls);
        goodtoefl = (MyIcon) mView.findViewById(R.id.goodtoefls);
        downloadtoefl = (MyIcon) mView.findViewById(R.id.downloadtoefls);
        hottoefls = (MyIcon) mView.findViewById(R.id.hottoefls);
        share=(TextView) mView.findViewById(R.id.share);
        // Labels and images are set once, right after the icons are found.
        viewBindData();
    }
    
    private void viewBindData(){
        oldtolef.setIconText("历年真题");
        foreasttoefl.setIconText("真题预测");
        tpotoefl.setIconText("TPO");
        goodtoefl.setIconText("黄金口语");
        downloadtoefl.setIconText("下载");
        hottoefls.setIconText("热门");
        hottoefls.setIconImage(R.drawable.bg_toefltype5);
        downloadtoefl.setIconImage(R.drawable.bg_toefltype6);
        goodtoefl.setIconImage(R.drawable.bg_toefltype4);
        tpotoefl.setIconImage(R.drawable.bg_toefltype3);
        oldtolef.setIconImage(R.drawable.bg_toefltype2);
        foreasttoefl.setIconImage(R.drawable.bg_toefltype1); 
    }

    /**
     * Called on each onStart, so the share button appears or disappears after a login or logout
     * without recreating the view.
     */
    private void showShare() {
        if(UserInfo.getIns().Id==-1){
            share.setVisibility(View.INVISIBLE);
        }else{
            share.setVisibility(View.VISIBLE);
        }
    }
}
