/*
 * An overlay that shows one of three panels: an animated loading image, a no-data message, or a
 * network-error panel with a retry button. showLoading, showNoData and showLoadingError each make
 * the inflated view visible, show their own panel, hide the other two, and start or stop the frame
 * animation. closeLoading hides the whole view. A tap on the retry image is forwarded to the
 * LoadingListener, and the panels are left as they are.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.interfaces.LoadingListener;

public class MyLoading extends LinearLayout implements OnClickListener {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ImageView loadingRetry;
	private View v;
	private LinearLayout loading_image_area;
	private ImageView loadingImage;
	private RelativeLayout loadError;
	private TextView noData;
	private AnimationDrawable animationDrawable;

	// 对应的构造函数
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

	/*
	 * 重试加载的监听器
	 */

	private LoadingListener mLoadingListener;

	// 提供设置LOADING
	public void setOnMyLoadingListener(LoadingListener mLoadingListener) {
		this.mLoadingListener = mLoadingListener;
	}

	/*
	 * 初始化方法
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_loading, this);
		loading_image_area = (LinearLayout) findViewById(R.id.loading_image_area);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadError = (RelativeLayout) v.findViewById(R.id.net_error);
		loadingRetry = (ImageView) v.findViewById(R.id.loading_retry);
		noData = (TextView) v.findViewById(R.id.loading_no_data);
		loadingRetry.setOnClickListener(this);
		// Relies on the loading image's drawable in the layout being an AnimationDrawable, since
		// the cast fails for any other drawable type.
		animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
	};

	/*
	 * 关闭加载
	 */
	public void closeLoading() {
		if (loadError != null) {
			// inflate with this as root returns the root, so v is this view and the whole widget
			// is hidden.
			v.setVisibility(View.GONE);
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
		}
	}

	/*
	 * 启动加载
	 */
	public void showLoading() {
		v.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
		loadError.setVisibility(View.GONE);
		loading_image_area.setVisibility(View.VISIBLE);
		// The animation restarts on each call and is stopped by every method that leaves the
		// loading panel.
		animationDrawable.start();
	}

	/*
	 * 显示没有数据
	 */
	public void showNoData() {
		loading_image_area.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
		// 结束加载，资源释放
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * Same as showNoData but replaces the message text. The new text remains for later no-argument
	 * showNoData calls, which do not reset it.
	 */
	public void showNoData(String msg) {
		loading_image_area.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
		noData.setText(msg);
		// 结束加载，资源释放
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/*
	 * 显示无网络
	 */
	public void showLoadingError() {
		if (loadError != null) {
			loading_image_area.setVisibility(View.GONE);
			v.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
			loadError.setVisibility(View.VISIBLE);
			// 结束加载，资源释放
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_retry:
			// 再次加载
			if (mLoadingListener != null)
				mLoadingListener.OnRetryGetData();
			break;
		}
	}
}
