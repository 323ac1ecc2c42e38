/*
 * Lets the user pick an exam year and then a date from a two-level drop-down menu. Choosing a year
 * clears the date. Choosing a date sends year-date to the server, saves it under ExamTime in the
 * UserInfo preferences, reloads Config_User, and, when fromType is 0, clears the activity stack
 * and opens MainActivity. fromType comes from the intent in onStart and decides whether the right
 * top-bar button skips straight to MainActivity or finishes after checking the choice.
 */
package com.cyvatix.base.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ExamInfo;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.widget.DropDownMenuView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

/**
 * @Description : 考试时间选择界面
 */
public class ExamTimeSelectActivity extends BaseActivity {
	private MyTopBar mMyTopbar;
	private DropDownMenuView mDropDownMenuView;
	/**
	 * The defaults combine to 2016-7-16, so the right-button check passes even if nothing was
	 * selected.
	 */
	private String examYear = "2016";
	private String examMonth = "7-16";
	private int fromType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_time_select);
		mMyTopbar = (MyTopBar) findViewById(R.id.exam_time_select_topbar);
		mMyTopbar.setOnMyTopBarListener(this);

		mDropDownMenuView = (DropDownMenuView) findViewById(R.id.exam_time_select_menu);
		mDropDownMenuView.loadData(ExamInfo.getExamTimeInfo());
		mDropDownMenuView.setOnDropDownMenuViewListener(new DropDownMenuView.OnDropDownMenuViewListener() {

			@Override
			public void OnSelectRight(String string) {
				examMonth = string;
				selectExamTime(examYear,examMonth);
				//存入本地
				SharedPreferences mSharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
				// The saved value has the same year-date form as the server request. For example,
				// year 2016 and date 7-16 give 2016-7-16.
				mSharedPrferEditor.putString("ExamTime", examYear+"-"+examMonth);
				mSharedPrferEditor.commit();
				Config_User.getIns().initUserInfo();
				if(fromType == 0){
					ActivityManager.getScreenManager().popAllActivityExceptOne(null);
					startActivity(new Intent(ExamTimeSelectActivity.this, MainActivity.class));
				}
			}
			@Override
			public void OnSelectLeft(String string) {
				// The date is cleared so the right button refuses until a date in the newly chosen
				// year is picked.
				examMonth = "";
				examYear = string;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.getScreenManager().pushActivity(this);
		// A missing extra defaults to 1, which is the mode that checks the selection and then
		// finishes.
		fromType = getIntent().getIntExtra("fromType", 1);
		mMyTopbar.setCenterTitle("考试时间");
		mMyTopbar.setLeftText("返回");
		if(fromType == 0)
			mMyTopbar.setRightText("跳过");
		else
			mMyTopbar.setRightText("完成");
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if(fromType == 0){
			ActivityManager.getScreenManager().popAllActivityExceptOne(null);
			startActivity(new Intent(this, MainActivity.class));
		}else if(examYear.equals("") || examMonth.equals("") || examMonth.equals("暂未开放报名")){
			MyToast.showToast("请确认考试时间", 1000);
			return;
		}
		// This line is reached on both the skip path and a valid choice, so the screen finishes
		// either way.
		UIHelper.finish(this);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}
	
	/**
	 *@param Year 考试年份
	 *@param Month 考试日期
	 */
	private void selectExamTime(String Year,String Month){
		// An empty year or date sends nothing and shows a toast. Otherwise the values are joined
		// into the query as Year-Month.
		if(!Year.equals("") && !Month.equals("")){
			MyHttpRequestApi
					.getMyHttpRequestApi()
					.sendNetRequestNoBack(
							TaotaoURL.BASE_URL
									+ "user/addExamTime?userid="
									+ Config_User.getIns().Id
									+ "&examTime=" + Year + "-" + Month);
		}else{
			MyToast.showToast("请确认考试时间", 1000);
		}
	} 
}
