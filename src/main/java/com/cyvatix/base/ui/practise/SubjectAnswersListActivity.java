/*
 * Pages through all the answers to one subject in an XListView. onStart makes the first request
 * only while the list is empty, and each successful page is appended to the list that the adapter
 * shows. pageId follows the last page asked for. The handler turns each result into a list state:
 * 200 refreshes the rows, 300 shows no data and 400 shows a network error.
 */
package com.cyvatix.base.ui.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.AnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体某个题目下的答案列表
 * */
public class SubjectAnswersListActivity extends BaseActivity
{

	private MyTopBar mMyTopbar;

	private XListView mXListView;

	private AnswerAdapter mAnswerAdapter;

	/**
	 * Starts at 1 and is never lowered below 1 by the failure handlers.
	 */
	private int pageId = 1;

	private int subjectId = 0;

	private List<AnswerModel> answers = new ArrayList<AnswerModel>();



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subject_answers);

		mMyTopbar = (MyTopBar)findViewById(R.id.subject_answers_topbr);

		mXListView = (XListView)findViewById(R.id.subject_answers_xlistview);

		mMyTopbar.setOnMyTopBarListener(this);
		
		mXListView.setOnXListViewListener(new XListView.OnXListViewListener()
		{

			@Override
			public void OnReTry()
			{
				// A retry goes back to page 1 and asks for it again.
				pageId = 1;

				ClientApi.getAnswers(subjectId, pageId);
			}

			@Override
			public void OnPullUp()
			{
				// The page count goes up before the request. On failure it is rolled back, so
				// the next pull-up asks for that page again.
				pageId ++;

				ClientApi.getAnswers(subjectId, pageId);
			}

			@Override
			public void OnPullDown()
			{
			}
			
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		mMyTopbar.setLeftText("返回");

		mMyTopbar.setCenterTitle("答案列表");
		
		// The list stays empty until the first page arrives. After that, a later onStart makes no
		// new request and keeps the pages already loaded.
		if(answers.size() == 0)
		{
			subjectId = getIntent().getIntExtra("subjectId", 0);

			mAnswerAdapter = new AnswerAdapter(this, answers);

			mXListView.setXAdapter(mAnswerAdapter);

			ClientApi.getAnswers(subjectId, pageId);
		}
	}

	@Override
	public void setAllListener()
	{
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData()
	{
		super.OnRetryGetData();
	}

	@Override
	public void onLeftClick()
	{
		super.onLeftClick();

		UIHelper.finish(this);
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);

		if(object instanceof AnswerResponse)
		{
			AnswerResponse response = (AnswerResponse)object;

			if(response.Answers != null && response.Answers.size() != 0)
			{
				// Pages are appended in order, so page 2 follows page 1 in the same list that the
				// adapter holds.
				answers.addAll(response.Answers);

				handler.sendEmptyMessage(200);
			}
			else
			{
				// An empty page and a server error both send 300, and a network failure sends 400.
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);

		// For example, a pull-up from page 2 to 3 that fails sets pageId back to 2. A failure on
		// page 1 leaves it at 1.
		if(pageId > 1)
		{
			pageId --;
		}

		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);

		if(pageId > 1)
		{
			pageId --;
		}

		handler.sendEmptyMessage(300);
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{

				case 200:
					// The adapter shares the answers list, so notifying it is enough to show the
					// appended rows.
					mAnswerAdapter.notifyDataSetChanged();

					mXListView.loadSuccess();
					break;
				case 300:
					mXListView.loadNoData();
					break;
				case 400:
					mXListView.loadNetError();
					break;
				default:
					break;
			}
		}
	};


}
