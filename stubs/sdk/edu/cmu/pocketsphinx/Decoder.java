// Stand-in for pocketsphinx's edu.cmu.pocketsphinx.Decoder: speech recognition can't be had here
// (no native library), so the audio is taken and nothing is recognised: getHyp() is always null.
package edu.cmu.pocketsphinx;

public class Decoder {

	public Decoder(Config config) {
	}

	public void startUtt() {
	}

	public int processRaw(short[] data, long size, boolean noSearch, boolean fullUtt) {
		return (int) size;
	}

	public void endUtt() {
	}

	public Hypothesis getHyp() {
		return null;
	}
}
