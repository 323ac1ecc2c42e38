/*
 * Shows one course's videos grouped by chapter in an expandable list. onStart reads the course id,
 * title and introduction from the launching intent, and requests the course details only while
 * list is empty. sendRequestSuccess parses a CourseDetailsResponse into MyObject chapters, then
 * flattens them into the parallel groups and childs lists that back VideoExpandableAdapter.
 * Tapping a video reports the view to the server and opens VideoDetailsActivity with that video's
 * map values. The header row shows or hides the course introduction.
 */
package com.quanolia.project.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.VideoExpandableAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.CourseDetailsResponse;
import com.quanolia.project.response.model.CourseDetailsModel;
import com.quanolia.project.response.model.OldCourseModel;
import com.quanolia.project.response.model.VideoModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.MyLogger;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity
{

	MyLogger log = MyLogger.getLogger("VideoListActivity");
	private OldCourseModel mCourseModel;
	/**
	 * Parsed chapters in server order; while this stays non-empty, onStart does not request the
	 * data again.
	 */
	private List<MyObject> list = new ArrayList<MyObject>();
	/**
	 * groups.get(i) holds the "chapter" title and childs.get(i) holds that chapter's video maps,
	 * so both lists must keep the same length and order, indexed by groupPosition.
	 */
	private List<Map<String, Object>> groups;
	private List<List<Map<String, Object>>> childs;
	private VideoExpandableAdapter mExpandableAdapter;
	private ExpandableListView mExpandablelistview;
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private RelativeLayout look_details;
	private int courseId;
	private TextView details;
	private ImageView xiala;
	/**
	 * Starts true, so the introduction is visible the first time onStart applies it.
	 */
	private boolean showIntorduce = true;	//显示课程介绍
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		mMyTopBar = (MyTopBar) findViewById(R.id.course_expandable_topbar);
		mExpandablelistview = (ExpandableListView) findViewById(R.id.course_expandable_listview);
		mMyLoading = (MyLoading) findViewById(R.id.course_expandable_loading);
		look_details = (RelativeLayout) findViewById(R.id.course_expandable_look_details);
		details = (TextView) findViewById(R.id.course_expandable_course_details);
		xiala = (ImageView) findViewById(R.id.course_expandable_xiala);
		
		// Both lists are created once here and filled only in sendRequestSuccess.
		groups = new ArrayList<Map<String, Object>>();
		childs = new ArrayList<List<Map<String, Object>>>();
		
		mExpandablelistview
		.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// 循环，将其他的group collapse
				int groupCount = mExpandablelistview.getExpandableListAdapter()
						.getGroupCount();
				// Collapses every group except the new one, so at most one chapter is open;
				// expanding group 2 of 4 collapses 0, 1 and 3.
				for (int i = 0; i < groupCount; i++)
				{
					if (groupPosition != i)
					{
						// 将其他的合上
						mExpandablelistview.collapseGroup(i);
					}
				}
			}
		});
		
		mExpandablelistview
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id)
			{
				MobclickAgent.onEvent(VideoListActivity.this, "course_click_view_video");
				// 这里要记录点击视频的Id。
				NetWrokSendApi.createNetWrokSend(VideoListActivity.this).send("http://203.0.113.10:8017/course/addStudentToVideo?" + "videoId=" + childs.get(groupPosition).get(childPosition).get("id") + "&userId="+UserInfo.getIns().Id);
				Intent i = new Intent(VideoListActivity.this,
						VideoDetailsActivity.class);
				i.putExtra("courseTitle", "" + childs.get(groupPosition)
						.get(childPosition).get("title"));
				i.putExtra("courseId", courseId);
				i.putExtra("courseIntroduce", ""
						+ childs.get(groupPosition).get(childPosition)
						.get("introduce"));
				i.putExtra("videoUrl", ""
						+ childs.get(groupPosition).get(childPosition)
						.get("videoUrl"));
				// The thumbnail path is built from the video title, e.g. title "Intro" gives
				// LOCAL_VIDEO_PATH/Intro.png, so videos with the same title share one file.
				i.putExtra("videoImagePath", FileUtil.LOCAL_VIDEO_PATH+File.separator+childs.get(groupPosition).get(childPosition).get("title")+".png");
				// The cast expects the value stored under "id" in sendRequestSuccess to be an
				// Integer.
				i.putExtra("Id", (Integer)childs.get(groupPosition).get(childPosition).get("id"));
				startActivity(i);
				VideoListActivity.this.overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_out_left);
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		setAllListener();
		// Defaults to 0 when the extra is absent; it is read before getData so the request uses
		// it.
		courseId = getIntent().getIntExtra("courseId", 0);
		mMyTopBar.setCenterTitle(getIntent().getStringExtra("courseTitle"));
		// The leading spaces indent the first line, and a missing extra shows as the text "null"
		// through string concatenation.
		details.setText("     "+getIntent().getStringExtra("introduce"));
		mMyTopBar.setLeftText("返回");
		if (list.isEmpty())
		{
			getData();
		}
		// Reapplies the stored showIntorduce state each time the activity starts.
		showCourseIntroduce();
	}
	
	@Override
	public void setAllListener()
	{
		super.setAllListener();
		look_details.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.course_expandable_look_details:
			//判断当前课程介绍是不是显示，则改变position
			if(details.getVisibility()==View.VISIBLE)
			{
				showIntorduce  = false;
				showCourseIntroduce();
			}else 
			{
				showIntorduce = true;
				showCourseIntroduce();
			}
			break;
		default:
			break;
		}
	}
	
	//显示或隐藏课程介绍
	private void showCourseIntroduce()
	{
		if(showIntorduce)
		{
			details.setVisibility(View.VISIBLE);
			xiala.setBackgroundResource(R.drawable.video_arrow_up);
		}else 
		{
			details.setVisibility(View.GONE);
			xiala.setBackgroundResource(R.drawable.video_arrow_down);
		}
	}
	
	@Override
	public void onLeftClick()
	{
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onRightClick(View v)
	{
		
	}
	
	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);
		// Other response types only close the loading view below.
		if(object instanceof CourseDetailsResponse)
		{
			CourseDetailsResponse cc = (CourseDetailsResponse)object;
			MyObject mo = null;
			List<VideoModel> vms = null;
			CourseDetailsModel cdm = null;
			VideoModel vm = null;
			for(int i =0;i<cc.courseDetails.size();i++)
			{
				mo = new MyObject();
				vms = new ArrayList<VideoModel>();
				// Each chapter element is converted back to JSON text with toString and parsed by
				// fastjson into a CourseDetailsModel.
				cdm = JSON.parseObject(cc.courseDetails.get(i).toString(), CourseDetailsModel.class);
				String jsonString = JSON.toJSONString(cc.CourseDetails);
				mCourseModel = JSON.parseObject(jsonString, OldCourseModel.class);
				// Videos are parsed the same way and kept in server order within their chapter.
				for(int j = 0;j<cdm.videos.size();j++)
				{
					vm = JSON.parseObject(cdm.videos.get(j).toString(),VideoModel.class);
					vms.add(vm);
				}
				mo.key = cdm.chapterTitle;
				mo.value = vms;
				list.add(mo);
			}
			// map存储数据的
			Map<String, Object> group = null;
			Map<String, Object> child = null;
			// Builds one group map and one list of child maps per chapter, so index i in groups
			// lines up with index i in childs.
			for(int i=0;i<list.size();i++)
			{
				group = new HashMap<String, Object>();
				group.put("chapter", list.get(i).key);
				groups.add(group);
				List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
				List<VideoModel> vtemp = list.get(i).value;
				for(int k = 0;k<vtemp.size();k++)
				{
					child = new HashMap<String, Object>();
					child.put("title", vtemp.get(k).Title);
					child.put("introduce", vtemp.get(k).Introduce);
					child.put("imageUrl", vtemp.get(k).ImageUrl);
					child.put("videoUrl", vtemp.get(k).VideoUrl);
					// The id stored here is what the child click handler reads back and casts.
					child.put("id", vtemp.get(k).Id);
					videos.add(child);
				}
				childs.add(videos);
			}
			mExpandableAdapter = new VideoExpandableAdapter(this, groups,
					childs);
			
			mExpandablelistview.setAdapter(mExpandableAdapter);
			// Opens the first chapter; the expand listener then keeps the others closed.
			mExpandablelistview.expandGroup(0);
		}
		// Runs for every response, whatever its type.
		mMyLoading.closeLoading();
	}
	
	private void getData()
	{
		// Requests the details for courseId; a CourseDetailsResponse is handled in
		// sendRequestSuccess.
		ClientApi.getOldCourseDetail(courseId);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// Slides in the reverse direction of the forward transition used when opening video
		// details.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}
	
	/**
	 * Pairs a chapter title with its parsed videos before they are flattened into maps.
	 */
	private class MyObject
	{
		public String key;
		public List<VideoModel> value;
	}
}
