/*
 * Wraps a MyFollowerListView with a tips line and a load-more label and pages through followers.
 * The host calls showStartLoading, then either loadFollowers and showLoadSuccess, or showNoData or
 * showNoNet. Tapping the label calls getMore, which advances pageId and asks the listener for that
 * page. Every loaded page is appended to one list, and the whole list is rebuilt each time. An
 * empty or failed load-more page steps pageId back, so the next tap retries the same page.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.FollowersModel;

import java.util.List;

public class MyFollowerListViewWithLoadMore extends LinearLayout implements View.OnClickListener {
    private LayoutInflater mInflater;
    private LinearLayout postsView;
    private MyFollowerListView postlistview;
    private View v;
    private TextView loadmore;
    private TextView tips;
    private final int LOAD_TYPE_NORMAL = 1;
    private final int LOAD_TYPE_MORE = 2;
    private int current_load_type = LOAD_TYPE_NORMAL;
    /**
     * NO_DATA, NO_NET and LOAD_OVER all equal 0, so loadState only tells LOADING apart from not
     * loading.
     */
    public final int LOADING = 1;
    public final int NO_DATA = 0;
    public final int NO_NET = 0;
    public final int LOAD_OVER = 0;
    /**
     * Starts as LOADING, so taps do nothing until a show method other than showStartLoading has
     * run.
     */
    private int loadState = LOADING;
    /**
     * 顾名思义 第几页
     */
    public int pageId = 1;
    /**
     * The first list passed in is kept and later pages are added into it, so that caller's list
     * grows too.
     */
    private List<FollowersModel> follwers = null;
    private OnMyFollowerListViewLoadMoreExtendListener mMyFollowerListViewExtendListener;
    private Context mContext;

    public MyFollowerListViewWithLoadMore(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyFollowerListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.widget_followerlistview_loadmore, this);
        tips = (TextView) v.findViewById(R.id.customview_followerlistview_loadmore_tips);
        postsView = (LinearLayout) v.findViewById(R.id.customview_followerlistview_loadmore_followers);
        postlistview = (MyFollowerListView)
                v.findViewById(R.id.customview_followerlistview_loadmore_followerlistview);
        loadmore = (TextView) v.findViewById(R.id.customview_followerlistview_loadmore_loadmore);
        loadmore.setOnClickListener(this);
    }

    public void loadFollowers(List<FollowersModel> follwers) {
        if (this.follwers == null) {
            this.follwers = follwers;
        } else {
            // Example: a first page of 20 and a second of 20 give one list of 40, and all 40 rows
            // are inflated again.
            this.follwers.addAll(follwers);
        }
        tips.setVisibility(View.GONE);
        postsView.setVisibility(View.VISIBLE);
        postlistview.loadFollowers(mContext, this.follwers);
    }

    public void clear() {
        // Keeps the same list object, so the next loadFollowers appends to an empty list instead
        // of taking a new one. pageId is not reset.
        if (follwers != null) {
            follwers.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.customview_followerlistview_loadmore_loadmore) {
            getMore();
        }
    }

    public void showNoData() {
        loadState = this.NO_DATA;
        if (current_load_type == this.LOAD_TYPE_NORMAL) {
            tips.setVisibility(View.VISIBLE);
            tips.setText("暂时没有粉丝");
            postsView.setVisibility(View.GONE);
        } else {
            // Steps back the page that getMore advanced. Example: page 2 was asked for and came
            // back empty, so pageId returns to 1 and the next tap asks for 2 again.
            pageId--;
            loadmore.setText("没有其他粉丝了.");
            loadState = NO_DATA;
            tips.setVisibility(View.GONE);
            postsView.setVisibility(View.VISIBLE);
        }
    }

    public void showStartLoading() {
        loadState = LOADING;
        if (current_load_type == this.LOAD_TYPE_NORMAL) {
            tips.setVisibility(View.VISIBLE);
            tips.setText("加载中...");
            postsView.setVisibility(View.GONE);
        } else {
            loadmore.setText("加载中...");
            tips.setVisibility(View.GONE);
            postsView.setVisibility(View.VISIBLE);
        }
    }

    public void showNoNet() {
        loadState = NO_NET;
        if (current_load_type == this.LOAD_TYPE_NORMAL) {
            tips.setVisibility(View.VISIBLE);
            tips.setText("网络不够稳定.");
            postsView.setVisibility(View.GONE);
        } else {
            pageId--;
            loadmore.setText("网络不够稳定.");
            tips.setVisibility(View.GONE);
            postsView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadSuccess() {
        loadState = LOAD_OVER;
        loadmore.setText("加载更多 ");
    }

    private void getMore() {
        // Once this runs, current_load_type stays LOAD_TYPE_MORE, so later show calls take the
        // load-more branch.
        if (loadState != LOADING) {
            current_load_type = this.LOAD_TYPE_MORE;
            loadState = LOADING;
            loadmore.setText("正在加载中...");
            pageId++;
            // The listener must be set before the label is tapped, because it is called without a
            // null check.
            mMyFollowerListViewExtendListener.OnLoadMoreFollowers(pageId);
        }
    }

    public void setMyFolloweristViewLoadMoreExtendListener(
            OnMyFollowerListViewLoadMoreExtendListener mMyPostListViewExtendListener) {
        this.mMyFollowerListViewExtendListener = mMyPostListViewExtendListener;
    }

    public static interface OnMyFollowerListViewLoadMoreExtendListener {
        void OnLoadMoreFollowers(int PageId);

    }
}
