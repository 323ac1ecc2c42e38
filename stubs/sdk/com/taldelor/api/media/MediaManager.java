// Stand-in for the Taldelor live/IM SDK class MediaManager.
package com.taldelor.api.media;

import com.taldelor.api.absl.AbsBundle;
import com.taldelor.api.absl.AbsContext;

/**
 * The audio engine. The stand-in has no audio, so there is nothing to set up or start.
 */
public class MediaManager {
	private static final MediaManager instance = new MediaManager();

	public static MediaManager getInstance() {
		return instance;
	}

	public void setContext(AbsContext context) {
	}

	public void setConfig(AbsBundle config) {
	}

	public void start() {
	}
}
