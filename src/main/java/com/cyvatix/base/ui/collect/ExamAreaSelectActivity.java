/*
 * Lets the user pick an exam area and then a school from a two-level drop-down menu. Choosing an
 * area clears the school. Choosing a school sends the pair to the server, saves it in the UserInfo
 * preferences as Area-School, reloads Config_User, and, when fromType is 0, opens the exam time
 * screen. fromType is read from the intent in onStart and decides whether the right top-bar button
 * skips to MainActivity or finishes after checking the selection.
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
import com.umeng.analytics.MobclickAgent;

/**
 * @Description : 考试区域选择界面
 */
public class ExamAreaSelectActivity extends BaseActivity {
	private MyTopBar mMyTopbar;
	private DropDownMenuView mDropDownMenuView;
	private int fromType = 0;
	/**
	 * Both defaults are non-empty, so the right-button check passes even if nothing was picked.
	 */
	private String Area = "北京";
	private String School = "北京大学";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_area_select);

		mMyTopbar = (MyTopBar) findViewById(R.id.exam_area_select_topbar);
		mMyTopbar.setOnMyTopBarListener(this);

		mDropDownMenuView = (DropDownMenuView) findViewById(R.id.exam_area_select_menu);
		mDropDownMenuView.loadData(ExamInfo.getExamAreaInfo());
		mDropDownMenuView.setOnDropDownMenuViewListener(new DropDownMenuView.OnDropDownMenuViewListener() {

			@Override
			public void OnSelectRight(String string) {
				School = string;
				selectExamArea(Area, School);
				SharedPreferences mSharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
				// Area is trimmed here but not in the server request. For example, area 北京 with
				// school 北京大学 is saved as 北京-北京大学.
				mSharedPrferEditor.putString("ExamDistrict", Area.trim()+"-"+School);
				mSharedPrferEditor.commit();
				Config_User.getIns().initUserInfo();
				if(fromType == 0)
					UIHelper.redirectToExamTimeSelectActivity(ExamAreaSelectActivity.this, 0);
			}

			@Override
			public void OnSelectLeft(String string) {
				Area = string;
				// The school is cleared so a school from the previous area is never paired with
				// the new one. Until a school is picked, the right button refuses and
				// selectExamArea would only toast.
				School = "";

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
		mMyTopbar.setCenterTitle("考区考场");
		if(fromType == 0)
			mMyTopbar.setRightText("跳过");
		else
			mMyTopbar.setRightText("完成");
		mMyTopbar.setLeftText("返回");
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
			// On the skip path the activity stack is cleared, MainActivity is opened and an
			// analytics event is logged. Control then falls through to finish this screen as well.
			MobclickAgent.onEvent(this, "yonghuxinxi_kaochangkaoqu_tiaoguo");
		}else if(Area.equals("") || School.equals("")){
			MyToast.showToast("请确认地区或学校", 1000);
			return;
		}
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
	 * 选择用户所在地区
	 * 
	 * @param Area
	 *            地区
	 * @param School
	 *            考场
	 */
	private void selectExamArea(String Area, String School) {
		// Both parts must be non-empty, otherwise no request is sent and only a toast appears. The
		// parameters shadow the fields of the same name, and their values are concatenated into
		// the query as Area-School.
		if (!Area.equals("") && !School.equals("")) {
			MyHttpRequestApi
					.getMyHttpRequestApi()
					.sendNetRequestNoBack(
							TaotaoURL.BASE_URL
									+ "user/addExamDistrict?userid="
									+ Config_User.getIns().Id
									+ "&examDistrict=" + Area + "-" + School);
		} else {
			MyToast.showToast("请确认地区或学校", 1000);
		}
	}
}
