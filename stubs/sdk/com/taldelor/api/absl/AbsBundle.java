// Stand-in for the Taldelor live/IM SDK class AbsBundle.
package com.taldelor.api.absl;

import android.os.Bundle;

import java.util.Properties;

/**
 * The SDK settings as strings, read from an Android Bundle or from Properties.
 */
public class AbsBundle {
	private final Properties properties = new Properties();

	public AbsBundle(Bundle bundle) {
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value != null) {
				properties.setProperty(key, String.valueOf(value));
			}
		}
	}

	public AbsBundle(Properties properties) {
		this.properties.putAll(properties);
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	public void putString(String key, String value) {
		properties.setProperty(key, value);
	}
}
