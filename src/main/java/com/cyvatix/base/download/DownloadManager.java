/*
 * Wraps a download's request callback so that each event is first recorded in a DownloadInfo and
 * then passed to an optional second callback set by the screen. The state moves to STARTED, then
 * LOADING, then one of SUCCESS, FAILURE or CANCELLED, and every onLoading also stores the total
 * and current byte counts. The wrapper holds the DownloadInfo while the inner callback can be
 * swapped or cleared, so the record stays current even when no screen listens.
 */
package com.cyvatix.base.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 视频下载的管理：ManagerCallBack把下载的事件记入DownloadInfo，再转给界面设置的回调。
 */
public class DownloadManager {

	public static class ManagerCallBack extends RequestCallBack<File> {

		private final DownloadInfo downloadInfo;
		/**
		 * May be null, in which case events are only recorded; it can be replaced at any time.
		 */
		private RequestCallBack<File> baseCallBack;

		public ManagerCallBack(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			// The tag is copied to the inner callback present at this moment; a callback set later
			// does not receive it.
			super.setUserTag(userTag);
			if (baseCallBack != null)
				baseCallBack.setUserTag(userTag);
		}

		@Override
		public void onStart() {
			downloadInfo.setState(HttpHandler.State.STARTED);
			if (baseCallBack != null)
				baseCallBack.onStart();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Each call overwrites both values, so after onLoading(2048, 512, false) the record
			// reads 512 of 2048.
			downloadInfo.setState(HttpHandler.State.LOADING);
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			if (baseCallBack != null)
				baseCallBack.onLoading(total, current, isUploading);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			downloadInfo.setState(HttpHandler.State.SUCCESS);
			if (baseCallBack != null)
				baseCallBack.onSuccess(responseInfo);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			downloadInfo.setState(HttpHandler.State.FAILURE);
			if (baseCallBack != null)
				baseCallBack.onFailure(error, msg);
		}

		@Override
		public void onCancelled() {
			downloadInfo.setState(HttpHandler.State.CANCELLED);
			if (baseCallBack != null)
				baseCallBack.onCancelled();
		}
	}
}
