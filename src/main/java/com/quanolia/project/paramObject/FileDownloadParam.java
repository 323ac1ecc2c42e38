/*
 * Holds one download's identity, fixed in the constructor, and its progress, which the download
 * code updates.
 */
package com.quanolia.project.paramObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What FileDownLoadApi needs of a download: the file's address and folder, its id, the sizes so far
 * and each thread's position (keyed by temp file name + thread id) to resume from.
 */
public class FileDownloadParam {
	private String fileUrl;
	private String folder;
	private int fileId;
	/**
	 * Both sizes stay 0 until set.
	 */
	private long hasLoadSize;
	private long totleSize;
	/**
	 * Each thread's resume position, keyed by temp file name plus thread id; the getter hands out
	 * this map itself, so callers fill and read it in place.
	 */
	private Map<String, Long> tempFiles = new HashMap<String, Long>();

	/**
	 * Address, folder and id have no setters, so another file needs a new object.
	 */
	public FileDownloadParam(int fileId, String fileUrl, String folder) {
		this.fileId = fileId;
		this.fileUrl = fileUrl;
		this.folder = folder;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFolder() {
		return folder;
	}

	public int getFileId() {
		return fileId;
	}

	public long getHasLoadSize() {
		return hasLoadSize;
	}

	public void setHasLoadSize(long hasLoadSize) {
		this.hasLoadSize = hasLoadSize;
	}

	public long getTotleSize() {
		return totleSize;
	}

	public void setTotleSize(long totleSize) {
		this.totleSize = totleSize;
	}

	public Map<String, Long> getTempFiles() {
		return tempFiles;
	}
}
