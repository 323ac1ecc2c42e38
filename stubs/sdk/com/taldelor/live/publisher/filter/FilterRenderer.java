// Stand-in for the Taldelor live/IM SDK class FilterRenderer.
package com.taldelor.live.publisher.filter;

public class FilterRenderer {
	public enum FilterType {
		Normal, BilateralBlur, BeautyFace
	}
}
