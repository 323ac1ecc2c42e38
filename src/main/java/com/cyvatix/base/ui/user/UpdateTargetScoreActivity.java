/*
 * Edits the user's target score on the username-edit layout. The input must parse as a whole
 * number in range before the full profile is sent with only that field changed. A successful reply
 * saves the value to the UserInfo preferences, refreshes Config_User and closes the screen. A
 * network or server failure shows a toast and keeps the input.
 */
package com.cyvatix.base.ui.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

public class UpdateTargetScoreActivity extends BaseActivity
{
	private MyTopBar mMyTopbar;
	private EditText targetScoreInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Reuses the username layout, so the view ids used here carry username names while the
		// field holds the score.
		setContentView(R.layout.personal_update_username);
		targetScoreInput = (EditText) findViewById(R.id.personal_update_username_name_text);
		mMyTopbar = (MyTopBar) findViewById(R.id.personal_update_username_topbar);
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setCenterTitle("目标分数修改");
		mMyTopbar.setRightText("保存");
		mMyTopbar.setOnMyTopBarListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		targetScoreInput.setText(Config_User.getIns().TargetScore);
		targetScoreInput.setBackgroundResource(CPResourceUtil.getDrawableId(this,"bai_round_bg"));
	}
	
	public void onLeftClick()
	{
		super.onLeftClick();
		UIHelper.finish(this);
	}
	
	public void onRightClick(View mView)
	{
		super.onRightClick(mView);
		updateUserInfo();
	}
	
	
	public void updateUserInfo()
	{
		int targetScore;
		try {
			// Spaces are removed before parsing, e.g. " 9 5 " parses to 95. Empty text or letters
			// throw NumberFormatException and stop with a toast.
			targetScore = Integer.parseInt(targetScoreInput.getText().toString().trim().replaceAll(" ", ""));
		} catch (NumberFormatException e) {
			MyToast.showToast("请输入数字", 1000);
			return;
		}
		
		// Accepted values run from 1 to 120; 0, negative numbers and anything from 121 up show the
		// range toast and send nothing.
		if(targetScore <= 0 || targetScore > 120){
			MyToast.showToast("分数必须[0--120]范围内", 1000);
			return;
		}
		// The cleaned text is sent rather than the parsed int, so "095" passes the check as 95 but
		// goes out as "095".
		ClientApi.upadteUserInfo(Config_User.getIns().UserName,targetScoreInput.getText().toString().trim().replaceAll(" ", ""),Config_User.getIns().ExamTime,Config_User.getIns().ExamDistrict,
				Config_User.getIns().Sign,Config_User.getIns().Gender,Config_User.getIns().AbroadTime,Config_User.getIns().LifeTime,Config_User.getIns().TargetCountry);
	}
	
	public void sendRequestSuccess( Object object )
	{
		super.sendRequestSuccess( object );
		SharedPreferences mSharedPreferences = getSharedPreferences( "UserInfo", MODE_PRIVATE );
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// replace on a single space gives the same result as the replaceAll used when sending, so
		// the saved string equals the one sent.
		mSharedPrferEditor.putString( "TargetScore",targetScoreInput.getText().toString().trim().replace(" ", ""));
		mSharedPrferEditor.commit();
		
		Config_User.getIns().initUserInfo();
		
		MyToast.showToast("保存成功", 1000);
		UIHelper.finish( this );
	}
	
	public void sendRequestFail_NET( int urlId )
	{
		super.sendRequestFail_NET( urlId );
		MyToast.showToast("保存失败", 1000);
	}
	
	public void sendRequestFail_SERVER( int urlId )
	{
		super.sendRequestFail_SERVER( urlId );
		MyToast.showToast("保存失败", 1000);
	}
}
