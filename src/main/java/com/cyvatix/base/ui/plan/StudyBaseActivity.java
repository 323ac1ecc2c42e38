/*
 * First step of plan setup, where the user picks a study level. OnFillData requests the level
 * list; sendRequestSuccess stores it in baseList and posts message 200, and the handler puts the
 * first four titles on the four level buttons. Tapping a level records its Id in baseId, shows its
 * Desc and highlights that button. The next button passes baseId to the study target step and
 * finishes this activity, and it refuses to move on while baseId is still 0.
 */
package com.cyvatix.base.ui.plan;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.StudyBaseListResponse;
import com.cyvatix.base.response.model.StudyTargetModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class StudyBaseActivity extends BaseActivity {

	private TextView study_target_title;
	private TextView study_target_btn1;
	private TextView study_target_btn2;
	private TextView study_target_btn3;
	private TextView study_target_btn4;
	private TextView study_target_desc;

	private RelativeLayout next_btn;

	private MyProgressDialog progressDialog;

	/**
	 * Replaced wholesale by the response's list in sendRequestSuccess; until then it is empty, and
	 * onClick uses that to ignore level taps.
	 */
	private List<StudyTargetModel> baseList = new ArrayList<StudyTargetModel>();
	/**
	 * Id of the chosen level; 0 means none chosen yet, which the next button checks before moving
	 * on.
	 */
	private int baseId = 0;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.study_target);

		baseTopBar = (MyTopBar) findViewById(R.id.study_target_topbar);
		study_target_title = (TextView) findViewById(R.id.study_target_title);
		study_target_btn1 = (TextView) findViewById(R.id.study_target_btn1);
		study_target_btn2 = (TextView) findViewById(R.id.study_target_btn2);
		study_target_btn3 = (TextView) findViewById(R.id.study_target_btn3);
		study_target_btn4 = (TextView) findViewById(R.id.study_target_btn4);
		study_target_desc = (TextView) findViewById(R.id.study_target_desc);

		next_btn = (RelativeLayout) findViewById(R.id.study_target_next_btn);

		progressDialog = MyProgressDialog.createDialog(this);
		// Shown while the level list loads and dismissed only by the handler; the failure
		// overrides here just delegate to BaseActivity.
		progressDialog.show();
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("定制计划(1/2)");
		study_target_title.setText("学习基础");
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// The reply comes back through sendRequestSuccess.
		ClientApi.getStudyBaseList();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		study_target_btn1.setOnClickListener(this);
		study_target_btn2.setOnClickListener(this);
		study_target_btn3.setOnClickListener(this);
		study_target_btn4.setOnClickListener(this);

		// All five views share this activity's onClick, which tells them apart by view id.
		next_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button maps by position to an entry in baseList. The chosen button is drawn black
		// and the rest white. The level buttons do nothing while the list is still empty, before the
		// response arrives.
		if (v.getId() != R.id.study_target_next_btn && baseList.isEmpty()) {
			return;
		}
		if (v.getId() == R.id.study_target_btn1) {
			baseId = baseList.get(0).Id;
			study_target_desc.setText(baseList.get(0).Desc);

			study_target_btn1.setTextColor(getResources()
					.getColor(R.color.black));
			study_target_btn2.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn3.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn4.setTextColor(getResources()
					.getColor(R.color.white));
		} else if (v.getId() == R.id.study_target_btn2) {

			baseId = baseList.get(1).Id;
			study_target_desc.setText(baseList.get(1).Desc);

			study_target_btn1.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn2.setTextColor(getResources().getColor(
					R.color.black));
			study_target_btn3.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn4.setTextColor(getResources()
					.getColor(R.color.white));
		} else if (v.getId() == R.id.study_target_btn3) {

			baseId = baseList.get(2).Id;
			study_target_desc.setText(baseList.get(2).Desc);

			study_target_btn1.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn2.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn3.setTextColor(getResources().getColor(
					R.color.black));
			study_target_btn4.setTextColor(getResources()
					.getColor(R.color.white));
		} else if (v.getId() == R.id.study_target_btn4) {

			baseId = baseList.get(3).Id;
			study_target_desc.setText(baseList.get(3).Desc);

			study_target_btn1.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn2.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn3.setTextColor(getResources()
					.getColor(R.color.white));
			study_target_btn4.setTextColor(getResources().getColor(
					R.color.black));
		} else if (v.getId() == R.id.study_target_next_btn) {
			// With no level picked the user gets a toast and stays here; otherwise the chosen id
			// goes to the target step and this screen is finished, so going back does not return
			// to it.
			if (baseId == 0) {
				MyToast.showToast("请选择您的基础", 2000);
			} else {
				UIHelper.redirectToStudyTargetActivity(this, baseId);
				finish();
			}
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof StudyBaseListResponse) {
			// The response's list replaces baseList by reference, and the button titles are then
			// set by the handler as message 200.
			baseList = ((StudyBaseListResponse) object).StudyBaseList;
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				// Reads indices 0 to 3, so it expects at least four levels in the response; with
				// fewer, get throws IndexOutOfBoundsException.
				study_target_btn1.setText(baseList.get(0).Title);
				study_target_btn2.setText(baseList.get(1).Title);
				study_target_btn3.setText(baseList.get(2).Title);
				study_target_btn4.setText(baseList.get(3).Title);
				
				// The dialog closes only after all four titles have been set.
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
			}
		}
	};
}
