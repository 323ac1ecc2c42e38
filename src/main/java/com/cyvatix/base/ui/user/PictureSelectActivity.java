/*
 * Opens the system picker for any image as soon as it is created; the activity has no layout of
 * its own. onActivityResult decodes the chosen image, scales it and writes it as a PNG to
 * header.png in FileUtil.TEMP_PATH. It then finishes, whatever the picker answered.
 */
package com.cyvatix.base.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.cyvatix.base.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks a picture from the gallery and hands it back as a small "Bitmap" and as a png file at
 * "headerPath" (the avatar upload sends that file). Cancelling returns RESULT_CANCELED.
 */
public class PictureSelectActivity extends Activity {

	private static final int CHOOSE_PICTURE = 1;
	/**
	 * Used for both width and height, so every picture is stretched to 120 by 120 without keeping
	 * its aspect ratio.
	 */
	private static final int SIZE = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick sets no result, which an Activity reports as RESULT_CANCELED.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), SIZE, SIZE, true);
				in.close();
				// The same file name is used every time, so each pick overwrites the previous
				// header.png.
				String headerPath = FileUtil.TEMP_PATH + File.separator + "header.png";
				FileOutputStream out = new FileOutputStream(headerPath);
				// PNG is lossless, so the quality value 100 has no effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				Intent result = new Intent();
				result.putExtra("Bitmap", bitmap);
				result.putExtra("headerPath", headerPath);
				setResult(RESULT_OK, result);
			} catch (Exception e) {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
}
