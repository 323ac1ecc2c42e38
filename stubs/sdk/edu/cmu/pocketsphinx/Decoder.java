// Stand-in for pocketsphinx's edu.cmu.pocketsphinx.Decoder: speech recognition can't be had here
// (no native library), so the audio is taken and nothing is recognised: getHyp() is null during an
// utterance and, once it has ended, a hypothesis with no words.
package edu.cmu.pocketsphinx;

public class Decoder {

	public Decoder(Config config) {
	}

	private boolean ended;

	public void startUtt() {
		ended = false;
	}

	/**
	 * Returns the sample count, whereas pocketsphinx returns the frames searched, or a negative
	 * number on error.
	 */
	public int processRaw(short[] data, long size, boolean noSearch, boolean fullUtt) {
		return (int) size;
	}

	public void endUtt() {
		ended = true;
	}

	public Hypothesis getHyp() {
		return ended ? new Hypothesis() : null;
	}
}
