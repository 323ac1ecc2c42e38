/*
 * Shows a paged post list with a tips text, a load-more text and a navigation for three post
 * kinds, and passes page requests to an outside listener. The navigation callbacks reset paging
 * and ask the listener for page 1 of the chosen kind. A load-more click raises pageId and asks for
 * the next page. The listener answers through loadPosts or the show* methods, which set
 * visibility, texts and loadState. current_load_type decides where results appear: a first-page
 * load swaps the whole area for the tips text, while a load-more only changes the load-more text.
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
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.widget.MySelectedNavigation.OnMySelectedNavigationListener;

import java.util.List;

public class MyPostListViewExtend extends LinearLayout implements
		OnClickListener, OnMySelectedNavigationListener {
	private LayoutInflater mInflater;
	private View v;
	private TextView tips;
	private LinearLayout postsView;
	private MyPostListView postlistview;
	private TextView loadmore;
	private MySelectedNavigation mMySelectedNavigation;
	private Context mContext;

	/**
	 * Decides where the show* methods report. NORMAL hides the list behind the tips text, and MORE
	 * keeps the list visible and writes into the load-more text.
	 */
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;
	private int current_load_type = LOAD_TYPE_NORMAL;

	/**
	 * NO_DATA, NO_NET and LOAD_OVER all equal 0, so loadState only tells LOADING apart from not
	 * loading, which is the one thing getMore checks.
	 */
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;

	/**
	 * Starts as LOADING, so load-more clicks are ignored until the listener reports a result
	 * through showNoData, showNoNet or showLoadSuccess.
	 */
	private int loadState = LOADING;

	private final int TYPE_NEW = 1;
	private final int TYPE_HOT = 2;
	private final int TYPE_ATTETION = 3;
	/**
	 * Starts at TYPE_NEW, so the first getNewest call returns without asking for any data.
	 */
	public int current_post_type = TYPE_NEW;

	/**
	 * Last page requested. getMore raises it before asking, and the load-more failure paths lower
	 * it again.
	 */
	public int pageId = 1;
	private List<PostModel> posts = null;

	private OnMyPostListViewExtendListener mMyPostListViewExtendListener;

	public MyPostListViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	public MyPostListViewExtend(Context context) {
		super(context);
		mContext = context;

		init();
	}

	/**
	 * Inflates the layout into this view itself, finds its parts and registers this object for
	 * load-more clicks and for the navigation's selection callbacks.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_postlistview_extend, this);
		tips = (TextView) v.findViewById(R.id.customview_postlistview_tips);
		postsView = (LinearLayout) v
				.findViewById(R.id.customview_postlistview_posts);
		postlistview = (MyPostListView) v
				.findViewById(R.id.customview_postlistview);
		loadmore = (TextView) v
				.findViewById(R.id.customview_postlistview_loadmore);
		loadmore.setOnClickListener(this);

		mMySelectedNavigation = (MySelectedNavigation) v
				.findViewById(R.id.customview_postlistview_selectNavigation);
		mMySelectedNavigation.setOnMySelectedNavigationListener(this);
	}

	public void loadPosts(List<PostModel> newposts) {
		// The first list received becomes the stored list. Later pages are appended to it, and the
		// whole accumulated list is handed to postlistview each time.
		if (posts == null) {
			posts = newposts;
		} else {
			posts.addAll(newposts);
		}
		tips.setVisibility(View.GONE);
		postsView.setVisibility(View.VISIBLE);

		postlistview.LoadPosts(mContext, posts);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.customview_postlistview_loadmore: {
			getMore();
			break;
		}
		default:
			break;
		}

	}

	public void showNoData() {
		loadState = NO_DATA;
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有帖子");
			postsView.setVisibility(View.GONE);
		} else {
			// Undoes getMore's increment so the next click asks for the same page, e.g. page 2
			// comes back empty, pageId returns to 1, and the next click requests 2 again.
			pageId--;
			loadmore.setText("没有其他帖子了.");
			// Leaves loadState at a non-LOADING value so load-more can be clicked again.
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}

	public void showStartLoading() {
		loadState = LOADING;
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("加载中...");
			postsView.setVisibility(View.GONE);
		} else {
			loadmore.setText("加载中...");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}

	public void showNoNet() {
		loadState = NO_NET;
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("网络不够稳定.");
			postsView.setVisibility(View.GONE);
		} else {
			// As in showNoData, rolls pageId back so a retry requests the page that failed.
			pageId--;
			loadmore.setText("网络不够稳定.");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadSuccess() {
		loadState = LOAD_OVER;
		loadmore.setText("加载更多 ");
	}

	private void getMore() {
		// Refuses clicks while a request is outstanding, so pageId rises at most once per request.
		if (loadState == LOADING) {
			// Just return when it is loading
			return;
		}
		current_load_type = LOAD_TYPE_MORE;
		loadState = LOADING;
		loadmore.setText("正在加载中...");
		pageId += 1;
		// A listener must be set through setMyPostListViewExtendListener before the first click.
		mMyPostListViewExtendListener.OnLoadMore(current_post_type, pageId);
	}

	@Override
	public void getNewest() {
		// Reselecting the kind already shown does nothing, so the current list is kept.
		if (current_post_type == TYPE_NEW) {
			return;
		}
		current_post_type = TYPE_NEW;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		// Clearing posts makes the next loadPosts replace the list instead of appending to the
		// previous kind's posts.
		posts = null;
		mMyPostListViewExtendListener.OnGetNewest(current_post_type, pageId);
	}

	@Override
	public void getHotest() {
		if (current_post_type == TYPE_HOT) {
			return;
		}
		current_post_type = TYPE_HOT;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		posts = null;
		mMyPostListViewExtendListener.OnGetHotest(current_post_type, pageId);
	}

	@Override
	public void getAttention() {
		if (current_post_type == TYPE_ATTETION) {
			return;
		}
		current_post_type = TYPE_ATTETION;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		posts = null;
		mMyPostListViewExtendListener.OnGetAttention(current_post_type, pageId);
	}

	public void setMyPostListViewExtendListener(
			OnMyPostListViewExtendListener mMyPostListViewExtendListener) {
		this.mMyPostListViewExtendListener = mMyPostListViewExtendListener;
	}

	/**
	 * Implemented by the owner to fetch data. type is TYPE_NEW, TYPE_HOT or TYPE_ATTETION, and
	 * pageId is 1 after a kind change.
	 */
	public interface OnMyPostListViewExtendListener {
		public void OnGetNewest(int type, int pageId);

		public void OnGetHotest(int type, int pageId);

		public void OnGetAttention(int type, int pageId);

		public void OnLoadMore(int type, int pageId);
	}
}
