/*
 * Sends a launch that came from a browser link to the right screen. It reads
 * Config_App.AppFromBrower, takes the text between the first and last "//" as a content type and
 * the text after the last "//" as an integer id. It then opens the course, video or answer screen
 * for that id, or MainActivity when the URL is absent or malformed. On every path it finishes
 * itself, so it never stays on the back stack.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.VideoDetailsActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;

/**
 * appfrombrower拦截跳转
 */
public class BeforeMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = Config_App.AppFromBrower;
		if (url != null && url.contains("//")) {
			String cotentType;
			int id;
			try {
				// Example: "x//review//42" gives cotentType "review" (from index 3 up to the last
				// "//" at index 9) and id 42.
				cotentType = url.substring(url.indexOf("//") + 2,url.lastIndexOf("//"));
				// A non-numeric id, or only one "//" in the URL, falls back to the main screen.
				id = Integer.parseInt(url.substring(url.lastIndexOf("//") + 2));
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isOpenApp", 1);
				startActivity(intent);
				finish();
				return;
			}
			// A content type matching none of these branches starts nothing, and the activity just
			// finishes.
			if (cotentType.equals("onlinecourse")) {
				Intent intent = new Intent(this, CourseDetailActivity.class);
				intent.putExtra("courseId", id);
				intent.putExtra("courseType", 7);
				intent.putExtra("type", 1);
				intent.putExtra("skipto", true);
				startActivity(intent);
			}
			else if (cotentType.equals("recordcourse")) {
				Intent intent = new Intent(this, VideoDetailsActivity.class);
				intent.putExtra("Id", id);
				intent.putExtra("skipto", true);
				startActivity(intent);
			}
			else if (cotentType.equals("review")) {
				Intent intent = new Intent(this, UserAnswerDetailActivity.class);
				intent.putExtra("answerId", id);
				intent.putExtra("skipto", true);
				startActivity(intent);
			}
			else if (cotentType.equals("examed")) {
				Intent intent = new Intent(this, CourseDetailActivity.class);
				intent.putExtra("courseId", id);
				intent.putExtra("courseType", 6);
				intent.putExtra("type", 2);
				// Only the "examed" branch adds FLAG_ACTIVITY_NEW_TASK and leaves out the "skipto"
				// extra.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		else {
			// A null URL, or one with no "//", opens the main screen with isOpenApp set to 1.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isOpenApp", 1);
			startActivity(intent);
		}
		finish();
	}
}
