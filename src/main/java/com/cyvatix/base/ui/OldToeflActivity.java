/*
 * Shows a paged list of practice questions for one of three categories, chosen by the launching
 * intent's typeId, with year and type filters. Loading runs as a chain through sendRequestSuccess:
 * the year list is fetched first, its response asks for the type list, and that response asks for
 * the first page of questions. Question pages are appended to vocabularies, and each result is
 * passed as code 200, 300 or 400 to vocabularyHandler, which updates the list, the loading view
 * and the footer. The two filter buttons share one hidden ScrollView and one select list, and
 * selectType records which of the two lists it currently shows.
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
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ExamedTimesResponse;
import com.cyvatix.base.response.TagNameResponse;
import com.cyvatix.base.response.ToeflTypesResponse;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.TagNameModel;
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
public class OldToeflActivity extends BaseActivity implements MySelectListView.OnMySelectListViewListener {

	/**
	 * Question rows shown by the list; the adapter is handed this list in onStart, so every append
	 * or clear here is followed by notifyDataSetChanged.
	 */
	private List<BaseSubjectModel> vocabularies = new ArrayList<BaseSubjectModel>();
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;

	private ListView mToeflListView;
	private ToeflAdapter mToeflAdapter;

	/**
	 * Page requested next; it is incremented before a scroll load and decremented again when that
	 * load returns no data or fails, so the next scroll asks for the same page.
	 */
	private int pageId = 1;
	/**
	 * Category from the intent extra typeId, default 1; it picks the title, the description text,
	 * the analytics event names and the subject request.
	 */
	private int typeIdd = 1;
	MyLoadMore loadmore;
	/**
	 * -1 means no type filter; set from the type list in OnItemClick.
	 */
	private int sectionId = -1;
	/**
	 * An empty string means no year filter.
	 */
	private String examYear = "";

	private MySelectListView mMySelectListView;
	private MySelectButton ToeflexamedYear, ToeflType;
	private ScrollView selectExamYearHidden;
	/**
	 * 0 when the shared select list holds the years, 1 when it holds the types; OnItemClick reads
	 * it to know which filter was picked.
	 */
	private int selectType = 0;
	private String[] toeflexamYearList = null;
	private int toeflexamYearIndex = -1;
	private String[] toeflTypeList = null;
	private int toeflTypeIndex = -1;

	/**
	 * True only while a scroll-triggered load is pending; it sends empty or failed results to the
	 * footer instead of the full-screen loading view, and the handler clears it after each
	 * message.
	 */
	private boolean isPullUp = false;
	TextView msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_toefl_list);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read on every start, so the title and text follow the current intent even when the
		// loaded rows are kept.
		typeIdd = getIntent().getIntExtra("typeId", 1);
		if (typeIdd == 1) {
			mMyTopBar.setCenterTitle("内容扩展");
			msg.setText("示例学堂参照不同话题不一样的答题思路建立内容拓展真题库，通过对该题库的练习，用户可充分地表达与话题有关的观点与信息。");
		} else if (typeIdd == 2) {
			mMyTopBar.setCenterTitle("语言运用");
			msg.setText("示例学堂参照不同场景分类的固定句式及词汇建立语言运用真题库，通过对该题库的练习，用户可灵活地使用一系列复杂的语法结构及词汇。");
		} else {
			mMyTopBar.setCenterTitle("语音语调");
			msg.setText("示例学堂针对每个发音项不同特点，结合连读、爆破、缩读、同化、浊化等发音规则建立语音语调真题库，通过对该题库的练习，用户可形成自然接近母语化的语音语调。");
		}
		// Only an empty list restarts the load chain; returning to a filled screen keeps its rows
		// and page.
		if (vocabularies.size() < 1) {

			mToeflAdapter = new ToeflAdapter(this, vocabularies);
			mToeflListView.setAdapter(mToeflAdapter);
			getExamedTimes();
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.loading_retry) {
			mMyLoading.showLoading();
			getOldToefls();
		} else if (v.getId() == R.id.old_toefl_list_select_examyear_text) {
			switch (typeIdd) {
			case 1:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_liulidu_shaixuantiaojianzhuti");
				break;
			case 2:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_cihui_shaixuantiaojiantixing");
				break;
			case 3:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_yufa_shaixuantiaojianzhuti");
				break;
			}
			// The panel opens with the years when it is hidden or currently shows the type list; a
			// second tap while the years are shown closes it.
			if (selectExamYearHidden.getVisibility() == ScrollView.GONE || selectType == 1) {
				selectExamYearHidden.setVisibility(ScrollView.VISIBLE);

				mMySelectListView.loadAndShowList(OldToeflActivity.this, toeflexamYearList,
						toeflexamYearIndex);

				ToeflexamedYear.setNameColor(R.color.theme_color);
				ToeflexamedYear.setBackGroundImage(CPResourceUtil.getDrawableId(
						OldToeflActivity.this, "my_select_item_push"));
			} else if (selectType == 0) {
				selectExamYearHidden.setVisibility(ScrollView.GONE);

				ToeflexamedYear.setNameColor(R.color.hei);
				ToeflexamedYear.setBackGroundImage(CPResourceUtil.getDrawableId(
						OldToeflActivity.this, "my_select_item_pull"));
			}
			// The type button goes back to its idle look in both branches, so at most one filter
			// button is highlighted.
			selectType = 0;
			ToeflType.setNameColor(R.color.hei);
			ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(
					OldToeflActivity.this, "my_select_item_pull"));
		} else if (v.getId() == R.id.old_toefl_list_select_type_text) {
			switch (typeIdd) {
			case 1:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_liulidu_shaixuantiaojiantixing");
				break;
			case 2:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_cihui_shaixuantiaojianzhuti");
				break;
			case 3:
				MobclickAgent.onEvent(OldToeflActivity.this, "shouye_yufa_shaixuantiaojiantixing");
				break;
			}
			// Mirror of the year branch: opens with the type list unless the panel already shows
			// the types, in which case it closes.
			if (selectExamYearHidden.getVisibility() == ScrollView.GONE || selectType == 0) {
				selectExamYearHidden.setVisibility(ScrollView.VISIBLE);

				mMySelectListView.loadAndShowList(OldToeflActivity.this, toeflTypeList,
						toeflTypeIndex);

				ToeflType.setNameColor(R.color.theme_color);
				ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(
						OldToeflActivity.this, "my_select_item_push"));
			} else if (selectType == 1) {
				selectExamYearHidden.setVisibility(ScrollView.GONE);

				ToeflType.setNameColor(R.color.hei);
				ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(
						OldToeflActivity.this, "my_select_item_pull"));
			}

			ToeflexamedYear.setNameColor(R.color.hei);
			ToeflexamedYear.setBackGroundImage(CPResourceUtil.getDrawableId(
					OldToeflActivity.this, "my_select_item_pull"));
			selectType = 1;
		}
	}

	private void getOldToefls() {
		if (!isPullUp) {
			mMyLoading.showLoading();
		}
		// Sends the current type, page, year and section filters; the result arrives later in
		// sendRequestSuccess or in a failure callback.
		ClientApi.getSubjects(typeIdd, pageId, examYear, sectionId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		// A tag name response fills the year list the same way an exam times response does, then
		// asks for the types.
		if (object instanceof TagNameResponse) {
			TagNameResponse e = (TagNameResponse) object;
			toeflexamYearList = new String[e.TagNames.size()];
			int i = 0;
			for (TagNameModel tag : e.TagNames) {
				toeflexamYearList[i] = tag.TagName;
				i++;
			}
			getToeflTypes();
		}
		if (object instanceof ExamedTimesResponse) {
			ExamedTimesResponse e = (ExamedTimesResponse) object;
			toeflexamYearList = e.getExamTimes();
			getToeflTypes();
		} else if (object instanceof ToeflTypesResponse) {
			ToeflTypesResponse toeflTypesResponse = (ToeflTypesResponse) object;
			toeflTypeList = toeflTypesResponse.getToeflTypes();
			getOldToefls();
		} else if (object instanceof ToeflsResponse) {
			ToeflsResponse mToeflsResponse = (ToeflsResponse) object;
			// An empty page gives code 300, which on a scroll load rolls back pageId and shows no
			// more data in the footer.
			if (mToeflsResponse != null && mToeflsResponse.QuesModelList.size() > 0) {
				vocabularies.addAll(mToeflsResponse.QuesModelList);
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Network failures map to 400 and server failures to 300, so both reuse the empty and
		// error handling in vocabularyHandler.
		vocabularyHandler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		vocabularyHandler.sendEmptyMessage(300);
	}

	Handler vocabularyHandler = new Handler() {
		@Override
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
				// Example: after scrolling from page 2 to page 3, a 300 returns pageId to 2, so
				// the next scroll asks for page 3 again.
				if (isPullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				} else
					mMyLoading.showNoData();
				break;
			case 400:
				if (isPullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				} else
					mMyLoading.showNetError();
				break;

			}
			// Reset after every message, so the next request counts as a full load unless a scroll
			// sets it again.
			isPullUp = false;

		}
	};
	String typeName = "历年真题";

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
		mMyLoading.showLoading();
		// Resumes the chain at its first missing stage: years, then types, then the question page.
		if (toeflexamYearList == null) {
			getExamedTimes();
		} else if (toeflTypeList == null) {
			getToeflTypes();
		} else {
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
		if (selectType == 0) {
			// 选择的年份
			toeflexamYearIndex = index;
			examYear = toeflexamYearList[index];
			// The all-years entry maps to the empty filter, while the button still shows the
			// chosen label.
			if (examYear.equals("所有年份")) {
				examYear = "";
			}
			ToeflexamedYear.setName(toeflexamYearList[index]);
		} else {
			// 选择的分类
			toeflTypeIndex = index;
			if (toeflTypeList[index].equals("所有分类")) {
				sectionId = -1;
			} else {
				// Other type labels are read by dropping their first character and parsing the
				// rest as an int, so a label whose remainder is not a number throws
				// NumberFormatException.
				sectionId = Integer.parseInt(toeflTypeList[index].substring(1));
			}
			ToeflType.setName(toeflTypeList[index]);
		}
		selectExamYearHidden.setVisibility(ScrollView.GONE);
		// A filter change clears the rows and restarts from page 1 with a full-screen load.
		vocabularies.clear();
		mToeflAdapter.notifyDataSetChanged();
		pageId = 1;
		getOldToefls();
	}

	private void getExamedTimes() {
		mMyLoading.showLoading();
		ClientApi.getExamedTimes();
	}

	private void getToeflTypes() {
		ClientApi.getToeflTypes();
	}

	private void initView() {
		msg = (TextView) findViewById(R.id.msg);
		mMySelectListView = (MySelectListView) findViewById(R.id.old_toefl_list_MySelectListView);
		mMySelectListView.setOnMySelectListViewListener(this);
		ToeflexamedYear = (MySelectButton) findViewById(R.id.old_toefl_list_select_examyear_text);
		ToeflType = (MySelectButton) findViewById(R.id.old_toefl_list_select_type_text);
		ToeflexamedYear.setOnClickListener(this);
		ToeflType.setOnClickListener(this);
		ToeflexamedYear.setName("所有年份");
		ToeflType.setName("所有分类");
		selectExamYearHidden = (ScrollView) findViewById(R.id.old_toefl_list_hidden_examyear);
		mMyTopBar = (MyTopBar) findViewById(R.id.old_toefl_list_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("首页");
		mMyLoading = (MyLoading) findViewById(R.id.old_toefl_list_loading_v);
		mMyLoading.setOnMyLoadingListener(this);
		mToeflListView = (ListView) findViewById(R.id.old_toefl_list_listview);
		loadmore = new MyLoadMore(this);
		// The footer counts as the last item, so the scroll listener's last-position check fires
		// once the footer is reached.
		mToeflListView.addFooterView(loadmore);
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last item visible and no
				// load is running, so a pending page is not requested twice.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// status 2 means a page is already being loaded
					if (loadmore.getStatus() == MyLoadMore.LOADING) {
					} else {
						pageId++;
						loadmore.setStatus(MyLoadMore.LOADING);
						isPullUp = true;
						getOldToefls();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});

	}
}
