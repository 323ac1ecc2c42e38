/*
 * Backs an expandable list of video chapters: each group row shows a chapter title with an arrow,
 * and each child row shows a video with its image, number, description and a download control.
 * Child rows look up their download record by video title in the shared DownloadManager, and a
 * click starts, stops or resumes that download. Progress reaches a row through a
 * DownloadRequestCallBack whose user tag holds a weak reference to the row's holder, so each
 * download event redraws that row's icon and progress bar.
 */
package com.quanolia.project.adapter;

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
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quanolia.project.R;
import com.quanolia.project.download.DownloadInfo;
import com.quanolia.project.download.DownloadManager;
import com.quanolia.project.download.DownloadService;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.MyLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 视频对应的expandableadapter
 * 
 */
@SuppressLint("ResourceAsColor")
public class VideoExpandableAdapter extends BaseExpandableListAdapter {
	MyLogger log = MyLogger.getLogger("VideoExpandableAdapter");
	private Context mContext;
	private DownloadManager downloadManager = null;
	/**
	 * Shared by every row and click listener; each getChildView call and each click overwrites it,
	 * so it only holds the record looked up last.
	 */
	private DownloadInfo downloadInfo = null;
	/** 父item数据 */
	private List<Map<String, Object>> groupData;
	/** 子item数据 **/
	private List<List<Map<String, Object>>> childData;
	/** LayoutInflater对象 */
	private LayoutInflater mChildInflater;
	private LayoutInflater mGroupInflater;

