// Stand-in for the Taldelor live/IM SDK class TaldelorProgressListener.
package com.taldelor.api;

public interface TaldelorProgressListener {
	void onProgressUpdate(String appKey, String username, String resID, String localPath, long total, long progress,
			byte[] data, int offset, int len);

	void onDownloadRes(String appKey, String username, String resID, String localPath, int errorCode);
}
