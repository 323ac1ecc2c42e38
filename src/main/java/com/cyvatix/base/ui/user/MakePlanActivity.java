/*
 * Shows today's plan status: a finished/total count read from Config_Plan.plans and a list of
 * finished plans fetched through ClientApi. The reply is stored in plan and sets the streak text.
 * Its FinshedPlans are appended to the plans list, and then a status code is posted. The handler
 * switches between the finished-plan list and the nofinishedPlanShow text. The right button logs
 * an event and hands off to UIHelper.redirectToUpdateMyPlan.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PlansAdapter;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.PlansResponse;
import com.cyvatix.base.response.model.PlanToeflModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MakePlanActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private TextView finishedPlansInfo;
	private PlansResponse plan;
	private ListView plansfinished_listview;
	private PlansAdapter mPlansAdapter;
	private List<PlanToeflModel> plans = new ArrayList<PlanToeflModel>();
	private TextView planSituation, todayFinishedCountTextView,
			nofinishedPlanShow, loading;
	private LinearLayout finishedPlanShow;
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
		// The background drawable is looked up by name at runtime through CPResourceUtil instead
		// of through a generated R id.
		findViewById(R.id.plan_).setBackgroundResource(CPResourceUtil.getDrawableId(this, "plan_bg"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPlansAdapter = new PlansAdapter(this, plans);
		plansfinished_listview.setAdapter(mPlansAdapter);
		// Refreshed on every start; 3 finished out of 5 shows "3/5". The list itself is not
		// refetched here.
		planSituation.setText(String.valueOf(Config_Plan.plans
				.getFinishedCount())
				+ "/"
				+ Config_Plan.plans.getPlansCount());
		// Fetches only while the list is empty; later starts reuse the rows already loaded.
		if(plans.size()<1){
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
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(this, "shouye_jinrijihua_xiugai");
		UIHelper.redirectToUpdateMyPlan(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof PlansResponse) {
			// plan must be set before the message is posted, because the 200 branch reads
			// plan.FinshedPlans for its count.
			plan = (PlansResponse) object;
			finishedPlansInfo.setText("已连续完成计划" + plan.MyPlantCounts + "天");
			if (plan.FinshedPlans != null
					&& plan.FinshedPlans.size() > 0) {
				plans.addAll(plan.FinshedPlans);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(500);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every status hides the loading text first, so the repeated calls in the 300 and 500
			// branches change nothing further.
			loading.setVisibility(View.GONE);
			switch (msg.what) {
			case 200:
				mPlansAdapter.notifyDataSetChanged();
				// The count comes from the latest reply, not from the plans list, which can hold
				// rows from earlier replies.
				todayFinishedCountTextView.setText("今日总共有"
						+ plan.FinshedPlans.size() + "人完成计划");
				nofinishedPlanShow.setVisibility(View.GONE);
				finishedPlanShow.setVisibility(View.VISIBLE);
				break;
			// Server errors and empty replies show the same view; only 400 replaces the text with
			// a network message.
			case 500:
				loading.setVisibility(View.GONE);
				nofinishedPlanShow.setVisibility(View.VISIBLE);
				finishedPlanShow.setVisibility(View.GONE);
				break;
			case 300:
				loading.setVisibility(View.GONE);
				nofinishedPlanShow.setVisibility(View.VISIBLE);
				finishedPlanShow.setVisibility(View.GONE);
				break;
			case 400:
				nofinishedPlanShow.setVisibility(View.VISIBLE);
				nofinishedPlanShow.setText("请检查网络.");
				finishedPlanShow.setVisibility(View.GONE);
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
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
