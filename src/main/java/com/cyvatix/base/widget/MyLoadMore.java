/*
 * A list footer holding one clickable text whose label and visibility follow the status constants
 * passed to setStatus. A click switches it to LOADING before the OnLoadMoreListener is called. The
 * label then stays at the loading text until setStatus is called again with MORE, BADNETWORK,
 * NO_DATA or HIDE.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;

public class MyLoadMore extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	// related
	private LayoutInflater mInflater;
	private OnLoadMoreListener mOnLoadMoreListener;
	private View v;

	// views
	private TextView loadMore;

	// status
	public static final int HIDE = 0;
	public static final int MORE = 1;
	public static final int LOADING = 2;
	public static final int BADNETWORK = 3;
	public static final int NO_DATA = 4;

	/**
	 * Starts as MORE, though this class sets no label text until setStatus is first called.
	 */
	private int currentStatus = MORE;

	public MyLoadMore(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_loadmore, this);
		loadMore = (TextView) v.findViewById(R.id.customview_loadmore_tips);
		loadMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.customview_loadmore_tips) {
			// The click is handled in every status, so tapping the END. or failure label also
			// starts a new load.
			setStatus(LOADING);
			if (mOnLoadMoreListener != null) {
				mOnLoadMoreListener.OnLoadMore();
			}
		}
	}

	/**
	 * 设置点击查看更多的响应
	 */
	public void setOnLoadMoreListener(
			final OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;
	}

	/**
	 * @param Status
	 *            设置状态，如加载中，显示：更多，加载中...等
	 */
	public void setStatus(final int Status) {
		// The value is stored even when it matches no case; the views are then left unchanged.
		currentStatus = Status;
		switch (Status) {
		case MORE:
			loadMore.setText("加载更多");
			loadMore.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			break;
		case LOADING:
			loadMore.setText("加载中...");
			loadMore.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			break;
		case BADNETWORK:
			loadMore.setText("网络问题，加载失败.");
			loadMore.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			break;
		case HIDE:
			// GONE on the footer itself removes it from layout instead of leaving blank space.
			this.setVisibility(View.GONE);
			loadMore.setVisibility(View.GONE);
			break;
		case NO_DATA:
			loadMore.setText("END.");
			loadMore.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * @return 返回当前加载状态
	 */
	public int getStatus() {
		return currentStatus;
	}

	/**
	 * 点击查看更多的响应接口
	 * 
	 */
	public interface OnLoadMoreListener {
		public void OnLoadMore();
	}
}
