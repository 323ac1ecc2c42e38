/*
 * Every override only forwards to BaseActivity with unchanged arguments: onStart, data retry, the
 * request success and failure callbacks, and clicks. The screen therefore behaves exactly like its
 * base class and adds no behaviour of its own.
 */
package com.cyvatix.base.ui.course.record;

import android.view.View;

import com.cyvatix.base.ui.BaseActivity;

/**
 * 视屏列表
 */
public class RecordCourseListActivity extends BaseActivity {
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void OnRetryGetData() {
        super.OnRetryGetData();
    }
    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
    }
    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);
    }
    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
