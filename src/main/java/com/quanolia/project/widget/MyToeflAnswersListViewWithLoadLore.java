/*
 * Wraps a MyToeflAnswersListView in an inflated layout that adds a tip text and a "load more" text
 * button, and tracks paging state around it. The host sets the adapter, then reports each
 * request's progress with showStartLoading, loadAnswers, showLoadSuccess, showNoData or showNoNet.
 * A tap on the load-more text increments pageId and asks the registered listener for that page.
 * current_load_type decides whether later status calls swap the list for the tip (first load) or
 * only relabel the button (paging). The no-data and no-network paths step pageId back.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.UserToeflAnswerAdapter;
import com.quanolia.project.response.model.ToeflAnswerModel;

import java.util.List;

/**
 * 带提示和"加载更多"按钮的答案列表.
 */
public class MyToeflAnswersListViewWithLoadLore extends LinearLayout implements View.OnClickListener {

    /** 视图 */
    private LayoutInflater mInflater;
    /** 上下文 */
    private Context mContext;
    /** 整体视图 */
    private View v;
    
    private TextView tips;
    private LinearLayout toeflAnswersView;
    private MyToeflAnswersListView answerlistview;
    private TextView loadmore;
    /**
     * NO_DATA, NO_NET and LOAD_OVER all equal 0, so loadState only tells LOADING (1) apart from
     * not loading, which is the only test getMore makes.
     */
    public final int LOADING = 1;
    public final int NO_DATA = 0;
    public final int NO_NET = 0;
    public final int LOAD_OVER = 0;
    
    /**
     * Starts as LOADING, so load-more taps are ignored until a status method other than
     * showStartLoading has run.
     */
    private int loadState = LOADING;
    /**
     * Page number sent to the listener. The first page counts as 1, so the first accepted tap asks
     * for page 2.
     */
    public int pageId = 1;

    private List<ToeflAnswerModel> answers = null;


    public MyToeflAnswersListViewWithLoadLore(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyToeflAnswersListViewWithLoadLore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    /**
     * 初始化.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated views beneath this view, which is why the
        // following findViewById calls can find them.
        v = mInflater.inflate(R.layout.customview_toeflanswer_listview_loadmore, this);
        
        tips = (TextView) v.findViewById(R.id.customview_answerlistview_loadmore_tips);
        toeflAnswersView = (LinearLayout) v.findViewById(R.id.customview_answerlistview_loadmore_answers);
        answerlistview = (MyToeflAnswersListView) v.findViewById(R.id.customview_answerlistview_loadmore_answerlistview);
        loadmore = (TextView) v.findViewById(R.id.customview_answerlistview_loadmore_loadmore);
        
        loadmore.setOnClickListener(this);
    }
    
    /**
     * Hands the adapter straight to the inner list; rows appear only after loadAnswers.
     */
    public void setAdapter(UserToeflAnswerAdapter postAdapter){
		answerlistview.setAdapter(postAdapter);
	}
	
    /**
     * 加载更多的答案.
     */
	public void loadAnswers(List<ToeflAnswerModel> answers){
		// Hides the tip, shows the list container and has the inner list rebuild every row from
		// the adapter set by setAdapter.
		tips.setVisibility(View.GONE);
		toeflAnswersView.setVisibility(View.VISIBLE);
		answerlistview.LoadAnswers();
	}
    
	public void clearPosts(){
		if(answers!=null){
			answers.clear();
		}
	}

    /**
     * 获取更多都是拉取数据的时候发生的.
     */
    @Override
    public void onClick(View v) {
        // Only the load-more view has this listener, and the id check keeps paging tied to it.
        switch (v.getId()) {
            case R.id.customview_answerlistview_loadmore_loadmore:
               getMore();
                break;
        }
    }
    
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;

	/**
	 * Becomes LOAD_TYPE_MORE on the first accepted load-more tap and is never set back in this
	 * class. From then on, every status call takes the paging branch.
	 */
	private int current_load_type = LOAD_TYPE_NORMAL;

   /**
    * 显示无数据,如果NoDatat没有网络,那么就显示.刷新了.
    */
    public void showNoData(){
    	// On a first load, the tip replaces the list. While paging, the list stays, the requested
    	// page is undone (pageId 3 goes back to 2) and the button says there are no more answers.
    	loadState = NO_DATA;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("暂时没有答案");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		pageId--;
    		loadmore.setText("没有其他答案了.");
    		loadState = LOAD_OVER;
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * 显示正在加载
     */
    public void showStartLoading(){
    	// On a first load the list is hidden behind a loading tip; while paging, only the button
    	// text changes and the list stays visible.
    	loadState = LOADING;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("加载中...");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		loadmore.setText("加载中...");
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * 显示没有网络,没有网络的时候包含,服务器的和本地的网络,
     * 服务器连接不上,本地的内容也为空的时候.显示此内容:
     * 没有此内容的时候,显示NO DATA.
     */
    public void showNoNet(){
    	// Same split as showNoData. While paging, pageId is rolled back so that the next tap asks
    	// for the same page again.
    	loadState = NO_NET;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("网络不够稳定.");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		pageId--;
    		loadmore.setText("网络不够稳定.");
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    
    /**
     * 加载成功.
     */
    public void showLoadSuccess(){
    	// Restores the button label and leaves a non-LOADING state, so the next tap is accepted.
    	loadState = LOAD_OVER;
    	loadmore.setText("加载更多 ");
    }

    //-----------------------------------------------------------------------------------------
    // 加载更多的回调事件.
    //-----------------------------------------------------------------------------------------
    public interface OnMyAnswerListViewLoadMoreListener {
        public void OnLoadMorePost(int pageId);
    }
    
    /** 加载更多的监听器  */
    private OnMyAnswerListViewLoadMoreListener mMyPostListViewExtendListener;

    public void setOnMyAnswerListViewLoadMoreListener(OnMyAnswerListViewLoadMoreListener l){
    	mMyPostListViewExtendListener = l;
    }
    
    /**
     * 获取下一页答案,正在加载时不处理.
     */
    private void getMore() {
        // Taps are dropped while a request is in flight. Otherwise the code switches to paging
        // mode and marks the state as loading before calling out, so a quick second tap is
        // ignored. It then asks for the next page, for example from 1 to 2. A listener must be
        // registered first, because it is called directly.
        if(loadState != LOADING){
            current_load_type = LOAD_TYPE_MORE;
        	loadState = LOADING;
            loadmore.setText("正在加载中...");
        	
        	pageId++;
        	mMyPostListViewExtendListener.OnLoadMorePost(pageId);
        }
    }
}
