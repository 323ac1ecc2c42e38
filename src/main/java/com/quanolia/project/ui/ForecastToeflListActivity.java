/*
 * Lists the questions of one forecast set, chosen by the forecastId and typeName extras, and pages
 * through them as the user scrolls. onStart reads the extras and, while the list is empty, makes
 * the first request through getVocabularies; scrolling to the footer requests the next page
 * directly. BaseActivity delivers the request callbacks, which append rows to toefls and post 200,
 * 300 or 500 to vocabularyHandler. The handler updates the footer, the full-screen MyLoading view
 * and the adapter, steps pageId back when a pull-up fails, and clears isPullUp after every
 * message.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.ui.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ForecastToeflResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 各个预测题库listActivity
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ForecastToeflListActivity extends BaseActivity {

    /**
     * title
     */
    private MyTopBar mMyTopBar;

    /**
     * 预测题库数据列表
     */
    private ListView mToeflListView;
    /**
     * 预测题库数据列表适配器
     */
    private ToeflAdapter mToeflAdapter;
    // Backs mToeflAdapter; rows are only appended here, so each later page adds to the earlier
    // ones.
    private List<BaseSubjectModel> toefls = new ArrayList<BaseSubjectModel>();

    /**
     * 处理预测题库列表滚动数据及状态
     */
    MyLoadMore loadmore;


    /**
     * loading,可重载
     */
    private MyLoading mMyLoading;

    /**
     * http 页数
     */
    private int pageId = 1;
    /**
     * http 每页数量
     */
    private int pageSize = 8;
    /**
     * 预测id
     */
    private int forecastId = 0;

    /**
     * 是否是底部update
     */
    private boolean isPullUp = false;

    /**
     * 接收请求数据后发送给HANDLER处理
     * 200 加载成功，202加载成功
     * 300 无数据，提示加载无数据，通常：1数据为0（无预测数据）2下拉无更新+到达底部
     * 500 网络不好或超时，提示加载网络不给力
     */
    Handler vocabularyHandler = new Handler() {
        // Runs on the thread that created the activity, so list and view changes happen there
        // rather than inside the request callbacks.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                case 202:
                    // 1 加载完成
                    loadmore.setStatus(MyLoadMore.MORE);
                    // 加载完成,隐藏或显示Footview
                    if (!isPullUp && toefls.size() % 8 != 0) {
                        // Reached only on a non-pull-up load whose row count is not a multiple of
                        // 8, the same value as pageSize; for example, 5 rows gives 5 % 8 = 5 and
                        // hides the footer, while 8 rows keeps it visible for another pull-up.
                        loadmore.setVisibility(View.INVISIBLE);
                    }
                    mToeflAdapter.notifyDataSetChanged();

                    mMyLoading.closeLoading();
                    break;
                case 300:
                    // 无数据
                    if (isPullUp) {
                        // A failed pull-up undoes the scroll listener's pageId++ so the next
                        // scroll asks for the same page; a failed first load uses the full-screen
                        // MyLoading state instead.
                        pageId--;
                        // 4 无数据
                        loadmore.setStatus(MyLoadMore.NO_DATA);
                    } else {
                        mMyLoading.showNoData();
                    }
                    break;
                case 500:
                    // 网络不给力
                    if (isPullUp) {
                        pageId--;
                        // 3 加载出错
                        loadmore.setStatus(MyLoadMore.BADNETWORK);
                    } else {
                        mMyLoading.showNetError();
                    }
                    break;
            }
            // Runs after every code, so the next getVocabularies call shows full-screen loading
            // again.
            isPullUp = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vocabularylist);

        /**
         * 顶部bar
         */
        mMyTopBar = (MyTopBar) findViewById(R.id.vocabularylist_topbar);
        mMyTopBar.setOnMyTopBarListener(this);
        mMyTopBar.setLeftText("返回");

        /**
         * loading,可重载
         */
        mMyLoading = (MyLoading) findViewById(R.id.loading_v);
        mMyLoading.setOnMyLoadingListener(this);


        /**
         * 预测题库数据列表
         */
        // The shared vocabularylist layout holds the current XListView; its inner list is the one filled here.
        mToeflListView = (ListView) findViewById(R.id.xlistview_listview);
        /**
         * 处理预测题库列表滚动数据及状态
         */
        loadmore = new MyLoadMore(this);
        mToeflListView.addFooterView(loadmore);
        // Requests the next page when scrolling stops with the last item, the loadmore footer, on
        // screen.
        mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
                /**
                 * SCROLL_STATE_IDLE 此状态代表滑动完毕时的状态
                 * SCROLL_STATE_FLING: 用户以一个手指快速滑动屏幕(用户按住并且加速滑动后马上放手)
                 * SCROLL_STATE_TOUCH_SCROLL 此状态代表手指滑动屏幕的状态(向上，向下都是一样)
                 */
                if (state == SCROLL_STATE_IDLE
                        && arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
                    // 2 为加载中，避免重复请求
                    if (loadmore.getStatus() != MyLoadMore.LOADING) {
                        // LOADING is set before the request, so further idle events at the bottom
                        // skip this branch until the handler sets another status.
                        loadmore.setStatus(MyLoadMore.LOADING);
                        isPullUp = true;
                        pageId++;
                        ClientApi.getForecastToefls(forecastId, pageId);

                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        // The extras are reread on every onStart; a missing forecastId defaults to 0.
        forecastId = intent.getIntExtra("forecastId", 0);
        String typeName = intent.getStringExtra("typeName");
        mMyTopBar.setCenterTitle(typeName);

        // The adapter and the first request are created only while toefls is empty, so a restart
        // with rows keeps them.
        if (toefls.size() < 1) {
            mToeflAdapter = new ToeflAdapter(this, toefls);
            mToeflListView.setAdapter(mToeflAdapter);
            getVocabularies();
        }


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry requests the current pageId again, with full-screen loading.
            case R.id.loading_retry:
                //重新返回数据
                mMyLoading.showLoading();
                getVocabularies();
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
        ForecastToeflResponse toeflResponse = (ForecastToeflResponse) object;
        // An empty Toefls list posts 300, the same code a server failure sends.
        if (toeflResponse != null && toeflResponse.Toefls.size() > 0) {
            toefls.addAll(toeflResponse.Toefls);
            vocabularyHandler.sendEmptyMessage(200);
        } else {
            vocabularyHandler.sendEmptyMessage(300);
        }
    }


    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);
        vocabularyHandler.sendEmptyMessage(500);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
        vocabularyHandler.sendEmptyMessage(300);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition right after finish makes the slide animation apply to this
        // close.
        finish();
        //关闭页面动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onLeftClick() {
        finish();
        //关闭页面动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onRightClick(View view) {
        //right null
    }

    @Override
    public void OnRetryGetData() {
        mMyLoading.showLoading();
        getVocabularies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are called in pairs per activity for Umeng session
        // statistics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 获取预测题库数据
     */
    private void getVocabularies() {
        // A pull-up keeps the list on screen and relies on the footer instead of the full-screen
        // loading view.
        if (!isPullUp) {
            mMyLoading.showLoading();
        }
        ClientApi.getForecastToefls(forecastId, pageId);

    }

}
