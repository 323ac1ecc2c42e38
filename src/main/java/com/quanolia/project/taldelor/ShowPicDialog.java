/*
 * Shows one picture in a borderless, transparent dialog. The caller can show a thumbnail at once
 * with setThumbData, then start the full download with setDownloadUrl. Progress callbacks add each
 * chunk to an in-memory stream, and the completion callback posts a Runnable that decodes the
 * whole buffer on the view's thread and replaces the thumbnail. Tapping the image, touching
 * outside or pressing Back closes the dialog, and dismissing it cancels the download and drops any
 * pending redraw.
 */
package com.quanolia.project.taldelor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorProgressListener;
import com.taldelor.api.net.TaldelorRequestFuture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShowPicDialog extends Dialog implements TaldelorProgressListener {
	private ImageView imageView;
	private TaldelorRequestFuture downloadFuture;
	private String url;
	/**
	 * Holds every chunk received so far; refreshRunnable decodes its whole contents as one image.
	 */
	private ByteArrayOutputStream bout = new ByteArrayOutputStream();

	public ShowPicDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		// The content and the image view are both sized 300 by 280 dp.
		setContentView(content, new LinearLayout.LayoutParams(
				GraphicsUtil.dipToPixel(300), GraphicsUtil.dipToPixel(280)));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GraphicsUtil.dipToPixel(300), GraphicsUtil.dipToPixel(280));
		imageView = new ImageView(context);
		content.addView(imageView, params);
		content.setGravity(Gravity.CENTER);
		imageView.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		// FIT_CENTER scales the picture to fit inside the view while keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 透明的窗口背景
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Cancels the download and removes any queued redraw, so nothing is decoded into
				// the view after the dialog closes.
				if (downloadFuture != null) {
					downloadFuture.cancel(true);
				}
				imageView.removeCallbacks(refreshRunnable);
			}
		});
	}

	public void setThumbData(byte[] thumbData) {
		if (thumbData != null) {
			// decodeByteArray returns null for bytes it cannot decode, and in that case the
			// current image stays.
			Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0,
					thumbData.length);
			if (thumb != null) {
				// 显示收到的缩略图
				imageView.setImageBitmap(thumb);
			}
		}
	}

	public void setDownloadUrl(TaldelorAPI api, String url) {
		this.url = url;
		try {
			// Passing this sends progress and completion callbacks here; if the call throws
			// IOException, only the thumbnail stays shown.
			downloadFuture = api.downloadRes(url, null, this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setImageData(byte[] data) {
		if (data != null) {
			Bitmap thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (thumb != null) {
				// 显示下载的图片
				imageView.setImageBitmap(thumb);
			}
		}
	}

	@Override
	public void onDownloadRes(String appKey, String username,
			String dowrlnloadUrl, String path, int result) {
		// post runs the decode on the view's UI thread, whatever thread delivered this callback;
		// the result code is not checked.
		imageView.post(refreshRunnable);
	}

	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			setImageData(bout.toByteArray());
		}
	};

	@Override
	public void onProgressUpdate(String appKey, String username,
			String downloadUrl, String savePath, long totalByte,
			long downloadByte, byte[] data, int off, int len) {
		// Appends the slice of data from off, len bytes long, to the buffer.
		bout.write(data, off, len);
		Log.e("=============================================", "fuckkkkk");
	}
}
