/*
 * Shows a filterable, paged list of past questions with two selector buttons, one for sort order
 * and one for category. onStart first requests the category names; when ToeflTypesResponse
 * arrives, toeflTypeList is filled and getGoodToefls requests the first page, whose
 * GoodToeflResponse rows are appended to vocabularies. Both selectors share one hidden ScrollView
 * panel holding mMySelectListView, and selectType records which list it shows, so OnItemClick
 * knows whether to change sort or typeId. Any pick clears the rows and reloads page 1; scrolling
 * to the footer loads later pages, and vocabularyHandler turns results into footer, loading-view
 * and adapter updates.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.ui.BaseActivity;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.quanolia.project.response.GoodToeflResponse;
import com.cyvatix.base.response.ToeflTypesResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MySelectButton;
import com.cyvatix.base.widget.MySelectListView;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 过往题库列表
 */
@SuppressLint("ResourceAsColor")
public class GoodToeflActivity extends BaseActivity
        implements MySelectListView.OnMySelectListViewListener {


    /**
     * One list serves both selectors; it is refilled with toeflSortList or toeflTypeList each time
     * the panel opens.
     */
    private MySelectListView mMySelectListView;

    /**
     * 标题
     */
    private MyTopBar mMyTopBar;

    //选择按钮
    private MySelectButton ToeflexamedYear, ToeflType;
    /**
     * The panel around mMySelectListView; it is VISIBLE while either selector is open and GONE
     * otherwise.
     */
    private ScrollView selectExamYearHidden;
    private MyLoading mMyLoading;

    /**
     * 题库数据列表
     */
    private ListView mToeflListView;
    /**
     * 题库数据列表适配器
     */
    private ToeflAdapter mToeflAdapter;
    private List<BaseSubjectModel> vocabularies = new ArrayList<BaseSubjectModel>();

    /**
     * 处理题库列表滚动数据及状态
     */
    private MyLoadMore loadmore;

    /**
     * Page to request: the scroll listener raises it, vocabularyHandler steps it back after a
     * failed pull-up, and OnItemClick resets it to 1.
     */
    private int pageId = 1;
    //过往类别
    private int typeId = -1;
    private int sort = 1;//1 最新，2 最热

    //选择按钮 序号
    private int selectType = 0;//0--年份，1--类别
    /**
     * The order sets the sort value in OnItemClick: index 0, "热门", gives sort 2, and index 1,
     * "最新", gives sort 1.
     */
    private String[] toeflSortList = new String[]{"热门", "最新"};
    /**
     * 最新or最热 选择的数据列表索引
     */
    private int toeflexamYearIndex = -1;
    /**
     * Null until ToeflTypesResponse arrives; OnRetryGetData uses that null to decide whether to
     * reload the categories first.
     */
    private String[] toeflTypeList = null;
    /**
     * 类别选择的数据列表索引
     */
    private int toeflTypeIndex = -1;

    /**
     * 是否是底部update
     */
    private boolean isPullUp = false;

    /**
     * 接收请求数据后发送给HANDLER处理
     * 200 加载成功，202加载成功
     * 300 无数据，提示加载无数据，通常：1数据为0 2下拉无更新+到达底部
     * 500 网络不好或超时，提示加载网络不给力
     */
    Handler vocabularyHandler = new Handler() {
        // Runs on the thread that created the activity; every case clears isPullUp, so the next
        // request not started by scrolling shows full-screen loading again.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                case 202:
                    // 1 加载完成
                    loadmore.setStatus(MyLoadMore.MORE);
                    mToeflAdapter.notifyDataSetChanged();
                    mMyLoading.closeLoading();
                    isPullUp = false;
                    break;
                case 300:
                    // 无数据
                    if (isPullUp) {
                        // A failed pull-up undoes the scroll listener's pageId++ so the next
                        // scroll requests the same page again; a failed first load shows the
                        // MyLoading state instead.
                        pageId--;
                        // 4 无数据
                        loadmore.setStatus(MyLoadMore.NO_DATA);
                    } else {
                        mMyLoading.showNoData();
                    }
                    isPullUp = false;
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
                    isPullUp = false;
                    break;
            }
        }
    };
    /**
     * A fixed title that onStart sets; it is not read from the Intent.
     */
    String typeName = "黄金口语";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_toefl_list);

        /**
         * 选择标签1
         * 选择标签2
         */
        mMySelectListView = (MySelectListView) findViewById(R.id.old_toefl_list_MySelectListView);
        mMySelectListView.setOnMySelectListViewListener(this);

        ToeflexamedYear = (MySelectButton) findViewById(R.id.old_toefl_list_select_examyear_text);
        ToeflType = (MySelectButton) findViewById(R.id.old_toefl_list_select_type_text);
        ToeflexamedYear.setOnClickListener(this);
        ToeflType.setOnClickListener(this);
        ToeflexamedYear.setName("最新");
        ToeflType.setName("所有分类");

        selectExamYearHidden = (ScrollView) findViewById(R.id.old_toefl_list_hidden_examyear);

        /**
         * 顶部bar
         */
        mMyTopBar = (MyTopBar) findViewById(R.id.old_toefl_list_topbar);
        mMyTopBar.setOnMyTopBarListener(this);
        mMyTopBar.setLeftText("首页");

        /**
         * loading,可重载
         */
        mMyLoading = (MyLoading) findViewById(R.id.old_toefl_list_loading_v);
        mMyLoading.setOnMyLoadingListener(this);

        /**
         * 题库数据列表
         */
        mToeflListView = (ListView) findViewById(R.id.old_toefl_list_listview);
        /**
         * 处理题库列表滚动数据及状态
         */
        loadmore = new MyLoadMore(this);
        // getCount includes the footer, so the last visible position equals getCount() - 1 only
        // when the footer is on screen.
        mToeflListView.addFooterView(loadmore);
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
                        // pageId is raised before the LOADING status and the request; LOADING
                        // keeps repeated idle events at the bottom from sending a second request.
                        pageId++;
                        loadmore.setStatus(MyLoadMore.LOADING);
                        isPullUp = true;
                        getGoodToefls();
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

        mMyTopBar.setCenterTitle(typeName);

        // Only an empty list starts the chain: category names first, then the first page once
        // ToeflTypesResponse arrives.
        if (vocabularies.size() < 1) {
            mToeflAdapter = new ToeflAdapter(this, vocabularies);
            mToeflListView.setAdapter(mToeflAdapter);
            getToeflTypes();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry requests the current filters and pageId again.
            case R.id.loading_retry:
                //重新返回数据
                mMyLoading.showLoading();
                getGoodToefls();
                break;
            // The panel opens with the sort list when it is hidden or showing the category list,
            // and closes when it already shows the sort list; selectType then becomes 0 and the
            // category button is reset.
            case R.id.old_toefl_list_select_examyear_text:
                // 点击年选择
                if (selectExamYearHidden.getVisibility() == View.GONE
                        || selectType == 1) {
                    // 当前是关闭
                    selectExamYearHidden.setVisibility(View.VISIBLE);
                    mMySelectListView.loadAndShowList(this, toeflSortList,
                            toeflexamYearIndex);
                    ToeflexamedYear.setNameColor(R.color.theme_color);
                    ToeflexamedYear
                            .setBackGroundImage(R.drawable.my_select_item_push);
                } else if (selectType == 0) {
                    selectExamYearHidden.setVisibility(View.GONE);
                    ToeflexamedYear.setNameColor(R.color.hei);
                    ToeflexamedYear.setBackGroundImage(R.drawable.my_select_item_pull);
                }
                selectType = 0;
                ToeflType.setNameColor(R.color.hei);
                ToeflType
                        .setBackGroundImage(R.drawable.my_select_item_pull);
                break;
            // Works like the sort button: the panel opens with toeflTypeList when it is hidden or
            // showing the sort list, closes when it already shows categories, and selectType then
            // becomes 1.
            case R.id.old_toefl_list_select_type_text:
                if (selectExamYearHidden.getVisibility() == View.GONE
                        || selectType == 0) {
                    selectExamYearHidden.setVisibility(View.VISIBLE);
                    mMySelectListView.loadAndShowList(this, toeflTypeList,
                            toeflTypeIndex);
                    ToeflType.setNameColor(R.color.hei);
                    ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
                } else if (selectType == 1) {
                    selectExamYearHidden.setVisibility(View.GONE);
                    ToeflType.setNameColor(R.color.hei);
                    ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
                }
                selectType = 1;
                ToeflexamedYear.setNameColor(R.color.hei);
                ToeflexamedYear
                        .setBackGroundImage(R.drawable.my_select_item_pull);

                break;

            default:
                break;
        }
    }

    /**
     * 获取题库数据
     */
    private void getGoodToefls() {
        // Scroll-triggered requests keep the list visible and show progress only in the footer.
        if (!isPullUp) {
            mMyLoading.showLoading();
        }
        ClientApi.getGoodToefls(typeId, pageId, sort);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sendRequestSuccess(Object object) {
        super.sendRequestSuccess(object);
        // Two response types share this callback, and the category response leads straight into
        // the first page request.
        if (object instanceof ToeflTypesResponse) {
            ToeflTypesResponse toeflTypesResponse = (ToeflTypesResponse) object;
            toeflTypeList = toeflTypesResponse.getToeflTypes();
            getGoodToefls();
        }

        if (object instanceof GoodToeflResponse) {
            GoodToeflResponse vocabularyResponse = (GoodToeflResponse) object;
            // An empty GoodToefls list posts 300, the same code a server failure sends.
            if (vocabularyResponse != null
                    && vocabularyResponse.GoodToefls.size() > 0) {
                vocabularies.addAll(vocabularyResponse.GoodToefls);
                vocabularyHandler.sendEmptyMessage(200);
            } else {
                vocabularyHandler.sendEmptyMessage(300);
            }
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
        // Retry repeats whichever step failed: the category request while toeflTypeList is still
        // null, otherwise the page request.
        mMyLoading.showLoading();
        if (toeflTypeList == null) {
            getToeflTypes();
        } else {
            getGoodToefls();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume for Umeng session statistics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void OnItemClick(int index) {
        // selectType tells which list produced index: 0 is the sort list and 1 is the category
        // list.
        pageId = 1;
        // 当前选择
        if (selectType == 0) {
            toeflexamYearIndex = index;
            if (toeflSortList[index].equals("最新")) {
                sort = 1;
            } else {
                sort = 2;
            }

            ToeflexamedYear.setName(toeflSortList[index]);
        } else {
            toeflTypeIndex = index;
            // "所有分类" maps to typeId -1, the starting value; any other entry is parsed from its
            // second character on, so "x12" gives 12, and an entry not of that form makes parseInt
            // throw NumberFormatException.
            if (toeflTypeList[index].equals("所有分类")) {
                typeId = -1;
            } else {
                typeId = Integer.parseInt(toeflTypeList[index].substring(1));
            }
            ToeflType.setName(toeflTypeList[index]);
        }
        selectExamYearHidden.setVisibility(View.GONE);
        // The rows are cleared before the request, so page 1 of the new filter replaces the list
        // rather than extending it.
        vocabularies.clear();
        pageId = 1;
        getGoodToefls();
    }

    /**
     * 获取过往类别
     */
    private void getToeflTypes() {
        // Always shows full-screen loading, because the category names must arrive before any page
        // request.
        mMyLoading.showLoading();
        ClientApi.getGoodToeflTypes();

    }

}
