/*
 * Shows a course's comments page by page in an XListView and lets the user post a comment with a
 * star rating. Requests go through MyHttpRequestApi with this fragment as listener, and the
 * success and failure callbacks post codes 200, 300 or 400 to a Handler that refreshes the adapter
 * and sets the list footer state. OnPullDown reloads from page 1, OnPullUp asks for the next page,
 * and OnPullUp's increment is undone when the request fails. A posted comment is inserted at the
 * top locally and counted in addedCount, so the page arithmetic and the skip on the next page
 * allow for it.
 */
package com.cyvatix.base.ui.course.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.CommentAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecordCourseCommentFragment extends BaseFragment implements XListView.OnXListViewListener
{
	private View view;
	private XListView mXListView;
	MyHttpRequestApi mMyHttpRequestApi;
	private CommentAdapter mCommentAdapter;
	/**
	 * Passed to CommentAdapter, so changes here followed by notifyDataSetChanged update the
	 * display.
	 */
	private List<CommentModel> comments = new ArrayList<CommentModel>();
	private TextView comment_submit;
	private EditText comment_input;
	private RatingBar mRatingBar;
	/**
	 * Page numbers start at 1.
	 */
	private int pageId = 1;
	/**
	 * Set by OnPullUp and cleared only by OnReTry, and decides whether a failure rolls pageId
	 * back.
	 */
	private boolean isPullUp = false;
	private CommentModel cm;
	// Comments posted here and inserted locally, which are not part of the server pages.
	private int addedCount = 0;
	int courseId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is cached across view recreation, and onDestroyView detaches it for reuse.
		if (view == null)
		{
			view = inflater.inflate(R.layout.record_course_comment, null);

			mXListView = (XListView) view.findViewById(R.id.lv_record_course_comment_listview);
			mXListView.setOnXListViewListener(this);

			comment_submit = (TextView) view.findViewById(R.id.comment_submit);
			comment_input = (EditText) view.findViewById(R.id.comment_input);
			mRatingBar = (RatingBar) view.findViewById(R.id.comment_startScore);

			comment_input.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "input_bg"));
			comment_submit.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "theme_color_bg"));

			mXListView.setCanPullDown(true);
			mMyHttpRequestApi = MyHttpRequestApi.getMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		setAllListener();

		// Only a start with no comments creates the adapter and loads the first page.
		if (comments.size() == 0)
		{
			courseId = getActivity().getIntent().getIntExtra("courseId", 0);
			mCommentAdapter = new CommentAdapter(getActivity(), comments);
			mXListView.setXAdapter(mCommentAdapter);
			// 4 is the object type, the same value that AddCommentRequest sends.
			ClientApi.getCourseComments(mMyHttpRequestApi, 4, courseId, pageId);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void setAllListener()
	{
		super.setAllListener();
		comment_submit.setOnClickListener(this);
	}

	@Override
	public void OnRetryGetData()
	{
		super.OnRetryGetData();
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);
		if (object instanceof CommentResponse)
		{
			Log.e("============================================", "CommentResponseCommentResponse");
			CommentResponse comment = (CommentResponse) object;

			if (comment.comments.size() == 0)
			{
				// An empty page is treated like a server failure, so the footer shows no data and
				// a pull-up's page is rolled back.
				handler.sendEmptyMessage(300);
			}
			else
			{
				// Comments posted here pushed the server pages down by addedCount, so the first ones of
				// this page are already shown; after skipping them the list counts in whole pages again.
				comments.addAll(comment.comments.subList(Math.min(addedCount, comment.comments.size()), comment.comments.size()));
				// The skip applies once. For example, with 8 loaded and 2 posted, page 2 starts
				// with the 2 already shown, so it adds 6 and the total of 16 is a whole number of
				// pages again.
				addedCount = 0;
				handler.sendEmptyMessage(200);
			}
		}
		else if (object instanceof AddCommentSuccessResponse)
		{
			if (comments == null)
				comments = new ArrayList<CommentModel>();
			cm = new CommentModel();

			// Text and rating are read before lines below reset them, so the order matters.
			cm.Content = comment_input.getText().toString();
			cm.UserAvatar = Config_User.getIns().AvatarUrl;
			cm.Sex = Config_User.getIns().Gender;
			cm.UserName = Config_User.getIns().UserName;
			cm.CommentTime = "刚刚";
			cm.CommentScore = (int) mRatingBar.getRating();
			// Counted in addedCount so the page-size check in the handler leaves it out.
			comments.add(0, cm);
			addedCount++;
			handler.sendEmptyMessage(200);
			new IntegralTask().AddIntegral("comment");
			mRatingBar.setRating(0);
			comment_input.setText("");
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);
		// Network failures map to 400 and server failures to 300, which show different footer
		// states.
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}

	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 200:
					mCommentAdapter.notifyDataSetChanged();
					// Eight is taken as the page size: a total of loaded server comments that is
					// not a multiple of 8 means the last page was short and no more are offered.
					// For example, 16 comments allow loading more, but 13 do not.
					if ((comments.size() - addedCount) % 8 != 0)
					{
						mXListView.loadLessData();
					}
					else
					{
						mXListView.loadSuccess();
					}
					break;
				case 300:

					// Undoes OnPullUp's increment so the next pull-up asks for the same page
					// again.
					if (isPullUp)
						pageId--;

					mXListView.loadNoData();
					break;

				case 400:
					if (isPullUp)
						pageId--;
					mXListView.loadNetError();
					break;
			}
		}
	};

	@Override
	public void OnPullDown()
	{

		// Starts over from page 1, and addedCount is cleared because the fresh server page already
		// contains the posted comments.
		pageId = 1;
		addedCount = 0;
		if (comments.size() > 0)
			comments.removeAll(comments);
		mCommentAdapter.notifyDataSetChanged();
		ClientApi.getCourseComments(mMyHttpRequestApi, 4, courseId, pageId);
	}

	@Override
	public void OnPullUp()
	{
		// The page advances before the request is sent, and the handler reverts it on failure.
		pageId++;
		ClientApi.getCourseComments(mMyHttpRequestApi, 4, courseId, pageId);
		isPullUp = true;
	}

	@Override
	public void OnReTry()
	{
		// Restarts at page 1 and clears isPullUp, so a failure of this request leaves pageId
		// alone.
		pageId = 1;
		isPullUp = false;
		ClientApi.getCourseComments(mMyHttpRequestApi, 4, courseId, pageId);
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		int i = view.getId();
		if (i == R.id.comment_submit)
		{
			// Blank text or a rating below 1 only shows a message, and the local entry is added
			// only after the server confirms.
			if (comment_input.getText().toString().equals(""))
				MyToast.showToast("请输入内容", 1000);
			else if (mRatingBar.getRating() < 1)
				MyToast.showToast("请打分", 1000);
			else
			{
				AddCommentRequest mAddCommentRequest = new AddCommentRequest();
				mAddCommentRequest.objectType = 4;
				mAddCommentRequest.objectId = courseId;
				mAddCommentRequest.userId = Config_User.getIns().Id;
				mAddCommentRequest.content = comment_input.getText().toString();
				// The rating is truncated, so 3.5 stars is sent as 3.
				mAddCommentRequest.score = (int) mRatingBar.getRating();
				ClientApi.addComment(mMyHttpRequestApi, mAddCommentRequest);
			}
		}
	}
}
