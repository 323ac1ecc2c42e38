/*
 * Builds a multipart/form-data POST by hand and sends it on a new thread. uploadFile first checks
 * that every file exists and reports a missing one at once on the caller's thread. It then starts
 * toUploadFile, which reports the total size and writes one part per text field. Next come one
 * part per file, with a progress call after each block, then the closing boundary, and finally the
 * outcome. The listener must be set before uploadFile, because every path calls it.
 */
package com.cyvatix.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 在后台线程以multipart/form-data POST上传多个文件和参数，经OnUploadProcessListener回调
 * 上传的准备、进度和结果（回调在后台线程中执行）。
 */
public class UploadMultipleUtil {

	/** 上传成功（服务器返回200），message为服务器返回的内容 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** 要上传的文件不存在 */
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错或网络出错 */
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	/**
	 * Marks the start of each part and, followed by --, the end of the body.
	 */
	private static final String BOUNDARY = "----UploadBoundary7d4a6d158c9";
	/**
	 * Multipart framing uses CRLF line ends.
	 */
	private static final String LINE_END = "\r\n";

	private final String contentType;
	/**
	 * Called from the upload thread for size, progress and result, and from the caller's thread
	 * for a missing file.
	 */
	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		/** 上传结束：responseCode为上面的UPLOAD_*_CODE */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传：要上传的总字节数 */
		void initUpload(int fileSize);
	}

	private UploadMultipleUtil(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * contentType：所上传文件的类型，如"audio/mp3"。
	 */
	public static UploadMultipleUtil getInstance(String contentType) {
		return new UploadMultipleUtil(contentType);
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.onUploadProcessListener = listener;
	}

	/**
	 * files：表单字段名 -> 文件；params：其他表单字段。
	 */
	public void uploadFile(final Map<String, File> files, final String requestURL,
			final Map<String, String> params) {
		// All files are checked before any network work, so one missing file cancels the whole
		// upload.
		for (File file : files.values()) {
			if (!file.exists()) {
				onUploadProcessListener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
				return;
			}
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				toUploadFile(files, requestURL, params);
			}
		}).start();
	}

	private void toUploadFile(Map<String, File> files, String requestURL, Map<String, String> params) {
		int fileSize = 0;
		for (File file : files.values()) {
			// The total is the sum of the file lengths, so files of 3,000 and 40,000 bytes give
			// 43,000; field text is not counted.
			fileSize += file.length();
		}
		onUploadProcessListener.initUpload(fileSize);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					// Each field part is a boundary line, a disposition header with the field
					// name, a blank line, the value and CRLF; Theme "Hi" is written as the
					// boundary, name="Theme", an empty line and then Hi.
					String part = "--" + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END
							+ LINE_END + param.getValue() + LINE_END;
					out.write(part.getBytes("UTF-8"));
				}
			}
			int uploadSize = 0;
			byte[] buffer = new byte[8192];
			for (Map.Entry<String, File> entry : files.entrySet()) {
				File file = entry.getValue();
				// File parts add the filename and the contentType given at creation to the header,
				// so all files share that one type.
				String head = "--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
						+ file.getName() + "\"" + LINE_END
						+ "Content-Type: " + contentType + LINE_END + LINE_END;
				out.write(head.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					uploadSize += len;
					// uploadSize counts file bytes only and keeps growing across files, so it ends
					// at the total passed to initUpload when file sizes did not change meanwhile.
					onUploadProcessListener.onUploadProcess(uploadSize);
				}
				in.close();
				// CRLF ends the file data before the next boundary.
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			// getResponseCode completes the request and waits for the reply, bounded by the 10 s
			// connect and 30 s read timeouts.
			int code = conn.getResponseCode();
			// Only status 200 counts as success; any other status, even 201, reports a server
			// error without reading the body.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				int len;
				while ((len = in.read(buffer)) != -1) {
					result.write(buffer, 0, len);
				}
				in.close();
				onUploadProcessListener.onUploadDone(UPLOAD_SUCCESS_CODE, result.toString("UTF-8"));
			} else {
				onUploadProcessListener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// I/O failures report the same code as a bad status.
			onUploadProcessListener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败");
		} finally {
			// The connection is disconnected on every outcome.
			if (conn != null)
				conn.disconnect();
		}
	}
}
