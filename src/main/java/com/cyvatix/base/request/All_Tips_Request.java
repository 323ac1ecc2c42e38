/*
 * Fetches the current user's tip counts, stores a per-category count for each in Config_Tips, and
 * tells MainActivity whether a badge total is due. request registers this object for the callbacks
 * and sends the call. On success, the counts are combined and MainActivity.updateTab gets message
 * 200 with the total in arg1, or 500 when the total is zero or below. The model is then passed on
 * to mOnequestListener when one is set.
 */
package com.cyvatix.base.request;

import android.os.Message;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.ui.MainActivity;

public class All_Tips_Request extends Base_Request
{
	@Override
	public void request() 
	{
		super.request();
		// Registers this object to receive the callbacks for the request sent on the next line.
		MyHttpRequestApi.getNewMyHttpRequestApi().setHttpRequestListener(this);
		MyHttpRequestApi.getNewMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_getAllTipsNums, TaotaoURL.getAllTipsNums+"?userId="+Config_User.getIns().Id, null);
	}
	@Override
	public void sendRequesting(int urlId) 
	{
		super.sendRequesting(urlId);
	}
	@Override
	public void sendRequestSuccess(Object object) 
	{
		super.sendRequestSuccess(object);
		if(object instanceof AllTipsModel)
		{
			AllTipsModel alltips = (AllTipsModel)object;
			
			// Follower and notify counts are cut by the counts saved under "FollowersNums" and
			// "NotifyNums", so only newer items remain: 12 from the server minus 9 saved gives 3.
			// Nothing clamps the result, so a saved count above the server's gives a negative
			// value that lowers the total.
			Config_Tips.FollowerTipNums = alltips.FollowerTipNums - MySharedPreferences.getInt("FollowersNums");
			Config_Tips.ReplyTipsNums = alltips.ReplyTipsNums;
			Config_Tips.NotifyTipsNums = alltips.NotifyTipsNums - MySharedPreferences.getInt("NotifyNums");
			Config_Tips.TeacherReplyForAnswerTipsNums = alltips.TeacherReplyForAnswerTipsNums;
			Config_Tips.ZanTipNums = alltips.ZanTipNums;
			try 
			{
				// Any exception from the chat API counts as zero unread chats, so the other counts
				// are still shown.
				Config_Tips.ChatTipNums = TaldelorStart.getTaldelorAPI().getTotalUnreadMessageCount();
			} catch (Exception e) {
				Config_Tips.ChatTipNums =0;
			}
			
			int nums = Config_Tips.FollowerTipNums +Config_Tips.ReplyTipsNums +Config_Tips.NotifyTipsNums +Config_Tips.TeacherReplyForAnswerTipsNums +Config_Tips.ZanTipNums +Config_Tips.ChatTipNums;
			if(nums > 0)
			{
				Message m = new Message();
				m.arg1 = nums;
				m.what = 200;
				MainActivity.updateTab.sendMessage(m);
			}
			else
			{
				MainActivity.updateTab.sendEmptyMessage(500);
			}
			
			// Only AllTipsModel results reach the listener; any other success object is dropped.
			if(mOnequestListener != null)
			{
				mOnequestListener.OnRequestSuccess(object);
			}
		}
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) 
	{
		super.sendRequestFail_SERVER(urlId);
	}
	@Override
	public void sendRequestFail_NET(int urlId) 
	{
		super.sendRequestFail_NET(urlId);
	}
}
