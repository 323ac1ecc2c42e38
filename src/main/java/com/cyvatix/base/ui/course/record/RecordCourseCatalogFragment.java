/*
 * Loads the video list for the course id in the host activity's intent, builds one catalog row per
 * video, and announces choices through broadcasts limited to this app's package. Responses arrive
 * in sendRequestSuccess through the listener set in onCreateView. After each rebuild the first row
 * is selected and announced with SkipVideo false, while a row click announces its video with
 * SkipVideo true. A refresh broadcast sets notifyRefresh and requests the list again, so that
 * response rebuilds the rows but does not broadcast the catalog.
 */
package com.cyvatix.base.ui.course.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.VideosResponse;
import com.cyvatix.base.response.model.VideoModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.RecordCourseCatalogItem;

import java.util.ArrayList;
import java.util.List;

public class RecordCourseCatalogFragment extends BaseFragment
{
	private LinearLayout record_course_catalog;
	/**
	 * Row shown as playing; a click restores its colour before another row takes its place.
	 */
	private RecordCourseCatalogItem currentCourseCatalog = null;
	private View rootView;
	/**
	 * Survives view recreation, and while it is non-empty onStart does not request the list again.
	 */
	private List<VideoModel> videos = new ArrayList<VideoModel>();
	MyHttpRequestApi mMyHttpRequestApi;
	int courseId = 0;

	private final String ACTION_NAME_PLAY_VIDEO = "播放视屏";
	private final String ACTION_NAME_VIDEO_CATALOG = "视频目录";
	private final String ACTION_NAME_Refresh = "刷新";

	/** 收到刷新广播时重新获取视频列表 */
	private BroadcastReceiver mBroadcastReceiverRefresh = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (action.equals(ACTION_NAME_Refresh))
			{
				// 刷新ACTION
				notifyRefresh = true;
				ClientApi.getVideoList(mMyHttpRequestApi, courseId);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated view is cached, so inflation, receiver registration and request setup
		// happen once per fragment instance.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.record_course_catalog, null);
			record_course_catalog = (LinearLayout) rootView.findViewById(R.id.record_course_catalog);

			registerBoradcastReceiverRefresh();

			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// A missing extra leaves courseId at 0, and then no request is sent.
		if (getActivity() != null)
			courseId = getActivity().getIntent().getIntExtra("courseId", 0);

		if (courseId != 0 && videos.size() == 0)
			ClientApi.getVideoList(mMyHttpRequestApi, courseId);
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);

		if (object instanceof VideosResponse)
		{
			VideosResponse temp = (VideosResponse) object;
			// An empty or missing list changes nothing, including the rows and the notifyRefresh
			// flag.
			if (temp != null && temp.VideoList != null && temp.VideoList.size() > 0)
			{
				videos.clear();
				videos.addAll(temp.VideoList);
				loadVideoCatalog();

				// The first load broadcasts the whole response, while a refresh only rebuilds the
				// rows.
				if (!notifyRefresh)
					NotifyFillVideoCatalog(temp);

				notifyRefresh = false;
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);
	}

	private void loadVideoCatalog()
	{
		// Old rows are removed first so a refresh does not append duplicates.
		record_course_catalog.removeAllViews();
		record_course_catalog.invalidate();
		if (getActivity() != null)
		{
			int i = 0;
			for (final VideoModel video : videos)
			{
				final RecordCourseCatalogItem temp = new RecordCourseCatalogItem(getActivity());
				// Only index 0 is announced automatically; with three videos, rows 0, 1 and 2 are
				// built and only the first is played without a click.
				if (i == 0)
				{
					currentCourseCatalog = temp;
					NotifyPlayThisVideo(video, false);
				}
				temp.fillData(video, i);
				record_course_catalog.addView(temp);

				// temp and video are final captures, so each listener acts on its own row and
				// video.
				temp.setOnRecordCourseCatalogItemListener(new RecordCourseCatalogItem.OnRecordCourseCatalogItemListener()
				{
					@Override
					public void OnClick(VideoModel mVideoModel)
					{
						if (currentCourseCatalog != null)
							currentCourseCatalog.restoreColor();
						currentCourseCatalog = temp;
						temp.setCatalogState(RecordCourseCatalogItem.IS_PLAYING);
						NotifyPlayThisVideo(video, true);
					}
				});

				i++;
			}

			record_course_catalog.invalidate();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration made in onCreateView.
		if (getActivity() != null)
			getActivity().unregisterReceiver(mBroadcastReceiverRefresh);
	}

	@Override
	public void onDestroyView()
	{
		// Detaches the cached view from its old parent so onCreateView can return it again.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	/*************** 播放视屏、获取视屏列表 **************/
	private boolean notifyRefresh = false;

	private void NotifyPlayThisVideo(VideoModel video, boolean SkipVideo)
	{
		Intent mIntent = new Intent(ACTION_NAME_PLAY_VIDEO);
		mIntent.putExtra("video", video);
		// The hasBuy extra is only put when HasBuy is 1, and otherwise it is absent.
		if (video.HasBuy == 1)
			mIntent.putExtra("hasBuy", true);
		mIntent.putExtra("SkipVideo", SkipVideo);

		if (getActivity() != null)
		{
			// setPackage keeps delivery inside this app's package.
			mIntent.setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(mIntent);
		}
	}

	private void NotifyFillVideoCatalog(VideosResponse videos)
	{
		Intent mIntent = new Intent(ACTION_NAME_VIDEO_CATALOG);
		mIntent.putExtra("videos", videos);

		if (getActivity() != null)
		{
			mIntent.setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(mIntent);
		}
	}

	public void registerBoradcastReceiverRefresh()
	{
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_Refresh);

		if (getActivity() != null)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getActivity().registerReceiver(mBroadcastReceiverRefresh, myIntentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(mBroadcastReceiverRefresh, myIntentFilter);
			}
	}

}
