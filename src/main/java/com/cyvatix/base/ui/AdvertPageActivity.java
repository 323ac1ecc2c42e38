/*
 * Shows a full-screen advert with a countdown, then routes to the next screen. onStart loads the
 * AdvertModel extra and shows its image. It then starts a worker thread that waits up to 15
 * seconds, or less if Skip is pressed. After that wait, handlerToNext picks the target: a deep
 * link stored in Config_App, the main screen, the identity step, or login. The two flags
 * TiaozhuanNow and ImageClick are shared between the UI thread and the countdown thread. Tapping
 * the image opens the advert's own target, and ImageClick then stops the countdown's navigation.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.VideoDetailsActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;

public class AdvertPageActivity extends Activity {
	private ImageView advert_iamge;
	private String imageUrl;//广告地址
	private TextView toNext;
	/**
	 * Set by the Skip button and polled by the countdown thread once per second.
	 */
	private boolean TiaozhuanNow = false;//跳转
	/**
	 * Once true, neither the countdown thread nor handlerToNext navigates, so the image tap's own
	 * jump is the only one.
	 */
	private boolean ImageClick = false;//图片被点击过
	private AdvertModel advertModel;
	/**
	 * onStart runs again each time the screen returns to the foreground. This guard keeps it to
	 * one countdown thread and one navigation.
	 */
	private boolean countdownStarted = false;//倒计时已开始

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除状态栏和标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.advert_pager);
		advert_iamge = (ImageView) findViewById(R.id.advert_iamge);
		toNext = (TextView) findViewById(R.id.toNext);
		toNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TiaozhuanNow = true;
			}
		});
		toNext.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"theme_color_bg"));
		advert_iamge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyToast.showToast("eeeee", 1000);
				Log.e("============================", "advert_iamgeclick");
				ImageClick = true;
				Tiaozhuan();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (countdownStarted) {
			return;
		}
		countdownStarted = true;
		advertModel = (AdvertModel) getIntent().getSerializableExtra("advertModel");
		if (advertModel == null) {
			// With no advert there is nothing to show, so this skips the countdown and routes at
			// once.
			handlerToNext.sendEmptyMessage(200);
		} else {
			imageUrl = advertModel.ImageUrl;
			BitmapApi.getBitmapApi().display(advert_iamge, imageUrl);
			handler.sendEmptyMessage(200);
		}
	}

	/**
	 * Receives the what 200 message on the UI thread and starts the countdown thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				ToNext();
				break;
			default:
				break;
			}
		};
	};

	private Handler handlerToNext = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This handler ignores msg.what. The only check is whether the advert image already
			// took over.
			if (!ImageClick) {
				if (Config_User.isLogin()) {
					String object = Config_App.AppFromBrower;
					if (object != null && object.contains("//")) {
						String page;
						int id;
						try {
							// The link holds a page name between the first and last "//" and an id
							// after the last one. For example, "x//recordcourse//42" gives page
							// recordcourse and id 42. A link with a single "//" makes substring
							// fail, and a non-numeric id fails parseInt; either one falls back to
							// the main screen.
							page = object.substring(object.indexOf("//") + 2, object.lastIndexOf("//")); // 课程类型
							id = Integer.parseInt(object.substring(object.lastIndexOf("//") + 2)); // 课程ID
						} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
							startActivity(new Intent(AdvertPageActivity.this, MainActivity.class));
							AdvertPageActivity.this.finish();
							return;
						}
						if (page.equals("onlinecourse")) {
							// 在线课程
							Intent intent = new Intent(AdvertPageActivity.this,CourseDetailActivity.class);
							intent.putExtra("courseId", id);
							intent.putExtra("courseType", 7);
							intent.putExtra("type", 1);
							intent.putExtra("skipto", true);
							startActivity(intent);
						} else if (page.equals("recordcourse")) {
							// 录播课
							Intent intent = new Intent(AdvertPageActivity.this,VideoDetailsActivity.class);
							intent.putExtra("Id", id);
							intent.putExtra("skipto", true);
							startActivity(intent);
						} else if (page.equals("review")) {
							// 回答详情
							Intent intent = new Intent(AdvertPageActivity.this,UserAnswerDetailActivity.class);
							intent.putExtra("answerId", id);
							intent.putExtra("skipto", true);
							startActivity(intent);
						}
						// Any page name other than the three above starts nothing and just closes
						// this screen.
						AdvertPageActivity.this.finish();
					} else {
						// Because && binds tighter than ||, this reads as follows. Either a
						// non-empty preference string is stored under the user's Id, or LifeTime
						// is non-empty. Either one leads to the main screen; otherwise the user
						// goes to the identity step.
						if (MySharedPreferences.getString(Config_User.getIns().Id	+ "") != null 
							&& !MySharedPreferences.getString(Config_User.getIns().Id + "").equals("")
								|| !Config_User.getIns().LifeTime.equals("")) {
							startActivity(new Intent(AdvertPageActivity.this, MainActivity.class));
							overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
						} else {
							UIHelper.redirectToIdentity(AdvertPageActivity.this,0);
						}
						AdvertPageActivity.this.finish();
					}
				} else {
					// 用户未登录
					startActivity(new Intent(AdvertPageActivity.this,
							LoginActivity.class));
					AdvertPageActivity.this.finish();
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Back is ignored, so the screen is left only through the countdown, Skip, or an image tap.
	 */
	@Override
	public void onBackPressed() {
	}

	private void ToNext() {
		new Thread() {
			int count = 0;

			public void run() {
				super.run();
				// Counts one-second sleeps. Pressing Skip after 3 seconds ends the loop at the
				// next check, within about a second. An interrupt is printed and the loop carries
				// on without counting that second.
				while (!(count >= 15) && !TiaozhuanNow) {
					try {
						Thread.sleep(1000);
						count++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The message is sent from the worker thread, and the handler runs it on the UI
				// thread where activities can be started.
				if (!ImageClick) {
					handlerToNext.sendEmptyMessage(200);
				}

			};
		}.start();
	}

	/* 图片点击跳转 */
	private void Tiaozhuan() {
		Intent intent = null;
		// Stores the tapped advert's Id in shared preferences under AdvertView before routing.
		MySharedPreferences.putInt("AdvertView", advertModel.Id);
		// ObjectType chooses the target. Types 1, 2, 3, 5 and 6 treat Url as an integer id. Types
		// 2 and 3 differ only in courseType (7 or 6) and type (1 or 2).
		switch (advertModel.ObjectType) {
		case 1:// 预测试卷
			intent = new Intent(CPResourceUtil.getApplication(),
					Forecast_SubjectsActivity.class);
			intent.putExtra("forecastId", Integer.parseInt(advertModel.Url));
			intent.putExtra("typeName", advertModel.Title);
			break;
		case 2:// 在线课程
			intent = new Intent(CPResourceUtil.getApplication(),
					CourseDetailActivity.class);
			intent.putExtra("courseId", Integer.parseInt(advertModel.Url));
			intent.putExtra("skipto", true);
			intent.putExtra("courseType", 7);
			intent.putExtra("type", 1);
			break;
		case 3:// 菜淘课程
			intent = new Intent(CPResourceUtil.getApplication(),
					CourseDetailActivity.class);
			intent.putExtra("courseId", Integer.parseInt(advertModel.Url));
			intent.putExtra("skipto", true);
			intent.putExtra("courseType", 6);
			intent.putExtra("type", 2);
			break;
		// Url is opened as-is with the system VIEW action, so any app that handles it can take it.
		case 4:// URL

			intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(advertModel.Url);
			intent.setData(content_url);
			break;
		case 5:// 讨论区
			intent = new Intent(CPResourceUtil.getApplication(),
					PostDetailsActivity.class);
			intent.putExtra("postId", Integer.parseInt(advertModel.Url));
			break;
		case 6:// 托福听力
			intent = new Intent(CPResourceUtil.getApplication(), QuesDetailActivity.class);
			intent.putExtra("toeflId", Integer.parseInt(advertModel.Url));// 详情ID
			break;
		// QQKey is appended to a fixed QQ deep-link URI.
		case 8:// QQ
			try {
				String key = advertModel.QQKey;
				intent = new Intent();
				intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+ key));
			} catch (Exception e) {
				return;
			}
			break;
		default:
			break;
		}
		// This screen is finished before the target starts. If starting throws, the start is tried
		// once more.
		try {
			finish();
			startActivity(intent);
		} catch (Exception e) {
			startActivity(intent);
		}
	}
}
