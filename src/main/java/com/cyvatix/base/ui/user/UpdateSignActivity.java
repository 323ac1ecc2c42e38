/*
 * Edits the user's signature. The field is filled from Config_User on start. Save sends it to the
 * server together with the other profile fields unchanged. Only a successful reply stores it
 * locally and closes the screen, while a failure keeps the screen open and shows a toast.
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

/**
 * 
 * @Description: 修改个性签名 
 */
public class UpdateSignActivity extends BaseActivity
{
	private MyTopBar mMyTopbar;
	private EditText sign;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.personal_update_sign);
		sign = (EditText) findViewById(R.id.personal_update_sign_text);
		mMyTopbar = (MyTopBar) findViewById(R.id.personal_update_sign_topbar);
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setCenterTitle("签名修改");
		mMyTopbar.setRightText("保存");
		mMyTopbar.setOnMyTopBarListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Set on each start, so text typed before the activity was stopped is replaced by the
		// stored signature.
		sign.setText(Config_User.getIns().Sign);
		sign.setBackgroundResource(CPResourceUtil.getDrawableId(this,"bai_round_bg"));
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
		// The signature is trimmed and stripped of every space, e.g. " hi there " becomes
		// "hithere"; all other arguments are the current Config_User values.
		ClientApi.upadteUserInfo(Config_User.getIns().UserName,Config_User.getIns().TargetScore,Config_User.getIns().ExamTime,Config_User.getIns().ExamDistrict,
				sign.getText().toString().trim().replaceAll(" ", ""),Config_User.getIns().Gender,Config_User.getIns().AbroadTime,Config_User.getIns().LifeTime,Config_User.getIns().TargetCountry);
	}
	
	public void sendRequestSuccess( Object object )
	{
		super.sendRequestSuccess( object );
		SharedPreferences mSharedPreferences = getSharedPreferences( "UserInfo", MODE_PRIVATE );
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// The stored text is cleaned the same way as the sent text. commit writes synchronously,
		// so the value is saved before initUserInfo runs.
		mSharedPrferEditor.putString( "Sign",sign.getText().toString().trim().replaceAll(" ", ""));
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
