/*
 * A single tappable text line, shown at the bottom of a list, whose text and visibility follow one
 * of five status codes. A tap switches to LOADING and then notifies the listener if one is set.
 * The owner reports the outcome through setStatus, and getStatus returns the last code set.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

public class MyLoadMore extends LinearLayout implements OnClickListener {
	private int currentStatus = MORE; // 当前LOADMORE的状态（默认是更多）
	public static final int HIDE = 0; // 隐藏
	public static final int MORE = 1; // 显示更多
	public static final int LOADING = 2; // 加载中
	public static final int BADNETWORK = 3; // 网络错误
	public static final int NO_DATA = 4; // 没有更多数据
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View v;
	private TextView loadMore;
	// 对应的构造函数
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

	/*
	 * 初始化方法
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_loadmore, this);
		loadMore = (TextView) v.findViewById(R.id.customview_loadmore_tips);
		loadMore.setOnClickListener(this);
		// setStatus stores the code as well as setting the text, so a fresh view reports MORE.
		setStatus(MORE);
	};

	public void onClick(View v) {
		switch (v.getId()) {
		// 加载更多
		case R.id.customview_loadmore_tips:
			// The tap does not check the current status, so tapping while LOADING or NO_DATA
			// starts another request.
			setStatus(LOADING);
			if (mOnLoadMoreListener != null) {
				mOnLoadMoreListener.OnLoadMore();
			}
			break;
		}

	}

	/**
	 * 加载更多监听器 外面的程序必须实现这个接口用来监听更多动作
	 * */
	public interface OnLoadMoreListener {
		/**
		 * 加载更多事件
		 * */
		void OnLoadMore();
	}

	/** 加载更多监听器 对象 */
	private OnLoadMoreListener mOnLoadMoreListener;

	/**
	 * 加载更多监听器
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;
	}
	
	//设置状态
	public void setStatus(int Status){
		// The code is stored before the switch, so getStatus still returns an unknown value even
		// though the text and visibility stay unchanged.
		currentStatus = Status;
		switch (Status) {
		//隐藏
		case HIDE:
			// GONE removes the view from layout; every other known status makes it visible again.
			this.setVisibility(View.GONE);
			break;
		//显示更多
		case MORE:
			loadMore.setText("加载更多");
			this.setVisibility(View.VISIBLE);
			break;
		//加载中
		case LOADING:
			loadMore.setText("加载中...");
			this.setVisibility(View.VISIBLE);
			break;
		//网络错误
			
		case BADNETWORK:
			loadMore.setText("网络问题，加载失败.");
			this.setVisibility(View.VISIBLE);
			break;
		//没有更多数据
		case NO_DATA:
			loadMore.setText("没有更多数据了.");
			this.setVisibility(View.VISIBLE);
			break;
		}
	}
	//返回当前的设置状态
	public int getStatus(){
		return currentStatus;
	}
}
