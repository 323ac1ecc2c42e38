// Stand-in for the pocketsphinx SWIG module class (edu.cmu.pocketsphinx.pocketsphinx): no native library, nothing to log.
package edu.cmu.pocketsphinx;

public class pocketsphinx {

	public static void setLogfile(String path) {
	}
}
