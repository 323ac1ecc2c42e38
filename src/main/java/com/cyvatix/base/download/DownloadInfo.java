/*
 * Mutable record of one download: the last known HttpHandler state, the bytes received so far, the
 * total length and the handler running it. DownloadManager.ManagerCallBack writes the state,
 * progress and length as events arrive.
 */
package com.cyvatix.base.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个视频下载的状态：已下载的字节数、文件总长度和进行下载的HttpHandler。
 */
public class DownloadInfo {

	private HttpHandler<File> handler;
	private HttpHandler.State state;
	/**
	 * progress and fileLength hold the current and total values from the latest onLoading, so 512
	 * of 2048 gives 512 * 100 / 2048 = 25 percent; fileLength is 0 until setFileLength is called.
	 */
	private long progress;
	private long fileLength;

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
