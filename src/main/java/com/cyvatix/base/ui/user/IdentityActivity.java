/*
 * Lets the user pick a current identity from a fixed list of seven labels and saves the choice.
 * Each label becomes a MyTextView in a wrapping layout. A tap resets the previously selected view,
 * stores the label under "LifeTime" in the "UserInfo" preferences, reloads Config_User and sends
 * the label to the server without handling a reply. fromType comes from the launching intent in
 * onStart and decides the flow. With 0, a pick moves on to the abroad-time screen; any other value
 * shows a right-hand button that closes the screen and hides the skip button.
 */
package com.cyvatix.base.ui.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.widget.CancelButton;
import com.cyvatix.base.widget.MyTextView;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.WordWrapView;
import com.umeng.analytics.MobclickAgent;

public class IdentityActivity extends BaseActivity{

	private CancelButton mCancelButton;
	private WordWrapView mWordWrapView;
	/**
	 * Array order sets the display order in mWordWrapView, and the label text itself is what gets
	 * stored and sent.
	 */
	private String[] current_identity={"小学生","初中生","高中生","本科生","研究生","已工作","其他"};
	/**
	 * Holds the one highlighted label so it can be reset when another is tapped; it is null until
	 * the first tap.
	 */
	private MyTextView CurrentTextView;
	private MyTopBar mMyTopBar;
	/**
	 * The initial 0 is overwritten in onStart, where a missing intent extra gives 1.
	 */
	private int fromType=0;
	private String Identity="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity);
		mMyTopBar=(MyTopBar) findViewById(R.id.identity_topbar);
		mWordWrapView=(WordWrapView) findViewById(R.id.identityy_wordwarp);
		mCancelButton=(CancelButton) findViewById(R.id.skip);
		mMyTopBar.setOnMyTopBarListener(this);
		int length=current_identity.length;
		for (int i = 0; i < length; i++) 
		{
			// Declared final so the anonymous listener can compare against and read this exact
			// view.
			final MyTextView textview=new MyTextView(this);
			textview.setText(current_identity[i]);
			textview.setGravity(Gravity.CENTER);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					// Tapping the label that is already selected skips restore(), so it stays
					// selected and the save and request below run again.
					if(CurrentTextView!=null){
						if(CurrentTextView!=textview){
							CurrentTextView.restore();
						}
					}
					CurrentTextView=textview;
					Identity = textview.getText().toString();
					SharedPreferences mSharedPreferences=getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
					SharedPreferences.Editor mSharedPrferEditor=mSharedPreferences.edit();
					mSharedPrferEditor.putString("LifeTime",Identity);
					// commit() writes synchronously, so the new value is stored before
					// Config_User.initUserInfo() runs.
					mSharedPrferEditor.commit();
					Config_User.getIns().initUserInfo();
					IdentityUpdate(Identity);
					if(fromType==0){
						// Only the first-run flow (fromType 0) advances automatically after a
						// pick; other callers close the screen through the right button.
						UIHelper.redirectToAbroadTimeActivity(IdentityActivity.this, 0);
					}
				}
			});
			mWordWrapView.addView(textview);
		}
		
		mCancelButton.setOnCancelButtonListener(new CancelButton.OnCancelButtonListener() {
			@Override
			public void OnCancel() {
				// Tapping skip records an analytics event through MobclickAgent.
				MobclickAgent.onEvent(IdentityActivity.this, "mougetimu_gendulianxi_huifang");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.getScreenManager().pushActivity(this);
		setAllListener();

		// On every start, stores "new" under a key made from this user's Id; concatenating ""
		// turns the Id into the key string.
		MySharedPreferences.putString(Config_User.getIns().Id+"", "new") ; 
		// Defaults to 1 when the launcher set no extra, which selects the finish-button path
		// below.
		fromType=getIntent().getIntExtra("fromType", 1);
		mMyTopBar.setCenterTitle("当前身份");
		mMyTopBar.setLeftText("返回");
		// With fromType 0 the top bar keeps only its back text and the skip button stays visible,
		// because picking a label already moves on.
		if(fromType!=0){
			mMyTopBar.setRightText("完成");
			mCancelButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Closes the screen without another request; the choice was saved when its label was
		// tapped.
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

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}
	
	//用户更新身份信息addlifetime?userid={userid}&lifetime={lifetime}
	private void IdentityUpdate(String Identity){
		// Builds the userid and lifetime query parameters from Config_User's Id and the picked
		// label; no response is handled here.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.BASE_URL + "user/addlifetime?userid="+Config_User.getIns().Id+"&lifetime="+Identity);
	}
}
