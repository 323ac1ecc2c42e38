/*
 * Shows a paged post list with a tips text and a load-more text, without kind selection, and asks
 * an outside listener for further pages. A click on the load-more text raises pageId and calls
 * OnLoadMorePost. The listener answers with loadPosts or one of the show* methods, which switch
 * between the tips text and the list and reset loadState so the next click is accepted. Nothing
 * here requests page 1, so the first load is started by the caller.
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

import java.util.List;

public class MyPostListViewWithLoadMore extends LinearLayout implements
		OnClickListener {
	private LayoutInflater mInflater;
	private View v;
	private TextView tips;
	private LinearLayout postsView;
	private MyPostListView postlistview;
	private TextView loadmore;
	private Context mContext;

	/**
	 * Only getMore changes this, to MORE. After the first load-more, every show* call updates the
	 * load-more text rather than the tips text.
	 */
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;
	private int current_load_type = LOAD_TYPE_NORMAL;

	/**
	 * NO_DATA, NO_NET and LOAD_OVER all equal 0, so getMore can only tell LOADING from not
	 * loading.
	 */
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;

	/**
	 * Starts as LOADING, so load-more clicks are ignored until showNoData, showNoNet or
	 * showLoadSuccess is called.
	 */
	private int loadState = LOADING;

	public int pageId = 1;
	private List<PostModel> posts = null;

	private OnMyPostListViewLoadMoreListener mMyPostListViewExtendListener;

	public MyPostListViewWithLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	public MyPostListViewWithLoadMore(Context context) {
		super(context);
		mContext = context;

		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_postlistview_loadmore, this);
		tips = (TextView) v
				.findViewById(R.id.customview_postlistview_loadmore_tips);
		postsView = (LinearLayout) v
				.findViewById(R.id.customview_postlistview_loadmore_posts);
		postlistview = (MyPostListView) v
				.findViewById(R.id.customview_postlistview_loadmore_postlistview);
		loadmore = (TextView) v
				.findViewById(R.id.customview_postlistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
	}

	/**
	 * The first list received becomes the stored list. Later pages are appended to it, and the
	 * whole list is redrawn each time.
	 */
	public void loadPosts(List<PostModel> newposts) {
		if (posts == null) {
			posts = newposts;
		} else {
			posts.addAll(newposts);
		}
		tips.setVisibility(View.GONE);
		postsView.setVisibility(View.VISIBLE);

		postlistview.LoadPosts(mContext, posts);
	}

	/**
	 * Empties the stored list in place without nulling it, so the next loadPosts appends to the
	 * empty list. pageId and loadState are left unchanged, and nothing is redrawn until loadPosts
	 * runs.
	 */
	public void clearPosts() {
		if (posts != null) {
			posts.clear();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.customview_postlistview_loadmore_loadmore: {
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
			// Undoes getMore's increment, e.g. page 3 comes back empty, pageId returns to 2, and
			// the next click asks for 3 again.
			pageId--;
			loadmore.setText("没有其他帖子了.");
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
			// Rolls pageId back so a retry requests the page that failed.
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
		// Needs a listener set through setMyPostListViewLoadMoreListener before the first click.
		mMyPostListViewExtendListener.OnLoadMorePost(pageId);
	}

	public void setMyPostListViewLoadMoreListener(
			OnMyPostListViewLoadMoreListener mMyPostListViewExtendListener) {
		this.mMyPostListViewExtendListener = mMyPostListViewExtendListener;
	}

	public interface OnMyPostListViewLoadMoreListener {
		public void OnLoadMorePost(int pageId);
	}
}
