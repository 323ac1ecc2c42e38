/*
 * Backs an expandable list of video chapters and their videos: each group is a map holding a
 * "chapter" title, and each child is a map holding "title", "introduce" and "imageUrl". Group rows
 * reuse recycled views through a tag holder. Each child row is inflated fresh and gets an
 * ExpandableListHolder that draws its number, texts, thumbnail and download state. When a
 * DownloadInfo is present, the child row hooks a DownloadRequestCallBack into that download's
 * callback and tags the callback with a weak reference to the holder, so download events call
 * refresh and update the progress bar and icon.
 */
package com.cyvatix.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvatix.base.R;
import com.cyvatix.base.download.DownloadInfo;
import com.cyvatix.base.download.DownloadManager;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.MyLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 视频列表播放适配器
 */
@SuppressLint("ResourceAsColor")
public class VideoExpandableAdapter extends BaseExpandableListAdapter {
	MyLogger log = MyLogger.getLogger("VideoExpandableAdapter");
	private Context mContext;
	/**
	 * The outer index is the group position and the inner index the child position, so childData
	 * needs one inner list for each entry of groupData.
	 */
	private List<List<Map<String, Object>>> childData;
	private List<Map<String, Object>> groupData;
	private LayoutInflater mChildInflater;
	private LayoutInflater mGroupInflater;

	/**
	 * Handed to every child holder built in getChildView; while it is null, no progress is drawn
	 * and no download hooks are set.
	 */
	private DownloadInfo downloadInfo = null;


	public VideoExpandableAdapter(Context mContext,
			List<Map<String, Object>> groupData,
			List<List<Map<String, Object>>> childData) {
		super();
		this.mContext = mContext;
		this.childData = childData;
		this.groupData = groupData;
		mChildInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableGroupHolder expandableGroupHolder = null;
		// Only a freshly inflated group row gets a new holder; a recycled row already carries one
		// in its tag.
		if (convertView == null) {
			convertView = mGroupInflater
					.inflate(R.layout.videolistgroup, null);
			expandableGroupHolder = new ExpandableGroupHolder();
			expandableGroupHolder.Course = (TextView) convertView
					.findViewById(R.id.main_tree_title_id);

			convertView.setTag(expandableGroupHolder);
		} else {
			expandableGroupHolder = (ExpandableGroupHolder) convertView
					.getTag();
		}

		String chapter = (String) groupData.get(groupPosition).get("chapter");

		expandableGroupHolder.Course.setText(chapter);

		return convertView;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call builds a new row and holder.
		View view = mChildInflater.inflate(R.layout.videolistchild, null);

		Map<String, Object> itemMap = childData.get(groupPosition).get(
				childPosition);

		ExpandableListHolder holder = new ExpandableListHolder(downloadInfo);
		ViewUtils.inject(holder, view); // 注入view和事件
		holder.videoName = (TextView) view.findViewById(R.id.videoTitle);
		holder.videoDescrib = (TextView) view.findViewById(R.id.videoIntroduce);
		holder.videoImage = (ImageView) view.findViewById(R.id.videoImage);
		holder.videoDownload = (ImageView) view.findViewById(R.id.download_icon);
		holder.videoprogress = (ProgressBar) view.findViewById(R.id.download_progress);
		holder.download_btn = (RelativeLayout) view.findViewById(R.id.download_btn);
		holder.video_num=(TextView) view.findViewById(R.id.video_num);
		// Integer addition runs before string concatenation, so child position 0 shows "1" and
		// position 4 shows "5".
		holder.video_num.setText(childPosition+1+"");
		holder.video_jiaobiao=(ImageView) view.findViewById(R.id.video_jiaobiao);
		holder.video_jiaobiao.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "video_jiaobiao"));
		
		view.setTag(holder);
		// Draws the initial progress and icon before any download events arrive.
		holder.refresh();
		holder.videoName.setText((String) itemMap.get("title"));
		holder.videoDescrib
				.setText((String) itemMap.get("introduce"));

		BitmapApi.getBitmapApi().display(holder.videoImage,
				(String) itemMap.get("imageUrl"));

		if (downloadInfo != null) {
			// A non-zero progress equal to the file length marks the download as finished, e.g.
			// 2048 of 2048. Zero progress never counts, so a zero-length file is not shown as
			// done.
			if (downloadInfo.getProgress() != 0
					&& downloadInfo.getProgress() == downloadInfo
							.getFileLength()) {

				holder.videoDownload.setBackgroundResource(CPResourceUtil
						.getDrawableId(mContext, "download_over"));

			}
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler
						.getRequestCallBack();
				// Only a manager callback can forward to a base callback. One is attached only
				// when none exists, so repeated getChildView calls do not replace it.
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack
								.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				// The weak reference lets the holder of a discarded row be collected instead of
				// being kept alive by the download. The row built most recently for this download
				// overwrites the tag.
				callBack.setUserTag(new WeakReference<ExpandableListHolder>(
						holder));
			}
		}

		return view;
	}

	/**
	 * Every download event, whether start, progress, success, failure or cancel, just redraws the
	 * tagged row from the current DownloadInfo.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			if (userTag == null) {
				return;
			}
			WeakReference<ExpandableListHolder> tag = (WeakReference<ExpandableListHolder>) userTag;
			ExpandableListHolder holder = tag.get();

			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	class ExpandableGroupHolder {
		TextView Course;
	}

	public class ExpandableListHolder {
		RelativeLayout download_btn;
		TextView videoName;
		TextView videoDescrib;
		ImageView videoImage;
		ImageView videoDownload;
		ProgressBar videoprogress;
		TextView video_num;
		ImageView video_jiaobiao;
		private DownloadInfo downloadInfo;

		public ExpandableListHolder(
				DownloadInfo downloadInfo) {
			super();
			this.downloadInfo = downloadInfo;
		}

		public void refresh() {
			if (downloadInfo != null) {
				// The percentage is computed in long arithmetic before the int cast, e.g. 250 of
				// 1000 bytes gives 250*100/1000 = 25. A zero or negative length skips the division
				// and shows 0.
				if(downloadInfo.getFileLength()>0){
				videoprogress
						.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo
								.getFileLength()));
				}else{
					videoprogress.setProgress(0);
				}

				HttpHandler.State state = downloadInfo.getState();
				// WAITING, STARTED and LOADING show the pause icon, CANCELLED and FAILURE show the
				// download button, and SUCCESS shows the finished icon; any other state leaves the
				// icon unchanged.
				switch (state) {
				case WAITING:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_pause_n"));
					break;
				case STARTED:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_pause_n"));
					break;
				case LOADING:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_pause_n"));

					break;
				case CANCELLED:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_button_n"));
					break;
				case SUCCESS:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_over"));
					break;
				case FAILURE:

					videoDownload.setBackgroundResource(CPResourceUtil
							.getDrawableId(mContext, "download_button_n"));
					break;
				default:
					break;
				}
			}
		}

	}

}
