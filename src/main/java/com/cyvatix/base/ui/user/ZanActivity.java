/*
 * Shows the likes the current user has received, as a list fetched in pages of 8 through
 * ClientApi.getZanTips and appended to zanTips. The first page is requested from onStart while the
 * list is empty. Further pages are requested only from the scroll listener once the footer row is
 * visible and the last page was full. The request callbacks turn each result into a code for
 * handler. The isPullUp flag tells it whether to update the footer or the full-screen loading
 * view.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ZanTipsAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ZanTipsResponse;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的赞
 */
public class ZanActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener {
	private MyTopBar mMyTopBar;
	private MyLoadMore loadMore;//加载更多
	private MyLoading mMyLoading;//加载
	private ListView listview;
	private List<ZanTipsModel> zanTips = new ArrayList<ZanTipsModel>();
	private ZanTipsAdapter mZanTipsAdapter;
	private int pageId = 1  ;//帖子页数

	/**
	 * Set only by the scroll listener before a further page is requested, and cleared after every
	 * handled message.
	 */
	private boolean isPullUp = false;//是否上拉刷新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zan_listview);
		
		mMyTopBar = (MyTopBar) findViewById(R.id.zanlistview_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("赞");
		listview = (ListView) findViewById(R.id.zanlistview);
		mMyLoading = (MyLoading) findViewById(R.id.zanlistview_loading);
		mMyLoading.setOnMyLoadingListener(this);
		loadMore = new MyLoadMore(ZanActivity.this);
		loadMore.setOnLoadMoreListener(ZanActivity.this);
		listview.addFooterView(loadMore);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE//此变量表示当列表滚动停止时的状态
				&& view.getLastVisiblePosition() == (view.getCount() - 1)// 这个属性表示在当前的界面列表中最后显示的条目序号，从0开始，为了保证负荷列表中的条件相等，因此将getCount-1
				&& loadMore.getStatus() != MyLoadMore.LOADING)// 判断是否正在加载
					{
					// getCount includes the footer row, so the tips list itself is checked for a
					// full last page of 8.
					if(zanTips.size() > 0 && zanTips.size()%8==0){
						// For example, 16 tips loaded means pageId goes from 2 to 3. With 13 tips
						// nothing is sent and the footer keeps its status.
						pageId++;
						isPullUp = true;
						loadData();
						// Setting LOADING blocks another trigger from the scroll check until the
						// handler sets a different footer status.
						loadMore.setStatus(MyLoadMore.LOADING);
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
		mZanTipsAdapter = new ZanTipsAdapter(ZanActivity.this, zanTips);
		listview.setAdapter(mZanTipsAdapter);
		// zanTips keeps its items across restarts, so the first page is requested only while the
		// list is empty.
		if (zanTips == null || zanTips.size() < 1) {
			loadData();
		}
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Both an empty page and a response of another type become code 300.
		if (object instanceof ZanTipsResponse) {
			ZanTipsResponse z = (ZanTipsResponse) object;
			if (z.ZanTips.size() > 0) {
				zanTips.addAll(z.ZanTips);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		} else

		{
			handler.sendEmptyMessage(300);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 成功
				mZanTipsAdapter.notifyDataSetChanged();
				// 每页8条，不满一页说明没有更多
				if(zanTips.size()%8==0){
					loadMore.setStatus(MyLoadMore.MORE);
				}else{
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:// 无数据
				// A later page that is empty stops the footer at NO_DATA and undoes the page
				// increment, e.g. 3 back to 2.
				if(isPullUp){
					loadMore.setStatus(MyLoadMore.NO_DATA);
					pageId--;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			case 500:// 服务器错误
			case 400:// 网络错误
				if(isPullUp){
					loadMore.setStatus(MyLoadMore.BADNETWORK);
					pageId--;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showNetError();
				}
				break;
			}
			// Because the flag is cleared after every code, any later result without a new scroll
			// trigger is handled as a first load.
			isPullUp = false;
		};
	};
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// Code 500 is handled the same way as a network error.
		handler.sendEmptyMessage(500);
	}
	
	/**
	 * The full-screen loading view is shown only for the first load, so the list stays visible
	 * while a later page loads.
	 */
	private void loadData() {
		if(!isPullUp){
			mMyLoading.showLoading();
		}
		ClientApi.getZanTips(pageId);
	}
	
	@Override
	public void OnLoadMore() {
	}
}
