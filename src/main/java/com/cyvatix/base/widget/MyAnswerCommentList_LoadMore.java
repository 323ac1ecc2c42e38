/*
 * Wraps MyAnswerCommentListView with a status line and a load-more button, and tracks paging for
 * answer comments. The caller drives it: it calls showStartLoading, fills the inner list through
 * setAdapter and LoadAnswerComments, and ends each request with showLoadSuccess, showNoData,
 * showNoNet or showEnd. Tapping load more advances pageId and asks the registered listener for
 * that page. The failure and end states roll pageId back. Before the first load-more, the status
 * line replaces the list; afterwards, results show in the button text instead.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.AnswerCommentAdapter;
import com.cyvatix.base.response.model.AnswerCommentModel;

import java.util.List;

public class MyAnswerCommentList_LoadMore extends LinearLayout implements View.OnClickListener{

	private MyAnswerCommentListView answerCommentlistview ;
	private TextView tips = null;
	private LinearLayout toeflAnswersView = null;
	private TextView loadmore = null;
	/**
	 * current_load_type starts as normal and getMore switches it to more; no code here switches it
	 * back.
	 */
	private final int LOAD_TYPE_NORMAL = 1; 
	private final int LOAD_TYPE_MORE = 2; 
	private int current_load_type = LOAD_TYPE_NORMAL; 
	
	//加载状态
	public final int LOADING = 1;
	/**
	 * NO_DATA, NO_NET and LOAD_OVER all equal 0, so LOADING is the only state that blocks getMore.
	 */
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;
	/**
	 * Starts as LOADING, so load-more taps are ignored until showNoData, showNoNet or
	 * showLoadSuccess sets a 0 state.
	 */
	private int loadState = LOADING;
	/**
	 * Page of the latest request; it starts at 1, and getMore increments it before calling the
	 * listener.
	 */
	public int pageId = 1;
	private OnMyAnswerCommentListViewLoadMoreListener mMyPostListViewExtendListener;
	private Context mContext = null;
	private LayoutInflater mInflater;
	private View v;
	
	private List<AnswerCommentModel> answers = null;

	public MyAnswerCommentList_LoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MyAnswerCommentList_LoadMore(Context context) 
	{
		super(context);
		mContext = context;
		init();
	}
	private void init() 
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_answercomments_listview_loadmore, this);
		tips = (TextView) v.findViewById(R.id.customview_answercommentlistview_loadmore_tips);
		toeflAnswersView = (LinearLayout) v.findViewById(R.id.customview_answercommentlistview_loadmore);
		answerCommentlistview = (MyAnswerCommentListView) v.findViewById(R.id.customview_answercommentlistview_loadmore_answerlistview);
		loadmore = (TextView) v.findViewById(R.id.customview_answercommentlistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
	}
	public void setAdapter(AnswerCommentAdapter mPostAdapter) {
		this.answerCommentlistview.setAdapter(mPostAdapter);
	}
	/**
	 * Shows the inner list and hides the status line, then rebuilds the rows from the adapter
	 * given to setAdapter.
	 */
	public void LoadAnswerComments(List<AnswerCommentModel> answers) {
		tips.setVisibility(View.GONE);
		toeflAnswersView.setVisibility(View.VISIBLE);
		this.answerCommentlistview.LoadAnswerComments();
		
	}
	public void clearPosts() {
		if(answers!=null){
			answers.clear();
		}
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.customview_answercommentlistview_loadmore_loadmore)
			getMore();
	}
	public void showNoData() {
		loadState = NO_DATA;
		if (current_load_type == LOAD_TYPE_NORMAL) {
		tips.setVisibility(View.VISIBLE);
		tips.setText("暂时没有点评");
		toeflAnswersView.setVisibility(View.GONE);
		}
		else
		{
			// A load-more that found nothing rolls pageId back: page 1 goes to 2 and back to 1, so
			// the next tap asks for page 2 again.
			pageId--;
			loadmore.setText("END.");
			loadState = NO_DATA;
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
	}
	public void showEnd() {
		// Unlike showNoData, this lowers pageId whatever the load type and leaves loadState
		// unchanged.
		pageId--;
		loadmore.setText("END.");
	}

	public void showStartLoading() {
		
		loadState = LOADING;
		if (current_load_type == LOAD_TYPE_NORMAL) {
		tips.setVisibility(View.VISIBLE);
		tips.setText("加载中...");
		toeflAnswersView.setVisibility(View.GONE);
		}
		else
		{
			loadmore.setText("加载中...");
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
	}

	public void showNoNet() {
		
		loadState = NO_NET;
		if (current_load_type == LOAD_TYPE_NORMAL) {
		tips.setVisibility(View.VISIBLE);
		tips.setText("网络不够稳定.");
		toeflAnswersView.setVisibility(View.GONE);
		}
		else
		{
			// Same rollback as showNoData: a failed page 2 drops pageId to 1, so a retry requests
			// page 2 again.
			pageId--;
			loadmore.setText("网络不够稳定.");
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadSuccess() {
		
		loadState = LOAD_OVER;
		loadmore.setText("加载更多 ");
	}
	
	private void getMore() {
			// ignore clicks while a load is still running
			if (loadState == LOADING) 
				return;
				// Switching to more mode makes later status calls report on the button instead of
				// hiding the list.
				current_load_type = LOAD_TYPE_MORE;
				loadState = LOADING;
				loadmore.setText("正在加载中...");
				pageId++;
				// The listener must be set through setOnMyAnswerListViewLoadMoreListener before
				// the button is tapped, since it is called here without a null check.
				mMyPostListViewExtendListener.OnLoadMorePost(pageId);
	}
	public void setOnMyAnswerListViewLoadMoreListener(
			OnMyAnswerCommentListViewLoadMoreListener l) {
		mMyPostListViewExtendListener = l;
	}
	
	public interface OnMyAnswerCommentListViewLoadMoreListener {
		/***
		 * Called when the next page of comments is requested.
		 */
		public void OnLoadMorePost(int pageId);
	}
}
