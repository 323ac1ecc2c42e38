/*
 * Hosts the recorded-course screen, with a video player above a three-tab pager for details,
 * catalog and comments. A broadcast receiver registered in onCreate stores the current video, the
 * course's video list and the course info in fields as those broadcasts arrive. Those fields feed
 * the purchase screen, which opens from the buy button or from the dialog shown when the player
 * pauses itself, and they also feed the share screen. Results from the full-screen player and the
 * purchase screen come back through onActivityResult, where a successful payment sends a refresh
 * broadcast. The receiver lives from onCreate until onDestroy.
 */
package com.cyvatix.base.ui.course.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.VideosResponse;
import com.cyvatix.base.response.model.VideoCourseModel;
import com.cyvatix.base.response.model.VideoModel;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.course.VideoPlay_FullScreenActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialogBuyCourse;
import com.cyvatix.base.widget.MyDialogTips;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyVideoPlayer;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 视屏课程容器
 */
public class RecordCourseContainerActivity extends FragmentActivity implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener,View.OnClickListener,HttpRequestListener,LoadingListener,TopbarListener{
    private MyTopBar mMyTopBar;
    private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;
    private MyVideoPlayer mMyVideoPlayer;
    private TextView buyCourse;
    /**
     * Selected tab index, updated in onPageSelected and copied into the launch intent's "current"
     * extra in onStart and onPageSelected, so anything reading that extra sees the shown tab.
     */
    private int current = 0; //0详情 1目录 2评论
    /**
     * Starts as an empty model so fields are non-null before the course-info broadcast arrives;
     * the receiver replaces it with the deserialized extra.
     */
    private VideoCourseModel videoCourse = new VideoCourseModel();
    private VideosResponse mVideosResponse = new VideosResponse();
    private VideoModel mVideoModel = new VideoModel();
    /**
     * Request code for the purchase screen; a RESULT_OK under this code shows the success tip and
     * broadcasts a refresh.
     */
    private final int BUY = 1;
    /**
     * These three strings are the broadcast action names the receiver filters on, so senders must
     * use exactly the same text.
     */
    private final String ACTION_NAME_PLAY_VIDEO = "播放视屏";
    private final String ACTION_NAME_VIDEO_CATALOG = "视频目录";
    private final String ACTION_NAME_GET_COURSEINGO = "课程信息";
    /**
     * Copied from the last play broadcast together with hasBuy below.
     */
    String videoUrl = "";
    boolean hasBuy = false;
    /**
     * Request code for the full-screen player; it differs from BUY (1) and Share (200), so
     * onActivityResult can tell the results apart.
     */
    private final int FullSc = 300;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before viewBindData and receiver registration, because the receiver
        // writes to mMyVideoPlayer and buyCourse as soon as a broadcast lands.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_course_container);
        mMyTopBar = (MyTopBar)findViewById(R.id.record_course_topbar);
        mMyViewPagerCurrentBar = (MyViewPagerCurrentBar)findViewById(R.id.record_course_viewpager_bar);
        mViewPager = (ViewPager)findViewById(R.id.record_course_viewpager);
        mMyVideoPlayer = (MyVideoPlayer)findViewById(R.id.record_course_video_play);
        buyCourse = (TextView)findViewById(R.id.record_course_buy);
        mMyTopBar.setOnMyTopBarListener(this);
        viewBindData();
        registerBoradcastReceiverPlayVideo();
    }
    @Override
    protected void onStart() {
        super.onStart();
        mMyTopBar.setLeftText("返回");
        mMyTopBar.setCenterTitle("课程");
        mMyTopBar.setRightText("分享");
        setAllListener();
        // Writes the initial tab so the extra exists before any page change.
        getIntent().putExtra("current", current);
        // The player listener is set again on every onStart and replaces the previous one.
        mMyVideoPlayer.setOnVideoPlayerListener(new MyVideoPlayer.OnVideoPlayerListener() {
            @Override
            public void OnPauseSelf(int currentPos) {
                MyToast.showToast("OnPauseSelf", 1000);
                MyDialogBuyCourse temp = new MyDialogBuyCourse(RecordCourseContainerActivity.this);
                temp.showDialogInfo("", "购买该课时 ￥"+mVideoModel.Price, "购买全部课时￥"+videoCourse.Price);
                temp.setOnMyDialogBuyCourseListener(new MyDialogBuyCourse.OnMyDialogBuyCourseListener() {
                    @Override
                    public void OnBuyThis() {
                        MyToast.showToast("OnBuyThis", 1000);
                        // Buying one lesson and buying all open the same pay screen with the same
                        // three extras; only OnBuyAll adds buyall=true.
                        Intent intent = new Intent(RecordCourseContainerActivity.this,RecordCoursePayActivity.class);
                        intent.putExtra("videos", mVideosResponse);
                        intent.putExtra("recordCourse", videoCourse);
                        intent.putExtra("video", mVideoModel);
                        startActivityForResult(intent, BUY);
                    }
                    
                    @Override
                    public void OnBuyAll() {
                        MyToast.showToast("OnBuyAll", 1000);
                        Intent intent = new Intent(RecordCourseContainerActivity.this,RecordCoursePayActivity.class);
                        intent.putExtra("videos", mVideosResponse);
                        intent.putExtra("recordCourse", videoCourse);
                        intent.putExtra("video", mVideoModel);
                        intent.putExtra("buyall", true);
                        startActivityForResult(intent, BUY);
                    }
                });
            }
            @Override
            public void OnPause(int currentPos) {
           
            }
            @Override
            public void OnFullScreen(int seekTo,String videoUrl) {
                // Hands the current position and URL to the full-screen player; its returned
                // seekTo is applied in onActivityResult under FullSc.
                Intent intent = new Intent(RecordCourseContainerActivity.this,VideoPlay_FullScreenActivity.class);
                intent.putExtra("seekTo", seekTo);
                intent.putExtra("videoUrl", videoUrl);
                startActivityForResult(intent, FullSc);
            }
        });
    }
    public void setAllListener() {
        mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        buyCourse.setOnClickListener(this);
    }
    @Override
    public void OnRetryGetData() {
    
    }
    @Override
    public void sendRequestSuccess(Object object) {
    
    }
    @Override
    public void sendRequestFail_NET(int urlId) {
    
    }
    @Override
    public void sendRequestFail_SERVER(int urlId) {
    
    }
    @Override
    public void chose(int index) {
        // A tab-bar click moves the pager directly by index; index 0 logs one analytics event and
        // every other index logs the second.
        mViewPager.setCurrentItem(index);
        if(index == 0 ){
            MobclickAgent.onEvent(this, "shouye_zhentiku_part1");
        }else{
            MobclickAgent.onEvent(this, "shouye_zhentiku_part2&3");
        }
    }
    private void viewBindData() {
        // Selected items use the theme color, and the other color is looked up by resource name
        // through CPResourceUtil.
        mMyViewPagerCurrentBar.setStyle(2, getResources().getColor(R.color.theme_color), getResources().getColor(CPResourceUtil.getColorId(this, "_4a4a4a")));
        mMyViewPagerCurrentBar.addItem("详情",0);
        mMyViewPagerCurrentBar.addItem("目录",1);
        mMyViewPagerCurrentBar.addItem("评论",2);
        mMyViewPagerCurrentBar.show(0);
        // Fragment order must match the bar item indices 0, 1 and 2, because chose and
        // onPageSelected pass positions between bar and pager unchanged.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new RecordCourseDetailFragment());
        fragmentList.add(new RecordCourseCatalogFragment());
        fragmentList.add(new RecordCourseCommentFragment());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
        }
        @Override
        public void onPageSelected(int position) {
            // Swiping keeps the tab bar in step with the pager, the reverse of chose.
            current = position;
            getIntent().putExtra("current", current);
            mMyViewPagerCurrentBar.show(position);
        }
    }
    @Override
    public void sendRequesting(int urlId) {
    
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.record_course_buy){
            // The pay screen needs all three models; getSerializableExtra returns null when a
            // broadcast lacks the extra, so a field can become null, and then only a toast is
            // shown.
            if(videoCourse == null || mVideosResponse == null || mVideoModel == null){
                MyToast.showToast("等会嘛..", 1000);
                return;
            }
            Intent intent = new Intent(RecordCourseContainerActivity.this,RecordCoursePayActivity.class);
            intent.putExtra("videos", mVideosResponse);
            intent.putExtra("recordCourse", videoCourse);
            intent.putExtra("video", mVideoModel);
            intent.putExtra("buyall", true);
            startActivityForResult(intent, BUY);
            // Slide transition for the pay screen opened from the buy button; the dialog path
            // opens it without one.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    @Override
    public void onLeftClick() {
        UIHelper.finish(this);
    }
    @Override
    public void onRightClick(View v) {
        // Share text, image and link come from the current video's Title, ImageUrl and Id plus the
        // logged-in user's Id, and the channel parameter depends on Config_App.isQuanoLia().
        Config_Share shareinfo=new Config_Share();
        if (Config_App.isQuanoLia()) {
            shareinfo.content = "刚我在星辰托福口语APP里上了一节题目为[ "+mVideoModel.Title+" ]的录播课,还领了星券，你们也去看看吧！ ";
            shareinfo.linkUrl = "http://share.example:8080/record_course.html?videoid="+mVideoModel.Id+"&fromuserid="+Config_User.getIns().Id+"&channels="+"toefl";  
        }else {
            shareinfo.content = "刚我在星辰雅思口语APP里上了一节题目为[ "+mVideoModel.Title+" ]的录播课,还领了星券，你们也去看看吧！ ";
            shareinfo.linkUrl = "http://share.example:8080/record_course.html?videoid="+mVideoModel.Id+"&fromuserid="+Config_User.getIns().Id+"&channels="+"ielts";  
        }
        shareinfo.title = "学习就领星券，我已经领了，你们也快来领啊！";
        shareinfo.imageUrl = mVideoModel.ImageUrl;
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("shareinfo",shareinfo);
        startActivityForResult(shareIntent, Share);
    }
    @Override
    public void onCenterClick(View v) {
    
    }
    private BroadcastReceiver mBroadcastReceiverPlayVideo = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action: play stores the video and starts it, catalog stores the
            // video list, and course info stores the course and may show the buy button.
            String action = intent.getAction();
            if (action.equals(ACTION_NAME_PLAY_VIDEO)) {
                mVideoModel = (VideoModel) intent.getSerializableExtra("video");
                if(intent.getBooleanExtra("SkipVideo", false)){
                    // Starts the video's URL with the second argument true and the third taken
                    // from the hasBuy extra, which defaults to false when absent.
                    mMyVideoPlayer.startPlay(mVideoModel.VideoUrl, true, intent.getBooleanExtra("hasBuy", false));
                }else{
                    mMyVideoPlayer.startPlay(mVideoModel.VideoUrl, true, intent.getBooleanExtra("hasBuy", false));
                }
                videoUrl = mVideoModel.VideoUrl;
                hasBuy = intent.getBooleanExtra("hasBuy", false);
            }else if(action.equals(ACTION_NAME_VIDEO_CATALOG)){
                mVideosResponse = (VideosResponse) intent.getSerializableExtra("videos");
            }else if(action.equals(ACTION_NAME_GET_COURSEINGO)){
                videoCourse = (VideoCourseModel) intent.getSerializableExtra("videoCourse");
                // Only IsFree == 0 makes the buy button visible; any other value leaves its
                // visibility unchanged.
                if(videoCourse.IsFree == 0){
                    buyCourse.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Request code for the share screen; onActivityResult has no branch for it.
     */
    private final int Share = 200;
    public void registerBoradcastReceiverPlayVideo() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME_PLAY_VIDEO);
        myIntentFilter.addAction(ACTION_NAME_VIDEO_CATALOG);
        myIntentFilter.addAction(ACTION_NAME_GET_COURSEINGO);
        // From API 33 the receiver is registered as not exported, so it only gets broadcasts from
        // this app; older versions use the flagless overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiverPlayVideo, myIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiverPlayVideo, myIntentFilter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the single registration in onCreate, so the receiver is unregistered once
        // per activity instance.
        unregisterReceiver(mBroadcastReceiverPlayVideo);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground, including while the pay or
        // full-screen screens are on top.
        mMyVideoPlayer.pause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FullSc && resultCode == RESULT_OK){
            // The full-screen player returns its position as seekTo, which defaults to 0, and
            // storing it in playIndex lets the embedded player continue from there.
            mMyVideoPlayer.playIndex = data.getIntExtra("seekTo", 0);
        }else if(requestCode == BUY && resultCode == RESULT_OK) {
            // After a successful payment the user sees a tip, and receivers listening for the
            // refresh action are told to reload.
            new MyDialogTips(this).showDialogInfo("提示", "支付成功");
            NotifyFillVideoCatalog();
        }
    }
    private final String ACTION_NAME_Refresh = "刷新";
    private void NotifyFillVideoCatalog() {
        // An implicit broadcast that carries only the refresh action and no extras.
        Intent mIntent=new Intent(ACTION_NAME_Refresh);
        sendBroadcast(mIntent);
    }
    @Override
    public void sendRequestFail_SERVER(ErrorResponse object) {
    }
    @Override
    public void OnLeftClick_Back() {
        // The top bar's back callback ends the screen through UIHelper, the same as onLeftClick.
        UIHelper.finish(this);
    }

}
