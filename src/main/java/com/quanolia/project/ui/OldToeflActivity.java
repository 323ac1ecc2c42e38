/*
 * Lists past spoken-exam questions page by page, filtered by an exam year and a question type
 * picked from one shared drop-down list. The first start runs a chain: the year list is fetched,
 * its success callback fetches the type list, and that success callback fetches the first page of
 * questions. Each page of questions is appended to vocabularies, and the outcome is passed to
 * vocabularyHandler as code 200, 300 or 500. Scrolling to the footer raises pageId and sets
 * isPullUp, and a failed scroll load moves pageId back. selectType records which button's list
 * currently fills the shared hidden container.
 */
package com.quanolia.project.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ToeflAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.ExamedTimesResponse;
import com.quanolia.project.response.OldToeflResponse;
import com.quanolia.project.response.ToeflTypesResponse;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MySelectButton;
import com.quanolia.project.widget.MySelectListView;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 过去的托业口语真题
 *
 */
@SuppressLint("ResourceAsColor")
public class OldToeflActivity extends BaseActivity implements MySelectListView.OnMySelectListViewListener {
    private MySelectListView mMySelectListView;
    private MyTopBar mMyTopBar;
    private MyLoading mMyLoading;
    private ToeflAdapter mToeflAdapter;
    /**
     * Holds every page loaded for the current filter; the adapter shows this same list, so it is
     * only appended to or cleared in place.
     */
    private List<BaseToeflModel> vocabularies = new ArrayList<BaseToeflModel>();
    private ListView mToeflListView;
    /**
     * Footer whose status gates scroll-triggered loads; while it reads LOADING, further scroll
     * loads are ignored.
     */
    MyLoadMore loadmore;
    /**当前的页编号*/
    private int pageId = 1;
    /**加载页条数*/
    private int pageSize = 8;
    /**当前的类编号*/
    private int typeId = -1;
    /**考试年份*/
    private String examYear = "";
    /**显示隐藏标号*/
    private int selectType = 0;
    private MySelectButton ToeflexamedYear;
    private MySelectButton ToeflType;
    /**选择年份的隐藏容器*/
    private ScrollView selectExamYearHidden;
    /**年份列表*/
    private String[] toeflexamYearList = null;
    /**考试年份列表选择的位置*/
    private int toeflexamYearIndex = -1;
    /**托业口语题目类别列表*/
    private String[] toeflTypeList = null;
    /**托业口语题目类别列表选择的位置*/
    private int toeflTypeIndex = -1;
    /**
     * True only while a scroll-triggered page load is pending; the handler reads it to choose
     * between footer status and full-screen loading states, and resets it.
     */
    private boolean isPullUp = false;
    /**类别的名字*/
    String typeName ="历年真题";
    /**
     * Code 200 or 202 refreshes the list, 300 means an empty page or a server error, and 500 means
     * no network or a timeout. For example, if a scroll load of page 3 comes back empty, pageId
     * returns to 2 and the footer shows NO_DATA, so the next scroll asks for page 3 again.
     */
    Handler vocabularyHandler = new Handler(){
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
	    case 200:
	    case 202:
		mToeflAdapter.notifyDataSetChanged();
		mMyLoading.closeLoading();
		loadmore.setStatus(MyLoadMore.MORE);
		break;
	    case 300:
		if(isPullUp){
		    pageId--;
		    loadmore.setStatus(MyLoadMore.NO_DATA);
		}else{
		    mMyLoading.showNoData();
		}
		break;
	    case 500:
		if(isPullUp){
		    pageId--;
		    loadmore.setStatus(MyLoadMore.BADNETWORK);
		}else{
		    mMyLoading.showLoadingError();
		}
		break;
	    default:
	        break;
	    }
	    // Cleared after every message, so a later first-page load is not mistaken for a scroll
	    // load.
	    isPullUp = false;
	};
	
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.old_toefl_list);
	//列表选择工具类
	mMySelectListView = (MySelectListView)findViewById(R.id.old_toefl_list_MySelectListView);
	// Item picks in the drop-down arrive at OnItemClick.
	mMySelectListView.setOnMySelectListViewListener(this);
	//年份选择按钮
	ToeflexamedYear = (MySelectButton)findViewById(R.id.old_toefl_list_select_examyear_text);
	//类别选择按钮
	ToeflType = (MySelectButton)findViewById(R.id.old_toefl_list_select_type_text);
	//年份选择点击
	ToeflexamedYear.setOnClickListener(this);
	//类别选择点击
	ToeflType.setOnClickListener(this);
	//设置文本
	ToeflexamedYear.setName("所有年份");
	ToeflType.setName("所有分类");
	//年份选择隐藏的容器
	selectExamYearHidden = (ScrollView)findViewById(R.id.old_toefl_list_hidden_examyear);
	//标题栏
	mMyTopBar = (MyTopBar)findViewById(R.id.old_toefl_list_topbar);
	// This activity receives onLeftClick and onRightClick from the top bar.
	mMyTopBar.setOnMyTopBarListener(this);
	mMyTopBar.setLeftText("首页");
	//加载失败页面
	mMyLoading = (MyLoading)findViewById(R.id.old_toefl_list_loading_v);
	// Retry taps in the loading view arrive at OnRetryGetData.
	mMyLoading.setOnMyLoadingListener(this);
	mToeflListView = (ListView)findViewById(R.id.old_toefl_list_listview);
	//提示加载更多不能删除
	loadmore = new MyLoadMore(this);
	// The footer is added here, before onStart sets the adapter, which older ListView versions
	// require.
	mToeflListView.addFooterView(loadmore);

	mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this holds when the footer is visible. For example,
		// with 8 questions the count is 9 and the last visible position is 8.
		if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1)) {
		    if (loadmore.getStatus() != MyLoadMore.LOADING) {
			// The page number is raised before the request; the handler lowers it again if that
			// page fails or is empty.
			pageId++;
			loadmore.setStatus(MyLoadMore.LOADING);
			isPullUp = true;
			getOldToefls();
		    }
		}
	    }
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	    }
	});
    }
    @Override
    protected void onStart() {
	super.onStart();
	getIntent();
	mMyTopBar.setCenterTitle(typeName);
	// Only a start with an empty list builds the adapter and runs the year, type and question
	// chain. Returning to a loaded screen keeps its data.
	if(vocabularies.size() < 1){
	    mToeflAdapter = new ToeflAdapter(OldToeflActivity.this, vocabularies);
	    mToeflListView.setAdapter(mToeflAdapter);
	    getExamedTimes();
	}
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Reloads only the current page of questions with the current filters; the year and type
        // lists are not fetched again.
        case R.id.loading_retry:
    	    mMyLoading.showLoading();
    	    getOldToefls();
    	    break;
        case R.id.old_toefl_list_select_examyear_text:
    	    // selectType 0 means the year list was last shown, and 1 means the type list. A year
    	    // click fills and opens the container when it is hidden or shows the type list, and
    	    // closes it only when it already shows the year list.
    	    if(selectExamYearHidden.getVisibility() == View.GONE || selectType == 1){
    		selectExamYearHidden.setVisibility(View.VISIBLE);
    		mMySelectListView.loadAndShowList(OldToeflActivity.this,toeflexamYearList,toeflexamYearIndex);
    		ToeflexamedYear.setNameColor(R.color.theme_color);
    		ToeflexamedYear.setBackGroundImage(R.drawable.my_select_item_push);
    	    }else if(selectType == 0){
    	    	selectExamYearHidden.setVisibility(View.GONE);
    	    	ToeflexamedYear.setNameColor(R.color.hei);
    	    	ToeflexamedYear.setBackGroundImage(R.drawable.my_select_item_pull);
    	    }
    	    // Marks the year list as the container's contents; the type button is always reset to
    	    // its unselected look.
    	    selectType = 0;
    	    ToeflType.setNameColor(R.color.hei);
    	    ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
    	    break;
        case R.id.old_toefl_list_select_type_text:
    	    // Mirror of the year case: opens when hidden or showing the year list, and closes only
    	    // when the type list is already shown.
    	    if(selectExamYearHidden.getVisibility() == View.GONE || selectType == 0){
    		selectExamYearHidden.setVisibility(View.VISIBLE);
    		mMySelectListView.loadAndShowList(OldToeflActivity.this,toeflTypeList,toeflTypeIndex);
    		ToeflType.setNameColor(R.color.theme_color);
    		ToeflType.setBackGroundImage(R.drawable.my_select_item_push);
    	    }else if(selectType == 1){
    	    	selectExamYearHidden.setVisibility(View.GONE);
    	    	ToeflType.setNameColor(R.color.hei);
    	    	ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
    	    }
    	    ToeflexamedYear.setNameColor(R.color.hei);
    	    ToeflexamedYear.setBackGroundImage(R.drawable.my_select_item_pull);
    	    selectType = 1;
    	    break;
        default:
    	break;
        }
    }
    
    /**
     * 获取真题列表信息
     */
    private void getOldToefls(){
	// Scroll loads keep the full-screen loading view hidden, because the footer shows their
	// progress.
	if(!isPullUp){
	    mMyLoading.showLoading();
	}
	// typeId -1 and an empty examYear mean no type filter and no year filter, as set in
	// OnItemClick.
	ClientApi.getOldToefls(typeId,pageId,examYear);
    }
    
    @Override
    public void sendRequestSuccess(Object object) {
	super.sendRequestSuccess(object);
	// The three checks are independent, and each response type starts the next step of the startup
	// chain.
	if (object instanceof ExamedTimesResponse) {
	    ExamedTimesResponse e = (ExamedTimesResponse) object;
	    toeflexamYearList = e.getExamTimes();
	    getToeflTypes();
	}
	if (object instanceof ToeflTypesResponse) {
	    ToeflTypesResponse response = (ToeflTypesResponse)object;
	    toeflTypeList = response.getToeflTypes();
	    getOldToefls();
	}
	if(object instanceof OldToeflResponse){
	    OldToeflResponse vocabularyResponse = (OldToeflResponse)object;
	    // An empty page becomes code 300, and the handler treats it like a server error.
	    if(vocabularyResponse!= null && vocabularyResponse.PastedToefls.size() > 0){
		vocabularies.addAll(vocabularyResponse.PastedToefls);
		vocabularyHandler.sendEmptyMessage(200);
	    }else{
		vocabularyHandler.sendEmptyMessage(300);
	    }
	}
    }
    @Override
    public void sendRequestFail_NoNET(int urlId) {
	super.sendRequestFail_NoNET(urlId);
	// No network and timeouts send code 500; server errors send code 300 instead.
	vocabularyHandler.sendEmptyMessage(500);
    }
    @Override
    public void sendRequestFail_SERVER(int urlId) {
	super.sendRequestFail_SERVER(urlId);
	vocabularyHandler.sendEmptyMessage(300);
    }
    @Override
    public void sendRequestFail_OverTime(int urlId) {
	super.sendRequestFail_OverTime(urlId);
	vocabularyHandler.sendEmptyMessage(500);
    }
    @Override
    public void onBackPressed() {
	super.onBackPressed();
	finish();
	// The finish is paired with a slide transition, as in onLeftClick.
	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    public void onLeftClick() {
	finish();
	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    public void onRightClick(View v){
    }
    @Override
    public void OnRetryGetData() {
	mMyLoading.showLoading();
	// Retry resumes the startup chain at its first missing step. For example, if years loaded but
	// types did not, only the type list is fetched, and its success callback then loads questions.
	if(toeflexamYearList == null){
	    getExamedTimes();
	}else if(toeflTypeList == null){
	    getToeflTypes();
	}else{
	    getOldToefls();
	}
    }
    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void OnItemClick(int index) {
	pageId = 1;
	// selectType tells whether the picked index refers to the year list or the type list.
	if(selectType == 0){
	    toeflexamYearIndex = index;
		examYear = toeflexamYearList[index];
		// The all-years entry clears examYear, which removes the year filter; the button still
		// shows the entry's text.
		if(examYear.equals("所有年份")){
	    	examYear = "";
	    }
	    ToeflexamedYear.setName(toeflexamYearList[index]);
	}else{
		toeflTypeIndex = index;
	    if(toeflTypeList[index].equals("所有分类")){
	    	typeId = -1;
	    }else{
	    	// The type id is the entry's text after its first character, read as an integer. For
	    	// example, a remainder of "12" gives typeId 12, while a non-numeric remainder makes
	    	// parseInt throw NumberFormatException.
	    	typeId = Integer.parseInt((toeflTypeList[index].substring(1)));
	    }
	    ToeflType.setName(toeflTypeList[index]);
	}
	// The old results are cleared and redrawn before the new request, so pages from different
	// filters never mix.
	selectExamYearHidden.setVisibility(View.GONE);
	vocabularies.clear();
	mToeflAdapter.notifyDataSetChanged();
	pageId = 1;
	getOldToefls();
    }
    /**
     * 获取考试年份列表
     */
    private void getExamedTimes() {
	// The full-screen loading view is shown once here; getToeflTypes does not show it again
	// because it runs inside the same chain.
	mMyLoading.showLoading();
	ClientApi.getExamedTimes();
    }
    /**
     * 获取口语真题选项列表
     */
    private void getToeflTypes(){
	ClientApi.getToeflTypes();
    }
}
