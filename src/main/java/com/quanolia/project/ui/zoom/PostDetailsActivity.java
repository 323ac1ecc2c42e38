/*
 * Shows one post with its comments and lets the user reply by text or voice. onStart takes a
 * PostModel from the launching intent, or, without one, asks ClientApi for the post by postId.
 * Results come back through sendRequestSuccess, which routes them by their type. Filling in the
 * post then requests its comments, and the handler turns that reply into either a list or an empty
 * tip. Replies go out as a ClientApi request or, with a recording, as a multipart upload whose
 * UploadUtil callbacks drive a progress dialog and refresh the comments on success.
 */
package com.quanolia.project.ui.zoom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.request.AddCommentRequest;
import com.quanolia.project.response.AddCommentResponse;
import com.quanolia.project.response.CommentResponse;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.UploadUtil;
import com.quanolia.project.utils.Utils;
import com.quanolia.project.widget.MyCommentInput;
import com.quanolia.project.widget.MyCommentsListView;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyProgressDialog;
import com.quanolia.project.widget.MyRecordPlay;
import com.quanolia.project.widget.MyRoundHead;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostDetailsActivity extends BaseActivity  implements
		MyCommentInput.CommentInputListener, UploadUtil.OnUploadProcessListener,
		MyCommentsListView.OnCommentClickListener {

	private MyTopBar mMyTopBar;

	private TextView title;
	private MyRoundHead avatar;
	private TextView username;
	private TextView posttime;
	private ImageView postImage;
	private TextView postContent;
	private MyRecordPlay mMyRecordPlay;
	private TextView commentNums;
	private MyCommentsListView mMyCommentsListView;
	private TextView comments_tips;
	private MyCommentInput mCommentInput;
	/**
	 * Null until it is read from the intent or arrives from the network; onRightClick checks for
	 * null, while the avatar click and click() read it directly.
	 */
	private PostModel Post;

	private CommentResponse commentResponse;

	private MyLoading mMyLoading;
	/**
	 * Comment fetches and retries use this value rather than Post.Id, so it holds the intent's
	 * postId extra, or 0 when that extra is absent.
	 */
	private int postId=0;
    private ScrollView mScrollView;
    private MyProgressDialog mCustomProgressDialog1;

	// 200: 有评论，显示列表；300: 无评论，显示提示
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// With three comments, for example, this shows "用户评价(3)".
				commentNums.setText("用户评价("
						+commentResponse.getComments().size() + ")");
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
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postdetails);
		// Keeps the soft keyboard closed when the screen opens, even though a comment input is on
		// the page.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mMyLoading = (MyLoading) findViewById(R.id.postdetailsloading);
		mMyLoading.setOnMyLoadingListener(this);
		// 顶部Bar
		mMyTopBar = (MyTopBar) findViewById(R.id.postdetails_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("分享");
		mMyTopBar.setOnMyTopBarListener(this);

		title = (TextView) findViewById(R.id.postdetail_title);
		avatar = (MyRoundHead) findViewById(R.id.postdetail_useravatar);
		username = (TextView) findViewById(R.id.postdetail_username);
		posttime = (TextView) findViewById(R.id.postdetail_posttime);
		postImage = (ImageView) findViewById(R.id.postdetails_image);
		postContent = (TextView) findViewById(R.id.postdetail_content);
		mMyRecordPlay = (MyRecordPlay) findViewById(R.id.postdetails_play);
		commentNums = (TextView) findViewById(R.id.postdetail_comment_numbers);
		mMyCommentsListView = (MyCommentsListView) findViewById(R.id.postdetail_commentslistView);
		mMyCommentsListView.setOnCommentClickListener(this);
		comments_tips = (TextView) findViewById(R.id.postdetail_comments_tips);
		mCommentInput = (MyCommentInput) findViewById(R.id.postdetails_commentinput);
		mCommentInput.setCommentInputListener(this);
		// Created once here and reused by every upload callback, which updates its message and
		// shows it again.
		mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
		mScrollView=(ScrollView) findViewById(R.id.content);

	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// Runs on every onStart, including a return from another screen, so the post is reloaded
		// and the loading view is shown again each time.
		mMyLoading.showLoading();
		Post = (PostModel)getIntent().getSerializableExtra("postModel");
		
		postId = getIntent().getIntExtra("postId", 0);
		// A model passed in the intent is shown at once; otherwise the screen waits for
		// sendRequestSuccess to receive a PostModel.
		if (Post != null) {
			setPostDetail();
		} else {
			ClientApi.getPostDetails(postId);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		// Avatar taps reach onClick below, alongside the listeners that the base class registers.
		avatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.postdetail_useravatar:
			// Opens the poster's home page using PosterId, which requires Post to be already
			// loaded.
			UIHelper.redirectToHomePage(this,Post.PosterId);
			break;

		}
	}

	private void setPostDetail() {
        mScrollView.setVisibility(View.VISIBLE);
        mCommentInput.setVisibility(View.VISIBLE);
		// Sets the reply target to the post's author; click() later retargets it to a commenter,
		// keeping the same leading 3 and post fields.
		mCommentInput
				.Init(3,Post.Id, Post.UserName, Post.PosterId,Post.Theme);
		mMyTopBar.setCenterTitle(Post.Theme);
		posttime.setText(Utils.getChineseTimes(Post.PostTime));
		title.setText(Post.Theme);
		username.setText(Post.UserName);
		postContent.setText(Post.Content);
		BitmapHelp.getBitmapUtils(this).display(avatar,
				Post.AvatarUrl);
		/**
		 * 设置录音
		 */
		if (Post.HasRec == 1) {
			// A post with id 42 would cache its audio as FileUtil.LOCAL_POST_RECORD + separator +
			// "42.mp3", with RecordUrl as the remote source.
			mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_POST_RECORD
					+ File.separator + Post.Id + ".mp3", Post.RecordUrl,
					Post.RecordDuration,0);
			mMyRecordPlay.setVisibility(View.VISIBLE);
			mMyRecordPlay.setRexordlongness(Post.RecordDuration);
		} else {
			mMyRecordPlay.setVisibility(View.GONE);
		}
		/**
		 * 设置图片
		 */
		if (Post.HasImage == 1) {
			postImage.setVisibility(View.VISIBLE);
			BitmapHelp.getBitmapUtils(this).display(postImage,
					Post.ImageUrl);
			
		} else {
			postImage.setVisibility(View.GONE);
		}
		// The loading view closes before comments arrive; comments are requested next and shown
		// later through the handler.
		mMyLoading.closeLoading();
		ClientApi.getPostComments(postId);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		
		// These are separate if blocks rather than an else chain, so each response type is checked
		// on every call.
		if (object instanceof CommentResponse) {
			commentResponse = (CommentResponse) object;
			if (commentResponse.getComments() != null
					&& commentResponse.getComments().size() > 0) {
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
		if (object instanceof PostModel) {
			Post = (PostModel) object;
			// 获取网络数据，设置帖子信息、以及评论
			setPostDetail();
		}
		//回复成功
		if (object instanceof AddCommentResponse) {
			MyToast.showToast("发送成功", 1000);
			// After a text reply succeeds, the comments are fetched again so the new one appears
			// in the list.
			ClientApi.getPostComments(postId);
		}

	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// Each of the three failure callbacks shows the loading error state, from which
		// OnRetryGetData can ask again.
		mMyLoading.showLoadingError();
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		mMyLoading.showLoadingError();
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		mMyLoading.showLoadingError();
	}

	@Override
	public void SendText(AddCommentRequest mAddCommentRequest) {
		// Text replies go straight through ClientApi; the result returns as an AddCommentResponse
		// in sendRequestSuccess.
		ClientApi.addComment(mAddCommentRequest);

	}

	@Override
	public void SendRecord(AddCommentRequest mAddCommentRequest,
			String mp3FilePath) {
		uploadRec(mAddCommentRequest, mp3FilePath);
	}

	/**
	 * uploadRec
	 * 
	 * @param mAddCommentRequest
	 * @param mp3FilePath
	 */
	private void uploadRec(AddCommentRequest mAddCommentRequest, String mp3FilePath) {
		// When userId is -1, nothing is uploaded and no upload callback fires, so no dialog or
		// toast appears.
		if (mAddCommentRequest.userId != -1) {
			String requestURL = "http://203.0.113.10:8017/Comments/addComment";
			String fileKey = "mp3";
			UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
			uploadUtil.setOnUploadProcessListener(this);
			// Each value is turned into text with + "", so a null content is sent as the text
			// "null".
			Map<String, String> params = new HashMap<String, String>();
			params.put("objectType",
					mAddCommentRequest.objectType + "");
			params.put("objectId", mAddCommentRequest.objectId + "");
			params.put("userId", mAddCommentRequest.userId + "");
			params.put("receiverId", mAddCommentRequest.receiverId + "");
			params.put("content", mAddCommentRequest.content
					+ "");
			params.put("recordDuration",
					mAddCommentRequest.recordDuration + "");
			// Voice replies always send commentType 1, alongside the mp3 file under the key "mp3".
			params.put("commentType", 1 + "");
			uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL, params);
		}
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed on the UI thread, because every UI change from these
				// upload callbacks is posted through runOnUiThread.
				mCustomProgressDialog1.dismiss();
			}
		});
		Intent intent = new Intent();
		// Only a responseCode of 1 counts as success and triggers a comment refresh; any other
		// code shows the failure toast.
		if (responseCode == 1) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast("发送成功", 1000);
					ClientApi.getPostComments(postId);
				}
			});
		} else {
			intent.putExtra("flag", 0);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast("发送失败", 1000);
				}
			});
		}

	}

	@Override
	public void onUploadProcess(int uploadSize) {

		// Each progress callback sets the message to "上传中" and calls show again on the same
		// dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCustomProgressDialog1 != null) {
					mCustomProgressDialog1.setMessage("上传中");
					mCustomProgressDialog1.show();
				}
			}
		});

	}

	@Override
	public void initUpload(int fileSize) {
		// Shows "准备中" before the first progress report; onUploadProcess then replaces that
		// message.
		runOnUiThread(new Runnable() {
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
		finish();
		// 设置切换动画，从左边进入，右边退出
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		if (Post == null) {
			return;
		}
		MobclickAgent.onEvent(PostDetailsActivity.this, "share");
		ShareInfo shareinfo=new ShareInfo();
		// Content of 45 characters becomes its first 30 characters, then "... 点击查看详情" and the
		// link; 20 characters are kept whole before the link; null or empty content gives "".
		String content=(Post.Content!=null&&!Post.Content.equals(""))?(Post.Content.length()>30?(Post.Content.substring(0, 30)+"... 点击查看详情  http://www.postshare.example/index.php/index/postdetails?postId="+Post.Id):(Post.Content+" 点击查看详情  http://www.postshare.example/index.php/index/postdetails?postId="+Post.Id)):"";
		shareinfo.content=content;
		shareinfo.title=Post.Theme;
		shareinfo.linkUrl="http://www.postshare.example/index.php/index/postdetails?postId="+Post.Id;
		// A missing or empty image URL is passed on as "", so the share target never receives
		// null.
		if (Post.ImageUrl!=null&&!Post.ImageUrl.equals("")){
			shareinfo.imageUrl=Post.ImageUrl;
		}else{
			shareinfo.imageUrl="";
		}
		UIHelper.redirectToSharePlant(this,shareinfo);
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// After the default back handling, the screen closes with the same slide animation that
		// onLeftClick uses.
		finish();
		// 设置切换动画，从左边进入，右边退出
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Resets the shared media player so that a playing recording stops once the screen is no
		// longer in front.
		MyMediaPlayer.getInstance(0).resetMediaPlayer();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void OnRetryGetData() {
		// Retry asks only for the post details; the comments follow once setPostDetail runs on the
		// reply.
		ClientApi.getPostDetails(postId);
		
	}

	@Override
	public void click(int userId, String userName) {
		// Tapping a comment's user makes that user the reply target, while the comment stays
		// attached to the same post.
		mCommentInput
		.Init(3,Post.Id, userName, userId,Post.Theme);
		
	}

}
