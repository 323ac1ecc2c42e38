/*
 * Reads a Config_Share from the "shareinfo" extra, turns a tap into a Wechat, QZone or SinaWeibo
 * platform, and shares the same parameters to whichever is chosen. ShareSDK reports back through
 * the PlatformActionListener methods, and their work is posted to the UI thread before the
 * activity is touched. An error only shows a toast and leaves the panel open for another try, and
 * a cancel does nothing.
 */
package com.cyvatix.base.thirdparty.sharesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.widget.MyToast;

import java.util.HashMap;

/**
 * The share panel: shares the "shareinfo" (title, content, image, link) to the platform tapped.
 * A finished share earns the share points and returns RESULT_OK.
 */
public class ShareActivity extends Activity implements View.OnClickListener, PlatformActionListener {

	private Config_Share shareinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareplatform);
		// ShareSDK is initialised here, before onClick creates any platform object.
		ShareSDK.initSDK(this);
		// Read once; onClick uses its fields without a null check, so the extra must be present.
		shareinfo = (Config_Share) getIntent().getSerializableExtra("shareinfo");
		findViewById(R.id.weixin_share).setOnClickListener(this);
		findViewById(R.id.qzone_share).setOnClickListener(this);
		findViewById(R.id.sina_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Platform plat;
		if (v.getId() == R.id.weixin_share) {
			plat = new Wechat(this);
		} else if (v.getId() == R.id.qzone_share) {
			plat = new QZone(this);
		} else {
			// Only the three share views get this listener, so the remaining case is the Sina
			// view.
			plat = new SinaWeibo(this);
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareinfo.title);
		sp.setText(shareinfo.content);
		sp.setImageUrl(shareinfo.imageUrl);
		// Both the image URL and the local path are passed; which one a platform uses is left to
		// ShareSDK.
		sp.setImagePath(shareinfo.imagePath);
		sp.setUrl(shareinfo.linkUrl);
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Posted to the UI thread so the points call, setResult and finish run there, whatever
		// thread ShareSDK calls from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each completed share asks for the share points once before the panel closes.
				new IntegralTask().AddIntegral(IntegralTask.SHARE);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyToast.showToast("分享失败", 1000);
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
