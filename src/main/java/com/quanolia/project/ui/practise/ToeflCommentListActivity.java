/*
 * Shows the comment list for one vocabulary item and reacts to request results delivered through
 * BaseActivity callbacks. onStart reads vocabularyId from the intent and asks ClientApi for its
 * comments. sendRequestSuccess stores the returned list and draws it through a Handler message,
 * while a confirmed new comment appends pendingComment to that same list. Network and server
 * failures are handled identically per interface code: a failed load switches MyLoading to its
 * error state, and a failed post closes the progress dialog. Umeng analytics is told about each
 * pause and resume.
 */
package com.quanolia.project.ui.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyCommentsListView;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

public class ToeflCommentListActivity extends BaseActivity{
	private FrameLayout commentss;
	private TextView content;
	private Button send;
	private MyProgressDialog mCustomProgressDialog1;
	private MyCommentsListView listview;
	private List<CommentModel> comments;
	/**
	 * This is the comment appended to the list when the server confirms an add; the list is not
	 * rebuilt from that response.
	 */
	CommentModel pendingComment;
	private int LOGIN = 0;
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	/**
	 * Defaults to 0 when the intent carries no vocabularyId, and is kept so a retry reloads the
	 * same item.
	 */
	private int vocabularyId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		send = (Button) findViewById(R.id.send);
		commentss = (FrameLayout) findViewById(R.id.commentss);
		listview = (MyCommentsListView) findViewById(R.id.comment_listview);
		mMyLoading = (MyLoading)findViewById(R.id.comment_loading);
		mMyLoading.setOnMyLoadingListener(this);
		mMyTopBar = (MyTopBar)findViewById(R.id.comment_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("评论");
		mMyTopBar.setLeftText("返回");
		send.setOnClickListener(this);
		mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every start, so coming back to this screen fetches the list again and replaces
		// comments.
		vocabularyId = getIntent().getIntExtra("vocabularyId", 0);
		loadData(vocabularyId);
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch(v.getId())
		{
		}
	}
	
	/**
	 * Only what 200 draws the list. The 300 sent for an empty result has no case and leaves the
	 * list as it was.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 200:
				listview.loadAndShowList(ToeflCommentListActivity.this, comments);
				break;
			}
		}
	};
	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);
		if(object instanceof CommentResponse)
		{
			CommentResponse comment = (CommentResponse)object;
			comments = comment.getComments();
			// Null or empty results skip drawing but still close the loading view and show the
			// frame.
			if(comments!=null && comments.size()>0)
			{
				Log.e("================================", "comments.size():"+comments.size());
				handler.sendEmptyMessage(200);
			}else
			{
				handler.sendEmptyMessage(300);
			}
			mMyLoading.closeLoading();
			commentss.setVisibility(View.VISIBLE);
		}
		if(object instanceof AddCommentSuccessResponse)
		{
			// The list is still null if the last load returned null or nothing has loaded yet, so
			// it is created before appending.
			if(comments==null)
			{
				comments = new ArrayList<CommentModel>();
			}
			// Credits the NEW_COMMENT integral on each confirmed post, before the list is redrawn.
			new IntegralTask().AddIntegral(IntegralTask.NEW_COMMENT);
			comments.add(pendingComment);
			mCustomProgressDialog1.dismiss();
			listview.loadAndShowList(ToeflCommentListActivity.this, comments);
			MyToast.showToast("评论成功", 1000);
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);
		switch(urlId)
		{
		// A failed load hides the comment frame and leaves MyLoading in its error state, from
		// which OnRetryGetData reloads.
		case TaotaoURL.INTERFACE_CODE_GETCOMMENTS_:
			MyToast.showToast("没有网络,加载失败", 1000);
			mMyLoading.showNetError();
			commentss.setVisibility(View.GONE);
			break;
		case TaotaoURL.INTERFACE_CODE_ADDCOMMENT_:
			if(mCustomProgressDialog1!=null)
			{
				mCustomProgressDialog1.dismiss();
			}
			MyToast.showToast("没有网络,发表失败", 1000);
			break;
		}
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		// Server errors take exactly the same branches as network errors, including the same
		// no-network toast text.
		super.sendRequestFail_SERVER(urlId);
		switch(urlId)
		{
		case TaotaoURL.INTERFACE_CODE_GETCOMMENTS_:
			MyToast.showToast("没有网络,加载失败", 1000);
			mMyLoading.showNetError();
			commentss.setVisibility(View.GONE);
			break;
		case TaotaoURL.INTERFACE_CODE_ADDCOMMENT_:
			if(mCustomProgressDialog1!=null)
			{
				mCustomProgressDialog1.dismiss();
			}
			MyToast.showToast("没有网络,发表失败", 1000);
			break;
		}
	}
	
	
	private void loadData(int Id)
	{
		mMyLoading.showLoading();
		// Results arrive later in sendRequestSuccess or one of the failure callbacks, not as a
		// return value.
		ClientApi.getComments(Id, 1);
	}

	@Override
	public void OnRetryGetData() {
		// Retries with the stored id rather than reading the intent again.
		loadData(vocabularyId);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// The slide animation is applied after finish so leaving looks like a return to the left;
		// the top-bar back button does the same.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick()
	{
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v)
	{
		
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with onResume so Umeng records the time this screen spends in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
