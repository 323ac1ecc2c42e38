/*
 * Shows a paged list of hot 机经 entries with a load-more footer. onStart binds an adapter over
 * toefls and fetches page 1 while the list is empty. Scrolling idle onto the last row bumps pageId
 * and fetches the next page as a pull-up. Request callbacks append rows and post 200 (data), 300
 * (no data or server failure) or 400 (network failure) to vocabularyHandler. The handler updates
 * the footer or the full-screen loading view, rolls pageId back after a failed pull-up, and then
 * clears isPullUp.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotToeflActivity extends BaseActivity
{
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private ListView mToeflListView;//机经列表
	private ToeflAdapter mToeflAdapter;//机经适配器
	private MyLoadMore loadmore;
	
	private List<BaseSubjectModel> toefls = new ArrayList<BaseSubjectModel>();//热门机经
	/**
	 * Raised before each pull-up fetch and lowered when that fetch brings no data or fails, so it
	 * stays on the last page that loaded.
	 */
	private int pageId = 1;//请求页面id（默认从第一页开始）
	private boolean isPullUp = false;//是否是上拉加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// vocabularylist holds the XListView SubjectListActivity casts to; forecast_subjects has the same ids with a plain ListView.
		setContentView(R.layout.forecast_subjects);
		//标题
		mMyTopBar = (MyTopBar)findViewById(R.id.vocabularylist_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("热门机经");
		
		//加载提示
		mMyLoading = (MyLoading)findViewById(R.id.loading_v);
		mMyLoading.setOnMyLoadingListener(this);
		
		mToeflListView = (ListView)findViewById(R.id.forcast_toefl_listview);
		//上拉加载更多
		loadmore = new MyLoadMore(HotToeflActivity.this);
		mToeflListView.addFooterView(loadmore);
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				// getCount includes the footer, so with 16 rows the count is 17 and reaching
				// position 16 means the footer is in view.
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition()==view.getCount()-1)
				{
					// The LOADING check stops a second fetch while one is still in flight; the
					// handler moves the footer out of LOADING.
					if(loadmore.getStatus()!=MyLoadMore.LOADING)//不在加载中
					{
						loadmore.setStatus(MyLoadMore.LOADING);
						isPullUp = true;
						pageId+=1;
						getHotToefls();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
			}
		});
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// The adapter is rebuilt on every start, but a fetch is made only while toefls is empty,
		// since new pages are appended to it and returning to the screen must not add them again.
		mToeflAdapter = new ToeflAdapter(HotToeflActivity.this, toefls);
		mToeflListView.setAdapter(mToeflAdapter);
		if(toefls.isEmpty())
			getHotToefls();
	}

	@Override
	public void sendRequestSuccess(Object object) 
	{
		super.sendRequestSuccess(object);
		if(object instanceof ToeflsResponse)
		{
			ToeflsResponse toeflResponse = (ToeflsResponse)object;
			// An empty page is reported as 300, so a pull-up marks the footer as having no more
			// data and a first load shows the empty view.
			if(toeflResponse!=null&&toeflResponse.QuesModelList.size()>0)
			{
				toefls.addAll(toeflResponse.QuesModelList);
				vocabularyHandler.sendEmptyMessage(200);
			}
			else
			{
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) 
	{
		super.sendRequestFail_NET(urlId);
		vocabularyHandler.sendEmptyMessage(400);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) 
	{
		super.sendRequestFail_SERVER(urlId);
		// Server failures are handled like an empty result, not like a network error.
		vocabularyHandler.sendEmptyMessage(300);
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onLeftClick() 
	{
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) 
	{
	}
	/**
	 * Retries the current pageId as a first load; isPullUp is already false because the handler
	 * clears it after every message.
	 */
	@Override
	public void OnRetryGetData() 
	{
		mMyLoading.showLoading();
		getHotToefls();
	}
	/**
	 * Created without a Looper, so it runs on the thread that builds the activity, which is the
	 * main thread, and may touch views.
	 */
	Handler vocabularyHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 200://更新视图
			case 202:
				loadmore.setStatus(MyLoadMore.MORE);
				// On a first load, a row count that is not a multiple of 8 is taken as a short
				// last page and hides the footer: 8 or 16 rows keep it, 13 hides it.
				if(isPullUp==false&&toefls.size()%8!=0)//判断是否隐藏
					loadmore.setVisibility(View.INVISIBLE);
				mToeflAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				break;
			case 300://无数据
				// A failed pull-up changes only the footer and undoes its page bump; a failed
				// first load shows the empty or error view instead.
				if(isPullUp)
				{
					pageId -= 1;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				}
				else
					mMyLoading.showNoData();
				break;
			case 400://网络错误
				if(isPullUp)
				{
					pageId -= 1;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				}
				else
					mMyLoading.showNetError();
				break;
			default:
				break;
			}
			// Cleared after every message, so the next fetch counts as a first load unless the
			// scroll listener sets it again.
			isPullUp = false;
		}
	};
	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	//获取热门机经
	private void getHotToefls()
	{
		// A pull-up shows its progress in the footer, so the full-screen loading view is used only
		// for first loads.
		if(!isPullUp)
		{
			mMyLoading.showLoading();
		}
		ClientApi.getHotToefls(pageId);
	}
}
