/*
 * Loads a filtered, paged list of TOEFL items through a chain of requests: the TPO names first,
 * then the type names, then the first page of items, with each success callback starting the next
 * step. Two select buttons share one hidden ScrollView and one MySelectListView, and selectType
 * records which of the two lists is showing. Picking an entry sets tpo_tag or typeId, clears the
 * list and fetches page 1 again. Scrolling to the end fetches the next page with isPullUp set, so
 * progress and failures show in the footer rather than the full-screen loading view. Item results
 * are passed as codes 200, 300, 400 and 500 to vocabularyHandler, which updates the adapter and
 * footer.
 */
package com.cyvatix.base.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.TpoToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.TPOResponse;
import com.cyvatix.base.response.ToeflTypesResponse;
import com.cyvatix.base.response.TpoToeflResponse;
import com.cyvatix.base.response.model.TpoToeflModel;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MySelectButton;
import com.cyvatix.base.widget.MySelectListView;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class TPOToeflActivity extends BaseActivity implements MySelectListView.OnMySelectListViewListener,
		MyLoadMore.OnLoadMoreListener {

	private ListView mToeflListView;

	private TpoToeflAdapter mToeflAdapter;

	/**
	 * Backing list handed to the adapter; each page is appended here and it is cleared when a
	 * filter changes, and its size in onStart decides whether loading starts.
	 */
	private List<TpoToeflModel> vocabularies = new ArrayList<TpoToeflModel>();

	private MyTopBar mMyTopBar;

	private MySelectListView mMySelectListView;

	private MyLoading mMyLoading;

	private MyLoadMore loadmore;

	/**
	 * 1-based page sent with each item request; scrolling adds one, and the handler takes it back
	 * when that page fails or comes back empty.
	 */
	private int pageId = 1;

	/**
	 * -1 means no type filter; otherwise it holds the number parsed from the chosen type name.
	 */
	private int typeId = -1;

	/**
	 * An empty string means no TPO filter.
	 */
	private String tpo_tag = "";

	private MySelectButton ToeflTpo, ToeflType;

	/**
	 * 0是toel，1是type
	 */
	private int selectType = 0;

	private ScrollView selectTpoHidden;

	/**
	 * Filled from the TPO response; while it is null, OnRetryGetData restarts the chain from the
	 * TPO request.
	 */
	private String[] toeflTpoList = null;

	/**
	 * Passed to loadAndShowList to mark the current choice; it is -1 until the user picks one.
	 */
	private int toeflTpoIndex = -1;

	private String[] toeflTypeList = null;

	private int toeflTypeIndex = -1;

	/**
	 * True while a request started by scrolling is in flight, so results go to the footer; each
	 * handler outcome resets it.
	 */
	private boolean isPullUp = false;

	private String typeName = "TPO";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_toefl_list);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		setAllListener();
		mMyTopBar.setCenterTitle(typeName);
		// Runs only while no items are held, so coming back to an activity that already has data
		// keeps the list and skips the request chain.
		if (vocabularies.size() < 1) {
			mToeflAdapter = new TpoToeflAdapter(TPOToeflActivity.this, vocabularies);
			mToeflListView.setAdapter(mToeflAdapter);
			getTPOTypes();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The retry button on the loading view repeats only the item request, not the name lists.
		if (v.getId() == R.id.loading_retry) {
			mMyLoading.showLoading();
			getTPOToefls();
		}
		else if (v.getId() == R.id.tpo_toefl_list_select_tpo_text) {
			// Opens the TPO list if the panel is hidden or is showing the type list, in which case
			// the contents swap in place; it closes only when the TPO list is the one open.
			// Example: type list open, tap TPO, the panel stays visible with TPO names.
			if (selectTpoHidden.getVisibility() == View.GONE || selectType == 1) {
				selectTpoHidden.setVisibility(View.VISIBLE);
				mMySelectListView.loadAndShowList(this, toeflTpoList, toeflTpoIndex);
				ToeflTpo.setNameColor(R.color.theme_color);

				ToeflTpo.setBackGroundImage(CPResourceUtil.getDrawableId(this,
						"my_select_item_push"));
			}
			else if (selectType == 0) {
				selectTpoHidden.setVisibility(View.GONE);
				ToeflTpo.setNameColor(R.color.hei);
				ToeflTpo.setBackGroundImage(CPResourceUtil.getDrawableId(this,
						"my_select_item_pull"));
			}
			// close the one which is showing;
			ToeflType.setNameColor(R.color.hei);
			ToeflType
					.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_pull"));
			// Set last, because OnItemClick reads it to know which array the picked index refers
			// to.
			selectType = 0;
		}
		else if (v.getId() == R.id.tpo_toefl_list_select_type_text) {
			if (selectTpoHidden.getVisibility() == View.GONE || selectType == 0) {
				selectTpoHidden.setVisibility(View.VISIBLE);
				mMySelectListView.loadAndShowList(this, toeflTypeList, toeflTypeIndex);
				ToeflType.setNameColor(R.color.theme_color);
				ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(this,
						"my_select_item_push"));
			}
			else if (selectType == 1) {
				selectTpoHidden.setVisibility(View.GONE);
				ToeflType.setNameColor(R.color.hei);
				ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(this,
						"my_select_item_pull"));
			}
			// close the one which is showing;
			ToeflTpo.setNameColor(R.color.hei);
			ToeflTpo.setBackGroundImage(CPResourceUtil.getDrawableId(this,
					"my_select_item_pull"));
			selectType = 1;
		}
	}

	/**
	 * 根据分类id获取toefls
	 */
	private void getTPOToefls() {
		// A scroll-started request keeps the full-screen loader hidden, since the footer already
		// shows progress.
		if (!isPullUp)
			mMyLoading.showLoading();
		ClientApi.getTpoToefls(typeId, pageId, tpo_tag);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof TPOResponse) {
			TPOResponse tpoResponse = (TPOResponse) object;
			// Each name response starts the next request, so the item list loads only after both
			// name lists have arrived.
			toeflTpoList = tpoResponse.getTpos();
			getToeflTypes();
		}
		else if (object instanceof ToeflTypesResponse) {
			ToeflTypesResponse toeflTypesResponse = (ToeflTypesResponse) object;
			toeflTypeList = toeflTypesResponse.getToeflTypes();
			getTPOToefls();
		}
		else if (object instanceof TpoToeflResponse) {
			TpoToeflResponse vocabularyResponse = (TpoToeflResponse) object;
			// A non-empty page is appended and reported as 200; an empty page is reported as 300.
			if (vocabularyResponse != null && vocabularyResponse.TpoToefls.size() > 0) {
				vocabularies.addAll(vocabularyResponse.TpoToefls);
				vocabularyHandler.sendEmptyMessage(200);
			}
			else {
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
		vocabularyHandler.sendEmptyMessage(500);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
		// Restarts at the first step that has not finished. Example: TPO names loaded but the type
		// request failed, so toeflTypeList is null and the chain resumes at getToeflTypes.
		mMyLoading.showLoading();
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
		MobclickAgent.onPause(this); // umeng
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// umeng
	}

	@Override
	public void OnItemClick(int index) {
		pageId = 1;
		if (index <= toeflTpoList.length) {
			if (selectType == 0) {
				toeflTpoIndex = index;
				// The entry 所有TPO maps to an empty tag, which means every TPO.
				tpo_tag = toeflTpoList[index];
				if (tpo_tag.equals("所有TPO"))
					tpo_tag = "";
				ToeflTpo.setName(toeflTpoList[index]);
			}
			else {
				toeflTypeIndex = index;
				if (toeflTypeList[index].equals("所有分类"))
					typeId = -1;
				else {
					try {
						// The type id is the integer after the first character of the name. If
						// parsing fails, the method returns before closing the panel or sending a
						// request.
						typeId = Integer.parseInt(toeflTypeList[index].substring(1));
					}
					catch (Exception e) {
						return;
					}

				}
				ToeflType.setName(toeflTypeList[index]);
			}

			selectTpoHidden.setVisibility(View.GONE);
			// Old rows are cleared and the adapter is notified before the request, so stale items
			// don't stay on screen while page 1 loads.
			vocabularies.clear();
			mToeflAdapter.notifyDataSetChanged();
			pageId = 1;
			getTPOToefls();
		}
	}

	/***
	 * 获取TPO列表
	 */
	private void getTPOTypes() {
		// Loading
		mMyLoading.showLoading();
		ClientApi.getTPOTypes();
	}

	/***
	 * 获取分类名称
	 */
	private void getToeflTypes() {
		ClientApi.getToeflTypes();
	}

	/**
	 * init view
	 */
	private void initView() {

		// set select tpo
		ToeflTpo = (MySelectButton) findViewById(R.id.tpo_toefl_list_select_tpo_text);
		ToeflType = (MySelectButton) findViewById(R.id.tpo_toefl_list_select_type_text);

		mMySelectListView = (MySelectListView) findViewById(R.id.tpo_toefl_list_MySelectListView);
		ToeflTpo.setName("所有TPO");
		ToeflType.setName("所有分类");

		selectTpoHidden = (ScrollView) findViewById(R.id.tpo_toefl_list_hidden_tpo);

		mMyTopBar = (MyTopBar) findViewById(R.id.tpo_toefl_list_topbar);
		mMyTopBar.setLeftText("首页");

		mMyLoading = (MyLoading) findViewById(R.id.tpo_toefl_list_loading_v);

		loadmore = new MyLoadMore(this);
		loadmore.setOnLoadMoreListener(this);
		mToeflListView = (ListView) this.findViewById(R.id.tpo_toefl_list_listview);
		mToeflListView.addFooterView(loadmore);

		// set listener
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {

					// The count includes the load-more footer, so this fires once the footer row
					// is reached.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// The LOADING status keeps repeated scroll stops from sending duplicate
						// requests for the next page.
						if (loadmore.getStatus() != MyLoadMore.LOADING) {
							pageId = pageId + 1;
							loadmore.setStatus(MyLoadMore.LOADING);
							isPullUp = true;
							getTPOToefls();
						}

					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		});
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMySelectListView.setOnMySelectListViewListener(this);
		ToeflTpo.setOnClickListener(this);
		ToeflType.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading.setOnMyLoadingListener(this);
	}

	@Override
	public void OnLoadMore() {
		// Moves one page ahead without setting isPullUp, so this request shows progress and errors
		// on the full-screen loading view.
		pageId++;
		getTPOToefls();
	}

	/**
	 * Turns request outcomes into UI updates: 200 or 202 for rows added, 300 for an empty page,
	 * and 400 or 500 for network or server failure.
	 */
	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
				case 202:
					mToeflAdapter.notifyDataSetChanged();
					mMyLoading.closeLoading();
					// 如果请求下来的data是8的倍数，则loadmore在无线加载状态

					if (vocabularies.size() % 8 == 0) {
						loadmore.setStatus(MyLoadMore.MORE);
					}
					else {
						loadmore.setStatus(MyLoadMore.NO_DATA);
					}
					isPullUp = false;
					break;

				case 400:
				case 500:
					// When a scroll request fails, the footer shows the error and the page number
					// is rolled back. Example: page 3 fails, pageId returns to 2, and the next
					// scroll asks for page 3 again.
					if (isPullUp) {
						loadmore.setStatus(MyLoadMore.BADNETWORK);
						// 因为请求失败了，所以要把请求页数的加1重置回去
						pageId--;
					}
					else
						mMyLoading.showNetError();
					isPullUp = false;
					break;
				case 300:
					// An empty next page ends paging in the footer, while an empty first load
					// shows the full-screen no-data view.
					if (isPullUp) {
						loadmore.setStatus(MyLoadMore.NO_DATA);
						pageId--;
					}
					else {
						mMyLoading.showNoData();
					}
					isPullUp = false;
					break;
			}
		}
	};

}
