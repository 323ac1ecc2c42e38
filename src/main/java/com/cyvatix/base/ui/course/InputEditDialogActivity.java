/*
 * Collects a line of text on a dialog-styled screen and returns it to the caller under the
 * "content" extra. Tapping the surrounding frame closes the screen with RESULT_CANCELED. The send
 * button returns RESULT_OK only when a user is logged in and the text is non-empty.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

public class InputEditDialogActivity extends BaseActivity {
	private EditText editString;
	private Button send;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_edit_dialog);

		// The outer frame acts as a tap-outside-to-close area, but the typed draft is still put
		// into the result even though the code is RESULT_CANCELED.
		FrameLayout layout = (FrameLayout) findViewById(R.id.input_edit);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("content", editString.getText().toString());
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		editString = (EditText) findViewById(R.id.input_edit_contentString);
		editString.setBackgroundResource(CPResourceUtil.getDrawableId(this, "comment_text"));
		
		send = (Button)findViewById(R.id.input_edit_send);
		send.setBackgroundResource(CPResourceUtil.getDrawableId(this, "send"));
		send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(InputEditDialogActivity.this, "lubokecheng_mougekecheng_moujiekecheng_pinglun_fasong");
				// An Id of -1 is treated as not logged in, so only a toast is shown and the screen
				// stays open with no result set.
				if (Config_User.getIns().Id == -1) {
					MyToast.showToast("请先登录", 1000);
				}
				else {
					// Only a truly empty string is refused; input made only of spaces passes and
					// is returned as typed.
					if (editString.getText() == null || editString.getText().toString().equals("")) {
						MyToast.showToast("请输入内容", 1000);
					}
					else {
						Intent intent = new Intent();
						intent.putExtra("content", editString.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
