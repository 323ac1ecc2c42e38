// Stand-in for the Taldelor live/IM SDK class UriImage.
package com.taldelor.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image behind a content or file Uri.
 */
public class UriImage {
	private Context context;
	private Uri uri;

	public UriImage(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	/**
	 * The image scaled down to fit width x height, as JPEG lowered in quality until it is at most
	 * maxBytes; an empty array when the image cannot be read.
	 */
	public byte[] getResizedImage(int width, int height, int maxBytes) {
		Bitmap bitmap = null;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return new byte[0];
		}
		float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		ByteArrayOutputStream out;
		int quality = 90;
		do {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > maxBytes && quality > 10);
		return out.toByteArray();
	}
}
