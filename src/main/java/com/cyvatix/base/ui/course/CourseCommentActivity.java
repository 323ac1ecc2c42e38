/*
 * Shows a course's comments in a paged pull-to-refresh list and lets the user post a new one. Page
 * requests go through ClientApi, and their results come back through the BaseActivity callbacks.
 * Those callbacks update the shared comments list and post code 200, 300 or 400 to the handler,
 * which refreshes the adapter and sets the list's load state. Posting opens
 * InputEditDialogActivity for a result and sends the text. Only when the server reports success is
 * the locally built comment inserted at the top and counted in addedCount, so the next page skips
 * the entries it pushed down.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.CommentAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentActivity extends BaseActivity implements
		XListView.OnXListViewListener {
	private MyTopBar mMyTopBar;
	private XListView mXListView;
	private CommentAdapter mCommentAdapter;
	/**
	 * CommentAdapter is built on this same list object, so the list is changed in place (clear,
	 * addAll, add) and the adapter only needs notifyDataSetChanged.
	 */
	private List<CommentModel> comments = new ArrayList<CommentModel>();
	private int pageId = 1;// xlistview 页数
	private boolean isPullUp = false;// 判断是否为上拉
	int courseId = 0;
	private int courseType = 0;
	private final int WriteComment = 1;// 写评论
	private CommentModel pendingComment;// 活跃的评论等待请求回来之后，直接在列表中添加
	private int addedCount = 0;// Comments inserted locally, which push the server pages down.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_comments);
		mMyTopBar = (MyTopBar) findViewById(R.id.course_comment_topbar);
		mMyTopBar.setCenterTitle("评论");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("评价");
		mXListView = (XListView) findViewById(R.id.lv_course_comment_listview);
		mXListView.setOnXListViewListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// An empty list means nothing has loaded yet, so the extras are read, the adapter is built
		// and page 1 is requested. A list that already holds comments is kept as it is when the
		// activity starts again.
		if (comments.size() == 0) {
			courseId = getIntent().getIntExtra("courseId", 0);
			courseType = getIntent().getIntExtra("courseType", 0);
			mCommentAdapter = new CommentAdapter(this, comments);
			mXListView.setXAdapter(mCommentAdapter);
			ClientApi.getCourseComments(courseType, courseId, pageId);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	// 没有网络之后的重新获取数据
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	// 左上角返回
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
	}

	@Override
	// 右上角评论
	public void onRightClick(View v) {
		super.onRightClick(v);
		Intent intent = new Intent(this, InputEditDialogActivity.class);
		// The WriteComment request code ties the dialog's result to the matching case in
		// onActivityResult.
		startActivityForResult(intent, WriteComment);
	}

	@Override
	// 网络请求成功后进行的界面处理
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof CommentResponse) {
			CommentResponse comment = (CommentResponse) object;
			if (comment.comments.size() == 0) {
				handler.sendEmptyMessage(300);
			} else {
				// Local insertions shift server comments that are already listed into the next
				// page, so the first addedCount entries are skipped. For example, with addedCount
				// 2 and a page of 8, only the last 6 are added. Math.min keeps the sublist valid
				// when a page is shorter than addedCount.
				comments.addAll(comment.comments.subList(Math.min(addedCount, comment.comments.size()), comment.comments.size()));
				addedCount = 0;
				handler.sendEmptyMessage(200);
			}
		}
		if (object instanceof AddCommentSuccessResponse) {
			if (comments == null) {
				comments = new ArrayList<CommentModel>();
			}
			// The new comment goes to the top, matching where the server's newest-first pages
			// would place it, and addedCount records the shift for the next page load.
			comments.add(0, pendingComment);
			addedCount++;
			handler.sendEmptyMessage(200);
			new IntegralTask().AddIntegral(IntegralTask.NEW_COMMENT);
		}
	}

	@Override
	// 网络错误
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}

	@Override
	// 服务器错误，按无数据处理
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mCommentAdapter.notifyDataSetChanged();
				// A page holds 8 comments here: a total of server comments not divisible by 8 means
				// the last page came back short, so the list stops offering more; e.g. 16 keeps
				// loading on, 13 stops.
				if ((comments.size() - addedCount) % 8 != 0) {
					mXListView.loadLessData();
				} else {
					mXListView.loadSuccess();
				}
				break;
			case 300:
				// A failed pull-up undoes the pageId increment made in OnPullUp, so the next pull
				// asks for the same page again. A refresh has already reset pageId to 1.
				if (isPullUp) {
					pageId--;
				}
				mXListView.loadNoData();
				break;
			case 400:
				if (isPullUp) {
					pageId--;
				}
				mXListView.loadNetError();
				break;
			}
		}
	};

	@Override
	// 数据刷新
	public void OnPullDown() {
		pageId = 1;
		isPullUp = false;
		addedCount = 0;
		if (comments.size() > 0) {
			// Clearing the list before the request means the page-1 response replaces the old rows
			// instead of being appended after them.
			comments.removeAll(comments);
			mCommentAdapter.notifyDataSetChanged();
		}
		ClientApi.getCourseComments(courseType, courseId, pageId);
	}

	@Override
	// xlistview的上拉加载
	public void OnPullUp() {
		// The page number is advanced before the request is sent, and the handler rolls it back if
		// that page fails.
		pageId++;
		ClientApi.getCourseComments(courseType, courseId, pageId);
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		addedCount = 0;
		// Rows still shown (e.g. after a failed comment post) are dropped, so page 1 replaces them.
		comments.clear();
		mCommentAdapter.notifyDataSetChanged();
		ClientApi
				.getCourseComments(courseType, courseId, pageId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled dialog returns without a comment being built or sent.
		if (resultCode == BaseActivity.RESULT_OK) {
			switch (requestCode) {
			case WriteComment:// 评论

				// The comment is built from the current user's profile but held back, and is only
				// shown once AddCommentSuccessResponse arrives in sendRequestSuccess.
				pendingComment = new CommentModel();
				pendingComment.Content = data.getStringExtra("content");
				pendingComment.UserAvatar = Config_User.getIns().AvatarUrl;
				pendingComment.Sex = Config_User.getIns().Gender;
				pendingComment.UserName = Config_User.getIns().UserName;
				pendingComment.CommentTime = "刚刚";

				AddCommentRequest request = new AddCommentRequest();
				request.objectId = courseId;
				request.userId = Config_User.getIns().Id;
				request.content = data.getStringExtra("content");
				request.objectType = courseType;
				request.commentType = 0;
				request.title = "";
				request.receiverId = 11;
				request.recordDuration = 1000;
				ClientApi.addComment(request);
				break;
			}
		}
	}

}
