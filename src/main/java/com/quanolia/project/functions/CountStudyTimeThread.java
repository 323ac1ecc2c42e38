/*
 * Counts study time in a background thread, adding one per loop pass with a one-second sleep,
 * until closeStudy sets the stop flag and reports the count and the current user's Id through
 * NetWrokSendApi.
 */
package com.quanolia.project.functions;

import android.content.Context;

import com.quanolia.project.UserInfo;

public class CountStudyTimeThread extends Thread {

	public boolean closeCountedStudyTimeThread = false;
	public int studyTime = 0;
	private NetWrokSendApi mNetworkDataAccessApi;

	public CountStudyTimeThread(Context context) {
		mNetworkDataAccessApi = NetWrokSendApi.createNetWrokSend(context);
	}

	/**
	 * Reports the count as it stands at this moment; the loop may still add one more before it
	 * sees the flag.
	 */
	public void closeStudy() {
		closeCountedStudyTimeThread = true;
		mNetworkDataAccessApi.send("http://203.0.113.10:8017/Integral/addStudyTime"
				+ "?studyTime=" + studyTime + "&userId="
				+ UserInfo.getIns().Id);
	}

	@Override
	public void run() {
		super.run();
		// counts seconds until closeStudy() is called
		while (!closeCountedStudyTimeThread) {
			studyTime++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
