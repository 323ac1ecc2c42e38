/*
 * Shows a paged list of comment replies. Each page is requested with
 * ClientApi.getCommentTips(pageId), and its items are appended to zanTips, which the adapter
 * displays. The first load covers the screen with the loading widget. A scroll to the end sets
 * isPullUp, advances pageId and reports progress in the footer widget instead. Request callbacks
 * post code 200, 300 or 500 to handler, which updates the views, rolls pageId back on a failed
 * load-more and clears isPullUp.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ReplysAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.CommentTipsResponse;
import com.quanolia.project.response.model.CommentTipsModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener{
	private MyTopBar mMyTopBar;//顶栏控件
	private ListView listview;//列控件
	private MyLoading mMyLoading;//进度条控件
	private MyLoadMore loadMore;//我加载更多控件
	private ReplysAdapter mZanTipsAdapter;
	/**
	 * Shared with the adapter and only ever appended to here, so items from earlier pages stay
	 * when more pages load or the screen restarts.
	 */
	private List<CommentTipsModel> zanTips=new ArrayList<CommentTipsModel>();
    /**
     * Raised before each load-more request and lowered again on failure or empty data, so the next
     * attempt asks for the same page.
     */
    private int pageId=1;	//本列表对应的页码
    private boolean isPullUp=false;//记录是否上拉加载
    Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200:{	//刷新数据
				// The list size is read against a page size of 8. A total of 16 leaves MORE,
				// because the last page may have been full, while 13 shows a short final page and
				// hides the footer.
				mZanTipsAdapter.notifyDataSetChanged();
				//设置加载更多按钮的状态
				if(zanTips.size()%8==0)
				{
					loadMore.setStatus(MyLoadMore.MORE);//可能还有更多数据
				}else{
					loadMore.setStatus(MyLoadMore.HIDE);//没有更多数据
				}
				listview.setVisibility(View.VISIBLE);//把列表显示出来
				mMyLoading.closeLoading();//隐藏缓冲控件
				break;
			}
			case 500:{	//加载失败
				if(isPullUp)
				{
					loadMore.setStatus(MyLoadMore.BADNETWORK);//改变为加载失败状态
					pageId--;//页码减一
				}
				else
				{
					listview.setVisibility(View.GONE);//不显示列表
					mMyLoading.showLoadingError();//显示数据加载失败
				}
				break;
			}
			case 300:{	//没有获取到数据
				if(isPullUp)
				{
					loadMore.setStatus(MyLoadMore.NO_DATA);//改变为没有更多数据状态
					pageId--;//页码减一
				}else
				{
					listview.setVisibility(View.GONE);//不显示列表
					mMyLoading.showNoData();//显示没有任何数据
				}
				break;
			}
			}
			// Reset after every message, so the next load is treated as a first load unless the
			// scroll listener marks it again.
			isPullUp=false;//恢复标记位
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zan_listview);
		//获取顶栏控件
		mMyTopBar=(MyTopBar) findViewById(R.id.zanlistview_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("回复");
		//获取列表控件列表
		listview=(ListView) findViewById(R.id.zanlistview);
		//获取缓冲控件
		mMyLoading=(MyLoading) findViewById(R.id.zanlistview_loading);
		mMyLoading.setOnMyLoadingListener(this);//设置缓冲按钮的监听
		//初始化加载更多按钮
		loadMore=new MyLoadMore(this);	//初始化按钮
		loadMore.setOnLoadMoreListener(this);	//设置点击监听
		listview.addFooterView(loadMore);	//添加到列表
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so "last visible equals count-1" means the footer
				// is on screen. The LOADING check stops a second request while one is pending.
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && 
						view.getLastVisiblePosition()==view.getCount()-1 &&
						loadMore.getStatus()!=MyLoadMore.LOADING &&
						zanTips.size()% 8 == 0) //满足四个要求才进行加载更多
							{
								//加载更多数据
								pageId+=1;//页码加一
								isPullUp=true;//标记为上啦加载
								//获取数据
								loadData();
								loadMore.setStatus(MyLoadMore.LOADING);//改变为加载状态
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
		// A new adapter is made each start over the same list, so items already fetched are shown
		// again without a request.
		mZanTipsAdapter=new ReplysAdapter(this, zanTips);
		listview.setAdapter(mZanTipsAdapter);
		
		// zanTips is initialized at declaration, so in practice this fetches only while the list
		// is still empty.
		if(zanTips==null || zanTips.size()<1)
		{
			//获取数据
			loadData();
		}
	}	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof CommentTipsResponse){
			CommentTipsResponse received= (CommentTipsResponse) object;
			if (received.commentTips != null && received.commentTips.size() > 0) {
				// Only a non-empty page is appended, and a null or empty page goes to 300, which
				// on load-more shows NO_DATA.
				zanTips.addAll(received.commentTips);
				//发送消息,数据加载成功
				handler.sendEmptyMessage(200);
			} else {
				//发送消息,没有获取到数据
				handler.sendEmptyMessage(300);
			}
		}
	}
	/**功能:没有网络连接
	 * 输入:
	 * 输出:*/
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		//发送消息,网络连接失败
		handler.sendEmptyMessage(500);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		// A server failure is treated like empty data, so during load-more the footer shows
		// NO_DATA, not BADNETWORK.
		super.sendRequestFail_SERVER(urlId);
		//发送消息,没有获取到数据
		handler.sendEmptyMessage(300);
	}
	/**功能:请求超时
	 * 输入:
	 * 输出:*/
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		//发送消息,数据加载失败
		handler.sendEmptyMessage(500);
	};
	private void loadData()
	{
		// A load-more keeps the list visible and relies on the footer status set by the scroll
		// listener.
		if(!isPullUp)
			mMyLoading.showLoading();//开启进度条,可根据不同显示不同缓冲效果
		ClientApi.getCommentTips(pageId);
		
	}
	@Override
	public void OnLoadMore() {
	}
}
