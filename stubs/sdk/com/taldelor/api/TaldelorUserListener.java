// Stand-in for the Taldelor live/IM SDK class TaldelorUserListener.
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorUser;

public interface TaldelorUserListener {
	void onModifyUser(String appKey, String username, TaldelorUser user, int errorCode);

	void onGetUser(String appKey, String username, TaldelorUser user, int errorCode);

	void onReport(String appKey, String username, TaldelorUser user, int errorCode);

	void onGagged(String appKey, String username, TaldelorUser user, boolean gagged, TaldelorRoom room, long expireTime);
}
