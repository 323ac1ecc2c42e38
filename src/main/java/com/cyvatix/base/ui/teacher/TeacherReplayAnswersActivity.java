/*
 * Lists a teacher's answers in a pull-to-refresh list, one page per request. Pull-down, pull-up
 * and retry set pageId and the xiala and isPullUp flags, then call loadData. sendRequestSuccess
 * uses those flags to replace or extend the shared answers list, and the handler updates the list
 * view from the result code.
 */
package com.cyvatix.base.ui.teacher;

import android.os.Handler;
import android.os.Message;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PlayerView;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class TeacherReplayAnswersActivity extends BaseActivity implements
		XListView.OnXListViewListener {
	private XListView listView;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	/**
	 * Page number sent to the server, starting at 1; OnPullUp raises it and a failed pull-up
	 * lowers it again.
	 */
	private int pageId = 1;
	private boolean isPullUp = false;
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	/**
	 * Set by OnPullDown so the next successful response clears the old answers before adding the
	 * new page.
	 */
	private boolean xiala = false;
	private int teacherId;
	public static final int RENQI = 1;// 热度排序
	public static final int RECOMMEND = 2;// 推荐
	public static final int UPLOAD = 3;// 上传精品
	public static final int LOCAL = 4;// 本地源
	private int DATA_STYLE = RENQI;// 数据类型
	boolean isShort = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				// The list footer depends on whether the total count is a multiple of 8. For
				// example, 8 + 5 = 13 answers calls loadSuccessHide, while 16 answers calls
				// loadSuccess.
				if (answers.size() % 8 != 0) {
					listView.loadSuccessHide();
				} else {
					listView.loadSuccess();
				}
				break;
			// A failed load-more undoes the pageId++ from OnPullUp, so the next pull asks for the
			// same page again. 500 (server failure) is handled like 400.
			case 300:
				if (isPullUp) {
					pageId--;
				}
				listView.loadNoData();
				break;
			case 400:
			case 500:
				if (isPullUp) {
					pageId--;
				}
				listView.loadNetError();
				break;

			}
		}

	};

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
		teacherId = getIntent().getIntExtra("teacherId", 0);
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// The adapter and the first request are made only while the list is empty, so repeating
		// this step keeps what is already loaded.
		if (answers.size() <= 0) {
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(this, answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			loadData();
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) object;
			if (xiala) {
				if (answers.size() > 0) {
					answers.removeAll(answers);
					answers.clear();
				}
				xiala = false;
			}
			if (answer.Answers.size() > 0) {
				// 只显示3条数据
				if (isShort) {
					if (answer.Answers.size() > 3) {
						answers.addAll(answer.Answers.subList(0, 3));
					}
				} else {
					answers.addAll(answer.Answers);
				}
				handler.sendEmptyMessage(200);
			} else {
				// An empty page sends 300, which shows no data and, after a pull-up, steps pageId
				// back.
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(500);
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		xiala = true;
		isPullUp = false;
		loadData();
	}

	@Override
	public void OnPullUp() {
		pageId++;
		xiala = false;
		// isPullUp is set before the request starts and is cleared by OnPullDown and OnReTry.
		isPullUp = true;
		loadData();
	}

	@Override
	public void OnReTry() {
		// Retry starts again from page 1 and clears isPullUp, so a failure here leaves pageId at
		// 1.
		pageId = 1;
		isPullUp = false;
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback is reset whenever this screen leaves the front.
		MyMediaPlayer.getInstance().resetMediaPlayer();
		PlayerView.resetPlayer_Header();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		ClientApi.getTeacherAnswerComments(pageId, teacherId);
	}
}
