/*
 * Shows a paged TOEFL TPO list that can be filtered by TPO tag and by type, and it loads both sets
 * of filter options before the first page. On first start it requests the TPO list. That reply
 * triggers the type request, and the type reply triggers the first page fetch. Every reply reaches
 * sendRequestSuccess and is routed by its response class. Page results and failures are posted as
 * codes 200, 300 or 500 to vocabularyHandler, which updates the adapter, the full-screen loading
 * view and the footer. pageId, typeId, tpo_tag and isPullUp are shared by the scroll listener, the
 * picker and the handler, and together they describe the next request.
 */
package com.quanolia.project.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.TpoToeflAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.TPOResponse;
import com.quanolia.project.response.ToeflTypesResponse;
import com.quanolia.project.response.TpoToeflResponse;
import com.quanolia.project.response.model.TpoToeflModel;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MySelectButton;
import com.quanolia.project.widget.MySelectListView;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class TPOToeflActivity extends BaseActivity implements
		MySelectListView.OnMySelectListViewListener {
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private ListView mToeflListView;
	private LinearLayout selectLayout;
	private MySelectButton ToeflTpo;
	private MySelectButton ToeflType;
	private ScrollView selectTpoHidden;
	private MySelectListView mMySelectListView;
	private TpoToeflAdapter mToeflAdapter;
	private List<TpoToeflModel> vocabularies = new ArrayList<TpoToeflModel>();
	/**
	 * pageId starts at 1 and is incremented before each scroll-triggered fetch; typeId -1 means no
	 * type filter is applied.
	 */
	private int pageId = 1, pageSize = 8, typeId = -1;
	private String tpo_tag = ""; // 托福TPO
	private int selectType = 0; // 0:表示选择tpo 1表示选择类型
	private String[] toeflTpoList = null;
	/**
	 * Passed to loadAndShowList to mark the current choice; it stays -1 until the user picks an
	 * entry.
	 */
	private int toeflTpoIndex = -1;
	private String[] toeflTypeList = null;// 托福类型
	private int toeflTypeIndex = -1;
	private MyLoadMore loadmore;
	/**
	 * True only while a footer-triggered page load is in flight. The handler uses it to decide
	 * whether to roll back pageId and whether to report in the footer or in the full-screen
	 * loading view, then resets it.
	 */
	private boolean isPullUp = false;
	/**
	 * Shown as the top bar title on every start.
	 */
	String typeName = "TPO";

	/**
	 * 处理从后台获取到的数据
	 */
	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 200 and 202 both mean new items were already appended to vocabularies, so only
			// a redraw and status reset are needed.
			switch (msg.what) {
			case 200:// 获取到数据
			case 202:
				mToeflAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				loadmore.setStatus(MyLoadMore.MORE);
				isPullUp = false;
				break;
			case 300:// 服务器出错/没有数据
				// A failed scroll load rolls back its page. For example, if a fetch of page 3
				// returns nothing, pageId goes back to 2, so the next scroll to the bottom asks
				// for page 3 again.
				if (isPullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				} else {
					mMyLoading.showNoData();
				}
				isPullUp = false;
				break;
			case 500:
				// Same rollback as the no-data case, but the footer shows a network error.
				if (isPullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				} else {
					mMyLoading.showLoadingError();
				}
				isPullUp = false;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_toefl_list);
		selectLayout = (LinearLayout) findViewById(R.id.tpo_toefl_list_select_layout);
		ToeflTpo = (MySelectButton) findViewById(R.id.tpo_toefl_list_select_tpo_text);
		ToeflType = (MySelectButton) findViewById(R.id.tpo_toefl_list_select_type_text);
		mMySelectListView = (MySelectListView) findViewById(R.id.tpo_toefl_list_MySelectListView);
		mMySelectListView.setOnMySelectListViewListener(this);
		ToeflTpo.setOnClickListener(this);
		ToeflTpo.setName("所有TPO");
		ToeflType.setOnClickListener(this);
		ToeflType.setName("所有分类");
		selectTpoHidden = (ScrollView) findViewById(R.id.tpo_toefl_list_hidden_tpo);

		mMyTopBar = (MyTopBar) findViewById(R.id.tpo_toefl_list_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("首页");
		mMyLoading = (MyLoading) findViewById(R.id.tpo_toefl_list_loading_v);
		mMyLoading.setOnMyLoadingListener(this);

		loadmore = new MyLoadMore(this);
		mToeflListView = (ListView) findViewById(R.id.tpo_toefl_list_listview);
		// The footer counts as a list item, so getCount() - 1 in the scroll listener is the
		// footer's position.
		mToeflListView.addFooterView(loadmore);
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A page load starts when scrolling stops with the footer as the last visible
				// position. The LOADING check keeps a second request from starting while one is
				// still in flight.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (loadmore.getStatus() != MyLoadMore.LOADING) {
						pageId++;
						loadmore.setStatus(MyLoadMore.LOADING);
						isPullUp = true;
						getTPOToefls();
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
		mMyTopBar.setCenterTitle(typeName);
		// Setup and the request chain run only while nothing is loaded, so returning to the
		// activity keeps the loaded items and page position.
		if (vocabularies.size() < 1) {
			mToeflAdapter = new TpoToeflAdapter(this, vocabularies);
			mToeflListView.setAdapter(mToeflAdapter);
			getTPOTypes();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loading_retry:// 点击重新获取数据
			mMyLoading.showLoading();
			getTPOToefls();
			break;
		case R.id.tpo_toefl_list_select_tpo_text:
			// Opens the shared picker with TPO options if it is hidden or currently shows types; a
			// second press while TPO options are shown hides it. selectType is set afterwards
			// because OnItemClick reads it to know which list was picked from.
			if (selectTpoHidden.getVisibility() == View.GONE
					|| selectType == 1) {
				selectTpoHidden.setVisibility(View.VISIBLE);
				mMySelectListView.loadAndShowList(this, toeflTpoList,
						toeflTpoIndex);
				ToeflTpo.setNameColor(R.color.theme_color);
				ToeflTpo.setBackGroundImage(R.drawable.my_select_item_push);
			} else if (selectType == 0) {
				selectTpoHidden.setVisibility(View.GONE);
				ToeflTpo.setNameColor(R.color.hei);
				ToeflTpo.setBackGroundImage(R.drawable.my_select_item_pull);
			}
			ToeflType.setNameColor(R.color.hei);
			ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
			selectType = 0;
			break;
		case R.id.tpo_toefl_list_select_type_text:
			// Mirror of the TPO button with the type list and selectType 1.
			if (selectTpoHidden.getVisibility() == View.GONE
					|| selectType == 0) {
				selectTpoHidden.setVisibility(View.VISIBLE);
				mMySelectListView.loadAndShowList(this, toeflTypeList,
						toeflTypeIndex);
				ToeflType.setNameColor(R.color.theme_color);
				ToeflType.setBackGroundImage(R.drawable.my_select_item_push);
			} else if (selectType == 1) {
				selectTpoHidden.setVisibility(View.GONE);
				ToeflType.setNameColor(R.color.hei);
				ToeflType.setBackGroundImage(R.drawable.my_select_item_pull);
			}
			ToeflTpo.setNameColor(R.color.hei);
			ToeflTpo.setBackGroundImage(R.drawable.my_select_item_pull);
			selectType = 1;
			break;
		}
	}

	/**
	 * 从服务器获取一页TPO托福题目列表
	 */
	private void getTPOToefls() {
		// Only a first-page or filter load covers the screen with the loading view; a scroll load
		// shows progress in the footer instead.
		if (!isPullUp)
			mMyLoading.showLoading();
		ClientApi.getTpoToefls(typeId, pageId, tpo_tag);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Each reply starts the next step of the chain: TPO list, then type list, then the first
		// page.
		if (object instanceof TPOResponse) {
			TPOResponse tpoResponse = (TPOResponse) object;
			toeflTpoList = tpoResponse.getTpos();
			getToeflTypes();
		} else if (object instanceof ToeflTypesResponse) {
			ToeflTypesResponse toeflTypesResponse = (ToeflTypesResponse) object;
			toeflTypeList = toeflTypesResponse.getToeflTypes();
			getTPOToefls();
		} else if (object instanceof TpoToeflResponse) {
			TpoToeflResponse vocabularyResponse = (TpoToeflResponse) object;
			// An empty page becomes code 300, so a first load shows the no-data view and a scroll
			// load marks the footer as having no more data.
			if (vocabularyResponse != null
					&& vocabularyResponse.TpoToefls.size() > 0) {
				// Items are appended, so pages accumulate; OnItemClick clears the list before a
				// new filter's first page.
				vocabularies.addAll(vocabularyResponse.TpoToefls);
				// The UI is updated through the handler, whose messages run on the thread that
				// created the activity, rather than directly in this callback.
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// No network and timeout both map to 500 (error view or bad-network footer); a server
		// failure maps to 300, the same as an empty page.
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
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 实现MyTopBarListener
	 */
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View view) {

	}

	@Override
	public void OnRetryGetData() {
		mMyLoading.showLoading();
		// Retry resumes the chain at the first missing result: with no TPO list it starts from the
		// TPO request, with no type list from the type request, otherwise it re-fetches the
		// current page.
		if (toeflTpoList == null)
			getTPOTypes();
		else if (toeflTypeList == null)
			getToeflTypes();
		else
			getTPOToefls();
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

	/**
	 * 实现MySelectListViewListener
	 */
	@Override
	public void OnItemClick(int index) {
		// Any pick restarts paging from page 1 with the new filter. The other filter keeps its
		// previous value, so both can be combined.
		pageId = 1;
		if (selectType == 0) {
			toeflTpoIndex = index;
			tpo_tag = toeflTpoList[index];
			// The entry equal to the button's initial label maps to an empty tag, the same as the
			// starting value, so no TPO filter is sent.
			if (tpo_tag.equals("所有TPO")) {
				tpo_tag = "";
			}
			ToeflTpo.setName(toeflTpoList[index]);
		} else {
			toeflTypeIndex = index;
			if (toeflTypeList[index].equals("所有分类")) {
				typeId = -1;
			} else {
				// The type id is read from the label after its first character; for example, a
				// label "A3" gives typeId 3.
				typeId = Integer.parseInt(toeflTypeList[index].substring(1));
			}
			ToeflType.setName(toeflTypeList[index]);
		}
		selectTpoHidden.setVisibility(View.GONE);
		// The old items are cleared and redrawn before the fetch so the new filter's page 1
		// replaces them rather than being appended.
		vocabularies.clear();
		mToeflAdapter.notifyDataSetChanged();
		pageId = 1;
		getTPOToefls();
	}

	/**
	 * 从服务器获取TPO列表
	 */
	private void getTPOTypes() {
		// Only this first step of the chain shows the loading view; the later steps rely on it
		// still being shown.
		mMyLoading.showLoading();
		ClientApi.getTPOTypes();
	}

	/**
	 * Second step of the chain, called from the TPO reply and from retry; its reply starts the
	 * first page fetch.
	 */
	private void getToeflTypes() {
		ClientApi.getToeflTypes();
	}
}
