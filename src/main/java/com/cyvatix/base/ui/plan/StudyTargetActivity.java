/*
 * Lets the user pick one of three study targets fetched from the server, then moves on to the plan
 * start-time screen. OnBindingView shows a progress dialog and OnFillData requests the target
 * list. The result comes back through sendRequestSuccess or one of the two failure callbacks, and
 * each posts a code to the handler, which fills in the buttons and dismisses the dialog. onClick
 * keeps the chosen target in targetId, and the next button passes it on with the baseId extra this
 * screen was started with.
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
import com.cyvatix.base.response.StudyTargetListResponse;
import com.cyvatix.base.response.model.StudyTargetModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class StudyTargetActivity extends BaseActivity {
	private MyProgressDialog progressDialog;
	private TextView study_target_title;
	private TextView study_target_btn1;
	private TextView study_target_btn2;
	private TextView study_target_btn3;
	private TextView study_target_btn4;
	private TextView study_target_desc;
	private RelativeLayout next_btn;
	/**
	 * Starts empty and is replaced, not appended to, when the response arrives; onClick checks
	 * whether it is empty to tell whether loading has finished.
	 */
	private List<StudyTargetModel> targetList = new ArrayList<StudyTargetModel>();
	/**
	 * Id of the chosen target; 0 means nothing has been picked yet, and the next button will not
	 * continue while it is 0 or less.
	 */
	private int targetId = 0;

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
		// Only three targets are ever shown, so the fourth button is hidden and is given no click
		// listener.
		study_target_btn4.setVisibility(View.GONE);
		study_target_desc = (TextView) findViewById(R.id.study_target_desc);
		next_btn = (RelativeLayout) findViewById(R.id.study_target_next_btn);

		progressDialog = MyProgressDialog.createDialog(this);
		// The dialog stays up until the target list request finishes; the handler dismisses it
		// whether the request succeeds or fails.
		progressDialog.show();
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("定制计划(2/2)");
		study_target_title.setText("学习目标");
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		ClientApi.getStudyTargetList();
	}

	/**
	 * Created while the activity is constructed, so messages posted from the request callbacks are
	 * handled on that thread, where the views can be touched; 200 means the list arrived and 500
	 * means either kind of failure.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// Reads indexes 0 to 2 directly, so the response must hold at least three targets,
				// and their order decides which button stands for which target.
				study_target_btn1.setText(targetList.get(0).Title);
				study_target_btn2.setText(targetList.get(1).Title);
				study_target_btn3.setText(targetList.get(2).Title);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			case 500:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	public void setAllListener() {
		super.setAllListener();
		study_target_btn1.setOnClickListener(this);
		study_target_btn2.setOnClickListener(this);
		study_target_btn3.setOnClickListener(this);
		next_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The target buttons do nothing while the list is still empty, before it has loaded.
		if (v.getId() != R.id.study_target_next_btn && targetList.isEmpty()) {
			return;
		}
		if (v.getId() == R.id.study_target_btn1) {
			targetId = targetList.get(0).Id;
			study_target_desc.setText(targetList.get(0).Desc);
			// The selected button is drawn black and the other two white, so exactly one looks
			// chosen.
			study_target_btn1.setTextColor(getResources().getColor(R.color.black));
			study_target_btn2.setTextColor(getResources().getColor(R.color.white));
			study_target_btn3.setTextColor(getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.study_target_btn2) {
			targetId = targetList.get(1).Id;
			study_target_desc.setText(targetList.get(1).Desc);
			study_target_btn1.setTextColor(getResources().getColor(R.color.white));
			study_target_btn2.setTextColor(getResources().getColor(R.color.black));
			study_target_btn3.setTextColor(getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.study_target_btn3) {
			targetId = targetList.get(2).Id;
			study_target_desc.setText(targetList.get(2).Desc);
			study_target_btn1.setTextColor(getResources().getColor(R.color.white));
			study_target_btn2.setTextColor(getResources().getColor(R.color.white));
			study_target_btn3.setTextColor(getResources().getColor(R.color.black));
		} else if (v.getId() == R.id.study_target_next_btn) {
			if (targetId <= 0) {
				MyToast.showToast("请您选择一个目标", 2000);
			} else {
				// Falls back to 1 when the launching intent carries no baseId.
				int baseId = getIntent().getIntExtra("baseId", 1);
				UIHelper.redirectToPlanStartTimeActivity(this,baseId,targetId);
				// Finishing removes this screen from the back stack, so going back from the next
				// screen skips it.
				finish();
			}
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Other response types are ignored, and in that case the dialog stays up.
		if (object instanceof StudyTargetListResponse) {
			StudyTargetListResponse response = (StudyTargetListResponse)object;
			targetList = response.StudyTargetList;
			handler.sendEmptyMessage(200);
		}
	}

	/**
	 * Network and server failures only dismiss the dialog; the list stays empty, so taps on the
	 * target buttons are ignored.
	 */
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(500);
	}

}
