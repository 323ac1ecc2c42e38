/*
 * Shows the chapters and videos of one course as an expandable list. onStart reads the course id
 * and title from the launching intent and, while no chapters are held yet, shows the loading
 * widget and starts a request through ClientApi. When a VideoCourseDetailsResponse reaches
 * sendRequestSuccess, the chapters are copied into list and then flattened into two parallel
 * structures, groups with one map per chapter and childs with one list of video maps per chapter,
 * which feed the adapter. Tapping a video reads its map from childs by group and child position
 * and opens VideoDetailsActivity with that video's fields.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.VideoExpandableAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.VideoCourseDetailsResponse;
import com.cyvatix.base.response.model.CourseDetailsModel;
import com.cyvatix.base.response.model.VideoModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity {
	MyLogger log = MyLogger.getLogger("VideoListActivity");
	
	/**
	 * Taken from the "courseId" extra in onStart, defaulting to 0; used for the request and
	 * forwarded to the details screen.
	 */
	private int courseId;
	private ExpandableListView mExpandablelistview;
	private MyTopBar mMyTopBar;
	/**
	 * Entry i here and entry i of childs describe the same chapter; the child click listener
	 * relies on that pairing of indexes.
	 */
	private List<Map<String, Object>> groups;
	private List<List<Map<String, Object>>> childs;
	private VideoExpandableAdapter mExpandableAdapter;
	private MyLoading mMyLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		
		mMyTopBar = (MyTopBar) findViewById(R.id.course_expandable_topbar);
		mExpandablelistview = (ExpandableListView) findViewById(R.id.course_expandable_listview);
		mMyLoading = (MyLoading) findViewById(R.id.course_expandable_loading);
		
		groups = new ArrayList<Map<String, Object>>();
		childs = new ArrayList<List<Map<String, Object>>>();
		// Reads childs by position, so it only works once sendRequestSuccess has filled the list;
		// returning true marks the click as handled.
		mExpandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				MobclickAgent.onEvent(VideoListActivity.this, "lubokecheng_mougekecheng_moujiekecheng");
				Intent i = new Intent(VideoListActivity.this, VideoDetailsActivity.class);
				// Concatenating with an empty string turns any stored value into a String, so a
				// missing entry becomes the text "null".
				i.putExtra("courseTitle", ""+childs.get(groupPosition).get(childPosition).get("title"));
				i.putExtra("courseId", courseId);
				i.putExtra("courseIntroduce", ""+childs.get(groupPosition).get(childPosition).get("introduce"));
				i.putExtra("videoUrl", ""+childs.get(groupPosition).get(childPosition).get("videoUrl"));
				// The preview image path is the local video folder plus the title and ".png", e.g.
				// a title "Intro" gives LOCAL_VIDEO_PATH/Intro.png.
				i.putExtra("videoImagePath", FileUtil.LOCAL_VIDEO_PATH+File.separator+childs.get(groupPosition).get(childPosition).get("title")+".png");
				i.putExtra("Id", (Integer)childs.get(groupPosition).get(childPosition).get("id"));
				
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every onStart, so the top bar listener is set again each time the screen becomes
		// visible.
		setAllListener();
		
		courseId = getIntent().getIntExtra("courseId", 0);
		
		mMyTopBar.setCenterTitle(getIntent().getStringExtra("courseTitle"));
		mMyTopBar.setLeftText("返回");
		
		// 只在还没有数据时加载
		if(list.isEmpty()){
			mMyLoading.showLoading();
			this.getData();
		}
	}

	
	@Override
	public void setAllListener() {
		super.setAllListener();
		
		mMyTopBar.setOnMyTopBarListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// The loading widget is closed at the end for any response object, not only for course
		// details.
		super.sendRequestSuccess(object);
		
		if (object instanceof VideoCourseDetailsResponse) {
			VideoCourseDetailsResponse cc=(VideoCourseDetailsResponse)object;
			// All three collections are cleared first so a repeated response replaces the list
			// instead of appending to it.
			list.clear();
			groups.clear();
			childs.clear();
			
			// First pass: pairs each chapter title with its own copy of that chapter's videos,
			// keeping the response order.
			for(int i=0;i<cc.courseDetails.size();i++){
				MyObject mo = new MyObject();
				List<VideoModel> vms = new ArrayList<VideoModel>();
				
				CourseDetailsModel cdm = cc.courseDetails.get(i);
				for(int j=0;j<cdm.videos.size();j++){
					VideoModel vm = cdm.videos.get(j);
					vms.add(vm);
				}
				mo.key = cc.courseDetails.get(i).chapterTitle;
				mo.value = vms;
				
				list.add(mo);
			}
			
			//返回结果进行逻辑处理
			for (int i = 0; i < list.size(); i++) {
				// 章节数据源
				Map<String, Object> group = new HashMap<String, Object>();
				group.put("chapter",list.get(i).key);
				groups.add(group);
				// 课程数据源
				List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
				List<VideoModel> vtemp = list.get(i).value;
				for (int ii = 0; ii < vtemp.size(); ii++) {
					Map<String, Object> video = new HashMap<String, Object>();
					video.put("title", vtemp.get(ii).Title);
					video.put("introduce", vtemp.get(ii).Introduce);
					video.put("imageUrl", vtemp.get(ii).ImageUrl);
					video.put("videoUrl", vtemp.get(ii).VideoUrl);
					video.put("id", vtemp.get(ii).Id);
					
					videos.add(video);
				}
				
				childs.add(videos);
			}
			// A new adapter is built on each response, so the view always shows the freshly
			// rebuilt groups and childs.
			mExpandableAdapter = new VideoExpandableAdapter(this, groups, childs);
			mExpandablelistview.setAdapter(mExpandableAdapter);
			// 把所有的节点在默认情况下都打开
			int groupCount = groups.size();
			for (int i = 0; i < groupCount; i++) {
				mExpandablelistview.expandGroup(i);
			}
			
		} 
		
		mMyLoading.closeLoading();
	}

	/**
	 * 加载数据
	 */
	private void getData() {
		// Only starts the request; the list is built when a VideoCourseDetailsResponse reaches
		// sendRequestSuccess.
		ClientApi.getOldCourseDetail(courseId);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same slide animation as leaving through the top bar's left button.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics session; onResume resumes it, so the two calls stay paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 章节及其视频列表的数据对象模型
	 */
	private class MyObject {
		public String key;
		public List<VideoModel> value;
	}
	
	/**
	 * Starts empty, so the first onStart always shows loading and requests data.
	 */
	private List<MyObject> list = new ArrayList<MyObject>();
}
