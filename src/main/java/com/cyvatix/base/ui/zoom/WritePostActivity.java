/*
 * Composes a forum post and sends it either as a plain request or as a multipart upload, then
 * broadcasts a refresh and closes. The SendPostRequest field is filled step by step. The board id
 * comes from the intent, and the recording path, duration and flag come from PostInput's
 * sendRecord. The picture flag is set once a picked image has been copied to the path PostInput
 * supplies, and the title, text and poster id are read at send time. HasRec and HasImage choose
 * the route, and both routes end in sent().
 */
package com.cyvatix.base.ui.zoom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.request.SendPostRequest;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.UploadMultipleUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PostInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 发帖: a title and text, optionally a recording and a picture (PostInput), sent to Forum/sendPost
 * in the board "postTypeId" (PostInput may change it). A text post goes as a plain request, one
 * with files as a multipart upload ("mp3" and "png") with the same fields.
 */
public class WritePostActivity extends BaseActivity implements PostInput.PostInputListener,
		UploadMultipleUtil.OnUploadProcessListener {

	/**
	 * Request code that ties the picker result in onActivityResult to the call made in sendImage.
	 */
	private static final int CHOOSE_PICTURE = 1;

	private EditText titleInput;
	private EditText contentInput;
	private PostInput mPostInput;
	private MyProgressDialog mProgressDialog;
	/**
	 * Built up across callbacks before the send and never reset, so after a failed send the same
	 * recording, picture and board are used again.
	 */
	private SendPostRequest post = new SendPostRequest();
	private String recordPath;
	/**
	 * Set by sendImage and used when the picker returns: the picked image is written to imagePath,
	 * shown in addImage, and imageHandler is then notified.
	 */
	private String imagePath;
	private ImageView addImage;
	private Handler imageHandler;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.writepost);
		baseTopBar = (MyTopBar) findViewById(R.id.write_post_topbar);
		titleInput = (EditText) findViewById(R.id.write_post_title_input);
		contentInput = (EditText) findViewById(R.id.write_post_content_input);
		mPostInput = (PostInput) findViewById(R.id.writepost_input);
		mPostInput.setPostInputListener(this);
		mProgressDialog = MyProgressDialog.createDialog(this);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("发帖");
		baseTopBar.setRightText("发送");
		// Board 1 is used when the intent carries no postTypeId; sendPostType may replace it
		// later.
		post.PostTypeId = getIntent().getIntExtra("postTypeId", 1);
	}

	@Override
	public void onRightClick(View v) {
		post.Theme = titleInput.getText().toString().trim();
		post.Content = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(post.Theme) || TextUtils.isEmpty(post.Content)) {
			MyToast.showToast("标题和内容不能为空", 1000);
			return;
		}
		post.PosterId = Config_User.getIns().Id;
		mProgressDialog.setMessage("发送中..");
		mProgressDialog.show();
		// With HasRec 0 and HasImage 0 the post object goes as it is. Otherwise only the flagged
		// files are uploaded; for example, HasRec 1 and HasImage 0 upload only the "mp3" part with
		// the fields below.
		if (post.HasRec == 0 && post.HasImage == 0) {
			MyHttpRequestApi api = MyHttpRequestApi.getNewMyHttpRequestApi();
			api.setHttpRequestListener(this);
			api.sendPost(TaotaoURL.INTERFACE_CODE_SENDPOST, TaotaoURL.SENDPOST, post);
		} else {
			HashMap<String, File> files = new HashMap<String, File>();
			if (post.HasRec == 1) {
				files.put("mp3", new File(recordPath));
			}
			if (post.HasImage == 1) {
				files.put("png", new File(imagePath));
			}
			// The upload carries the same fields as the plain request, as text: numbers are turned
			// into strings with + "", so a RecordDuration of 12 becomes "12".
			Map<String, String> params = new HashMap<String, String>();
			params.put("PosterId", post.PosterId + "");
			params.put("PostTypeId", post.PostTypeId + "");
			params.put("Theme", post.Theme);
			params.put("Content", post.Content);
			params.put("HasRec", post.HasRec + "");
			params.put("HasImage", post.HasImage + "");
			params.put("RecordDuration", post.RecordDuration + "");
			// Every file part, recording or picture, is labelled with this single content type.
			UploadMultipleUtil uploadUtil = UploadMultipleUtil.getInstance("application/octet-stream");
			uploadUtil.setOnUploadProcessListener(this);
			uploadUtil.uploadFile(files, TaotaoURL.SENDPOST, params);
		}
	}

	/**
	 * Shared end of both routes; on failure the screen stays open with its inputs, so the user can
	 * press send again.
	 */
	private void sent(boolean ok) {
		mProgressDialog.dismiss();
		if (ok) {
			MyToast.showToast("发送成功", 1000);
			// PostListViewActivity refreshes its list on this broadcast
			sendBroadcast(new Intent("刷新帖子"));
			finish();
		} else {
			MyToast.showToast("发送失败", 1000);
		}
	}

	/**
	 * Forum/sendPost has no response class, so a success arrives as null. As the resumed screen this
	 * is also the shared request API's listener: the forum's lists that arrive here are not the send's.
	 */
	@Override
	public void sendRequestSuccess(Object object) {
		if (object == null) {
			sent(true);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		// Failures of other requests on the shared API are ignored, so only a failed send shows
		// the toast.
		if (urlId == TaotaoURL.INTERFACE_CODE_SENDPOST) {
			sent(false);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		if (urlId == TaotaoURL.INTERFACE_CODE_SENDPOST) {
			sent(false);
		}
	}

	@Override
	public void onUploadDone(final int responseCode, String message) {
		// Upload callbacks come from the upload's background thread, so the dialog and toast are
		// handled on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only UPLOAD_SUCCESS_CODE counts as sent; a missing file and a server or network
				// error both show the failure toast.
				sent(responseCode == UploadMultipleUtil.UPLOAD_SUCCESS_CODE);
			}
		});
	}

	/**
	 * Progress is not shown; the dialog keeps its message until the upload is done.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}

	@Override
	public void sendImage(String imagePath, ImageView addImage, Handler handler) {
		this.imagePath = imagePath;
		this.addImage = addImage;
		this.imageHandler = handler;
		// Nothing about the picture is marked until the picker returns, so a cancelled pick leaves
		// HasImage as it was.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without data, is ignored.
		if (requestCode == CHOOSE_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(imagePath);
				byte[] buffer = new byte[8192];
				int n;
				// Copies the chosen content into imagePath in 8 KB blocks, so the upload later
				// reads a local file.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				addImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
				// HasImage is set only after the copy and the preview succeeded; an exception goes
				// to the toast before this line.
				post.HasImage = 1;
				// Sends message 200 to the handler PostInput gave, once the picture is in place.
				imageHandler.sendEmptyMessage(200);
			} catch (Exception e) {
				MyToast.showToast("图片读取失败", 1000);
			}
		}
	}

	@Override
	public void sendRecord(String mp3FilePath, int countTime) {
		// Marks the recording for the upload; the path must name an existing file, or the upload
		// reports file-not-exists.
		recordPath = mp3FilePath;
		post.HasRec = 1;
		post.RecordDuration = countTime;
	}

	@Override
	public void sendPostType(int type) {
		post.PostTypeId = type;
	}
}
