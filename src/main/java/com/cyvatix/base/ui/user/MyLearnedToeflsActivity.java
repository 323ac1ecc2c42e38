/*
 * Pages through the user's practised items in a ListView with a load-more footer. On start it
 * requests page 1 if the list is still empty. When scrolling stops on the footer, pageId is
 * advanced and the next page is requested. Network callbacks append to toefls and post a status
 * code (200 data, 300 empty or server failure, 400 network failure) to vocabularyHandler. The
 * handler updates the loading views and footer, rolls pageId back after a failed footer load, and
 * clears isPullUp. Pager state lives in pageId, isPullUp and the footer's status; every request
 * path goes through getMyLearnedToefls.
 */
package com.cyvatix.base.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyLearnedToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.MyLearnedToeflResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 已学机经列表页面
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MyLearnedToeflsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private MyTopBar mMyTopBar;
    private MyLoading mMyLoading;
    private MyLearnedToeflAdapter mLearnedToeflAdapter;
    private ListView mToeflListView;

    private List<BaseSubjectModel> toefls = new ArrayList<BaseSubjectModel>();

    // One-based page number. It is raised before each footer load and lowered again if that load
    // fails or returns nothing.
    private int pageId = 1;

    private MyLoadMore loadMore;
    // True while a footer-triggered load is pending, so results are shown on the footer instead of
    // the full-screen loading view. The handler resets it after every message.
    private boolean isPullUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learned_toefl_list);

        mMyTopBar = (MyTopBar) findViewById(R.id.toefl_list_topbar);
        mMyTopBar.setOnMyTopBarListener(this);
        mMyTopBar.setLeftText("返回");

        mMyLoading = (MyLoading) findViewById(R.id.toefl_list_loading_v);
        mMyLoading.setOnMyLoadingListener(this);

        mToeflListView = (ListView) findViewById(R.id.toefl_list_gridview);

        loadMore = new MyLoadMore(this);
        // Added before any adapter is set in onStart, which older Android versions require for
        // footer views.
        mToeflListView.addFooterView(loadMore);

        mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so this fires only when the footer itself is
                    // visible. For example, with 10 items the count is 11 and the last visible
                    // position must be 10.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Prevents a second request for the next page while one is already
                        // loading.
                        if (loadMore.getStatus() != MyLoadMore.LOADING) {
                            pageId++;

                            loadMore.setStatus(MyLoadMore.LOADING);
                            isPullUp = true;
                            getMyLearnedToefls();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rebuilt on every start over the same toefls list, so items already loaded stay visible
        // and no refetch happens.
        mLearnedToeflAdapter = new MyLearnedToeflAdapter(this, toefls);
        mToeflListView.setAdapter(mLearnedToeflAdapter);

        mMyTopBar.setCenterTitle("已练习机经");

        if (toefls == null || toefls.size() < 1) {
            getMyLearnedToefls();
        }
    }

    private void getMyLearnedToefls() {

        // Footer loads keep the list on screen; only initial and retry loads cover it with the
        // loading view.
        if (!isPullUp) {
            mMyLoading.showLoading();
        }
        // Requests whichever page pageId currently holds.
        ClientApi.getMyLearendToefls(pageId);
    }

    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);

        // Responses of other types are ignored here.
        if (object instanceof MyLearnedToeflResponse) {
            MyLearnedToeflResponse toeflResponse = (MyLearnedToeflResponse) object;
            if (toeflResponse != null
                    && toeflResponse.MyLearnedToefls != null
                    && toeflResponse.MyLearnedToefls.size() > 0) {

                // Appends rather than replaces, so each page accumulates below the earlier ones.
                toefls.addAll(toeflResponse.MyLearnedToefls);

                // The handler is built on the activity's thread, so the UI changes run there
                // whatever thread delivered this callback.
                vocabularyHandler.sendEmptyMessage(200);
            } else {
                vocabularyHandler.sendEmptyMessage(300);
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);

        vocabularyHandler.sendEmptyMessage(400);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);

        // A server failure is shown the same way as an empty result.
        vocabularyHandler.sendEmptyMessage(300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Closes with the slide-right animation, the same as the top-bar back button.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onLeftClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void OnRetryGetData() {
        // Retries the current pageId. isPullUp is already false because the handler clears it
        // after each message.
        mMyLoading.showLoading();
        getMyLearnedToefls();
    }

    Handler vocabularyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 400:
                if (isPullUp) {
                    // Undoes the earlier increment so the next scroll asks for the same page
                    // again; for example, a failed page 3 leaves pageId at 2.
                    pageId--;
                    loadMore.setStatus(MyLoadMore.BADNETWORK);
                } else {
                    mMyLoading.showNetError();
                    // Hides the list on a failed first load; the success branch makes it visible
                    // again.
                    mToeflListView.setVisibility(View.GONE);
                }
                break;
            case 300:
                if (isPullUp) {
                    pageId--;
                    loadMore.setStatus(MyLoadMore.NO_DATA);
                } else {
                    mMyLoading.showNoData();
                }
                break;
            case 200:
            case 202:
                mLearnedToeflAdapter.notifyDataSetChanged();
                mMyLoading.closeLoading();
                // Returns the footer to its idle state so the next scroll to the bottom can
                // trigger another load.
                loadMore.setStatus(MyLoadMore.MORE);
                mToeflListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }

            // Cleared after every message, including unknown codes, so the next request counts as
            // a full-screen load unless the scroll listener sets it again.
            isPullUp = false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Keeps the analytics session timing paired with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

}
