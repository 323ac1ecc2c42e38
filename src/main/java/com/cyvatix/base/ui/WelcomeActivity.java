/*
 * Every start stores the launch link; first-time users are then sent to the guide, and everyone
 * else asks the server for the start advert. Every outcome of that request ends in toAdvertPage,
 * whether an advert, none, or a network or server failure. toAdvertPage starts AdvertPageActivity
 * and finishes, so this screen closes once the request returns.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.AdvertResponse;

/**
 * 启动页: the first start shows the guide; later starts ask for the start advert and hand it to
 * AdvertPageActivity, which routes on to login, identity or the main screen. Each start puts its
 * own link ("scheme://type//id"), or null without one, in Config_App.AppFromBrower for the screens
 * that read it.
 */
public class WelcomeActivity extends Activity implements HttpRequestListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// Set before the branch, so the guide path also gets it; a plain launch stores null.
		Config_App.AppFromBrower = getIntent().getDataString();
		// IS_FIRST_USE defaults to true, so without the stored preference the guide is shown; it
		// is not cleared here.
		if (getSharedPreferences(Config_App.SYSTEM_CONFIG, Activity.MODE_PRIVATE)
				.getBoolean(Config_App.IS_FIRST_USE, true)) {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		} else {
			// The listener is set on the shared request API before the request, so the reply comes
			// to this activity.
			MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
			ClientApi.getStartAdvert();
		}
	}

	/**
	 * Without an advert AdvertPageActivity moves on at once.
	 */
	private void toAdvertPage(AdvertResponse advert) {
		Intent intent = new Intent(this, AdvertPageActivity.class);
		// Only the first advert is passed; a null response, a null list or an empty list passes
		// none.
		if (advert != null && advert.advertInfoList != null && advert.advertInfoList.size() > 0) {
			intent.putExtra("advertModel", advert.advertInfoList.get(0));
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		if (object instanceof AdvertResponse) {
			toAdvertPage((AdvertResponse) object);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		toAdvertPage(null);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		toAdvertPage(null);
	}

	@Override
	public void sendRequesting(int urlId) {
	}
}
