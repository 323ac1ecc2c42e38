/*
 * A placeholder that covers a content area with one of three panels: an animated loading image, a
 * network-error panel with a retry button, or a no-data text. closeLoading hides the whole view.
 * Each show method makes its panel the only visible one and queues a message to the inner Handler:
 * 200 starts the frame animation and 500 stops it. Tapping retry calls
 * LoadingListener.OnRetryGetData and leaves the panels as they are.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.interfaces.LoadingListener;

public class MyLoading extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private LoadingListener mLoadingListener;
	private View v;
	private AnimationDrawable animationDrawable;
	private RelativeLayout loadNetError;
	private LinearLayout loading_image_area;
	private TextView noData;
	private ImageView loadingImage, loadingRetry;

	public MyLoading(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void setOnMyLoadingListener(LoadingListener mLoadingListener) {
		this.mLoadingListener = mLoadingListener;
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_loading, this);
		loading_image_area = (LinearLayout) findViewById(R.id.loading_image_area);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadNetError = (RelativeLayout) v.findViewById(R.id.net_error);
		loadingRetry = (ImageView) v.findViewById(R.id.loading_retry);
		noData = (TextView) v.findViewById(R.id.loading_no_data);
		loadingRetry.setOnClickListener(this);
		// The layout's loading image must carry an AnimationDrawable, or this cast throws when the
		// view is built.
		animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
	}

	public void closeLoading() {
		if (loadNetError != null) {
			// v is this view itself, since inflate was given this as root, so the whole
			// placeholder disappears.
			v.setVisibility(View.GONE);
			handler.sendEmptyMessage(500);
		}
	}

	public void showLoading() {
		v.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
		loadNetError.setVisibility(View.GONE);
		loading_image_area.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(200);
	}

	public void showNetError() {
		if (loadNetError != null) {
			v.setVisibility(View.VISIBLE);
			loading_image_area.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			loadNetError.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(500);
		}
	}

	public void showNoData() {
		if (noData != null) {
			v.setVisibility(View.VISIBLE);
			loading_image_area.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			loadNetError.setVisibility(View.GONE);
			handler.sendEmptyMessage(500);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.loading_retry) {
			if (mLoadingListener != null) {
				mLoadingListener.OnRetryGetData();
			}
		}

	}

	/**
	 * Built with the no-argument constructor, it runs on the looper of the thread that created the
	 * view. showLoading is the only sender of 200, while closeLoading, showNetError and showNoData
	 * send 500.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				animationDrawable.start();
				break;
			case 500:
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				break;
			}
		}
	};
}
