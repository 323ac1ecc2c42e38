/*
 * Shows a full-screen 3-2-1 countdown and then opens the exam screen. onStart posts the first
 * tick, and each tick's `what` is the current Count. Each digit branch shows the digit, plays the
 * scale animation, decrements Count and posts the next tick a second later. When `what` reaches 0,
 * the default branch starts the exam activity for examId and finishes. onStop drops pending ticks.
 */
package com.cyvatix.base.ui.exam;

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
import com.cyvatix.base.config.Config_App;

public class ImitateExamPrepareActivity extends Activity {
	private TextView prepareTimeText; // 倒计时
	/**
	 * Grows the digit from nothing to 1.4 times its size around its own centre; one instance is
	 * restarted for every digit.
	 */
	private final ScaleAnimation animation = new ScaleAnimation(0.0F, 1.4F,
			0.0F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F,
			Animation.RELATIVE_TO_SELF, 0.5F);
	private int Count = 3; // 秒数
	private int examId = 0; // 题目id
	private int isComplate = 0; // 是否已经完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.prepare);
		prepareTimeText = (TextView) findViewById(R.id.prepare_time);
	}

	@Override
	protected void onStart() {
		super.onStart();
		examId = getIntent().getIntExtra("examId", 0);
		isComplate = getIntent().getIntExtra("isComplate", 0);
		// Count is not reset here, so if the screen is stopped and restarted, the countdown
		// resumes from the remaining value instead of 3.
		PrepareHandler.sendEmptyMessageDelayed(Count, 1000);
	}

	@Override
	protected void onStop() {
		// Without this, a tick queued while the screen is hidden would still reach the default
		// branch and open the exam.
		PrepareHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	Handler PrepareHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			prepareTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.dimens_15));
			animation.setDuration(500);
			// Timeline: "3" appears at 1 s, "2" at 2 s and "1" at 3 s, and the exam opens at 4 s.
			switch (msg.what) {
			case 3:
				prepareTimeText.setText(3 + "");
				prepareTimeText.setTextColor(getResources().getColor(
						R.color.red));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				Count--;

				PrepareHandler.sendEmptyMessageDelayed(Count, 1000);

				break;
			case 2:
				prepareTimeText.setText(2 + "");
				prepareTimeText.setTextColor(getResources().getColor(
						R.color.bule));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				Count--;
				PrepareHandler.sendEmptyMessageDelayed(Count, 1000);
				break;
			case 1:
				prepareTimeText.setText(1 + "");
				prepareTimeText.setTextColor(getResources().getColor(
						R.color.green));
				prepareTimeText.startAnimation(animation);
				prepareTimeText.setVisibility(View.VISIBLE);
				Count--;
				PrepareHandler.sendEmptyMessageDelayed(Count, 1000);
				break;
			// Reached when Count has been decremented to 0; which exam screen opens depends only
			// on Config_App.isQuanoLia().
			default:

				Intent intent = null;
				if (Config_App.isQuanoLia()) {
					intent = new Intent(ImitateExamPrepareActivity.this,
							ToeflExamActivity.class);
				} else {
					intent = new Intent(ImitateExamPrepareActivity.this,
							ImitateExamActivity.class);
				}

				intent.putExtra("examId", examId);
				intent.putExtra("isComplate", isComplate);
				startActivity(intent);
				// Finishing removes the countdown from the back stack, so Back from the exam does
				// not replay it.
				finish();
				break;
			}
		}
	};
}
