/*
 * Shows a full-screen 3, 2, 1 countdown, then opens RecordUploadActivity with the subject from the
 * "toefl" extra and its description, and finishes itself. A background PrepareThread ticks once a
 * second and posts each step to the UI thread. There the current CountdownNum is shown through
 * PrepareHandler and then decremented, and reaching 0 starts the next screen. onResume starts a
 * fresh thread and onPause clears DaojishiFlag; because the count is never reset, a resumed
 * countdown continues from where it stopped.
 */
package com.cyvatix.base.ui.practise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.SubjectModel;

/**
 * 准备界面
 */
public class PrepareActivity extends Activity {
	private TextView prepareTimeText;
	private SubjectModel toeflModel;
	private String describ;
	/**
	 * Grows the digit from nothing to 1.4 times its size around its own centre; the same animation
	 * is reused for every tick.
	 */
	private final ScaleAnimation animation = new ScaleAnimation(0f, 1.4f, 0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	private int CountdownNum = 3;
	private boolean DaojishiFlag = true;
	/**
	 * The thread currently allowed to tick. An older thread stops at its next check once onResume
	 * replaces it with a newer one.
	 */
	private volatile PrepareThread prepareThread;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.prepare);
		prepareTimeText = (TextView) findViewById(R.id.prepare_time);

	}

	@Override
	protected void onPause()
	{
		DaojishiFlag = false;
		super.onPause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		toeflModel = (SubjectModel) getIntent().getSerializableExtra("toefl");
		// The "toefl" extra must be present, since its Describe field is read here.
		describ = toeflModel.Describe;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		DaojishiFlag = true;
		prepareThread = new PrepareThread();
		prepareThread.start();
	}

	// 开始倒计时的计时器
	private class PrepareThread extends Thread {
		@Override
		public void run()
		{
			// Trace from 3: after 1 s the screen shows 3 and the count drops to 2, then 2 is
			// shown, then 1. On the fourth tick the count is 0 and the next activity opens.
			while (CountdownNum >= 0 && DaojishiFlag && prepareThread == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Rechecks after the sleep so that a pause, or a newer thread started during the
				// one-second wait, stops this thread before it posts another step.
				if (!DaojishiFlag || prepareThread != this) {
					break;
				}

				runOnUiThread(new Runnable() {
					public void run()
					{
						// Reaching 0 opens the recording screen, and clearing the flag ends this
						// thread's loop.
						if (CountdownNum == 0) {
							DaojishiFlag = false;
							Intent intent = new Intent(PrepareActivity.this, RecordUploadActivity.class);
							intent.putExtra("toefl", toeflModel);
							intent.putExtra("describ", describ);
							startActivity(intent);
							finish();
						} else {
							PrepareHandler.sendEmptyMessage(CountdownNum);
						}
						// 减少一秒
						CountdownNum--;
					}
				});
			}
		}
	}

	// 倒计时的Handler
	Handler PrepareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Each digit is drawn at the dimens_15 size in pixels with a 500 ms scale animation.
			// Only 1, 2 and 3 are ever sent here, because 0 starts the next screen instead.
			prepareTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimens_15));
			animation.setDuration(500);
			switch (msg.what) {
			case 1:
				prepareTimeText.setText("1");
				prepareTimeText.setTextColor(getResources().getColor(R.color.green));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			case 2:
				prepareTimeText.setText("2");
				prepareTimeText.setTextColor(getResources().getColor(R.color.bule));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			case 3:
				prepareTimeText.setText("3");
				prepareTimeText.setTextColor(getResources().getColor(R.color.red));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
}
