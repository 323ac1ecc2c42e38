/*
 * Lets the user pick their current identity from a set of tappable labels built at runtime inside
 * a word-wrapping layout. A tap keeps a single label selected, saves the choice under "LifeTime"
 * in the "UserInfo" preferences, re-initialises Config_User and sends the choice to the server
 * without handling a reply. The intent extra fromType, read in onStart with default 1, decides the
 * rest. With 0 the screen moves on to the abroad-time page after each pick. Any other value shows
 * a "完成" button that closes the screen and hides the skip button.
 */
package com.cyvatix.base.ui.collect;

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

/**
 * 当前身份的页面
 */
public class IdentityActivity extends BaseActivity{
    /** 自定义标题栏 **/
	private MyTopBar mMyTopBar;
    private WordWrapView mWordWrapView;
    /**
     * The array order is the order the labels appear. Each string is both the text shown and the
     * value stored and uploaded.
     */
    private String[] current_identity = { "小学生", "初中生", "高中生", "本科生", "研究生", "已工作","其他" };
    /**
     * The selected label, or null before the first tap. It is kept so the previous label can be
     * restored when another one is tapped.
     */
    private MyTextView CurrentTextView;
    private CancelButton mCancelButton;
    /** 来源 0时选完身份跳转到出国时间页面 **/
    private int fromType = 0 ;
    /**身份**/
    private String Identity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity);
        mMyTopBar = (MyTopBar) findViewById(R.id.identity_topbar);
        mWordWrapView = (WordWrapView) findViewById(R.id.identityy_wordwarp);
        mCancelButton=(CancelButton) findViewById(R.id.skip);
        
        mMyTopBar.setOnMyTopBarListener(this);
        
        for (int i = 0;i<current_identity.length;i++ ){
			final MyTextView textview = new MyTextView(this);
			textview.setText(current_identity[i]);
			textview.setGravity(Gravity.CENTER);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					// Tapping the label that is already selected skips restore, so it stays
					// selected while the save, upload and redirect run again.
					if (CurrentTextView != null && CurrentTextView!=textview){
						CurrentTextView.restore();
					}
					CurrentTextView = textview;
					Identity = textview.getText().toString();
					SharedPreferences mSharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
		            SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		            mSharedPrferEditor.putString("LifeTime", Identity);
		         // 提交数据存入到xml文件中                                                                                                       
		         	mSharedPrferEditor.commit();
		         	
		         	Config_User.getIns().initUserInfo();
		         	IdentityUpdate(Identity);
		         	if(fromType==0){
		         		UIHelper.redirectToAbroadTimeActivity(IdentityActivity.this, 0);
		         	}
				}
			});
			mWordWrapView.addView(textview);
        }
    	// The skip button only records an analytics event here.
    	mCancelButton.setOnCancelButtonListener(new CancelButton.OnCancelButtonListener() {
				@Override
				public void OnCancel() {
					MobclickAgent.onEvent(IdentityActivity.this, "mougetimu_gendulianxi_huifang");
				}
			});

        
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        ActivityManager.getScreenManager().pushActivity(this);
        setAllListener();
        // Marks the current user id as "new" in MySharedPreferences on every start of this screen.
        MySharedPreferences.putString(String.valueOf(Config_User.getIns().Id), "new");
        // A missing extra gives 1, so such an intent shows the done button and never moves on
        // automatically after a pick.
        fromType = getIntent().getIntExtra("fromType", 1);
        mMyTopBar.setCenterTitle("当前身份");
    	mMyTopBar.setLeftText("返回");
    	if(fromType!=0){
    		mMyTopBar.setRightText("完成");
    		mCancelButton.setVisibility(View.INVISIBLE);
    	}
    }

    @Override
    public void setAllListener()
    {
        super.setAllListener();

    }
    @Override
    public void onRightClick(View v){
    	super.onRightClick(v);
    	UIHelper.finish(this);
    
    }
    @Override
    public void sendRequestSuccess(Object object)
    {
        super.sendRequestSuccess(object);

    }

    @Override
    public void sendRequestFail_NET(int urlId)
    {
        super.sendRequestFail_NET(urlId);

    }

    @Override
    public void sendRequestFail_SERVER(int urlId)
    {
        super.sendRequestFail_SERVER(urlId);
    }

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}

	/**
	 * Builds the URL by plain concatenation. For example, user id 42 with 本科生 gives BASE_URL +
	 * "user/addlifetime?userid=42&lifetime=本科生". It is sent through sendNetRequestNoBack, and
	 * nothing here reads a response.
	 */
	private void IdentityUpdate(String Identity) {
		String url = TaotaoURL.BASE_URL + "user/addlifetime?userid=" + Config_User.getIns().Id+"&lifetime="+Identity;
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(url);
	}

}
