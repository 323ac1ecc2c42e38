/*
 * Drives the practice home screen: three icons open the forecast, past-paper and mock-exam
 * screens, and below them a list of answers loads page by page. OnFillStaticData binds the adapter
 * and requests the tip counts and the first answer page. sendRequestSuccess sorts responses by
 * type, storing tip counts for the icon badges or appending answers to the shared answerModel
 * list. Three filter buttons act as one toggle group over type (0 for none, otherwise 1, 2 or 3).
 * Each filter click clears the list, resets pageId to 1 and reloads, and the load-more text
 * fetches the next page under the current type.
 */
package com.cyvatix.base.ui.practise;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.NewAnswerAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.TipsResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.TipModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyIcon;
import com.cyvatix.base.widget.MyListView;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页练习模块
 */
public class PractiseActivity extends BaseActivity {
	private MyIcon MyIconForcast, MyIconSubject, MyIconExam;
	private NewAnswerAdapter answerAdapter;
	private TipModel mTipModel = new TipModel();
	/**
	 * Backing list shared with answerAdapter; filter clicks clear it and answer responses append
	 * to it.
	 */
	private List<AnswerModel> answerModel = new ArrayList<AnswerModel>();
	/**
	 * Last requested answer page; it is reset to 1 whenever the filter changes.
	 */
	private int pageId = 1;
	private MyListView answerList;
	private TextView answerLoadMore;
	/**
	 * Filter passed to getToeflAnswerList: 0 when no button is selected, otherwise 1, 2 or 3 for
	 * the time, score and comment buttons.
	 */
	private int type = 0;
	private Button time_select_btn, score_select_btn, comment_select_btn;

	@Override
	protected void OnBindingView()
	{
		// Finds every view the later hooks use, including the inherited baseTopBar;
		// OnBindingViewProperty and setAllListener dereference these fields.
		super.OnBindingView();
		setContentView(R.layout.practise_home);
		MyIconForcast = (MyIcon) findViewById(R.id.forcast);
		MyIconSubject = (MyIcon) findViewById(R.id.subject);
		MyIconExam = (MyIcon) findViewById(R.id.exam);
		answerLoadMore = (TextView) findViewById(R.id.answer_loadmore);
		answerList = (MyListView) findViewById(R.id.practise_home_viewpager);
		baseTopBar = (MyTopBar) findViewById(R.id.practise_home_topbar);
		time_select_btn = (Button) findViewById(R.id.time_select_btn);
		score_select_btn = (Button) findViewById(R.id.score_select_btn);
		comment_select_btn = (Button) findViewById(R.id.comment_select_btn);
	}

	@Override
	protected void OnBindingViewProperty()
	{
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("练习");
		MyIconForcast.setIconImage(CPResourceUtil.getDrawableId(this, "forcast"));
		MyIconSubject.setIconImage(CPResourceUtil.getDrawableId(this, "subject_learn"));
		MyIconExam.setIconImage(CPResourceUtil.getDrawableId(this, "exam"));
		MyIconForcast.setIconText("预测");
		MyIconSubject.setIconText("真题");
		MyIconExam.setIconText("模考");
	}

	@Override
	public void setAllListener()
	{
		super.setAllListener();
		MyIconForcast.setOnClickListener(this);
		MyIconSubject.setOnClickListener(this);
		answerLoadMore.setOnClickListener(this);
		time_select_btn.setOnClickListener(this);
		score_select_btn.setOnClickListener(this);
		comment_select_btn.setOnClickListener(this);

		MyIconExam.setOnClickListener(this);
	}

	@Override
	protected void OnFillStaticData()
	{
		super.OnFillStaticData();
		// The adapter is bound to answerModel before any request goes out, so responses only need
		// to append and notify.
		answerAdapter = new NewAnswerAdapter(this, answerModel);
		answerList.setAdapter(answerAdapter);
		ClientApi.getexercisehome();
		ClientApi.getToeflAnswerList(0, pageId, 4);
	}

	boolean isInit = true;

