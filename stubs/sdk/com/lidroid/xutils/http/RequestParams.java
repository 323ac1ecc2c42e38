// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: query-string parameters go in the
// URL (for POST too), body parameters in the body (multipart when a File is among them).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		// A repeated name overwrites the earlier body value here, while xUtils 2 keeps every body
		// pair added.
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** Body parameters: String or File values. */
	public LinkedHashMap<String, Object> getBodyParams() {
		return bodyParams;
	}
}
