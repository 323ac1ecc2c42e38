// Stand-in for the Taldelor live/IM SDK class StatisticManager.
package com.taldelor.live.core.utils;

/**
 * Measures load times locally; the stand-in sends no statistics anywhere.
 */
public class StatisticManager {
	private long beginTime;

	public void beginLoadTimeStatistic(int type, String url) {
		beginTime = System.currentTimeMillis();
	}

	public long endLoadTimeStatistic(int type, String url, boolean success) {
		return beginTime == 0 ? 0 : System.currentTimeMillis() - beginTime;
	}

	public void cancelLoadTimeStatistic(int type, String url) {
		beginTime = 0;
	}

	public void sendPublisherStatistic(int avgBps, int bufferingSize, int duration) {
	}
}