	@Override
	protected void OnFillData()
	{
		super.OnFillData();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.forcast) {
			MobclickAgent.onEvent(this, "exercise_forecast");
			// Hides the badge using the same per-user key and count that message 200 used to show
			// it.
			MyIconForcast.hiddenIconTips("ToeflForcastNums" + Config_User.getIns().Id, mTipModel.ForcastNum);
			UIHelper.redirectToForecasts(this);
		} else if (v.getId() == R.id.subject) {
			MobclickAgent.onEvent(this, "exercise_paper");
			MyIconSubject.hiddenIconTips("ToeflNums" + Config_User.getIns().Id, mTipModel.ToeflNum);
			UIHelper.redirectToSubjectTypeListActivity(this);
		} else if (v.getId() == R.id.exam) {
			UIHelper.redirectToImitateExamSelectActivity(this);
			MobclickAgent.onEvent(this, "main_exam");
		} else if (v.getId() == R.id.answer_loadmore) {
			// pageId is incremented before the request (for example from 1 to 2) and keeps that
			// value whatever the outcome.
			ClientApi.getToeflAnswerList(type, ++pageId, 4);
		} else if (v.getId() == R.id.time_select_btn) {
			answerModel.clear();
			answerAdapter.notifyDataSetChanged();
			// Clicking the active filter turns it off and sets type back to 0. Clicking it while
			// another filter is active selects it and unmarks the other two. Either way the list
			// restarts at page 1.
			if (type == 1) {
				pageId = 1;
				type = 0;
				cancelSelectedBtn(time_select_btn);
			} else {
				pageId = 1;
				type = 1;
				selectedBtn(time_select_btn);
				cancelSelectedBtn(score_select_btn);
				cancelSelectedBtn(comment_select_btn);
			}
			ClientApi.getToeflAnswerList(type, pageId, 4);
		} else if (v.getId() == R.id.score_select_btn) {
			answerModel.clear();
			answerAdapter.notifyDataSetChanged();
			// Same toggle as the time button, using type 2.
			if (type == 2) {
				pageId = 1;
				type = 0;
				cancelSelectedBtn(score_select_btn);
			} else {
				pageId = 1;
				type = 2;
				cancelSelectedBtn(time_select_btn);
				selectedBtn(score_select_btn);
				cancelSelectedBtn(comment_select_btn);
			}
			ClientApi.getToeflAnswerList(type, pageId, 4);
		} else if (v.getId() == R.id.comment_select_btn) {
			answerModel.clear();
			answerAdapter.notifyDataSetChanged();
			// Same toggle again, using type 3.
			if (type == 3) {
				pageId = 1;
				type = 0;
				cancelSelectedBtn(comment_select_btn);
			} else {
				pageId = 1;
				type = 3;
				cancelSelectedBtn(time_select_btn);
				cancelSelectedBtn(score_select_btn);
				selectedBtn(comment_select_btn);
			}
			ClientApi.getToeflAnswerList(type, pageId, 4);
		}
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);

		if (object instanceof TipsResponse) {
			TipsResponse temp = (TipsResponse) object;
			// Replaces the whole tip model; the badges then refresh through message 200 on the
			// handler's thread.
			mTipModel = temp.TipsModel;
			handler.sendEmptyMessage(200);
		} else if (object instanceof AnswerResponse) {// 获取回答记录
			AnswerResponse response = (AnswerResponse) object;
			// Each page is appended, so a filter change has to clear the list first, as onClick
			// does.
			answerModel.addAll(response.Answers);
			answerAdapter.notifyDataSetChanged();
			handler.sendEmptyMessage(201);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);
	}

	/**
	 * Bound to the Looper of the creating thread. Message 200 shows the forecast and past-paper
	 * badges from mTipModel under keys made from the user Id, and message 201 refreshes the answer
	 * list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				MyIconForcast.setIconTips("ToeflForcastNums" + Config_User.getIns().Id, mTipModel.ForcastNum);
				MyIconSubject.setIconTips("ToeflNums" + Config_User.getIns().Id, mTipModel.ToeflNum);
				break;
			case 201:
				answerAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	public void selectedBtn(Button b)
	{
		// Marks a button as selected by prefixing a check mark, which makes its label one
		// character longer.
		b.setText("√" + b.getText());
		b.setTextColor(this.getResources().getColor(R.color.red));
		b.setBackgroundResource(R.drawable.wane_shape_red_border);
	}

	public void cancelSelectedBtn(Button b)
	{
		int length = b.getText().length();
		// Only a three-character label is treated as marked. A two-character label that
		// selectedBtn grew to 3 characters loses its first character here; a label of any other
		// length keeps its text and only its colour and background change.
		if (length == 3) {
			b.setText(b.getText().subSequence(1, length));
		}
		b.setTextColor(this.getResources().getColor(R.color.black2));
		b.setBackgroundResource(R.drawable.wane_shape_thingray);
	}
}
