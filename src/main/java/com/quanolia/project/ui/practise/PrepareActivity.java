/*
 * Shows a 3-2-1 countdown and then opens the practice screen that matches the question type.
 * onStart reads the question model from the intent, along with its first statement's English
 * phrase. onResume starts a PrepareThread that wakes once a second and posts one step to the UI
 * thread. On the UI thread, counts 3 to 1 are drawn through PrepareHandler, and 0 starts the next
 * activity and finishes this one. onPause clears DaojishiFlag, and the check pThread == this lets
 * only the newest thread keep running.
 */
package com.quanolia.project.ui.practise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.response.model.ToeflModel;

public class PrepareActivity extends Activity {

	private TextView prepareTimeText;
	/**
	 * Grows the digit from nothing to 1.4 times its size around its centre; the 500 ms duration is
	 * set in the handler.
	 */
	private final ScaleAnimation animation = new ScaleAnimation(0, 1.4f, 0,
			1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
			0.5f);
	/**
	 * Counts 3, 2, 1, then 0 for the jump. It is changed only on the UI thread and is never reset,
	 * so a resumed countdown continues from its current value.
	 */
	private int CountdownNum = 3;
	private boolean DaojishiFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepare);
		prepareTimeText = (TextView) findViewById(R.id.prepare_time);
	}

	@Override
	protected void onPause() {
		DaojishiFlag = false;
		super.onPause();
	}

	private ToeflModel toeflModel;
	private int userId;
	private String describ;
	/**
	 * Volatile so a running worker sees the replacement made by onResume and exits at its next
	 * check.
	 */
	private volatile PrepareThread pThread;

	@Override
	protected void onStart() {
		super.onStart();
		userId = UserInfo.getIns().Id;
		toeflModel = (ToeflModel) getIntent().getSerializableExtra("toefl");
		// The intent must carry a "toefl" extra with at least one statement, or this line fails.
		describ = toeflModel.ToeflStatements.get(0).PhraseEN;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The countdown stopped by onPause goes on from where it was.
		DaojishiFlag = true;
		pThread = new PrepareThread();
		pThread.start();
	}

	Handler PrepareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			animation.setDuration(500);
			prepareTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.dimens_25));
			// msg.what is the remaining count, and each digit has its own colour; any other value
			// only resets the size and duration.
			switch (msg.what) {
			case 1:
				prepareTimeText.setText("1");
				prepareTimeText.setTextColor(getResources().getColor(
						R.color.green));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			case 2:
				prepareTimeText.setText("2");
				prepareTimeText.setTextColor(getResources().getColor(
						R.color.bule));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			case 3:
				prepareTimeText.setText("3");
				prepareTimeText
						.setTextColor(getResources().getColor(R.color.red));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	private class PrepareThread extends Thread {
		@Override
		public void run() {
			// The thread sleeps first, so the first digit appears one second after resume. Both
			// flags are checked again after the sleep, because onPause or a newer thread may have
			// come in meanwhile.
			while (CountdownNum >= 0 && DaojishiFlag && pThread == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!DaojishiFlag || pThread != this) {
					break;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (CountdownNum == 0) {
							// 计时完成
							DaojishiFlag = false;
							// TypeId 1 or 2 opens the record-upload screen, 3 or 4 the article
							// screen and 5 or 6 the test-audio screen, each with the model and the
							// phrase; other values start nothing.
							switch (toeflModel.TypeId) {
							case 1:
							case 2:
								Intent toRecordUpload = new Intent(
										PrepareActivity.this,
										RecordUploadActivity.class);
								toRecordUpload.putExtra("toefl", toeflModel);
								toRecordUpload.putExtra("describ", describ);
								startActivity(toRecordUpload);
								PrepareActivity.this.finish();
								break;
							case 3:
							case 4:
								Intent toReadActivity = new Intent(
										PrepareActivity.this,
										ArticleActivity.class);
								toReadActivity.putExtra("toefl", toeflModel);
								toReadActivity.putExtra("describ", describ);
								startActivity(toReadActivity);
								PrepareActivity.this.finish();
								break;
							case 5:
							case 6:
								Intent testAudioIntent = new Intent(
										PrepareActivity.this,
										TestAudioActivity.class);
								testAudioIntent.putExtra("toefl", toeflModel);
								testAudioIntent.putExtra("describ", describ);
								startActivity(testAudioIntent);
								PrepareActivity.this.finish();
								break;
							}
						} else {
							PrepareHandler.sendEmptyMessage(CountdownNum);
						}
						// The decrement also runs after the 0 step, leaving -1, which fails the
						// loop condition on the next pass.
						CountdownNum--;
					}
				});
			}
		}
	}
}
