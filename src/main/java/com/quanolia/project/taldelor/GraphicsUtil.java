/*
 * Converts dp to pixels with the system display density, rounding to nearest: 3 dp at density 1.5
 * gives 4.5 + 0.5, so 5 px.
 */
package com.quanolia.project.taldelor;

import android.content.res.Resources;

/** Sizes in dp turned into pixels of this screen. */
public class GraphicsUtil {
	public static int dipToPixel(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
