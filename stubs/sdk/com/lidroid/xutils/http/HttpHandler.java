// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler: one request over HttpURLConnection,
// run on HttpUtils' background threads; the callback is told on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	/**
	 * This stub uses a fixed one-second gap between progress posts; xUtils takes the gap from the
	 * callback's rate, which defaults to 1000 ms.
	 */
	private static final long RATE = 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final RequestParams params;
	/** The file to download to, or null to answer the body as a String. */
	private final String target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;

	public HttpHandler(String method, String url, RequestParams params, String target, boolean autoResume,
			RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public void cancel() {
		if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
			return;
		}
		cancelled = true;
		state = State.CANCELLED;
		mainHandler.post(new Runnable() {
			public void run() {
				if (callBack != null) callBack.onCancelled();
			}
		});
	}

	public void run() {
		if (cancelled) {
			return;
		}
		state = State.STARTED;
		post(0, 0, 0, null, null);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fullUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method);
			File file = target == null ? null : new File(target);
			long done = 0;
			if (file != null && autoResume && file.length() > 0) {
				done = file.length();
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			if ("POST".equals(method)) {
				writeBody(conn);
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
			state = State.LOADING;
			InputStream in = conn.getInputStream();
			OutputStream out;
			if (file != null) {
				if (file.getParentFile() != null) file.getParentFile().mkdirs();
				out = new FileOutputStream(file, done > 0);
			} else {
				out = new ByteArrayOutputStream();
			}
			try {
				byte[] buf = new byte[8192];
				long last = System.currentTimeMillis();
				int n;
				while ((n = in.read(buf)) > 0) {
					if (cancelled) return;
					out.write(buf, 0, n);
					done += n;
					if (file != null && System.currentTimeMillis() - last >= RATE) {
						last = System.currentTimeMillis();
						post(2, total, done, null, null);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			post(2, total, done, null, null);
			Object result = file != null ? file : ((ByteArrayOutputStream) out).toString(charset(conn.getContentType()));
			state = State.SUCCESS;
			post(3, 0, 0, new ResponseInfo<T>(cast(result)), null);
		} catch (Exception e) {
			if (cancelled) return;
			state = State.FAILURE;
			post(4, 0, 0, null, e instanceof HttpException ? (HttpException) e : new HttpException(e));
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private T cast(Object result) {
		return (T) result;
	}

	/** Tells the callback on the main thread: 0 start, 2 loading, 3 success, 4 failure. */
	private void post(final int what, final long total, final long current, final ResponseInfo<T> info,
			final HttpException error) {
		mainHandler.post(new Runnable() {
			public void run() {
				RequestCallBack<T> cb = callBack;
				if (cancelled || cb == null) return;
				switch (what) {
				case 0: cb.onStart(); break;
				// isUploading is always false in this stub; xUtils also reports upload progress,
				// with true.
				case 2: cb.onLoading(total, current, false); break;
				case 3: cb.onSuccess(info); break;
				default: cb.onFailure(error, error.getMessage()); break;
				}
			}
		});
	}

	private String fullUrl() throws IOException {
		// Like the real library, characters a URL can't carry raw (spaces, non-ASCII) are percent-encoded.
		String url = this.url;
		StringBuilder esc = new StringBuilder();
		for (char c : url.toCharArray()) {
			esc.append(c > ' ' && c < 127 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
		}
		url = esc.toString();
		if (params == null || params.getQueryStringParams().isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
		boolean first = true;
		for (NameValuePair p : params.getQueryStringParams()) {
			if (!first) sb.append('&');
			first = false;
			sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		Map<String, Object> body = params == null ? null : params.getBodyParams();
		if (body == null || body.isEmpty()) {
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			return;
		}
		boolean multipart = false;
		for (Object v : body.values()) {
			multipart |= v instanceof File;
		}
		OutputStream out;
		if (!multipart) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> e : body.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(e.getValue() == null ? "" : URLEncoder.encode((String) e.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			out = conn.getOutputStream();
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----xutils" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(8192);
		out = conn.getOutputStream();
		for (Map.Entry<String, Object> e : body.entrySet()) {
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
			if (e.getValue() instanceof File) {
				File f = (File) e.getValue();
				head.append("; filename=\"").append(f.getName())
						.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(f);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
			} else {
				head.append("\r\n\r\n").append(e.getValue() == null ? "" : e.getValue());
				out.write(head.toString().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).trim();
				}
			}
		}
		return "UTF-8";
	}
}
