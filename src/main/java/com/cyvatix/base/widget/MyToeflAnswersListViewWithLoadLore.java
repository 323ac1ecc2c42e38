/*
 * A composite view that inflates a layout with a tips text, an answer container holding a
 * MyToeflAnswersListView, and a load-more text, and it tracks paging for them. The host reports
 * each fetch through the show* methods. During the first load they swap the tips text for the
 * answer container, and after a load-more click they only change the load-more text. Clicking the
 * load-more text while not loading advances pageId and hands it to the registered listener. The
 * failure callbacks step pageId back, so a retry asks for the same page.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.response.model.AnswerModel;

import java.util.List;

//带有加载更多的答案列表
public class MyToeflAnswersListViewWithLoadLore  extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private OnMyAnswerListViewLoadMoreListener mMyPostListViewExtendListener;
	
	
	public interface OnMyAnswerListViewLoadMoreListener{
		public void OnLoadMoreAnswer(int pageId);
} 
	
	
	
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

	
	private final int LOAD_TYPE_NORMAL = 1; //加载新的
	private final int LOAD_TYPE_MORE = 2; //加载更多
	/**
	 * Starts in first-load mode. Only getMore assigns it, so from the first load-more click on,
	 * every show* method takes its load-more branch.
	 */
	private int current_load_type = LOAD_TYPE_NORMAL;
	private TextView tips;
	private LinearLayout toeflAnswersView;
	private MyToeflAnswersListView answerlistview;
	private TextView loadmore;
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// With a non-null root, the inflated layout is attached to this view and the root is
		// returned, so v is this view itself.
		v = mInflater.inflate(R.layout.widget_toeflanswer_listview_loadmore, this);
		tips = (TextView)v.findViewById(R.id.customview_answerlistview_loadmore_tips);
		toeflAnswersView = (LinearLayout)v.findViewById(R.id.customview_answerlistview_loadmore_answers);
		answerlistview = (MyToeflAnswersListView)v.findViewById(R.id.customview_answerlistview_loadmore_answerlistview);
		loadmore = (TextView)v.findViewById(R.id.customview_answerlistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
	}
	
	
	 //接收适配器
    public void setAdapter(UserToeflAnswerAdapter mPostAdapter)
    {
    	
    	answerlistview.setAdapter(mPostAdapter);
    }
	
    //加载答案
    public void loadAnswers(List<AnswerModel> answers){

		//现在全部加载
		tips.setVisibility(View.GONE);
		toeflAnswersView.setVisibility(View.VISIBLE);
		// Does not touch loadState, so the host still has to call showLoadSuccess before the
		// load-more text reacts to clicks again.
		answerlistview.LoadAnswers(answers);
	}
    
    
    private List<AnswerModel> answers = null;
    
    //清除已经加载的数据
	public void clearPosts(){
		
		
		if(answers!=null){
			answers.clear();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.customview_answerlistview_loadmore_loadmore) {
			getMore();
		}
	} 

	public void showNoData(){
		loadState = NO_DATA;
		if(current_load_type == LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有答案");
			toeflAnswersView.setVisibility(View.GONE);
		}else{
			// Undoes the increment from getMore: pageId goes from 1 to 2 on the click and returns
			// to 1 here.
			pageId--;
			loadmore.setText("没有其他答案了.");
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void showStartLoading(){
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
	
	public void showNoNet(){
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
	
	public void showLoadSuccess(){
		loadState = LOAD_OVER;
		loadmore.setText("加载更多 ");
	}
	
	/**
	 * NO_DATA, NO_NET and LOAD_OVER share the value 0, so getMore treats them alike; only LOADING
	 * (1) blocks a click.
	 */
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;
	/**
	 * Starts as LOADING, so clicks on the load-more text do nothing until a result callback other
	 * than showStartLoading has run.
	 */
	private int loadState = LOADING;
	private void getMore() {
		if (loadState != LOADING) {
			current_load_type =LOAD_TYPE_MORE;
			loadState = LOADING;
			loadmore.setText("正在加载中...");
			pageId++;
			mMyPostListViewExtendListener.OnLoadMoreAnswer(pageId);
		}
	}
	
	public int pageId = 1;

	public void setOnMyAnswerListViewLoadMoreListener(
			OnMyAnswerListViewLoadMoreListener listener) {
		this.mMyPostListViewExtendListener = listener;
	}
}
