// Stand-in for pocketsphinx's edu.cmu.pocketsphinx.Hypothesis (the stand-in Decoder makes none).
package edu.cmu.pocketsphinx;

public class Hypothesis {

	public String getHypstr() {
		return "";
	}
}
