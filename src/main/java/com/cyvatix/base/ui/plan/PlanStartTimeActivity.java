/*
 * Lets the user pick a plan start date and submits it with the chosen level and target. The date
 * is encoded as a single integer and sent through ClientApi.setStudyPlan together with baseId and
 * targetId from the launching intent. A successful reply opens MainActivity and closes this
 * screen.
 */
package com.cyvatix.base.ui.plan;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.BaseResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyTopBar;

import java.util.Calendar;

public class PlanStartTimeActivity extends BaseActivity {

	private MyTopBar baseTopBar;

	private TextView plan_start_time_title;
	private DatePicker datePicker;
	private RelativeLayout finish_btn;

	private MyProgressDialog mProgressDialog;

	/**
	 * Start date as year*10000 + month*100 + day; onClick recomputes it from the picker before it
	 * is sent.
	 */
	private int startTime = 0;
	private int baseId = 0;
	private int targetId = 0;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.plan_start_time);

		baseTopBar = (MyTopBar) findViewById(R.id.plan_start_time_topbar);
		plan_start_time_title = (TextView) findViewById(R.id.plan_start_time_title);
		finish_btn = (RelativeLayout) findViewById(R.id.plan_start_time_finish_btn);
		datePicker = (DatePicker) findViewById(R.id.plan_start_time_date_select);

		mProgressDialog = MyProgressDialog.createDialog(this);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("开始日期");

		// selectable range: from now up to one week ahead
		Calendar calendar = Calendar.getInstance();
		// The lower bound sits ten minutes before now so the current day stays selectable; the
		// upper bound adds 604,800,000 ms (seven days), which still fits in an int.
		datePicker.setMinDate(System.currentTimeMillis() - 1000 * 60 * 10);
		datePicker.setMaxDate(System.currentTimeMillis() + 1000 * 60 * 60*24*7);

		startTime = calendar.get(Calendar.YEAR) * 10000
				+ calendar.get(Calendar.MONTH) * 100
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillData();
		// Both ids default to 1 when the intent does not carry them.
		baseId = getIntent().getIntExtra("baseId", 1);
		targetId = getIntent().getIntExtra("targetId", 1);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		finish_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.plan_start_time_finish_btn) {
			// getMonth is zero-based, hence the +1; e.g. year Y, month index 2 and day 5 encode as
			// Y*10000 + 300 + 5.
			startTime = datePicker.getYear() * 10000
					+ (datePicker.getMonth() + 1) * 100
					+ datePicker.getDayOfMonth();
			
			mProgressDialog.show();
			ClientApi.setStudyPlan(baseId, targetId, startTime);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof BaseResponse) {
			BaseResponse temp = (BaseResponse) object;
			// Only an error code of 0 moves on to MainActivity and closes this screen; the dialog
			// is dismissed in either case.
			if (temp.getErrCode() == 0) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			mProgressDialog.dismiss();
		}
	}

}
