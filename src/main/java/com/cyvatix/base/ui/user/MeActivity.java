/*
 * Routes on the userId extra in OnBindingView and then relays request replies to the fragment it
 * hosts.
 */
package com.cyvatix.base.ui.user;

import android.content.Intent;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.ui.MeFragment;

/**
 * A user's page by "userId": the logged-in user's own id shows MeFragment ("我"); any other id
 * goes on to that user's HomePageActivity. "meDisplay" is not read.
 */
public class MeActivity extends BaseFragmentActivity {

	private MeFragment mMeFragment;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		// A missing extra reads as 0, which goes to HomePageActivity unless the logged-in Id is
		// also 0.
		int userId = getIntent().getIntExtra("userId", 0);
		if (userId != Config_User.getIns().Id) {
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			finish();
			// Stops the own-page setup, so mMeFragment stays null.
			return;
		}
		setContentView(R.layout.activity_me);
		mMeFragment = new MeFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.me_content, mMeFragment).commit();
	}

	/** The unread counts for "my messages" are asked for on every start, as the home tab did. */
	@Override
	protected void OnFillData() {
		super.OnFillData();
		ClientApi.getAllTips();
	}

	/**
	 * MeFragment sends through the shared request API, whose listener is this activity.
	 */
	@Override
	public void sendRequestSuccess(Object object) {
		// On the redirect path the fragment was never made, so replies go nowhere.
		if (mMeFragment != null) {
			mMeFragment.sendRequestSuccess(object);
		}
	}
}
