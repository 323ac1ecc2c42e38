/*
 * Shows a paged list of answers for one subject. ClientApi.getAnswers(subjectId, pageId) requests
 * a page, and sendRequestSuccess appends the result to the answers list, which the adapter shares.
 * It then posts 200 (data), 300 (empty), 400 or 500 (failure) to the handler, which refreshes the
 * adapter and sets the XListView footer state. Pull-down and retry go back to page 1 and set xiala
 * so the next response replaces the list. Pull-up moves to the next page, and the handler steps
 * pageId back when that page is empty or fails.
 */
package com.cyvatix.base.ui.practise;

import android.os.Handler;
import android.os.Message;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PlayerView;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

// 精彩回答Activity,有listview加载数据
public class WonderfulAnswerActivity extends BaseActivity implements
		XListView.OnXListViewListener {
	public final static int LOCAL = 4;
	public final static int RENQI = 1;
	public final static int RECOMMEND = 2;
	public final static int UPLOAD = 3;

	private XListView listView;
	private MyTopBar mMyTopBar;

	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private int subjectId;

	private int pageId = 1;
	/**
	 * Marks the last load as a next-page load, so the handler undoes the pageId increment when
	 * that load fails or comes back empty.
	 */
	private boolean isPullUp = false;
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	/**
	 * When set, the next successful response empties the list before appending and then clears the
	 * flag.
	 */
	private boolean xiala = false;

	private int DATA_STYLE = RENQI;

	boolean isShort = false; // 只显示前三条回答

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.wonderfulanswer);
		listView = (XListView) findViewById(R.id.answer_listview);
		listView.setOnXListViewListener(this);
		baseTopBar = (MyTopBar) findViewById(R.id.wonderful_topbar);
		baseTopBar.setCenterTitle("精彩回答");
		baseTopBar.setLeftText("返回");
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		subjectId = getIntent().getIntExtra("subjectId", 0);
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// Creates the adapter and starts the first load only while the list is empty. A later call
		// that finds answers already loaded changes nothing.
		if (answers.size() <= 0) {
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(this, answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			loadData();
		}
	}

	@Override
	public void sendRequestSuccess(Object br) {
		super.sendRequestSuccess(br);
		// Responses of any other type are ignored and post no message.
		if (br instanceof AnswerResponse) {
			AnswerResponse answer = (AnswerResponse) br;
			if (xiala) {
				if (answers.size() > 0) {
					answers.removeAll(answers);
					answers.clear();
				}
				xiala = false;
			}
			if (answer.Answers.size() > 0) {
				// With isShort set, only a page with more than three answers adds anything, and
				// then only its first three. A page of three or fewer adds nothing but still posts
				// 200.
				if (isShort) {
					if (answer.Answers.size() > 3) {
						answers.addAll(answer.Answers.subList(0, 3) );
					}
				} else {
					answers.addAll(answer.Answers);
				}
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		// Server failures post 500, which the handler treats like a network error.
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(500);
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		isPullUp = false;
		xiala = true;
		loadData();
	}

	@Override
	public void OnPullUp() {
		pageId++;
		loadData();
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		xiala = true;
		loadData();
	}

	private void loadData() {
		ClientApi.getAnswers(subjectId, pageId);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				// Example: a total of 16 answers keeps the footer with loadSuccess, while 13
				// answers hides it with loadSuccessHide.
				if (answers.size() % 8 != 0)
					listView.loadSuccessHide();
				else
					listView.loadSuccess();
				break;

			case 300:
				// Example: a pull-up raises pageId from 2 to 3; an empty reply brings it back to
				// 2, so the next pull-up asks for page 3 again.
				if (isPullUp)
					pageId--;
				listView.loadNoData();
				break;

			case 500:
			case 400:
				if (isPullUp)
					pageId--;
				listView.loadNetError();
				break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops shared playback so that audio does not keep playing after this screen leaves the
		// foreground.
		MyMediaPlayer.getInstance().resetMediaPlayer();
		PlayerView.resetPlayer_Header();
	}

	@Override
	public void sendRequesting(int urlId) {

	}
}
