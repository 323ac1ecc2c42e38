/*
 * Shows the user's profile fields from Config_User and saves them. onResume refreshes every label
 * through getUserInfo, so values changed in the child screens that onClick opens appear on return.
 * updateUserInfo copies the labels into the "UserInfo" preferences, reloads Config_User and sends
 * the same values through ClientApi.upadteUserInfo. The three request callbacks show a toast and
 * close the progress dialog. For the avatar, PictureSelectActivity returns a bitmap and a file
 * path. The bitmap is displayed and the file is uploaded with UploadUtil. onUploadDone then stores
 * the new avatar URL, reloads Config_User, clears the image cache and sends two broadcasts.
 */
package com.cyvatix.base.ui.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.collect.AbroadCountryActivity;
import com.cyvatix.base.ui.collect.AbroadTimeActivity;
import com.cyvatix.base.ui.collect.ExamAreaSelectActivity;
import com.cyvatix.base.ui.collect.ExamTimeSelectActivity;
import com.cyvatix.base.ui.collect.IdentityActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoSettingActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	// 性别
	private RelativeLayout btn_sex;
	private TextView sexView;
	public int ViewStatus=0;
	/**
	 * Request code 22; onActivityResult reads a "sex" extra ("m" or other) from a result carrying
	 * it.
	 */
	public static final int TO_SELECT_SEX = 22;
	/**
	 * Request code 0x20 (32), used when starting PictureSelectActivity from the replaceHeader
	 * label.
	 */
	public static final int TO_SELECT_PICTURE = 0x20;
	private TextView targetScore;
	private TextView examArea;
	private TextView examtimeView;
	private RelativeLayout btn_examTime;
	private RelativeLayout btn_targetscore;
	private TextView sign;
	private RelativeLayout btn_examarea;
	private RelativeLayout btn_name;
	private TextView name;
	private TextView replaceHeader;
	private RelativeLayout btn_sign;
	private RelativeLayout btn_abroadarea;
	private RelativeLayout btn_abroadtime;
	private RelativeLayout btn_identity;
	private TextView identity;
	private TextView abroadtime;
	private TextView abroadarea;
	/**
	 * Shown before the save started by the sex row; dismissed by each of the three request
	 * callbacks.
	 */
	private MyProgressDialog mCustomProgressDialog1;// 提示进度条
	private MyTopBar mMyTopBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_userinfo);
		mMyTopBar = (MyTopBar) findViewById(R.id.update_userinfo_topbar);
		mMyTopBar.setCenterTitle("个人信息");
		mMyTopBar.setLeftText("返回");
		btn_sex=(RelativeLayout) findViewById(R.id.btn_sex);
		sexView=(TextView) findViewById(R.id.sex);
		examtimeView=(TextView) findViewById(R.id.examtime);
		btn_examTime=(RelativeLayout) findViewById(R.id.btn_examtime);
		btn_targetscore=(RelativeLayout) findViewById(R.id.btn_targetscore);
		btn_examarea=(RelativeLayout) findViewById(R.id.btn_examarea);
		targetScore=(TextView) findViewById(R.id.targetscore);
		examArea=(TextView) findViewById(R.id.examarea);
		sign=(TextView) findViewById(R.id.sign);
		btn_name=(RelativeLayout) findViewById(R.id.btn_name);
		replaceHeader=(TextView) findViewById(R.id.replaceHeader);
	    btn_sign=(RelativeLayout) findViewById(R.id.btn_sign);
	    btn_abroadarea=(RelativeLayout) findViewById(R.id.btn_abroadarea);
	    btn_abroadtime=(RelativeLayout) findViewById(R.id.btn_abroadtime);
	    btn_identity=(RelativeLayout) findViewById(R.id.btn_identity);
	    identity=(TextView) findViewById(R.id.identity);
	    abroadtime=(TextView) findViewById(R.id.abroadtime);
	    abroadarea=(TextView) findViewById(R.id.abroadarea);
	    sign.setFocusable(false);
	    sign.setFocusableInTouchMode(false);
	    targetScore.setFocusable(false);
	    targetScore.setFocusableInTouchMode(false);
	    examArea.setFocusable(false);
	    examArea.setFocusableInTouchMode(false);
	    userAvatar = (MyRoundHead) findViewById(R.id.userinfo_avatar);
	    userAvatar.setOnClickListener(this);
		btn_sex.setOnClickListener(this);
		btn_abroadtime.setOnClickListener(this);
		btn_identity.setOnClickListener(this);
		btn_examTime.setOnClickListener(this);
		btn_examarea.setOnClickListener(this);
		btn_abroadarea.setOnClickListener(this);
		btn_name.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		btn_targetscore.setOnClickListener(this);
		replaceHeader.setOnClickListener(this);
		targetScore.setFocusable(true);
	    targetScore.setFocusableInTouchMode(true);
	    sign.setFocusable(true);
	    sign.setFocusableInTouchMode(true);
	    examArea.setFocusable(true);
	    examArea.setFocusableInTouchMode(true);	    
		name=(TextView) findViewById(R.id.name);
		mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
		mMyTopBar.setOnMyTopBarListener(this);
	    // An empty AvatarUrl uses the drawable named "qqlogin" as the background, looked up by
	    // name through CPResourceUtil; otherwise BitmapApi loads the image from the URL. equals
	    // needs AvatarUrl to be non-null.
	    if(Config_User.getIns().AvatarUrl.equals("")){
	    	userAvatar.setBackgroundResource(CPResourceUtil
					.getDrawableId(this,
							"qqlogin"));
	    }else{
	    	BitmapApi.getBitmapApi().display(userAvatar, Config_User.getIns().AvatarUrl);
	    }
	}
	@Override
	public void onClick(View v) {
		// The sex row opens no picker. It shows the progress dialog and saves all fields with the
		// labels as they currently read.
		if (v.getId() == R.id.btn_sex) {
			MobclickAgent.onEvent(this, "shouye_jukaoshitianshu_xingbie"); //统计次数
			mCustomProgressDialog1.setTitle("保存中");
			mCustomProgressDialog1.show();
			updateUserInfo();
		} else if (v.getId() == R.id.replaceHeader) {
			MobclickAgent.onEvent(this, "shouye_jukaoshitianshu_xiugaitouxiang"); //统计次数
			Intent intent = new Intent(this,PictureSelectActivity.class);
			startActivityForResult(intent,TO_SELECT_PICTURE);
		}else if (v.getId() == R.id.btn_name) {
			Intent intent = new Intent(this,UpdateUserNameActivity.class);
			startActivity(intent);
		}
		else if (v.getId() == R.id.btn_sign) {
			Intent intent = new Intent(this,UpdateSignActivity.class);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_abroadarea) {
			
			// Each of the five collect screens gets fromType 1; the name, sign and target score
			// screens get no extra. None is started for a result, so their changes come back
			// through getUserInfo in onResume.
			Intent intent = new Intent(this,AbroadCountryActivity.class);
			intent.putExtra("fromType",1);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_abroadtime) {
			Intent intent = new Intent(this,AbroadTimeActivity.class);
			intent.putExtra("fromType",1);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_identity) {
			Intent intent = new Intent(this,IdentityActivity.class);
			intent.putExtra("fromType",1);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_examarea) {
			Intent intent = new Intent(this,ExamAreaSelectActivity.class);
			intent.putExtra("fromType",1);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_examtime) {
			Intent intent = new Intent(this,ExamTimeSelectActivity.class);
			intent.putExtra("fromType",1);
			startActivity(intent);
		} 
		else if (v.getId() == R.id.btn_targetscore) {
			Intent intent = new Intent(this,UpdateTargetScoreActivity.class);
			startActivity(intent);
		}
		
	}	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);	
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Saves without showing the progress dialog; the callbacks still call dismiss on it.
		MobclickAgent.onEvent(this, "shouye_jukaoshitianshu_baocun"); //统计次数
		updateUserInfo();
	}
	/**
	 * Labels are set straight from Config_User, so it must be called after Config_User holds
	 * current data, as onResume does.
	 */
	public void getUserInfo(){
	 //性别
		sexView.setText(Config_User.getIns().Gender.equals("m") ? "男" : "女");
		targetScore.setText(Config_User.getIns().TargetScore);
	    examtimeView.setText(Config_User.getIns().ExamTime);
	    examArea.setText(Config_User.getIns().ExamDistrict);
	    name.setText(Config_User.getIns().UserName);
	    identity.setText(Config_User.getIns().LifeTime);
	    abroadtime.setText(Config_User.getIns().AbroadTime);
	    abroadarea.setText(Config_User.getIns().TargetCountry);
	    // Signatures longer than 15 characters are shortened for display. The first 15 characters
	    // are kept and followed by dots.
	    if(Config_User.getIns().Sign.length()>15)
	    	sign.setText(Config_User.getIns().Sign.substring(0,15)+"...");
	    else {
	    	sign.setText(Config_User.getIns().Sign.trim());
		}
	}
	/**
	 * Steps run in order: commit the labels to the preferences, reload Config_User, send the
	 * request, then relabel the gender. Gender is the only argument taken from Config_User instead
	 * of a label, so it is read after initUserInfo.
	 */
	public void updateUserInfo() {
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// These are string comparisons. A displayed "男" maps to "m" and any other text maps to
		// "f".
		if(!sexView.getText().toString().equals(""))
		mSharedPrferEditor.putString("Gender", sexView.getText().toString().equals("男")?"m":"f");
		// Target score, exam time and exam area are stored untrimmed; the text fields after them
		// are trimmed.
		mSharedPrferEditor.putString("TargetScore", targetScore.getText()
				.toString());
		mSharedPrferEditor.putString("ExamTime", examtimeView.getText().toString());
		mSharedPrferEditor.putString("ExamArea", examArea.getText().toString());
		mSharedPrferEditor.putString("Sign", sign.getText().toString().trim());
		mSharedPrferEditor.putString("UserName", name.getText().toString().trim());
		mSharedPrferEditor.putString("LifeTime", identity.getText().toString().trim());
		mSharedPrferEditor.putString("AbroadTime", abroadtime.getText().toString().trim());
		mSharedPrferEditor.putString("TargetCountry", abroadarea.getText().toString().trim());
		mSharedPrferEditor.commit();
		Config_User.getIns().initUserInfo();
		ClientApi
				.upadteUserInfo(
						name.getText().toString().trim(),
						targetScore.getText().toString(),
						examtimeView.getText().toString(),
						examArea.getText().toString(),
						sign.getText().toString().trim(),
						Config_User.getIns().Gender,
						abroadtime.getText().toString(),
						identity.getText().toString(),
						abroadarea.getText().toString());
		// Rewrites the gender label from Config_User so it shows the value just saved rather than
		// the old text.
		if(Config_User.getIns().Gender.equals("m"))
			sexView.setText("男");
			else 
				sexView.setText("女");
	}
	/**
	 * super is called last, after both request codes are handled.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_SEX) {
			if (data.getStringExtra("sex") != "")
				sexView.setText(data.getStringExtra("sex").equals("m") ? "男"
						: "女");
		}
		else if (resultCode == RESULT_OK && requestCode == TO_SELECT_PICTURE) {
			if(data.getParcelableExtra("Bitmap")!=null){
				Log.e("===============================", "Bitmap");
			}
			// The returned bitmap is shown at once, before the upload finishes. The two Log.e
			// calls only trace which extras are present.
			userAvatar.setImageBitmap((Bitmap)data.getParcelableExtra("Bitmap"));
			if(data.getStringExtra("headerPath")!=null){
				Log.e("===============================", "headerPath");
			}
			// Passes the picked file's path, which may be null if the extra is absent, on to the
			// upload.
			changeUserAvatar(data.getStringExtra("headerPath"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//年 月 日 时间选择
	
@Override
   protected Dialog onCreateDialog(int id) {
       // The picker opens on today's date. The id argument is not checked, so every id gets this
       // dialog.
       Calendar calendar = Calendar.getInstance();
       DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
           @Override
           public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
               // DatePicker months start at 0, hence month + 1. A picked month of 2 is written as
               // 3, with no zero padding, giving text like year-3-5.
               examtimeView.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(dayOfMonth));
           }
       };
       return new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
   }
	@Override
	public void onBackPressed() {
		// Calls super first and then UIHelper.finish for the same screen.
		super.onBackPressed();
		UIHelper.finish(this);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		// Unlike the nickname screen, success here only reports and dismisses; the preferences
		// were already written before the request.
		super.sendRequestSuccess(object);
		MyToast.showToast("保存成功", 1000);
		mCustomProgressDialog1.dismiss();
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		MyToast.showToast("保存失败", 1000);
		mCustomProgressDialog1.dismiss();
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("保存失败", 1000);
		mCustomProgressDialog1.dismiss();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Pairs with MobclickAgent.onResume so the analytics library can time this screen.
	    MobclickAgent.onPause(this);
	  }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    
	    // Runs on every resume, so returning from any child screen refreshes all labels from
	    // Config_User.
	    getUserInfo();
	  }
//----------------------------------------更改用户头像，发送到服务器---------------------------------------
	private void changeUserAvatar(String userHeaderPath) {
		// Sends the file to BASE_URL + "user/ChangeAvatar" as a multipart part named "png" with
		// content type "image/pjpeg". The user Id goes as an extra "userId" form field, and this
		// activity receives the upload callbacks.
		Log.e("===============================", "changeUserAvatar");
		String requestURL =TaotaoURL.BASE_URL+"user/ChangeAvatar";
		Log.e("===============================", requestURL);
		String fileKey = "png";
		UploadUtil uploadUtil = UploadUtil.getInstance("image/pjpeg");
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();// 添加其他的额外的参数
		// Prefixing "" turns the Id into a String of any numeric type; an Id of 42 becomes "42".
		params.put("userId", ""+Config_User.getIns().Id);
		uploadUtil.uploadFile(userHeaderPath, fileKey, requestURL,
				params);
	}

	/**
	 * No progress is shown, so the size reported at start is ignored.
	 */
	@Override
	public void initUpload(int fileSize) {
	}

	/**
	 * responseCode and message are not read, so the steps below run after any upload outcome. The
	 * work is posted to the main thread through runOnUiThread.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences mSharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
				// The URL is built from the Id alone, so Id 42 always gives HEADERIMAGE_SERVER +
				// "42.png". It therefore stays the same across uploads.
				mSharedPrferEditor.putString("AvatarUrl", Config_App.HEADERIMAGE_SERVER + Config_User.getIns().Id+".png");
				mSharedPrferEditor.commit();
				Config_User.getIns().initUserInfo();
				// Because the URL does not change, what BitmapApi cached under it is cleared so
				// the new picture can be fetched.
				BitmapApi.getBitmapUtils(CPResourceUtil.getApplication()).clearCache(Config_User.getIns().AvatarUrl);
				// Both broadcasts are sent after Config_User holds the new AvatarUrl, so receivers
				// reading it see the new value.
				ME_NOTIFY();
				ChangeMainPageHeader();
			}
		});
	}
    /**
     * Sends a broadcast with action "ME_UPDATE_HEADER_IMAGE" and no extras.
     */
    public void ME_NOTIFY(){
    	Intent mIntent = new Intent(ACTION_NAME_ME_UPDATE_HEADER_IMAGE);
    	sendBroadcast(mIntent);	
    }
    
    /**
     * Sends a broadcast with action "changeHeader" and no extras.
     */
    public void ChangeMainPageHeader(){
    	Intent mIntent = new Intent(ACTION_NAME_CHANGE_HEADER);
    	sendBroadcast(mIntent);	
    }
	
	/**
	 * Upload progress is not displayed, so this callback does nothing.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}
	/**
	 * Assigned in onCreate and used by onActivityResult to show the picked image.
	 */
	private MyRoundHead userAvatar;
    private final String ACTION_NAME_ME_UPDATE_HEADER_IMAGE = "ME_UPDATE_HEADER_IMAGE";
    private final String ACTION_NAME_CHANGE_HEADER = "changeHeader";
}
