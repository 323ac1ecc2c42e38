/*
 * Shows the signed-in user's profile held in Config_User, lets the user change it, and saves it.
 * onCreate fills the fields from Config_User. Sex and avatar are picked in other screens and come
 * back through onActivityResult. The exam date comes from a date picker dialog. Saving writes the
 * "UserInfo" shared preferences, reloads Config_User and sends the profile to the server; the
 * request callbacks then close the progress dialog. A new avatar is uploaded on its own, and
 * onUploadDone stores its server URL.
 */
package com.cyvatix.base.ui.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.quanolia.project.ui.user.SexSelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: edit name, sex, target score, exam time and area, sign and the avatar, then save them
 * locally and to the server.
 */
public class UserInfoActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	
	/**
	 * Only the row containers get click listeners; the value views inside them hold the text that
	 * is read back when saving.
	 */
	private RelativeLayout btn_sex;
	private RelativeLayout btn_examarea, btn_examTime, btn_targetscore;
	private MyRoundHead userAvatar;
	private TextView examtimeView, sexView;
	private EditText targetScore, examArea, sign;
	private EditText name;

	private TextView menuRight;
	private ImageView tips1, tips2, tips3, tips4;
	
	private TextView title;
	private RelativeLayout menuLeft;
	/**
	 * Created at the end of onCreate and shown only while a save is in flight. Each request
	 * callback dismisses it.
	 */
	private MyProgressDialog mCustomProgressDialog1 = null;

	/**
	 * Request codes that let onActivityResult tell a sex pick from a picture pick.
	 */
	public static final int TO_SELECT_SEX = 0x16;
	public static final int TO_SELECT_PICTURE = 0x17;
	
	/** 0代表编辑状态；1代表保存状态 */
	public int ViewStatus = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		
		title = (TextView) findViewById(R.id.topbar_center_title);
		title.setText("个人信息");
		
		menuRight = (TextView) findViewById(R.id.menu_right);
		menuRight.setText("保存");
		menuRight.setVisibility(View.VISIBLE);
		menuRight.setOnClickListener(this);
		
		menuLeft = (RelativeLayout) findViewById(R.id.menu_left);
		menuLeft.setVisibility(View.VISIBLE);
		menuLeft.setOnClickListener(this);
		

		btn_sex = (RelativeLayout) findViewById(R.id.btn_sex);
		sexView = (TextView) findViewById(R.id.sex);
		examtimeView = (TextView) findViewById(R.id.examtime);
		btn_examTime = (RelativeLayout) findViewById(R.id.btn_examtime);

		btn_targetscore = (RelativeLayout) findViewById(R.id.btn_targetscore);

		btn_examarea = (RelativeLayout) findViewById(R.id.btn_examarea);
		targetScore = (EditText) findViewById(R.id.targetscore);
		examArea = (EditText) findViewById(R.id.examarea);
		sign = (EditText) findViewById(R.id.sign);
		sign.setFocusable(false);
		sign.setFocusableInTouchMode(false);
		targetScore.setFocusable(false);
		targetScore.setFocusableInTouchMode(false);
		examArea.setFocusable(false);
		examArea.setFocusableInTouchMode(false);
		userAvatar = (MyRoundHead) findViewById(R.id.userinfo_avatar);
		userAvatar.setOnClickListener(this);
		btn_sex.setOnClickListener(this);
		btn_examTime.setOnClickListener(this);
		btn_examarea.setOnClickListener(this);

		btn_targetscore.setOnClickListener(this);

		targetScore.setFocusable(true);
		targetScore.setFocusableInTouchMode(true);
		sign.setFocusable(true);
		sign.setFocusableInTouchMode(true);
		examArea.setFocusable(true);
		examArea.setFocusableInTouchMode(true);

		targetScore.setHint("在此编辑");
		examArea.setHint("在此编辑");
		sexView.setHint("在此编辑");
		examtimeView.setHint("在此编辑");
		sign.setHint("在此编辑");
		name = (EditText) findViewById(R.id.name);

		
		tips1 = (ImageView) findViewById(R.id.tips1);
		tips2 = (ImageView) findViewById(R.id.tips2);
		tips3 = (ImageView) findViewById(R.id.tips3);
		tips4 = (ImageView) findViewById(R.id.tips4);
		

		// The fields are filled from Config_User before any listener can fire, so a save without
		// edits sends back the stored values.
		getUserInfo();
		mCustomProgressDialog1 = MyProgressDialog.createDialog(UserInfoActivity.this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.userinfo_avatar) {
			startActivityForResult(new Intent(this, PictureSelectActivity.class), TO_SELECT_PICTURE);
		} else if (v.getId() == R.id.menu_left) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else if (v.getId() == R.id.menu_right) {
			// The dialog stays up until sendRequestSuccess or one of the two failure callbacks
			// dismisses it.
			mCustomProgressDialog1.setMessage("保存中.");
			mCustomProgressDialog1.show();
			updateUserInfo();
		} else if (v.getId() == R.id.btn_sex) {
			Intent intent = new Intent(this,
					SexSelectActivity.class);
			startActivityForResult(intent,
					TO_SELECT_SEX);
		} else if (v.getId() == R.id.btn_examtime) {
			// Activity caches dialogs by id, so onCreateDialog runs only the first time. Later
			// taps reuse the same picker.
			showDialog(1);
		}
	}

	/**
	 * 改变个人信息界面的编辑和保存的状态
	 * 
	 * @param statusId
	 */
	public void changeViewStatus(int statusId) {
		// 进入编辑状态
		if (statusId == 0) {
			menuRight.setText("编辑");

		} else {
			menuRight.setText("保存");
			
		}
	}

	public void getUserInfo() {
		// Any stored gender other than "m" is shown as 女, including an empty one.
		sexView.setText(Config_User.getIns().Gender.equals("m") ? "男" : "女");
		targetScore.setText(Config_User.getIns().TargetScore);
		examtimeView.setText(Config_User.getIns().ExamTime);
		examArea.setText(Config_User.getIns().ExamDistrict);
		name.setText(Config_User.getIns().UserName);
		sign.setText(Config_User.getIns().Sign);
		// An empty URL means no avatar has been uploaded, so the bundled drawable is used instead
		// of a network load.
		if (Config_User.getIns().AvatarUrl.equals("")) {
			userAvatar.setBackgroundResource(CPResourceUtil.getDrawableId(this, "qqlogin"));
		} else {
			BitmapApi.getBitmapApi().display(userAvatar, Config_User.getIns().AvatarUrl);
		}

	}

	public void updateUserInfo() {
		// 将编辑过的信息保存
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// Gender is written only when the sex view has text; otherwise the stored value is left
		// unchanged.
		if(sexView.getText().length() != 0){
			mSharedPrferEditor
			.putString(
					"Gender",
					("男".equals(sexView.getText().toString()) ? "m"
							: "f"));
		}
		
		mSharedPrferEditor.putString("TargetScore", targetScore.getText()
				.toString());
		mSharedPrferEditor.putString("ExamTime", examtimeView.getText()
				.toString());
		mSharedPrferEditor.putString("ExamDistrict", examArea.getText().toString());
		mSharedPrferEditor.putString("Sign", sign.getText().toString());
		mSharedPrferEditor.putString("UserName", name.getText().toString()
				.trim());
		// commit() writes synchronously, so initUserInfo is called only after the new values are
		// in the "UserInfo" preferences.
		mSharedPrferEditor.commit();
		Config_User.getIns().initUserInfo();

		// the fields this screen does not edit are sent as they are stored
		ClientApi.upadteUserInfo(name.getText().toString().trim(), targetScore
				.getText().toString(), examtimeView.getText().toString(),
				examArea.getText().toString(), sign.getText().toString()
						.trim(), Config_User.getIns().Gender, Config_User.getIns().AbroadTime,
				Config_User.getIns().LifeTime, Config_User.getIns().TargetCountry);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Results for other request codes, and cancelled picks, fall through to the superclass
		// unchanged.
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_SEX) {
			// An empty "sex" extra leaves the current label as it is; "m" maps to 男 and any other
			// value to 女.
			if (!"".equals(data.getStringExtra("sex"))) {
				sexView.setText(data.getStringExtra("sex")
						.equals("m") ? "男" : "女");
			}
		} else if (resultCode == RESULT_OK && requestCode == TO_SELECT_PICTURE) {
			// The picked bitmap is shown at once, before the upload started below has finished.
			userAvatar.setImageBitmap((Bitmap) data.getParcelableExtra("Bitmap"));
			// 更改用户头像
			changeUserAvatar(data.getStringExtra("headerPath"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// create the date picker dialog
	protected Dialog onCreateDialog(int id) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			// the callback received when the user "sets" the Date in the dialog
			public void onDateSet(DatePicker view, int year, int month,
					int day) {
				// DatePicker months are zero-based, hence +1. Nothing is zero-padded, so year Y,
				// month 0, day 5 becomes "Y-1-5", the string that is saved as ExamTime.
				examtimeView.setText(year + "-" + (month + 1) + "-" + day);
			}
		};

		return new DatePickerDialog(this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		MyToast.showToast("保存成功", 1000);
		mCustomProgressDialog1.dismiss();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void sendRequestFail_NET(int URLId) {	
		super.sendRequestFail_NET(URLId);
		MyToast.showToast("保存失败", 1000);
		mCustomProgressDialog1.dismiss();
	}

	@Override
	public void sendRequestFail_SERVER(int URLId) {
		super.sendRequestFail_SERVER(URLId);
		MyToast.showToast("保存失败", 1000);
		mCustomProgressDialog1.dismiss();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng session calls are paired: onPause here matches onResume below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void changeUserAvatar(String userHeaderPath) {
		// 服务器端上传地址
		String urlStr = TaotaoURL.BASE_URL + "user/ChangeAvatar";
		// 上传文件的字段名
		String fileKey = "png";
		UploadUtil uploadUtil = UploadUtil.getInstance("image/pjpeg");
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		Map<String, String> params = new HashMap<String, String>();
		// Id + "" turns the id into a string, because the params map holds only strings.
		params.put("userId", Config_User.getIns().Id + "");
		uploadUtil.uploadFile(userHeaderPath, fileKey, urlStr, params);
	}

	
	@Override
	public void onUploadDone(int responseCode, String message) {
		// The callback may run off the main thread, so the preference write and the cache clear
		// are posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences mSharedPreferences = getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences
						.edit();
				// The avatar URL is built from the id instead of the server's reply. For user id
				// 42 it is HEADERIMAGE_SERVER followed by "42.png".
				mSharedPrferEditor.putString("AvatarUrl",
						Config_App.HEADERIMAGE_SERVER + Config_User.getIns().Id + ".png");
				mSharedPrferEditor.commit();
				Config_User.getIns().initUserInfo();
				// The URL stays the same across uploads, so the cached image for it is cleared and
				// the next display fetches the new picture.
				BitmapApi.getBitmapUtils(CPResourceUtil.getApplication()).clearCache(Config_User.getIns().AvatarUrl);
			}

		});

	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {

	}

}
