// Stand-in for the Taldelor live/IM SDK class TaldelorLiveListener.
package com.taldelor.live.player.nativelib.error;

import com.taldelor.live.player.nativelib.TaldelorNotLivePlayingException;

public interface TaldelorLiveListener {
	void onTaldelorLiveStop();

	void onTaldelorLiveInterruptDone();

	void onGetVideoSize(int width, int height);

	void onTaldelorLivePlay(TaldelorNotLivePlayingException error);

	void onTaldelorLiveDataSourceLoaded(TaldelorLiveError error);
}
