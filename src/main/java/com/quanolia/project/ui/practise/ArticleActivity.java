/*
 * Shows a reading article with a countdown and then moves on to TestAudioActivity. onStart loads
 * the ToeflModel and description from the intent and starts a CountedDownThread that, once a
 * second, posts the remaining seconds to handler on the main thread. The handler updates the label
 * while the value is above zero and, at zero, opens the test screen with the same extras. The
 * testAudio button skips the wait, the cancel button just finishes, and onPause or back stop the
 * thread by clearing isCounting and cc.
 */
package com.quanolia.project.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ToeflModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

public class ArticleActivity extends BaseActivity {

	/**
	 * Remaining seconds; it is not reset in onStart, so a restarted countdown continues from the
	 * value the previous thread reached.
	 */
	private int MaxTime =45;
	private TextView articleText;
	private ToeflModel toeflModel;
	private TextView reading_tag;
	private TextView testAudio;
	CountedDownThread cc = null;
	private String describ;
	private RelativeLayout article_upload_btn_cancell;
	private MyTopBar mMyTopBar;
	/**
	 * Cleared in onPause and on back, set again in onStart before a new thread starts.
	 */
	private boolean isCounting = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);
		articleText = (TextView) this.findViewById(R.id.articleText);
		reading_tag = (TextView) this.findViewById(R.id.reading_tag);
		testAudio =(TextView) this.findViewById(R.id.testAudio);
		testAudio.setOnClickListener(this);
		
		article_upload_btn_cancell = (RelativeLayout) this.findViewById(R.id.article_upload_btn_cancell);
		article_upload_btn_cancell.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		toeflModel = (ToeflModel) getIntent().getSerializableExtra("toefl");
		describ = getIntent().getStringExtra("describ");
		articleText.setText(toeflModel.Article);
		isCounting = true;
		// cc is assigned before start, so the new thread passes the cc==this check and any older
		// thread exits at its next check.
		cc = new CountedDownThread();
		cc.start();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.testAudio:
			// Passes the same extras as the timeout path, so skipping and waiting lead to the same
			// screen.
			Intent i = new Intent(ArticleActivity.this,TestAudioActivity.class);
			i.putExtra("toefl", toeflModel);
			i.putExtra("describ", describ);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			break;
		case R.id.article_upload_btn_cancell:
			finish();
			break;
		default:
			break;
		}
	}
	
	// 每秒发送一次剩余的阅读时间
	private class CountedDownThread extends Thread {
		
		@Override
		public void run() {
			
			// Stops once MaxTime goes below 0, when onPause/back clears isCounting, or when a newer
			// thread has replaced it; isCounting is not volatile.
			while(MaxTime>=0&&isCounting&&cc==this){
				try {
					// Sleeping before sending means the first value, 45, appears after one second.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// msg.what carries the seconds, e.g. 45 shows "00:45" and 5 shows "00:05"; sending
				// 0 triggers the move to the test screen.
				handler.sendEmptyMessage(MaxTime);
				MaxTime--;
			}
		}
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what>0){
				reading_tag.setText("阅读时间"+"  00:"+String.format("%02d", msg.what));
			}else{
				Intent i = new Intent(ArticleActivity.this,TestAudioActivity.class);
				i.putExtra("toefl", toeflModel);
				i.putExtra("describ", describ);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				finish();
			}
		};
	};
	@Override
	protected void onPause() {
		super.onPause();
		// With both cleared, the running thread leaves its loop at the next check, which comes
		// after its current sleep and send.
		isCounting = false;
		cc = null;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isCounting = false;
		cc = null;
		finish();
	}
	
}
