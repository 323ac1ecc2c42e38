/*
 * Shows a paged list of comments on one course and a form for posting a new comment with a star
 * score. Requests go out through ClientApi on a MyHttpRequestApi whose listener is this fragment.
 * The success and failure callbacks turn each result into a message code (200 loaded, 300 no data,
 * 400 network error). The handler then redraws the list from the shared comments list and sets the
 * XListView footer state. pageId, isPullUp and addedCount carry the paging state between the pull
 * callbacks and the handler.
 */
package com.cyvatix.base.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class CourseCommentFragment extends BaseFragment implements
		XListView.OnXListViewListener {
	private View view;
	private XListView mXListView;
	private CommentAdapter mCommentAdapter;
	private List<CommentModel> comments = new ArrayList<CommentModel>();
	private CommentModel newComment;
	/**
	 * Counts comments posted here and put at the head of the list since the last page arrived; the
	 * next page skips that many of its own leading entries so they do not show twice.
	 */
	private int addedCount = 0;
	private int pageId = 1;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * Set only by OnPullUp and cleared only by OnReTry; while true, a failed or empty load steps
	 * pageId back so the same page is asked for again.
	 */
	private boolean isPullUp = false;
	int courseId = 0;

	private TextView comment_submit;
	
	private EditText comment_input;
	
	private RatingBar mRatingBar;
	private int courseType=0;
	public CourseCommentFragment() {
	}
	/**
	 * courseType set here is replaced in onStart by the "courseType" intent extra whenever the
	 * list is empty.
	 */
	public CourseCommentFragment(int type) {
		courseType=type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept, so a later onCreateView reuses the same widgets and
		// request object; onDestroyView detaches it from its old parent so it can be attached
		// again.
		if (view == null) {
			view = inflater.inflate(R.layout.course_comments, null);
			mXListView = (XListView) view
					.findViewById(R.id.lv_course_comment_listview);
			mXListView.setOnXListViewListener(this);
			comment_submit = (TextView) view.findViewById(R.id.comment_submit);
			comment_input = (EditText) view.findViewById(R.id.comment_input);
			mRatingBar = (RatingBar) view.findViewById(R.id.comment_startScore);
			comment_input.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "input_bg"));
			comment_submit.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(), "theme_color_bg"));
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);

		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		setAllListener();
		// Only an empty list triggers the first load, so returning to the fragment with comments
		// already loaded sends no request.
		if (comments.size() == 0) {
			courseId = getActivity().getIntent().getIntExtra("courseId", 0);
			courseType = getActivity().getIntent().getIntExtra("courseType", 0);
			mCommentAdapter = new CommentAdapter(getActivity(),
					comments);
			mXListView.setXAdapter(mCommentAdapter);
			ClientApi.getCourseComments(mMyHttpRequestApi,courseType,courseId,pageId);
		}
		
		
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		comment_submit.setOnClickListener(this);
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof CommentResponse) {
			CommentResponse comment = (CommentResponse) object;
			if(comment.comments.size()==0){
				handler.sendEmptyMessage(300);
			}else{
				// Example: after one local post addedCount is 1, so an 8-item page adds items 1 to
				// 7; Math.min keeps the start inside the page when it has fewer items than
				// addedCount.
				comments.addAll(comment.comments.subList(Math.min(addedCount, comment.comments.size()), comment.comments.size()));
				addedCount = 0;
				handler.sendEmptyMessage(200);
			}
		}
		if(object instanceof AddCommentSuccessResponse){
			if(comments==null){
				comments=new ArrayList<CommentModel>();
			}
			newComment=new CommentModel();
			// The comment is rebuilt from the input and rating still on screen, so these reads
			// must come before they are cleared below.
			newComment.Content = comment_input.getText().toString();
			newComment.UserAvatar = Config_User.getIns().AvatarUrl;
			newComment.Sex = Config_User.getIns().Gender;
			newComment.UserName = Config_User.getIns().UserName;
			newComment.CommentTime = "刚刚";
			newComment.CommentScore = (int) mRatingBar.getRating();
			comments.add(0, newComment);
			addedCount++;
			handler.sendEmptyMessage(200);
			new IntegralTask().AddIntegral("comment");
			mRatingBar.setRating(0.0f);
			comment_input.setText("");
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}

	@Override
	public void OnPullDown() {
		// A pull-down restarts at page 1 and empties the list in place, because the adapter holds
		// this same list object.
		pageId = 1;
		addedCount = 0;
		if (comments.size() > 0)
			comments.removeAll(comments);
		mCommentAdapter.notifyDataSetChanged();
		ClientApi.getCourseComments(mMyHttpRequestApi,courseType,courseId,pageId);
	}

	@Override
	public void OnPullUp() {
		// pageId is advanced before the request; if the result is empty or fails, the handler
		// steps it back.
		pageId++;
		ClientApi.getCourseComments(mMyHttpRequestApi,courseType,courseId,pageId);
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		ClientApi.getCourseComments(mMyHttpRequestApi,courseType,courseId,pageId);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 加载成功
			{
				// The list height is set to 320 px per comment, for example 5 comments give 1600
				// px.
				LinearLayout.LayoutParams lp  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,comments.size()*320);
				mXListView.setLayoutParams(lp);
				mCommentAdapter
						.notifyDataSetChanged();
				// A count that is a multiple of 8 is treated as a full page and allows more
				// loading. Example: 16 comments with 0 local posts gives loadSuccess, and 13 gives
				// loadLessData.
				if ((comments.size() - addedCount) % 8 != 0) {
					mXListView.loadLessData();
				} else {
					mXListView.loadSuccess();
				}
				break;
			}
			case 300:// 没有数据
			{
				if (isPullUp)
					pageId--;
				mXListView.loadNoData();
				break;
			}
			case 400:// 网络错误
			{
				if (isPullUp)
					pageId--;
				mXListView.loadNetError();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.comment_submit){
			// A post is sent only with non-empty text and a rating of at least one star; the
			// rating is cut to an int for the request.
			if(comment_input.getText().toString().equals("")){
				MyToast.showToast("请输入内容", 1000);
			}else if(mRatingBar.getRating()<1){
				MyToast.showToast("请打分", 1000);
			}else{
				AddCommentRequest mAddCommentRequest = new AddCommentRequest();
				mAddCommentRequest.objectType = courseType;
				mAddCommentRequest.objectId = courseId;
				mAddCommentRequest.userId = Config_User.getIns().Id;
				mAddCommentRequest.content = comment_input.getText().toString();
				mAddCommentRequest.score = (int) mRatingBar.getRating();
				ClientApi.addComment(mMyHttpRequestApi, mAddCommentRequest);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup)view.getParent()).removeView(view);
	}
}
