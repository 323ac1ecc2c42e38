/*
 * Lists TOEFL subjects of one category, chosen by the "type" extra, which also sets the title and
 * description text. Two filter buttons, topic and part, share one hidden selection panel. onStart
 * first requests topic names, and only the TagNameResponse handler sends the first page request,
 * so the list always waits for the topics. Results append to vocabularies and post codes to
 * vocabularyHandler, which updates the adapter, the full-screen MyLoading and the MyLoadMore
 * footer. isPullUp separates footer page loads from full loads and decides which widget shows an
 * error. Picking a filter clears the list and reloads from page 1.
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
import com.cyvatix.base.response.TagNameResponse;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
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
public class PartToeflActivity extends BaseActivity implements
		MySelectListView.OnMySelectListViewListener
{
	private ListView mToeflListView;
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private TextView msg;
	private MySelectListView mMySelectListView;
	private ToeflAdapter mToeflAdapter;
	private List<BaseSubjectModel> vocabularies = new ArrayList<BaseSubjectModel>();
	private MyLoadMore loadmore;
	private MySelectButton ToeflType, Toeflhuati;

	private ScrollView selectExamYearHidden;

	private String tagName = "";
	private int selectType = 0;// 0代表选择话题 1代表选择类型
	/**
	 * tagnames stays null until the topic response arrives; types holds four labels, and the
	 * chosen index becomes partId.
	 */
	private String[] tagnames, types = new String[4];

	private boolean isPullUp = false;
	/**
	 * partId is replaced by the "partId" extra, default 0, in onStart; tag_id 0 means no topic has
	 * been picked yet.
	 */
	private int tag_id = 0, partId = 1, pageId = 1, type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.part_toefl_list);

		mMySelectListView = (MySelectListView) findViewById(R.id.old_toefl_list_MySelectListView);
		mMySelectListView.setOnMySelectListViewListener(this);
		Toeflhuati = (MySelectButton) findViewById(R.id.old_toefl_list_select_huati_text);
		ToeflType = (MySelectButton) findViewById(R.id.old_toefl_list_select_type_text);
		Toeflhuati.setOnClickListener(this);
		ToeflType.setOnClickListener(this);
		Toeflhuati.setName("话题");
		ToeflType.setName("类别");

		selectExamYearHidden = (ScrollView) findViewById(R.id.old_toefl_list_hidden_examyear);

		mMyTopBar = (MyTopBar) findViewById(R.id.old_toefl_list_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("首页");

		msg = (TextView) findViewById(R.id.msg);
		mMyLoading = (MyLoading) findViewById(R.id.old_toefl_list_loading_v);
		mMyLoading.setOnMyLoadingListener(this);
		mToeflListView = (ListView) findViewById(R.id.old_toefl_list_listview);
		loadmore = new MyLoadMore(this);
		mToeflListView.addFooterView(loadmore);
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					// getCount includes the footer, so this fires when the loading footer scrolls
					// fully into view.
					if (view.getLastVisiblePosition() == view.getCount() - 1)
					{
						// load the next page unless one is already loading (status 2)
						if (loadmore.getStatus() != MyLoadMore.LOADING)
						{
							// Incremented before the request; vocabularyHandler steps it back on
							// an empty page or a network failure.
							pageId += 1;
							loadmore.setStatus(MyLoadMore.LOADING);
							isPullUp = true;
							getPartToefls(type, pageId, partId, tag_id);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs only while no subjects are loaded, so later starts keep the current list and
		// filters.
		if (vocabularies.size() == 0)
		{
			partId = getIntent().getIntExtra("partId", 0);
			// Missing extra means 1; a value outside 1 to 4 leaves the title and description
			// unset.
			type = getIntent().getIntExtra("type", 1) ;
			switch (type)
			{
			case 1:
				mMyTopBar.setCenterTitle("词汇");
				msg.setText("\u6ed4\u6ed4\u82f1\u8bed\u9488\u5bf9\u8bcd\u6c47\u5f31\u9879\uff0c\u7ed3\u5408\u4e0d\u540c\u573a\u666f\u3001\u8bdd\u9898\u5206\u7c7b\u5efa\u7acb\u8bcd\u6c47\u771f\u9898\u5e93\uff0c\u901a\u8be5\u9898\u5e93\u7684\u7ec3\u4e60\u7528\u6237\u53ef\u8fde\u8bcd\u6210\u53e5\uff0c\u719f\u7ec3\u5730\u4f7f\u7528\u81ea\u5df1\u719f\u6089\u7684\u8bcd\u6c47\uff0c\u4f7f\u8bcd\u6c47\u5206\u503c\u6709\u663e\u8457\u63d0\u9ad8.");
				break;
			case 2:
				mMyTopBar.setCenterTitle("语法 ");
				msg.setText("\u6ed4\u6ed4\u82f1\u8bed\u53c2\u7167\u4e0d\u540c\u573a\u666f\u5206\u7c7b\u7684\u56fa\u5b9a\u53e5\u5f0f\u5efa\u7acb\u8bed\u6cd5\u771f\u9898\u5e93\uff0c\u901a\u8fc7\u8be5\u9898\u5e93\u7684\u7ec3\u4e60\u7528\u6237\u53ef\u7075\u6d3b\u5730\u4f7f\u7528\u4e00\u7cfb\u5217\u590d\u6742\u7684\u8bed\u6cd5\u7ed3\u6784.");
				break;
			case 3:
				mMyTopBar.setCenterTitle("发音");
				msg.setText("\u6ed4\u6ed4\u82f1\u8bed\u9488\u5bf9\u6bcf\u4e2a\u53d1\u97f3\u5f31\u9879\u3001\u5404\u4e2a\u51fb\u7834\u5efa\u7acb\u53d1\u97f3\u771f\u9898\u5e93\uff0c\u901a\u8be5\u9898\u5e93\u7684\u7ec3\u4e60\u7528\u6237\u53ef\u514b\u670d\u4e2d\u5f0f\u53d1\u97f3\u7684\u5e72\u6270\uff0c\u5f62\u6210\u6bcd\u8bed\u5316\u7684\u8bed\u611f\u548c\u53d1\u97f3.");
				break;
			case 4:
				mMyTopBar.setCenterTitle("流利度");
				msg.setText("滔滔英语结合连读、爆破、缩读、同化、浊化等发音规则建立流利度真题库，通过该题库的练习用户可形成自然接近母语化的语流音变.");
				break;
			}
			mToeflAdapter = new ToeflAdapter(PartToeflActivity.this, vocabularies);
			mToeflListView.setAdapter(mToeflAdapter);
			getToeflhuati();
			if (vocabularies.size() < 1)
			{
				// Index 0 is the "all" entry; indexes 1 to 3 become partId directly when chosen.
				types[0] = "全部";
				types[1] = ("part1");
				types[2] = ("part2");
				types[3] = ("part3");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		try
		{
         if (v.getId() == R.id.old_toefl_list_select_huati_text)
			{
				// Opens the panel if it is hidden or showing the other list; closes it only if it
				// already shows topics.
				if (selectExamYearHidden.getVisibility() == View.GONE
						|| selectType == 1)
				{
					selectExamYearHidden.setVisibility(View.VISIBLE);
					// Preselects the entry that is the inverse of OnItemClick's mapping: with 10
					// names and tag_id 4 the index is 6; if topics never loaded, tagnames is null
					// and the catch below logs the exception.
					mMySelectListView.loadAndShowList(this, tagnames, tagnames.length - tag_id);
					Toeflhuati.setNameColor(R.color.theme_color);
					Toeflhuati.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_push")) ;
				}
				else if (selectType == 0)
				{
					selectExamYearHidden.setVisibility(View.GONE);
					Toeflhuati.setNameColor(R.color.hei);
					Toeflhuati.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_pull")) ;
				}
				selectType = 0;
				ToeflType.setNameColor(R.color.hei);
				ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_pull")) ;
			}
			else if (v.getId() == R.id.old_toefl_list_select_type_text)
			{
				if (selectExamYearHidden.getVisibility() == View.GONE
						|| selectType == 0)
				{
					selectExamYearHidden.setVisibility(View.VISIBLE);
					// partId is used as the selected index into types.
					mMySelectListView.loadAndShowList(this, types, partId);
					ToeflType.setNameColor(R.color.theme_color);
					ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_push")) ;
				}
				else if (selectType == 1)
				{
					selectExamYearHidden.setVisibility(View.GONE);
					ToeflType.setNameColor(R.color.hei);
					ToeflType.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_pull")) ;
				}
				Toeflhuati.setNameColor(R.color.hei);
				Toeflhuati.setBackGroundImage(CPResourceUtil.getDrawableId(this, "my_select_item_pull")) ;
			     selectType = 1;
			}
		}
		catch (Exception e)
		{
			logger.e(e.toString());
		}
	}

	private void getPartToefls(int type, int pageId, int partId, int tag_id)
	{
		// Footer page loads leave the list visible instead of covering it with the full-screen
		// loader.
		if (!isPullUp)
		{
			mMyLoading.showLoading();
		}
		ClientApi.getToefls(type, pageId, partId, tag_id);
	}

	@Override
	public void sendRequestSuccess(Object o)
	{
		super.sendRequestSuccess(o);
		if (o instanceof TagNameResponse)
		{
			TagNameResponse e = (TagNameResponse) o;
			// Copies names in response order, then requests page 1 with the current filters.
			tagnames = new String[e.TagNames.size()];
			for (int i = 0; i < e.TagNames.size(); i++)
			{
				tagnames[i] = e.TagNames.get(i).TagName;
			}
			getPartToefls(type, pageId, partId, tag_id);
		}
		else if (o instanceof ToeflsResponse)
		{
			ToeflsResponse vocabularyResponse = (ToeflsResponse) o;
			// An empty page posts 300, shown as "no data" or as the footer's NO_DATA.
			if (vocabularyResponse != null && vocabularyResponse.Toefls.size() > 0)
			{
				vocabularies.addAll(vocabularyResponse.Toefls);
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
		// A server failure is shown like an empty result; a network failure posts 400.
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

	@Override
	public void OnRetryGetData()
	{
		mMyLoading.showLoading();
		// If the topic list never arrived, retry restarts from that request, whose response sends
		// the page request; otherwise the current page is requested again.
		if (tagnames == null)
		{
			getToeflhuati();
			return;
		}
		getPartToefls(type, pageId, partId, tag_id);
	}

	Handler vocabularyHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 200:
			case 202:
				// On success the footer goes back to MORE so scrolling to the bottom can load
				// again.
				mToeflAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				loadmore.setStatus(MyLoadMore.MORE);
				break;
			case 300:
				// For a footer load: pageId 3 becomes 2, so the next bottom scroll requests 3
				// again.
				if (isPullUp)
				{
					pageId -= 1;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				}
				else
				{
					mMyLoading.showNoData();
				}
				break;
			case 400:
				if (isPullUp)
				{
					pageId -= 1;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				}
				else
				{
					mMyLoading.showNetError();
				}
				break;
			}
			// Reset after every message, so the next request uses the full-screen loader unless
			// scrolling sets it again.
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

	@Override
	public void OnItemClick(int index)
	{
		if (selectType == 0)
		{
			// Topics count back from the end: tag_id = length - index, except a result of 13 is
			// sent as 22; with 15 names, index 5 gives 10 and index 2 gives 22.
			tag_id = tagnames.length - index == 13 ? 22 : tagnames.length - index;
			tagName = tag_id == 13 ? "全部" : tagnames[index];
			Toeflhuati.setName(tagName);
		}
		else
		{
			// The part index is sent as partId unchanged; 0 is the "all" label.
			partId = index;
			tagName = types[index];
			ToeflType.setName(tagName);
		}
		selectExamYearHidden.setVisibility(View.GONE);
		// Clearing the list and resetting pageId before the request makes the new filter's results
		// replace the old rows rather than append.
		vocabularies.clear();
		mToeflAdapter.notifyDataSetChanged();
		pageId = 1;
		getPartToefls(type, pageId, partId, tag_id);
	}
	/**
	 * Requests the topic list with the full-screen loader; its response starts the first subject
	 * page.
	 */
	private void getToeflhuati()
	{
		mMyLoading.showLoading();
		ClientApi.getToeflhuati(0);
	}
}
