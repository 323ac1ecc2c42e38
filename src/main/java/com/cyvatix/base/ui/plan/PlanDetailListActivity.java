/*
 * Shows the user's study plan with a header, a progress bar and an expandable list of days and
 * their tasks. OnFillData attaches planAdapter over planList and requests the plan. The
 * PlanDetailListResponse that arrives in sendRequestSuccess is stored in detail, and the handler's
 * message 200 then fills the header and bar, refills planList, expands every group and scrolls
 * toward today's entries. The progress dialog shown while binding views is dismissed after that
 * update, or when the request fails.
 */
package com.cyvatix.base.ui.plan;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PlanDetailAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.PlanDetailListResponse;
import com.cyvatix.base.response.model.StudyPlanDetailModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyExpandableListView;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailListActivity extends BaseActivity {
	/**
	 * Backing list shared with planAdapter; the handler clears and refills it in place rather than
	 * replacing it, so the adapter keeps the same list object.
	 */
	private List<StudyPlanDetailModel> planList = new ArrayList<StudyPlanDetailModel>();
	private PlanDetailAdapter planAdapter;
	private PlanDetailListResponse detail;

	private ScrollView mScrollView;

	private TextView plan_title;
	private TextView plan_dayindex;
	private TextView plan_finish_text;

	private ProgressBar plan_finish_processbar;
	private MyExpandableListView plan_detail_list;

	private MyProgressDialog progressDialog;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.plan_detaillist_page);

		progressDialog = MyProgressDialog.createDialog(this);
		// Shown at once and kept up until the plan has been drawn or a request fails.
		progressDialog.show();

		baseTopBar = (MyTopBar) findViewById(R.id.plan_detail_topbar);
		mScrollView = (ScrollView) findViewById(R.id.plan_detail_scrollview);
		plan_title = (TextView) findViewById(R.id.plan_title);
		plan_dayindex = (TextView) findViewById(R.id.plan_dayindex);
		plan_finish_text = (TextView) findViewById(R.id.plan_finish_text);

		plan_detail_list = (MyExpandableListView) findViewById(R.id.plan_detail_list);
		plan_finish_processbar = (ProgressBar) findViewById(R.id.plan_finish_processbar);

		// Passing null removes the default expand/collapse arrow drawn beside each group.
		plan_detail_list.setGroupIndicator(null);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("我的课程表");
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		planAdapter = new PlanDetailAdapter(this, planList);
		plan_detail_list.setAdapter(planAdapter);

		ClientApi.getStudyPlanList();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof PlanDetailListResponse) {
			detail = (PlanDetailListResponse) object;
			// The view updates are handed to the handler as message 200 rather than done here;
			// detail keeps the response for it to read.
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				// A TotalDay of zero or less falls back to 21, which keeps the percentage below
				// from dividing by zero; e.g. FinishDay 7 with TotalDay 0 shows 7*100/21 = 33% in
				// integer arithmetic and a bar at 7 of 21.
				final int totalDay = detail.TotalDay <= 0 ? 21 : detail.TotalDay;
				plan_title.setText(detail.Title);
				plan_dayindex.setText("第" + detail.DayIndex + "/" + detail.TotalDay + "天");
				plan_finish_text.setText("完成" + detail.FinishDay * 100 / totalDay + "%");
				plan_finish_processbar.setMax(totalDay);
				plan_finish_processbar.setProgress(detail.FinishDay);

				planList.clear();
				if (detail.PlanList != null && detail.PlanList.size() > 0) {
					planList.addAll(detail.PlanList);
					planAdapter.notifyDataSetChanged();
				}

				// count the days and tasks that come before today
				int sumCount1 = 0;
				int sumCount2 = 0;
				for (int i = 0; i < planAdapter.getGroupCount(); i++) {
					plan_detail_list.expandGroup(i);

					// Indexes planList by the adapter's group position, so it relies on the
					// adapter drawing its groups from planList.
					StudyPlanDetailModel model =  planList.get(i);
					if(model.IsToday< 1) {
						sumCount1++;
						sumCount2 += model.PlanTaskList.size();
					}
				}

				// scroll past them so today's plan is in view
				int dimens_8 = getResources().getDimensionPixelSize(R.dimen.dimens_8);
				int dimens_20 = getResources().getDimensionPixelSize(R.dimen.dimens_20);
				int dimens_40 = getResources().getDimensionPixelSize(R.dimen.dimens_40);
				// One step per earlier day and per earlier task, plus a fixed offset; e.g. two
				// earlier days with three tasks in all give 2*dimens_8 + 3*dimens_20 + dimens_40
				// pixels.
				int distance = dimens_8*sumCount1 + dimens_20*sumCount2+dimens_40;
				// Posted so the scroll runs after this message is handled, giving the newly
				// expanded groups a chance to be laid out first.
				mScrollView.post(new Runnable() {
					@Override
					public void run() {
						mScrollView.smoothScrollTo(0, distance);
					}
				});

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				break;

			default:
				break;
			}
		}
	};
}
