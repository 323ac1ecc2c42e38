/*
 * Uploads a single file by putting it in a one-entry map and handing it, with the fields and URL,
 * to a new UploadMultipleUtil with the same content type. An adapter forwards that uploader's
 * three callbacks unchanged to this class's listener, so result codes, messages and calling
 * threads are those of UploadMultipleUtil.
 */
package com.cyvatix.base.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 在后台线程以multipart/form-data POST上传一个文件和参数（经UploadMultipleUtil），
 * 经OnUploadProcessListener回调上传的准备、进度和结果（回调在后台线程中执行）。
 */
public class UploadUtil {

	private final String contentType;
	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		/** 上传结束：responseCode为1表示成功 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传：文件的字节数 */
		void initUpload(int fileSize);
	}

	private UploadUtil(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * contentType：所上传文件的类型，如"audio/mp3"。
	 */
	public static UploadUtil getInstance(String contentType) {
		return new UploadUtil(contentType);
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.onUploadProcessListener = listener;
	}

	/**
	 * 把filePath的文件作为表单字段fileKey，连同params上传到requestURL。
	 */
	public void uploadFile(String filePath, String fileKey, String requestURL, Map<String, String> params) {
		HashMap<String, File> files = new HashMap<String, File>();
		// fileKey becomes the form field name of the file part, and the file's own name becomes
		// the filename.
		files.put(fileKey, new File(filePath));
		// The listener is captured when the call is made, so setting another one afterwards does
		// not affect an upload already started.
		final OnUploadProcessListener listener = onUploadProcessListener;
		UploadMultipleUtil upload = UploadMultipleUtil.getInstance(contentType);
		upload.setOnUploadProcessListener(new UploadMultipleUtil.OnUploadProcessListener() {

			@Override
			public void onUploadDone(int responseCode, String message) {
				listener.onUploadDone(responseCode, message);
			}

			@Override
			public void onUploadProcess(int uploadSize) {
				listener.onUploadProcess(uploadSize);
			}

			@Override
			public void initUpload(int fileSize) {
				listener.initUpload(fileSize);
			}
		});
		upload.uploadFile(files, requestURL, params);
	}
}
