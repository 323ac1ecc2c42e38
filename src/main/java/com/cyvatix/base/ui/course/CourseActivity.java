/*
 * Course hub screen with four image tiles that open course lists of different types, plus a
 * recommended-course list loaded from the server. onStart shows the loading view and requests
 * recommended courses only while the stored course list is empty, so returning to the screen
 * reuses data already held. The success and failure callbacks store what arrived and post a code
 * to a Handler. That Handler switches the loading view to the course list (200), an empty state
 * (300) or a network error (400).
 */
package com.cyvatix.base.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.HomeCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.CourseTypeImageModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.RecommendCourseListView;
import com.cyvatix.base.widget.RoundRectImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity{
   /**
    * A separate request instance with this activity as its listener, set up in onCreate.
    */
   private MyHttpRequestApi mMyHttpRequestApi;

     private ImageView course_open,course_video,course_online,course_line;
    /** 推荐课程列表 **/
    private RecommendCourseListView mRecommendCourseListView;
    /** 加载效果 **/
    private MyLoading loading;
    /**数据 **/
    private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
    /**图片的数据**/
    private List<CourseTypeImageModel> images = new ArrayList<CourseTypeImageModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_course);

        baseTopBar=(MyTopBar)findViewById(R.id.course_topbar);
        baseTopBar.setOnMyTopBarListener(this);
        baseTopBar.setCenterTitle("课程");
        baseTopBar.setLeftText("返回");
            // The tiles are found as RoundRectImageView but kept as ImageView, since only click
            // handling is needed on them.
            course_open = (RoundRectImageView)findViewById(R.id.course_open);
            course_video = (RoundRectImageView)findViewById(R.id.course_video);
            course_online  = (RoundRectImageView)findViewById(R.id.course_online);
            course_line = (RoundRectImageView)findViewById(R.id.course_line);
        mRecommendCourseListView = (RecommendCourseListView)findViewById(R.id.course_recommendcourseslistview);
        loading = (MyLoading)findViewById(R.id.loading);
        
        mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
        mMyHttpRequestApi.setHttpRequestListener(this);

        course_open.setOnClickListener(this);
        course_video.setOnClickListener(this);
        course_online.setOnClickListener(this);
        course_line.setOnClickListener(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The list stays empty after a failure or a response without courses, because nothing is
        // added in those cases. That lets the next start request again.
        if (courses.size() == 0){
            loading.showLoading();
        	ClientApi.getRecommendedCourse();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void sendRequestSuccess(Object br)
    {
        if (br instanceof HomeCourseResponse){
            HomeCourseResponse temp =(HomeCourseResponse)br;
            // Images are handled independently of courses: they are appended even when the
            // response carries no courses.
            if (temp.HomeImage!=null){
                images.addAll(temp.HomeImage);
                showImages();
            }
            // A null or empty course list is treated the same way as a server failure, both
            // posting 300.
            if (temp.CommonCourses!=null&&temp.CommonCourses.size()>0){
                courses.addAll(temp.CommonCourses);
                // View changes go through the handler. It was created without a Looper argument,
                // so it runs on the thread that constructed the activity.
                handler.sendEmptyMessage(200);
            }else{
                handler.sendEmptyMessage(300);
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId)
    {
    	handler.sendEmptyMessage(400);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId)
    {
    	 handler.sendEmptyMessage(300);
    }

    @Override
    public void onClick(View v){
    	super.onClick(v);
    	 // Tile to list type mapping: open → 1, video → 3, online → 5, line → 4. Each tap logs its
    	 // own analytics event before redirecting.
    	 if(v.getId()==R.id.course_open){	
           MobclickAgent.onEvent(this, "course_live_list");
            UIHelper.redirectToCourseListActivity(this,1);
    	 }else if(v.getId()==R.id.course_video){
           MobclickAgent.onEvent(this, "course_record_list");
           UIHelper.redirectToCourseListActivity(this,3);
         }else if(v.getId()==R.id.course_online){
           MobclickAgent.onEvent(this, "course_online_list");
           UIHelper.redirectToCourseListActivity(this,5);
         }else if(v.getId()==R.id.course_line){
           MobclickAgent.onEvent(this, "course_offline_list");
           UIHelper.redirectToCourseListActivity(this,4);
         }else if(v.getId()==R.id.loading){
    		 // A click whose source is the view with id loading sends the recommended-course
    		 // request again.
    		 ClientApi.getRecommendedCourse();
    	 }
    }

    /** 200 显示课程，300 无数据，400 网络错误 **/
    private Handler handler = new Handler() {
        // For 200 the loading view is removed from layout (GONE) before the list is filled and
        // shown. The other codes only change what the loading view displays.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    loading.setVisibility(View.GONE);
                    // Receives the whole accumulated courses list, not just the items from the
                    // latest response.
                    mRecommendCourseListView.loadRecommendCourses(CourseActivity.this,courses);
                    mRecommendCourseListView.setVisibility(View.VISIBLE);
                    break;
                case 300:
                    loading.showNoData();
                    break;
                case 400:
                    loading.showNetError();
                    break;
            }
        };
    };

    private void showImages(){

    }

    /**
     *点击左侧返回
     */
    public void onLeftClick(){
    	super.onLeftClick();
    	UIHelper.finish(this);
    }

}
