/*
 * Shows one post, whose id comes from the launching intent, together with its comments, and lets
 * the user reply with text or a recorded mp3 and share the post. Each onStart requests the post
 * through ClientApi, and answers come back through the base class's sendRequestSuccess and failure
 * hooks. A PostResponse fills the views and only then requests the comments. A CommentResponse is
 * kept in a field and turned into a Handler message that redraws the comment area. Recorded
 * replies go through UploadUtil, whose callbacks post their UI work with runOnUiThread. The loaded
 * Post field is read by the avatar click, the share button and reply targeting.
 */
package com.cyvatix.base.ui.zoom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.PostResponse;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadMultipleUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.utils.Utils;
import com.cyvatix.base.widget.MyCommentInput;
import com.cyvatix.base.widget.MyCommentsListView;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostDetailsActivity extends BaseActivity implements
		MyCommentInput.CommentInputListener, UploadUtil.OnUploadProcessListener,
		MyCommentsListView.OnCommentClickListener {

	private MyTopBar mMyTopBar;

	private TextView title;
	private MyRoundHead avatar;
	private TextView username;
	private TextView posttime;
	private ImageView postImage;
	private TextView postContent;
	private MyRecordVoicePlay mMyRecordPlay;
	private TextView commentNums;
	private TextView comments_tips;
	private MyCommentInput mCommentInput;
	private MyCommentsListView mMyCommentsListView;
	/**
	 * Stays null until the first PostResponse arrives; only onRightClick checks for null before
	 * reading it.
	 */
	private PostModel Post;
	private ScrollView mScrollView;
	private MyProgressDialog mCustomProgressDialog1;
	/**
	 * Read again from the intent on every onStart, so retries and comment reloads reuse the same
	 * id; defaults to 0 when the extra is absent.
	 */
	private int postId = 0;
	private int extraId = 0;
	/**
	 * Latest comment answer, stored before a message is sent so the handler's case 200 can read
	 * the list.
	 */
	private CommentResponse commentResponse;
	private MyLoading mMyLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.postdetails);

		// Keeps the soft keyboard closed when the screen opens, even though a comment input is on
		// the page.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mMyLoading = (MyLoading) findViewById(R.id.postdetailsloading);
		// With the activity as the loading view's listener, a retry tap reaches OnRetryGetData.
		mMyLoading.setOnMyLoadingListener(this);

		mMyTopBar = (MyTopBar) findViewById(R.id.postdetails_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightImage(CPResourceUtil.getDrawableId(
				PostDetailsActivity.this, "fenxiang1"));
		mMyTopBar.setOnMyTopBarListener(this);

		title = (TextView) findViewById(R.id.postdetail_title);
		avatar = (MyRoundHead) findViewById(R.id.postdetail_useravatar);
		username = (TextView) findViewById(R.id.postdetail_username);
		posttime = (TextView) findViewById(R.id.postdetail_posttime);

		postImage = (ImageView) findViewById(R.id.postdetails_image);
		postContent = (TextView) findViewById(R.id.postdetail_content);
		mMyRecordPlay = (MyRecordVoicePlay) findViewById(R.id.postdetails_play);

		commentNums = (TextView) findViewById(R.id.postdetail_comment_numbers);
		mMyCommentsListView = (MyCommentsListView) findViewById(R.id.postdetail_commentslistView);
		mMyCommentsListView.setOnCommentClickListener(this);

		comments_tips = (TextView) findViewById(R.id.postdetail_comments_tips);

		mCommentInput = (MyCommentInput) findViewById(R.id.postdetails_commentinput);
		mCommentInput.setCommentInputListener(this);

		mCustomProgressDialog1 = MyProgressDialog
				.createDialog(PostDetailsActivity.this);

		mScrollView = (ScrollView) findViewById(R.id.content);

		extraId = getIntent().getIntExtra("extraId", 0);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, so listeners are registered again each time the activity becomes
		// visible.
		setAllListener();

		// The post is fetched again on every onStart, for example after coming back from the
		// profile screen, and the loading view stays up until setPostDetail closes it.
		mMyLoading.showLoading();
		postId = getIntent().getIntExtra("postId", 0);
		ClientApi.getPostDetails(postId);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		avatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.postdetail_useravatar:

			// A PosterId of -1 leaves the avatar tap with no effect; any other value opens
			// MeActivity for that user.
			if (Post.PosterId != -1) {
				MobclickAgent.onEvent(PostDetailsActivity.this, "me_click_avatar");
				Intent intent = new Intent(PostDetailsActivity.this,
						MeActivity.class);
				intent.putExtra("userId", Post.PosterId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		}
	}

	private void setPostDetail() {
		mScrollView.setVisibility(View.VISIBLE);
		mCommentInput.setVisibility(View.VISIBLE);

		// Points the comment input at the post and its author by default; clickSelect later
		// re-targets it at a chosen commenter with the same 3, post id and theme.
		mCommentInput.Init(3, Post.Id, Post.UserName, Post.PosterId,
				Post.Theme);

		mMyTopBar.setCenterTitle(Post.Theme);
		posttime.setText(Utils.getChineseTimes(Post.PostTime));
		title.setText(Post.Theme);
		username.setText(Post.UserName);
		postContent.setText(Post.Content);
		BitmapApi.getBitmapApi().display(avatar, Post.AvatarUrl);
		// A post with a recording shows the player instead of the text. The local cache path is
		// built from the post id, so post 42 maps to LOCAL_POST_RECORD/42.mp3.
		if (Post.HasRec == 1) {
			mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_POST_RECORD
					+ File.separator + Post.Id + ".mp3", Post.RecordUrl,
					Post.RecordDuration, 0);
			mMyRecordPlay.setVisibility(View.VISIBLE);
			mMyRecordPlay.setRexordlongness(Post.RecordDuration);
			postContent.setVisibility(View.GONE);
		} else {
			mMyRecordPlay.setVisibility(View.GONE);
			postContent.setVisibility(View.VISIBLE);
		}
		if (Post.HasImage == 1) {
			postImage.setVisibility(View.VISIBLE);
			BitmapApi.getBitmapApi().display(postImage, Post.ImageUrl);
		} else {
			postImage.setVisibility(View.GONE);
		}
		mMyLoading.closeLoading();

		// Comments are requested only here, after the post is drawn, so a failed post request
		// never loads comments.
		ClientApi.getPostComments(postId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		// The three request kinds share one callback and are told apart by the runtime type of the
		// answer.
		if (object instanceof CommentResponse) {
			commentResponse = (CommentResponse) object;
			// A null or empty list sends 300 (the "no comments" tip). Anything else sends 200
			// (show the list).
			if (commentResponse.getComments() != null
					&& commentResponse.getComments().size() > 0) {
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		} else if (object instanceof PostResponse) {
			PostResponse post = (PostResponse) object;
			Post = post.Post;
			setPostDetail();
		} else if (object instanceof AddCommentSuccessResponse) {
			MyToast.showToast("发送成功", 1000);
			// After a text comment is accepted, the whole comment list is fetched again instead of
			// adding the new item locally.
			ClientApi.getPostComments(postId);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// the post itself failed: the loading view offers a retry
		if (urlId == TaotaoURL.INTERFACE_CODE_getPostDetails) {
			mMyLoading.showNetError();
		}

		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server error on the post request switches the loading view to its no-data state;
		// errors on other requests only send message 500.
		if (urlId == TaotaoURL.INTERFACE_CODE_getPostDetails) {
			mMyLoading.showNoData();
		}

		handler.sendEmptyMessage(500);
	}

	/**
	 * Created with the default constructor, so its messages run on the thread that built the
	 * activity. That keeps the view updates in handleMessage on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The heading count is the size of the current list, so five comments show "(5)"
				// after the label.
				commentNums.setText("用户评价("
						+ commentResponse.getComments().size() + ")");
				comments_tips.setVisibility(View.GONE);
				mMyCommentsListView.setVisibility(View.VISIBLE);
				mMyCommentsListView.loadAndShowList(PostDetailsActivity.this,
						commentResponse.getComments());
				break;
			case 300:
				comments_tips.setVisibility(View.VISIBLE);
				comments_tips.setText("暂无相关评论");
				mMyCommentsListView.setVisibility(View.GONE);
				break;
			// A network failure on any request falls back to the same empty-comments tip as case
			// 300.
			case 400:
				comments_tips.setVisibility(View.VISIBLE);
				comments_tips.setText("暂无相关评论");
				mMyCommentsListView.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void SendText(AddCommentRequest mAddCommentRequest) {
		// Rejects a null request or empty content with a toast. Whitespace-only content is still
		// sent.
		if (mAddCommentRequest != null
				&& !mAddCommentRequest.content.equals("")) {
			ClientApi.addComment(mAddCommentRequest);
		} else {
			MyToast.showToast("请输入内容.", 1000);
		}
	}

	/**
	 * 添加评论
	 */
	@Override
	public void SendRecord(AddCommentRequest mAddCommentRequest,
			String mp3FilePath) {
		uploadRec(mAddCommentRequest, mp3FilePath);
	}

	/* 添加录音评论 */
	private void uploadRec(AddCommentRequest mAddCommentRequest,
			String mp3FilePath) {
        // With userId -1 the recording is dropped and nothing is shown to the user.
        if (mAddCommentRequest.userId != -1){
			String requestURL = TaotaoURL.BASE_URL
					+ "Comments/addComment";
			String fileKey = "mp3";
			UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
			uploadUtil.setOnUploadProcessListener(this);
			Map<String, String> params = new HashMap<String, String>();
			// Every field is sent as a string form parameter next to the mp3 part, and commentType
			// is fixed to "1" for recorded replies.
			params.put("objectType", mAddCommentRequest.objectType + "");
			params.put("objectId", mAddCommentRequest.objectId + "");
			params.put("userId", mAddCommentRequest.userId + "");
			params.put("receiverId", mAddCommentRequest.receiverId + "");
			params.put("content", mAddCommentRequest.content + "");
			params.put("recordDuration", mAddCommentRequest.recordDuration + "");
			params.put("commentType", "1");
			// Progress and result come back through initUpload, onUploadProcess and onUploadDone,
			// each of which moves its UI work onto the UI thread.
			uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);
		}
	}

	@Override
	public void onUploadDone(int responseCode, String message) {

		// The progress dialog is dismissed whatever the outcome, before the result is checked.
		PostDetailsActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mCustomProgressDialog1.dismiss();
			}
		});

		Intent intent = new Intent();
		// Only an exact match with the success code reloads the comments; every other code shows
		// the failure toast.
		if (responseCode == UploadMultipleUtil.UPLOAD_SUCCESS_CODE) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MyToast.showToast("发送成功", 1000);
					ClientApi.getPostComments(postId);
				}
			});
		} else {
			intent.putExtra("flag", 0);
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MyToast.showToast("发送失败", 1000);
				}
			});
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		PostDetailsActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Each progress callback sets the message and calls show again, so repeated calls
				// keep the one dialog on screen.
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.setMessage("上传中");
					mCustomProgressDialog1.show();
				}
			}
		});
	}

	@Override
	public void initUpload(int fileSize) {
		PostDetailsActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.setMessage("准备中");
					mCustomProgressDialog1.show();
				}
			}
		});
	}

	@Override
	public void onLeftClick() {
		this.finish();
		// The slide animation runs right after finish so the screen leaves to the right.
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		if (Post == null) {
			return;
		}
		MobclickAgent.onEvent(PostDetailsActivity.this, "conn_share");
		Config_Share shareinfo = new Config_Share();

		String content = "";
		if (Post.Content != null && !Post.Content.equals("")) {
			// Share text keeps at most 30 characters of the content followed by the link, so a
			// 45-character post contributes its first 30 characters.
			if (Post.Content.length() > 30) {
				content = Post.Content.substring(0, 30);
			} else {
				content = Post.Content;
			}
		}
		shareinfo.title = Post.Theme;

		// The two branches build the same link and differ only in the channels value chosen by the
		// app configuration.
		if (Config_App.isQuanoLia()) {
			shareinfo.linkUrl = "http://www.share-site.example:8080/posts.html?channels=toefl&postid="
					+ Post.Id;
			shareinfo.content = content + shareinfo.linkUrl;
		} else {
			shareinfo.linkUrl = "http://www.share-site.example:8080/posts.html?channels=ielts&postid="
					+ Post.Id;
			shareinfo.content = content + shareinfo.linkUrl;
		}

		// A post without an image falls back to a fixed share picture.
		if (Post.ImageUrl != null && !Post.ImageUrl.equals("")) {
			shareinfo.imageUrl = Post.ImageUrl;
		} else {
			shareinfo.imageUrl = "http://203.0.113.10:8001/teacher/share.png";
		}

		UIHelper.redirectToSharePlant(PostDetailsActivity.this, shareinfo);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Resets the shared player when the screen pauses, so a recording does not keep playing in
		// the background.
		MyMediaPlayer.getInstance(0).resetMediaPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void OnRetryGetData() {
		ClientApi.getPostDetails(postId);
	}

	@Override
	public void clickSelect(int userId, String userName) {
		mCommentInput.Init(3, Post.Id, userName, userId, Post.Theme);
	}

}
