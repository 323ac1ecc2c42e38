/*
 * Collects a line of text on a dialog-styled screen and returns it to the starting activity in the
 * extra content. Sending needs a logged-in user and non-empty text and returns RESULT_OK; tapping
 * the surrounding frame returns RESULT_CANCELED.
 */
package com.quanolia.project.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.widget.MyToast;

public class InputEditDialogActivity extends Activity {
	private EditText editString;
	private Button send;
	private ScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_edit_dialog);
		FrameLayout layout = (FrameLayout) this
				.findViewById(R.id.input_edit);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The typed text goes back even on cancel, so the caller still receives whatever
				// was entered.
				intent.putExtra("content", editString.getText().toString());
				setResult(Activity.RESULT_CANCELED, intent);
				finish();

			}

		});
		editString = (EditText) findViewById(R.id.input_edit_contentString);
		send = (Button) findViewById(R.id.input_edit_send);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		send.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An Id of -1 counts as not logged in; the toast asks the user to log in
						// and the screen stays open, as it does for empty text.
						if(UserInfo.getIns().Id==-1){
							MyToast.showToast("请先登录", 1000);
						}else if (editString.getText() != null
								&& !editString.getText().toString().equals("")) {
							Intent intent = new Intent();
							intent.putExtra("content", editString.getText()
									.toString());
							// Only this path reports non-empty text as sent.
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else
							MyToast.showToast("请输入内容", 1000);
					}

				});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
