/*
 * Course tab fragment. It shows four course-type tiles and a recommended-course list, both filled
 * by ClientApi.getRecommendedCourse(). Results come in through the HttpRequestListener callbacks
 * and are added to images and courses. The callbacks then post codes 200, 300 or 400 to a Handler,
 * which swaps the loading text for the list or shows a message. The view is inflated once and
 * reused across view recreations. Tile clicks open the course list for types 1, 3, 5 or 4, the
 * same codes used to place the tile images.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.HomeCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.CourseTypeImageModel;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.RecommendCourseListView;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
	private View v;

	private MyTopBar mMyTopbar;
	private ImageView course_open;
	private ImageView course_video;
	private ImageView course_online;
	private ImageView course_line;
	private RecommendCourseListView mRecommendCourseListView;
	private TextView loading;
	private MyHttpRequestApi mMyHttpRequestApi;

	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	private List<CourseTypeImageModel> images = new ArrayList<CourseTypeImageModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// v survives onDestroyView, so on later calls the cached view and its listeners are
		// returned without inflating or setting them up again.
		if (v == null) {
			v = inflater.inflate(R.layout.main_course, null);
			mMyTopbar = (MyTopBar) v.findViewById(R.id.course_topbar);
			mMyTopbar.setCenterTitle("课程");
			course_open = (ImageView) v.findViewById(R.id.course_open);
			course_video = (ImageView) v.findViewById(R.id.course_video);
			course_online = (ImageView) v.findViewById(R.id.course_online);
			course_line = (ImageView) v.findViewById(R.id.course_line);
			mRecommendCourseListView = (RecommendCourseListView) v.findViewById(R.id.course_recommendcourseslistview);

			loading = (TextView) v.findViewById(R.id.loading);
			// Uses getNewMyHttpRequestApi rather than getMyHttpRequestApi, which
			// BaseFragmentActivity points at the resumed activity, and makes this fragment its
			// listener.
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);

			course_open.setOnClickListener(this);
			course_video.setOnClickListener(this);
			course_online.setOnClickListener(this);
			course_line.setOnClickListener(this);

		}
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches only while no courses are held, so coming back to the tab after a successful
		// load neither refetches nor appends a second copy.
		if (courses.size() == 0) {
			ClientApi.getRecommendedCourse();
		}
	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// ////////////////////////////////////////////网络请求结果监听接口///////////////////////////////////////////////
	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof HomeCourseResponse) {
			HomeCourseResponse temp = (HomeCourseResponse) br;
			if (temp.HomeImage != null) {
				// images is appended to, not replaced, and showImages then displays each held
				// entry, so for a repeated course type the later entry is displayed last.
				images.addAll(temp.HomeImage);
				showImages();
			}
			if (temp.CommonCourses != null && temp.CommonCourses.size() > 0) {
				courses.addAll(temp.CommonCourses);
				handler.sendEmptyMessage(200);
			}
			else {
				// A response with no courses is handled the same way as a server failure: the
				// no-content message.
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
	}

	// 200: loaded, 300: no data, 400: network error
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				loading.setVisibility(View.GONE);
				mRecommendCourseListView.loadRecommendCourses(CourseFragment.this.getActivity(), courses);
				mRecommendCourseListView.setVisibility(View.VISIBLE);
				break;
			case 400:
				loading.setText("网络出问题，点击重试");
				// Makes the loading text a retry button; the R.id.loading branch of onClick then
				// requests again.
				loading.setOnClickListener(CourseFragment.this);
				break;
			case 300:
				loading.setText("抱歉,没有内容.");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Detaching the cached v from its old container lets onCreateView hand it to a new one;
		// adding a view that still has a parent throws.
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Tile ids map to course types 1, 3, 5 and 4, matching the CourseType codes showImages
		// uses for the same tiles.
		if (v.getId() == R.id.course_open) {
			UIHelper.redirectToCourseListActivity(getActivity(), 1);
		}
		else if (v.getId() == R.id.course_video) {
			UIHelper.redirectToCourseListActivity(getActivity(), 3);
		}
		else if (v.getId() == R.id.course_online) {
			UIHelper.redirectToCourseListActivity(getActivity(), 5);
		}
		else if (v.getId() == R.id.course_line) {
			UIHelper.redirectToCourseListActivity(getActivity(), 4);
		}
		else if (v.getId() == R.id.loading) {
			ClientApi.getRecommendedCourse();
		}
	}

	private void showImages() {
		if (images != null) {
			for (CourseTypeImageModel image : images) {
				// Types 1, 3, 4 and 5 each fill one tile; any other CourseType is ignored.
				switch (image.CourseType) {
				case 1:
					BitmapApi.getBitmapApi().display(course_open, image.ImageUrl);
					break;
				case 3:
					BitmapApi.getBitmapApi().display(course_video, image.ImageUrl);
					break;
				case 4:
					BitmapApi.getBitmapApi().display(course_line, image.ImageUrl);
					break;
				case 5:
					BitmapApi.getBitmapApi().display(course_online, image.ImageUrl);
					break;
				default:
					break;
				}
			}
		}
	}
}
