/*
 * Sends a request for a URL on a new AsyncTask each call and ignores the result. Exceptions are
 * swallowed, so callers never learn whether the request succeeded.
 */
package com.quanolia.project.functions;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvatix.base.http.MyHttpRequestApi;

/**
 * 后台网络操作 发出联网请求
 */
public class NetWrokSendApi {
    static NetWrokSendApi mNetWrokSendApi = new NetWrokSendApi();
    private String accessUrl;

    private NetWrokSendApi() {
    }

    /**
     * Ignores the context and always returns the same eagerly built instance.
     */
    public static NetWrokSendApi createNetWrokSend(Context mContext) {
        return mNetWrokSendApi;
    }

    public void send(String Url) {
        // accessUrl keeps only the latest URL; each task gets its own URL as the execute argument,
        // so overlapping sends do not mix.
        accessUrl = Url;
        RequestBackWorkTask mBackWorkTask = new RequestBackWorkTask();
        mBackWorkTask.execute(Url);
    }

    class RequestBackWorkTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            Object object = null;

            try {
                // params[0] is the URL passed to execute in send.
                MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack((String) params[0]);

            } catch (Exception e) {

            }
            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
