// Stand-in for pocketsphinx's edu.cmu.pocketsphinx.Hypothesis: the stand-in Decoder recognises no words.
package edu.cmu.pocketsphinx;

public class Hypothesis {

	public String getHypstr() {
		return "";
	}
}
