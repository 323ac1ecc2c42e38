/*
 * Counts elapsed study seconds on its own thread and reports the total when stopped. run
 * increments studyTime until closeStudy sets the flag, and closeStudy then sends the count and
 * user id without awaiting a reply.
 */
package com.cyvatix.base.functions;

import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;

public class CountStudyTimeThread extends Thread {
	public boolean closeCountedStudyTimeThread = false;
	public int studyTime = 0;

	public void startStudy() {
	}

	public void closeStudy() {
		closeCountedStudyTimeThread = true;
		StringBuffer sb = new StringBuffer(String.valueOf(TaotaoURL.ADDSTUDYTIME));
		sb.append("?studyTime=");
		sb.append(studyTime);
		sb.append("&userId=");
		sb.append(Config_User.getIns().Id);
		MyHttpRequestApi.getNewMyHttpRequestApi().sendNetRequestNoBack(
				sb.toString());
	}

	public void run() {
		super.run();
		while (!closeCountedStudyTimeThread) {
			// Each pass adds one and sleeps a second; an interrupt only logs and the loop
			// continues.
			studyTime++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void destroy() {
	}
}