	/**
	 * The two lists are parallel by index: childData.get(i) holds the videos of the chapter in
	 * groupData.get(i). Both are kept as passed, not copied.
	 */
	public VideoExpandableAdapter(Context context, List<Map<String, Object>> groupData, List<List<Map<String, Object>>> childData) {
		super();
		this.mContext = context;
		this.childData = childData;
		this.groupData = groupData;
		mChildInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);// 从系统获取布局填充器
		mGroupInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取是否有已经存在的下载任务
		downloadManager = DownloadService.getDownloadManager(context);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandableGroupHolder holder;
		// A recycled group view already carries its holder in the tag, so findViewById runs only
		// on first inflation.
		if (convertView == null) {
			convertView = mGroupInflater.inflate(R.layout.videolistgroup, null);
			holder = new ExpandableGroupHolder();
			holder.Course = (TextView) convertView.findViewById(R.id.main_tree_title_id);
			holder.arrow = (ImageView) convertView.findViewById(R.id.chapter_naw);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableGroupHolder) convertView.getTag();
		}
		// The group map's "chapter" entry must be a String or this cast throws.
		String groupstring = (String) groupData.get(groupPosition).get("chapter");
		holder.Course.setText(groupstring);
		// The arrow points down while collapsed and up while expanded.
		if (isExpanded == false) {
			holder.arrow.setBackgroundResource(R.drawable.video_arrow_down);
		} else {
			holder.arrow.setBackgroundResource(R.drawable.video_arrow_up);
		}
		return convertView;
	}

	class ExpandableGroupHolder {
		TextView Course;
		ImageView arrow;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so each binding gets its
		// own holder; the weak reference below lets an old holder be collected once its row is
		// gone.
		convertView = mChildInflater.inflate(R.layout.videolistchild, null);
		final Map<String, Object> video = childData.get(groupPosition).get(childPosition);
		// 判断是否已经下载
		downloadInfo = downloadManager.getDownloadinfo((String) video.get("title"));
		// Records are found by title, so two videos with the same title share one download record;
		// refresh reads progress and state from the record held here.
		ExpandableListHolder holder = new ExpandableListHolder(downloadInfo);
		ViewUtils.inject(holder, convertView);
		convertView.setTag(holder);
		// With no record, refresh does nothing and the icon and progress bar keep their layout
		// defaults.
		holder.refresh();
		holder.videoName.setText((String) video.get("title"));
		holder.videoDescrib.setText((String) video.get("introduce"));
		// Numbers are one-based: childPosition 0 shows "1".
		holder.videoNumber.setText(childPosition + 1 + "");
		BitmapHelp.getBitmapUtils(mContext).display(holder.videoImage, (String) video.get("imageUrl"));
		if (downloadInfo != null) {// 判断之前是否已经下载过
			// Marks a finished file: progress 5000 of length 5000 shows download_over, while 0 of
			// 0 does not.
			if (downloadInfo.getProgress() != 0 && downloadInfo.getProgress() == downloadInfo.getFileLength()) {
				holder.videoDownload.setBackgroundResource(R.drawable.download_over);
			}
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					// A base callback is installed only when none is present, so one set by an
					// earlier start or resume is kept.
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				// Points the running request at this newest holder, so later events redraw the
				// visible row and not a discarded one.
				callBack.setUserTag(new WeakReference<ExpandableListHolder>(holder));
			}
		}
		holder.download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looked up again at click time because the download may have started or ended
				// since the row was bound.
				downloadInfo = downloadManager.getDownloadinfo((String) video.get("title"));
				if (downloadInfo == null) {
					try {
						// The target file is LOCAL_VIDEO_PATH, a separator, the title and ".mp4";
						// title "Intro" gives ".../Intro.mp4".
						downloadManager.addNewDownload((String) video.get("videoUrl"), (String) video.get("title"), FileUtil.LOCAL_VIDEO_PATH + File.separator + (String) video.get("title") + ".mp4", true, // 如果文件存在，继续下载。
								true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
								new DownloadRequestCallBack());
						// Rebinding the rows lets getChildView find the new record and attach this
						// holder to its callback.
						notifyDataSetChanged();
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else {
					HttpHandler.State state = downloadInfo.getState();
					// Running states stop the download; CANCELLED and FAILURE resume it with a new
					// callback; SUCCESS and any other state do nothing.
					switch (state) {
					case WAITING:
					case STARTED:
					case LOADING:
						try {
							// Unlike the start and resume branches, no rebind follows the stop.
							downloadManager.stopDownload(downloadInfo);
						} catch (DbException e) {
							LogUtils.e(e.getMessage(), e);
						}
						break;
					case CANCELLED:
						// No break: a cancelled download falls through into the FAILURE branch and
						// is resumed.
						log.e("==============================loading");
					case FAILURE:
						try {
							downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack());
							notifyDataSetChanged();
						} catch (DbException e) {
							LogUtils.e(e.getMessage(), e);
						}
						break;
					default:
						break;
					}
				}
			}
		});
		return convertView;
	}

	public class ExpandableListHolder {

		@ViewInject(R.id.download_btn)
		RelativeLayout download_btn; // 下载布局
		@ViewInject(R.id.videoImage)
		ImageView videoImage; // 左侧图片
		@ViewInject(R.id.videoTitle)
		TextView videoName; // 视频标题
		@ViewInject(R.id.videoIntroduce)
		TextView videoDescrib; // 视频描述
		@ViewInject(R.id.video_numbers)
		TextView videoNumber; // 视频对应号
		@ViewInject(R.id.download_icon)
		ImageView videoDownload;
		@ViewInject(R.id.download_progress)
		ProgressBar videoprogress;
		private DownloadInfo downloadInfo;

		public ExpandableListHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void refresh() {
			if (downloadInfo != null) {
				if (downloadInfo.getFileLength() > 0) {
					// The percentage is computed in long before the int cast: 250 of 1000 gives
					// 25. The length check avoids dividing by zero.
					videoprogress.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
				} else {
					videoprogress.setProgress(0);
				}
				HttpHandler.State state = downloadInfo.getState();
				// WAITING, STARTED and LOADING show the pause icon, CANCELLED and FAILURE show the
				// download icon, and SUCCESS shows the finished icon.
				switch (state) {
				case WAITING:
					videoDownload.setBackgroundResource(R.drawable.download_pause_n);
					break;
				case STARTED:
					videoDownload.setBackgroundResource(R.drawable.download_pause_n);
					break;
				case LOADING:
					videoDownload.setBackgroundResource(R.drawable.download_pause_n);
					break;
				case CANCELLED:
					videoDownload.setBackgroundResource(R.drawable.download_button_n);
					break;
				case SUCCESS:
					videoDownload.setBackgroundResource(R.drawable.download_over);
					break;
				case FAILURE:
					videoDownload.setBackgroundResource(R.drawable.download_button_n);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Callback for downloads started or resumed from this adapter; every event ends in
	 * refreshListItem.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		private void refreshListItem() {
			// userTag stays null until getChildView sets it on the request's callback; until then
			// events are only logged.
			if (userTag == null) {
				log.e("=====================================没有   userTag");
				return;
			}
			// The tag is expected to be the WeakReference set in getChildView.
			WeakReference<ExpandableListHolder> tag = (WeakReference<ExpandableListHolder>) userTag;
			ExpandableListHolder holder = tag.get();
			// The holder may already be collected once its row is dropped, in which case nothing
			// is redrawn.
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
			// total and current are not used; refresh reads progress from the holder's
			// DownloadInfo.
			log.e("===========================================DownloadRequestCallBack onLoading");
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			log.e("===========================================DownloadRequestCallBack onSuccess");
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			log.e("===========================================" + msg);
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			log.e("===========================================DownloadRequestCallBack onCancelled");
			refreshListItem();
		}
	}
}
