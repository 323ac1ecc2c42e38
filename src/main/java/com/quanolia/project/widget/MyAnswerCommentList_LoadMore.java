/*
 * Wraps a comment list in a paged view that has a status text and a tappable load-more text below
 * the list. Tapping load-more advances pageId and asks the registered listener for that page. The
 * host then reports the outcome through showStartLoading, showNoData, showNoNet or
 * showLoadSuccess, and hands rows over through LoadAnswerComments. Until the first load-more tap,
 * status replaces the whole list in the tips text; after that it appears in the load-more text
 * while the list stays visible.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.AnswerCommentAdapter;
import com.quanolia.project.response.model.AnswerCommentModel;

import java.util.List;

public class MyAnswerCommentList_LoadMore extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;
	/**
	 * Only getMore assigns this. Once the first load-more tap switches it to LOAD_TYPE_MORE,
	 * status never goes back to the full-area tips text.
	 */
	private int current_load_type = LOAD_TYPE_NORMAL;
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;
	/**
	 * Starts as LOADING, so load-more taps are ignored until the host reports an outcome. NO_DATA,
	 * NO_NET and LOAD_OVER are all 0, and getMore treats every value other than LOADING alike.
	 */
	private int loadState = LOADING;
	
	/**
	 * The page last requested; it starts at 1 and getMore advances it before each request.
	 */
	public int pageId = 1;
	private List<AnswerCommentModel> answers = null;
	
	private View v;
	private LinearLayout toeflAnswersView;
	private MyAnswerCommentListView answerCommentlistview;
	private TextView loadmore,tips;

	private OnMyAnswerCommentListViewLoadMoreListener mMyPostListViewExtendListener;
	public interface OnMyAnswerCommentListViewLoadMoreListener{
		public void OnLoadMorePost(int page);
	}
	
	 public MyAnswerCommentList_LoadMore(Context context) {
        super(context);
        mContext=context;
        init();
	 }
	 
	 public MyAnswerCommentList_LoadMore(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext=context;
	        init();
	 }
	 
	 private void init(){
		 mInflater = LayoutInflater.from(mContext);
		 v = mInflater.inflate(R.layout.customview_answercomments_listview_loadmore, this);
		 tips = (TextView)v.findViewById(R.id.customview_answercommentlistview_loadmore_tips);
		 toeflAnswersView = (LinearLayout)v.findViewById(R.id.customview_answercommentlistview_loadmore);
		 answerCommentlistview = (MyAnswerCommentListView)v.findViewById(R.id.customview_answercommentlistview_loadmore_answerlistview);
		 loadmore = (TextView)v.findViewById(R.id.customview_answercommentlistview_loadmore_loadmore);
		 loadmore.setOnClickListener(MyAnswerCommentList_LoadMore.this);
	 }
	 
	 public void setAdapter(AnswerCommentAdapter mPostAdapter){
		 answerCommentlistview.setAdapter(mPostAdapter);
	 }
	 
	 /**
	  * Keeps the caller's list reference, not a copy, so clearPosts later empties that same list
	  * object. The list view is then told to reload.
	  */
	 public void LoadAnswerComments(List<AnswerCommentModel> answers){	
		 this.answers = answers;
		 tips.setVisibility(View.GONE);
		 toeflAnswersView.setVisibility(View.VISIBLE);
		 answerCommentlistview.LoadAnswerComments();
	 }
	 
	 public void clearPosts(){
		 if(answers!=null)
			 answers.clear();
	 }
	 
	 @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.customview_answercommentlistview_loadmore_loadmore:
			getMore();
			break;
		}
	}
	 
	 public void showNoData(){
		 loadState = NO_DATA;
		 if(current_load_type==LOAD_TYPE_NORMAL){
			 tips.setVisibility(View.VISIBLE);
			 tips.setText("\u6682\u65f6\u6ca1\u6709\u70b9\u8bc4");
			 toeflAnswersView.setVisibility(View.GONE);
		 }else{
			 // Rolls back the increment getMore made, so the next tap requests the same page
			 // again. For example, if page 3 returned nothing, pageId goes back to 2 and the next
			 // tap asks for 3 once more.
			 pageId--;
			 loadmore.setText("\u6ca1\u6709\u5176\u4ed6\u70b9\u8bc4.");
			 loadState = NO_DATA;
			 tips.setVisibility(View.GONE);
			 toeflAnswersView.setVisibility(View.VISIBLE);
		 }
	 }
	 
	 public void showStartLoading(){
		 loadState = LOADING;
		 if(current_load_type==LOAD_TYPE_NORMAL){
			 tips.setVisibility(View.VISIBLE);
			 tips.setText("\u52a0\u8f7d\u4e2d...");
			 toeflAnswersView.setVisibility(View.GONE);
		 }else{
			 loadmore.setText("\u52a0\u8f7d\u4e2d..."); 	
			 tips.setVisibility(View.GONE);
			 toeflAnswersView.setVisibility(View.VISIBLE);
		 }
	 }
	 
	 public void showNoNet(){
		 loadState = NO_NET;
		 if(current_load_type==LOAD_TYPE_NORMAL){
			 tips.setVisibility(View.VISIBLE);
			 tips.setText("\u7f51\u7edc\u4e0d\u591f\u7a33\u5b9a.");
			 toeflAnswersView.setVisibility(View.GONE);
		 }else{
			 // Same rollback as in showNoData: after a failed request for page 2, pageId returns
			 // to 1 and a retry tap requests page 2 again.
			 pageId--;
			 loadmore.setText("\u7f51\u7edc\u4e0d\u591f\u7a33\u5b9a.");  			 
			 tips.setVisibility(View.GONE);
			 toeflAnswersView.setVisibility(View.VISIBLE);
		 }
	 } 
	 
	 public void showLoadSuccess(){
		 // Leaves loadState other than LOADING so the next load-more tap is accepted. The button
		 // text is reset in either load type.
		 loadState = LOAD_OVER;		
		 loadmore.setText("\u52a0\u8f7d\u66f4\u591a ");  		
	 }
	 
	 private void getMore(){	
		// ignore clicks while a page is still loading
		if(loadState!=LOADING){
			// The listener receives the page after the increment, so a tap from pageId 1 asks for
			// page 2. setOnMyAnswerListViewLoadMoreListener must have been called before the first
			// tap that gets past the check.
			current_load_type = LOAD_TYPE_MORE;
			loadState = LOADING;
			loadmore.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d..."); 	
			
			pageId++;
			mMyPostListViewExtendListener.OnLoadMorePost(pageId);
		}	
	 }
	 
	 public void setOnMyAnswerListViewLoadMoreListener(
				OnMyAnswerCommentListViewLoadMoreListener mMyPostListViewExtendListener) {
		   this.mMyPostListViewExtendListener = mMyPostListViewExtendListener;
	 }	
}
