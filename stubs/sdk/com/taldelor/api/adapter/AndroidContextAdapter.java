// Stand-in for the Taldelor live/IM SDK class AndroidContextAdapter.
package com.taldelor.api.adapter;

import android.content.Context;

import com.taldelor.api.absl.AbsContext;

public class AndroidContextAdapter implements AbsContext {
	private final Context context;

	public AndroidContextAdapter(Context context) {
		this.context = context;
	}
}
