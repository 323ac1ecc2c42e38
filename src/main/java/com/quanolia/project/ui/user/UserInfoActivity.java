package com.quanolia.project.ui.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldelor.api.utils.Log;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.ImageTools;
import com.quanolia.project.utils.UploadUtil;
import com.quanolia.project.widget.MyProgressDialog;
import com.quanolia.project.widget.MyRoundHead;
import com.quanolia.project.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	private static final String userHeaderPath = FileUtil.LOCAL_AVATAR_PATH + File.separator + "me.png";			//用户头像的地址
	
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
	private MyProgressDialog mCustomProgressDialog1 = null;

	public static final int TO_SELECT_SEX = 0x16;
	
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
		

		getUserInfo();
		mCustomProgressDialog1 = MyProgressDialog.createDialog(UserInfoActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_avatar:
			showPicturePicker(this);
			break;
		case R.id.menu_left:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.menu_right:
			mCustomProgressDialog1.setMessage("保存中.");
			mCustomProgressDialog1.show();
			updateUserInfo();
			break;
		case R.id.btn_sex:
			Intent intent = new Intent(this,
					SexSelectActivity.class);
			startActivityForResult(intent,
					TO_SELECT_SEX);
			break;

		case R.id.btn_examtime:
			showDialog(1);
			break;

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
		sexView.setText(UserInfo.getIns().Gender.equals("m") ? "男" : "女");
		targetScore.setText(UserInfo.getIns().TargetScore);
		examtimeView.setText(UserInfo.getIns().ExamTime);
		examArea.setText(UserInfo.getIns().ExamDistrict);
		name.setText(UserInfo.getIns().UserName);
		sign.setText(UserInfo.getIns().Sign);
		if (UserInfo.getIns().AvatarUrl.equals("")) {
			userAvatar
					.setBackgroundResource((R.drawable.qqlogin));
		} else {
			BitmapHelp.getBitmapUtils(
					MyApplication.mApplicationContext).display(userAvatar,
					UserInfo.getIns().AvatarUrl);
		}

	}

	public void updateUserInfo() {
		// 将编辑过的信息保存
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		if(sexView.getText().length() != 0){
			mSharedPrferEditor
			.putString(
					"Gender",
					("男".equals(sexView.getText().toString()) ? "m"
							: "r"));
		}
		
		mSharedPrferEditor.putString("TargetScore", targetScore.getText()
				.toString());
		mSharedPrferEditor.putString("ExamTime", examtimeView.getText()
				.toString());
		mSharedPrferEditor.putString("ExamArea", examArea.getText().toString());
		mSharedPrferEditor.putString("Sign", sign.getText().toString());
		mSharedPrferEditor.putString("UserName", name.getText().toString()
				.trim());
		mSharedPrferEditor.commit();
		UserInfo.getIns().getUserInfo();

		ClientApi.upadteUserInfo(name.getText().toString().trim(), targetScore
				.getText().toString(), examtimeView.getText().toString(),
				examArea.getText().toString(), sign.getText().toString()
						.trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_SEX) {
			if (!"".equals(data.getStringExtra("sex"))) {
				sexView.setText(data.getStringExtra("sex")
						.equals("m") ? "男" : "女");
			}
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				Bitmap bitmap = BitmapFactory
						.decodeFile(Environment.getExternalStorageDirectory()
								+ "/image.jpg");
				Bitmap newBitmap = ImageTools
						.zoomBitmap(bitmap, bitmap.getWidth() / SCALE,
								bitmap.getHeight() / SCALE);
				bitmap.recycle();
				userAvatar.setImageBitmap(newBitmap);
				ImageTools.savePhotoToSDCard(newBitmap, Environment
						.getExternalStorageDirectory().getAbsolutePath(), String
						.valueOf(System.currentTimeMillis()));

				// 更改用户头像
				changeUserAvatar();

				break;
			case CHOOSE_PICTURE:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				Bitmap photo;
				try {
					photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (photo != null) {
						Bitmap smallBitmap = ImageTools.zoomBitmap(photo,
								photo.getWidth() / SCALE,
								photo.getHeight() / SCALE);
						photo.recycle();
						userAvatar.setImageBitmap(smallBitmap);

						// 更改用户头像
						changeUserAvatar();

					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;
			case CROP_PICTURE:
				Bitmap bitmap_crop = null;
				Uri uri = data.getData();
				if (uri != null) {
					bitmap_crop = BitmapFactory.decodeFile(uri.getPath());
				}
				// 无法从路径读取时，使用返回的缩略图数据
				if (bitmap_crop == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						bitmap_crop = (Bitmap) bundle.get("data");
						FileOutputStream fileOutputStream = null;
						try {
							fileOutputStream = new FileOutputStream(
									userHeaderPath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						bitmap_crop.compress(Bitmap.CompressFormat.JPEG, 100,
								fileOutputStream);
					}
				}
				userAvatar.setImageBitmap(bitmap_crop);
				changeUserAvatar();
				break;

			case CROP:
				Uri uriT;
				if (data != null) {
					uriT = data.getData();
					System.out.println("Data");
				} else {
					System.out.println("File");
					String fileName = getSharedPreferences("temp",
							Context.MODE_WORLD_WRITEABLE).getString("tempName",
							"");
					uriT = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), fileName));
				}
				cropImage(uriT, 120, 120, CROP_PICTURE);
				break;
			}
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
				examtimeView.setText(year + "-" + (month + 1) + "-" + day);
			}
		};

		Dialog dialog = new DatePickerDialog(this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		return dialog;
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
	public void sendRequestFail_NoNET(int URLId) {	
		super.sendRequestFail_NoNET(URLId);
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
	public void sendRequestFail_OverTime(int URLId) {
		super.sendRequestFail_OverTime(URLId);
		MyToast.showToast("保存失败", 1000);
		mCustomProgressDialog1.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/*****************************修改用户头像所用到函数和参数******************************************************************************************/
	private static final int TAKE_PICTURE = 0x000000;
	private static final int CHOOSE_PICTURE = 0x000001;
	private static final int SCALE = 5; // 照片缩小比例
	private static final int CROP = 0x000002;
	private static final int CROP_PICTURE = 0x000003;

	/**
	 * 选择图片来源 */
	public void showPicturePicker(Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case TAKE_PICTURE:
							Intent openCameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							int REQUEST_CODE;
							REQUEST_CODE = CROP;
							SharedPreferences sp = getSharedPreferences(
									"temp", Context.MODE_WORLD_WRITEABLE);
							// 删除上一张截图的文件
							ImageTools.deletePhotoAtPathAndName(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath(), sp.getString(
									"tempName", ""));
							String fileName = String.valueOf(System
									.currentTimeMillis()) + ".jpg";
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("tempName", fileName);
							editor.commit();

							Uri imageUri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), fileName));
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageUri);

							startActivityForResult(openCameraIntent,
									REQUEST_CODE);
							break;
						case CHOOSE_PICTURE:
							Intent openAlbumIntent = new Intent(
									Intent.ACTION_GET_CONTENT);
							REQUEST_CODE = CROP;
							openAlbumIntent
									.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
							startActivityForResult(openAlbumIntent, REQUEST_CODE);
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	private void changeUserAvatar() {
		Log.e("=========================", "changeUserAvatar");
		// 服务器端上传地址
		String urlStr = "http://203.0.113.10:8017/user/ChangeAvatar";
		// 上传文件的字段名
		String fileKey = "png";
		UploadUtil uploadUtil = UploadUtil.getInstance("image/pjpeg");
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserInfo.getIns().Id + "");
		uploadUtil.uploadFile(userHeaderPath, fileKey, urlStr, params);
	}

	
	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences mSharedPreferences = getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences
						.edit();
				mSharedPrferEditor.putString("AvatarUrl",
						"http://203.0.113.10:8000/userAvatar/"
						+ UserInfo.getIns().Id + ".png");
				mSharedPrferEditor.commit();
				UserInfo.getIns().getUserInfo();
				BitmapHelp.getBitmapUtils(
						MyApplication.mApplicationContext).clearCache(UserInfo.getIns().AvatarUrl);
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
