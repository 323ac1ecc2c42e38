/*
 * Sends form-encoded POST requests through the Apache HttpClient and turns reply bodies into
 * strings. A caller builds a NetWork with a Context and calls requestHTTPClient with a URL and a
 * parameter map to get the raw reply stream. It then reads getResponseCode for the status that
 * call recorded and passes the stream to getString to read it as UTF-8 text. The status lives in
 * one instance field shared by every call on the same object, so it must be read after its own
 * request and before the next request overwrites it.
 */
package com.quanolia.project.json;

import android.content.Context;
import android.util.Log;

import com.quanolia.project.utils.MyLogger;
import com.quanolia.project.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetWork {
	private static final String TAG="NetWork";
	private Context context;
	private static final String CHARSET = "utf-8";
	MyLogger logger=MyLogger.getLogger("NetWork");
	/**
	 * Both timeouts are in milliseconds, as HttpConnectionParams expects, so 10000 is ten seconds:
	 * REQUEST_TIME_OUT limits connecting and READ_TIME_OUT limits each wait for data.
	 */
	private static final int READ_TIME_OUT=10000;
	private static final int REQUEST_TIME_OUT=10000;
	public static final int REQUEST_SUCCESS=200;
	public static final int REQUEST_TIMEOUT_CODE=202;
	public static final int NO_NET_CONNECT=500;
	public static final int REQUEST_SERVER_ERROR_CODE=444;
	
	/**
	 * Starts at REQUEST_TIMEOUT_CODE, so reading it before any request reports a failure. After a
	 * reply arrives it holds the real HTTP status, such as 200 or 404, and every caught exception
	 * sets it back to REQUEST_TIMEOUT_CODE.
	 */
	private int responseCode=REQUEST_TIMEOUT_CODE;
	public NetWork(Context context) {
		this.context = context;
	}
	/**
	 * Reads the stream line by line and joins the lines with no separator, so "a\nb" comes back as
	 * "ab". It returns null for a null stream, for a body starting with "<html>", or when reading
	 * throws, because str is only assigned after the loop ends.
	 */
	public String getString(InputStream is)
	{
		String str=null;
		try {
			if(is!=null)
			{
			BufferedReader br = new BufferedReader(
			         new InputStreamReader(is,CHARSET));
			   StringBuffer sb = new StringBuffer();
			   String ts="";
			   while ((ts = br.readLine()) != null) {
			    sb.append(ts);
			   }
			
			 str =new String(sb.toString());
			 if(str.startsWith("<html>"))
			      str=null;
			}
			
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.e("网络请求返回数据str:"+str);
		return str;
	}
	/**
	 * Builds a new client for each call. It routes through a fixed proxy when
	 * NetworkUtil.getNetworkType returns 0, sends paramMap as a UTF-8 form body (no body when
	 * paramMap is null), and returns the reply content stream. It returns null when one of the
	 * caught exceptions occurs.
	 */
	public InputStream requestHTTPClient(String requestURL, Map<String, String> paramMap) {
		InputStream inputStream=null;
		// set request_time_out
		 HttpParams params = new BasicHttpParams();  
		 HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIME_OUT);  
		 HttpConnectionParams.setSoTimeout(params, READ_TIME_OUT);  
		 HttpClient httpClient = new DefaultHttpClient(params); 
		int i=NetworkUtil.getNetworkType();
		 if(i==0)
		 {
			 //有代理
			 HttpHost proxy = new HttpHost("10.0.0.172", 80);
			 httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		 }
		HttpPost httpPost = new HttpPost(requestURL);
		httpPost.setHeader("Charset", CHARSET);
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
		try {
			if (paramMap != null) {
				List<BasicNameValuePair> params1 = 
						new ArrayList<BasicNameValuePair>();
				Set<String> keys = paramMap.keySet();
				String key = null;
				String value = "";
				for (Iterator<String> it = keys.iterator(); it.hasNext();) 
				{
					key = it.next();
					value = paramMap.get(key);
					Log.e("request param ", key);
					params1.add(new BasicNameValuePair(key, value));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(params1, CHARSET));
			}
			HttpResponse response = httpClient.execute(httpPost);
			// The body stream is taken before the status, so a non-200 reply still hands its body
			// to the caller, who must read and close it.
			inputStream=response.getEntity().getContent();
			responseCode=response.getStatusLine().getStatusCode();
		} catch (UnsupportedEncodingException e) {
			logger.e("========UnsupportedEncodingException 错误========");
			responseCode=REQUEST_TIMEOUT_CODE;
			e.printStackTrace();
		} catch (ClientProtocolException ee) {
			logger.e("========ClientProtocolException 错误========");
			ee.printStackTrace();
			responseCode=REQUEST_TIMEOUT_CODE;
		} 
		catch (IllegalStateException e) {
			logger.e("========IllegalStateException 错误========");
			responseCode=REQUEST_TIMEOUT_CODE;
			e.printStackTrace();
		}
  catch (SocketTimeoutException e) {
			logger.e("========网络请求超时========");
			responseCode=REQUEST_TIMEOUT_CODE;
			e.printStackTrace();
		}
		catch (IOException e) {
			responseCode=REQUEST_TIMEOUT_CODE;
			logger.e("========IOException 错误========");
			e.printStackTrace();
		}
		return inputStream;
	}
	public int getResponseCode()
	{
		return responseCode;
	}
}
