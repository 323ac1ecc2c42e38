// Stand-in for the Taldelor live/IM SDK class WhineMode.
package com.taldelor.api.media;

public enum WhineMode {
	DEFAULT
}
