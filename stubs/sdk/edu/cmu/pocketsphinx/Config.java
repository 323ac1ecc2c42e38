// Stand-in for pocketsphinx's edu.cmu.pocketsphinx.Config: the settings are taken and not used (see Decoder).
package edu.cmu.pocketsphinx;

public class Config {

	public void setString(String key, String value) {
	}

	public void setInt(String key, int value) {
	}

	public void setFloat(String key, double value) {
	}

	public void setBoolean(String key, boolean value) {
	}
}
