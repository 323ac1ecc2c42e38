/*
 * Today's plan screen. It shows the local finished/total plan count from MyApplication.plans and
 * fetches, through ClientApi.getFinishedPlans, the streak and the list of finished plans.
 * sendRequestSuccess stores the PlanResponse, sets the streak text, appends the finished plans and
 * posts code 200 or 300. The handler then hides the loading text and shows either the list panel
 * or the no-plan message. The list is fetched only while it is empty, so returning to the screen
 * does not add the same plans again. The right button opens the update-plan screen.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.adapter.PlansAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.PlanResponse;
import com.quanolia.project.response.model.PlanToeflModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class MakePlanActivity extends BaseActivity {

	// 标题栏
	private MyTopBar mMyTopBar;
	private ListView plansfinished_listview;
	private PlansAdapter mPlansAdapter;
	private TextView planSituation;
	private TextView finishedPlansInfo;
	private TextView todayFinishedCountTextView;
	private TextView loading;
	/**
	 * Kept across onStart calls; its being empty is what triggers a new fetch.
	 */
	private List<PlanToeflModel> plans = new ArrayList<PlanToeflModel>();
	private TextView nofinishedPlanShow;
	private LinearLayout finishedPlanShow;
	/**
	 * Set in sendRequestSuccess before code 200 is posted, and read by the handler for the day's
	 * total.
	 */
	private PlanResponse plan;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every code hides the loading text first.
			loading.setVisibility(View.GONE);
			switch (msg.what) {
				case 200:
					mPlansAdapter.notifyDataSetChanged();
					// Counts the server's FinshedPlans, not the list's size. For example, 5
					// entries give "今日总共有5人完成计划".
					todayFinishedCountTextView.setText("今日总共有" + plan.FinshedPlans.size() + "人完成计划");
					nofinishedPlanShow.setVisibility(View.GONE);
					finishedPlanShow.setVisibility(View.VISIBLE);
					break;
				case 300:
					loading.setVisibility(View.GONE);
					nofinishedPlanShow.setVisibility(View.VISIBLE);
					finishedPlanShow.setVisibility(View.GONE);
					break;
				case 500:
					nofinishedPlanShow.setVisibility(View.VISIBLE);
					// Overwrites the no-plan text with a network message, which stays until the
					// activity is recreated.
					nofinishedPlanShow.setText("请检查网络.");
					finishedPlanShow.setVisibility(View.GONE);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeplan);
		mMyTopBar = (MyTopBar) findViewById(R.id.makeplan_topbar);
		mMyTopBar.setCenterTitle("今日计划");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("修改");
		mMyTopBar.setOnMyTopBarListener(this);
		plansfinished_listview = (ListView) findViewById(R.id.makeplan_finished_listview);
		planSituation = (TextView) findViewById(R.id.plan_finish_nums);
		finishedPlansInfo = (TextView) findViewById(R.id.finishedPlansInfo);
		todayFinishedCountTextView = (TextView) findViewById(R.id.has_finished_nums);
		nofinishedPlanShow = (TextView) findViewById(R.id.nofinishedPlanShow);
		finishedPlanShow = (LinearLayout) findViewById(R.id.finishedPlanShow);
		loading = (TextView) findViewById(R.id.loading);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPlansAdapter = new PlansAdapter(this, plans);
		plansfinished_listview.setAdapter(mPlansAdapter);
		// Read from MyApplication.plans on every start, even when the list is not fetched again.
		planSituation.setText(MyApplication.plans.getFinishedCount() + "/" + MyApplication.plans.getPlansCount());
		// After an empty result (code 300), plans stays empty, so the next onStart fetches again.
		if (plans.size() < 1) {
			getPlans();
		}

	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		MakePlanActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Opens the plan-update screen. This screen stays open, and its count line is refreshed in
		// onStart on return.
		UIHelper.redirectToUpdateMyPlan(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof PlanResponse) {
			plan = (PlanResponse) object;
			// The streak text is set even when no finished plans are returned.
			finishedPlansInfo.setText("已连续完成计划" + plan.MyPlantCounts + "天");
			if (plan.FinshedPlans != null && plan.FinshedPlans.size() > 0) {
				// Appends to the list; the empty-list guard in onStart prevents the same day being
				// added twice.
				plans.addAll(plan.FinshedPlans);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}

		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server error shows the same no-plan view as an empty result.
		handler.sendEmptyMessage(300);
	}
	
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		// A timeout is handled like a missing network and shows the network message.
		handler.sendEmptyMessage(500);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MakePlanActivity.this.finish();
		// Exits with the same slide animation as the left button.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getPlans() {
		ClientApi.getFinishedPlans();
	}

}
