/*
 * Handles broadcasts from the JPush SDK and, when the user taps a push notification, opens the
 * screen named by the notification's extra JSON. Registration, custom-message and
 * notification-received broadcasts are accepted but do nothing; only the opened action has an
 * effect. The JSON's "type" picks the target activity, and "objectId" supplies either an integer
 * id or, for "web", a URL string.
 */
package com.cyvatix.base.thirdparty.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.WebActivity;
import com.cyvatix.base.ui.WelcomeActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.record.RecordCourseContainerActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Without extras there is nothing to route, so the broadcast is ignored whatever its
		// action.
		if (null == bundle) {
			return;
		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// These defaults survive a parse failure: an empty type falls through to the welcome
			// screen, and an id of 0 is passed on.
			String objectType = "";
			String url = "";
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			int objectId = 0;
			try {
				JSONObject json = new JSONObject(extra);
				// optString runs before objectId is read, so if objectId is missing or of the
				// wrong kind the type is already set. For example, {"type":"post"} still opens the
				// post screen, with postId 0.
				objectType = json.optString("type");

				if (objectType.equals("web")) {
					url = json.getString("objectId");
				} else {
					objectId = json.getInt("objectId");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (objectType.equals("teacherReply")) {
				Intent em = new Intent(context, UserAnswerDetailActivity.class);
				em.putExtra("answerId", objectId);
				// A receiver's context is not an activity, so every launch here adds
				// FLAG_ACTIVITY_NEW_TASK in order to start the activity in a task.
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else if (objectType.equals("forecast")) {
				Intent em = new Intent(context, QuesDetailActivity.class);
				em.putExtra("toeflId", 0);
				em.putExtra("forecastId", objectId);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else if (objectType.equals("freeCourse")) {
				Intent em = new Intent(context, CourseDetailActivity.class);
				em.putExtra("courseId", objectId);
				// freeCourse and one2one open the same course screen and differ only in these two
				// extras: 7 and 1 here, 6 and 2 in the next branch.
				em.putExtra("courseType", 7);
				em.putExtra("type", 1);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else if (objectType.equals("one2one")) {
				Intent em = new Intent(context, CourseDetailActivity.class);
				em.putExtra("courseId", objectId);
				em.putExtra("courseType", 6);
				em.putExtra("type", 2);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else if (objectType.equals("post")) {
				Intent em = new Intent(context, PostDetailsActivity.class);
				em.putExtra("postId", objectId);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else if (objectType.equals("web")) {
				
				Intent em = new Intent(context, WebActivity.class);
				em.putExtra("url", url);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			}else if (objectType.equals("video")) {
				Intent em = new Intent(context, RecordCourseContainerActivity.class);
				em.putExtra("courseId", objectId);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			}else if (objectType.equals("one2oneList")) {
				Intent em = new Intent(context, MainActivity.class);
				em.putExtra("current", 2);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			} else {
				// Any other or missing type, including one that failed to parse, opens the welcome
				// screen.
				Intent em = new Intent(context, WelcomeActivity.class);
				em.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(em);
			}
		}
	}
}
