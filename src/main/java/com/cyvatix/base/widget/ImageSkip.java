/*
 * Turns an advert record into navigation. The static redirectTo reads ObjectType and does one of
 * four things: builds an Intent for a screen inside the app, opens a view of Url, builds a URI
 * from QQKey, or copies Url to the clipboard. Any Intent is then started from the application
 * context. The only instance state is the static mContext, which the constructor overwrites and
 * redirectTo casts to Activity for the slide transition.
 */
package com.cyvatix.base.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.ui.Forecast_SubjectsActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.utils.CPResourceUtil;

public class ImageSkip extends ImageView {

	/**
	 * Shared by every instance and read by the static redirectTo; whichever constructor ran last
	 * sets it.
	 */
	private static Context mContext;

	public ImageSkip(Context context) {
        super(context);
        mContext=context;
    }
	
	/**
	 * Cases 1, 2, 3, 5 and 6 call Integer.parseInt on Url outside the try below, so Url must hold
	 * a decimal integer there, or NumberFormatException reaches the caller.
	 */
	public static void redirectTo(AdvertModel mAdvertModelListModel){
		
		Intent intent = null;
		// A value outside 1 to 9 leaves intent null; setFlags below then throws, the catch drops
		// it, and nothing starts.
		switch (mAdvertModelListModel.ObjectType) {
		
			case 1:
				intent = new Intent(CPResourceUtil.getApplication(),
						Forecast_SubjectsActivity.class);
				intent.putExtra("forecastId",Integer.parseInt(mAdvertModelListModel.Url));
				intent.putExtra("typeName",mAdvertModelListModel.Title);
				break;
			case 2:
				intent = new Intent(CPResourceUtil.getApplication(),
						CourseDetailActivity.class);
				intent.putExtra("courseId",Integer.parseInt(mAdvertModelListModel.Url));
				intent.putExtra("type",1);
				intent.putExtra("courseType",7);
				break;
			case 3:
				
				intent = new Intent(CPResourceUtil.getApplication(),
						CourseDetailActivity.class);
				intent.putExtra("courseId",Integer.parseInt(mAdvertModelListModel.Url));
				intent.putExtra("type",2);
				intent.putExtra("courseType",6);
				break;
			case 4:
				
				intent = new Intent();
	            // Implicit view intent: the system picks an app that handles the scheme of Url,
	            // such as a browser for an http link.
	            intent.setAction("android.intent.action.VIEW");    
	            Uri content_url = Uri.parse(mAdvertModelListModel.Url);   
	            intent.setData(content_url);
	            break;
			case 5:
				intent = new Intent(CPResourceUtil.getApplication(),
						PostDetailsActivity.class);
				intent.putExtra("postId", Integer.parseInt(mAdvertModelListModel.Url));
				break;
			case 6:
				intent = new Intent(CPResourceUtil.getApplication(),
						QuesDetailActivity.class);
				intent.putExtra("toeflId", Integer.parseInt(mAdvertModelListModel.Url));
				break;
			// Type 7 has no action and returns at once.
			case 7:
				return;
			case 8:
				try {
					intent = new Intent();
					intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + mAdvertModelListModel.QQKey));
					break;
				} catch (Exception e) {
					return;
				}
			case 9:
				
				// Type 9 starts nothing: it copies Url as text (+"" turns a null Url into "null"),
				// shows a toast and returns.
				ClipboardManager clip = (ClipboardManager) CPResourceUtil.getApplication().getSystemService("clipboard");
				clip.setText(mAdvertModelListModel.Url+"");
				
				MyToast.showToast(
						"已成功复制公众号,请到微信搜索.", 1000);
				return;
		}
		try
		{
			// NEW_TASK is required because the start goes through the application context rather
			// than an Activity; EXCLUDE_FROM_RECENTS keeps the opened screen out of the
			// recent-apps list.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	        // startActivity runs before the cast of mContext, so a failed cast still leaves the
	        // target open; every exception in this block is dropped.
	        CPResourceUtil.getApplication().startActivity(intent);
	        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
		catch (Exception e)
		{

		}
	}

	

}
