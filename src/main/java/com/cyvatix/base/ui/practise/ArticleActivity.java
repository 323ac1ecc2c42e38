/*
 * Shows the article from the SubjectModel passed as the "toefl" extra and counts down a reading
 * time, then moves to TestAudioActivity with the same extras. onStart starts a CountedDownThread
 * that posts the seconds left to the handler once a second. The handler updates the label and,
 * when the count reaches 0, opens the next screen. onPause and onBackPressed stop the count by
 * clearing isCounting and cc.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;

public class ArticleActivity extends BaseActivity {
	private TextView articleText;
	private TextView reading_tag;
	private TextView testAudio;
	private SubjectModel toeflModel ;
	private String describ;
	/**
	 * Seconds left, shared with the counter thread; onStart does not reset it, so a count stopped
	 * by onPause carries on from where it stopped when the activity starts again.
	 */
	private int MaxTime = 45;
	CountedDownThread cc = null;
	private boolean isCounting = true;
	private RelativeLayout article_upload_btn_cancell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);
		articleText = (TextView) findViewById(R.id.articleText);
		reading_tag = (TextView) findViewById(R.id.reading_tag);
		testAudio = (TextView) findViewById(R.id.testAudio);
		testAudio.setOnClickListener(this);
		article_upload_btn_cancell = (RelativeLayout) findViewById(R.id.article_upload_btn_cancell);
		article_upload_btn_cancell.setOnClickListener(this);
		// The theme background and close icon are looked up by resource name at run time rather
		// than through R ids.
		testAudio.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		findViewById(R.id.close).setBackgroundResource(CPResourceUtil.getDrawableId(this, "close"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		toeflModel = (SubjectModel) getIntent().getSerializableExtra("toefl");
		describ = getIntent().getStringExtra("describ");
		articleText.setText(toeflModel.Article);
		isCounting = true;
		cc = new CountedDownThread();
		cc.start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.testAudio) {
			Intent intent = new Intent(ArticleActivity.this,TestAudioActivity.class);
			intent.putExtra("toefl", toeflModel);
			intent.putExtra("describ", describ);
			ArticleActivity.this.startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
		}else if(v.getId() == R.id.article_upload_btn_cancell){
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what > 0 ) {
				// The minutes are always shown as 00, which works because the count starts at 45;
				// 5 shows as 00:05.
				reading_tag.setText("阅读时间  00:" + String.format("%02d", msg.what));
			}else{
				//读完了
				Intent intent = new Intent(ArticleActivity.this, TestAudioActivity.class);
				intent.putExtra("toefl", toeflModel);
				intent.putExtra("describ", describ);
				ArticleActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				finish();
			}
		};
	};
	private class CountedDownThread extends Thread {
		@Override
		public void run() {
			// Checking cc == this ends a thread once onStart has replaced it or a stop path has
			// set cc to null. Starting at 45, the thread sleeps first and then sends 45, 44 and so
			// on down to 0, so the switch comes after about 46 seconds; after 0 MaxTime is -1 and
			// the loop ends.
			while (MaxTime >= 0 && isCounting && cc == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(MaxTime);
				MaxTime--;
			}
		}
	}
}
