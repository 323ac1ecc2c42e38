// Stand-in for the Taldelor live/IM SDK class GLVideoView.
package com.taldelor.live.publisher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.taldelor.live.publisher.filter.FilterRenderer;
import com.taldelor.live.publisher.recording.RecordingConfig;

/**
 * Camera preview and encoder view. The stand-in has no camera and no video: opening the camera
 * fails and recording reports an encoder error.
 */
public class GLVideoView extends View {
	private CameraListener cameraListener;
	private EncoderListener encoderListener;
	private int previewWidth;
	private int previewHeight;
	private boolean usingFrontCamera;
	private int beautify;

	public interface CameraListener {
		void onCameraOpened(GLVideoView view, boolean usingFrontCamera, boolean frontCameraSupportMirror);

		void onCameraOpenFailed(GLVideoView view, boolean usingFrontCamera, int errorCode);
	}

	public interface EncoderListener {
		void onError(GLVideoView view, int what, int extra);

		void onStart(GLVideoView view);
	}

	public GLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraListener(CameraListener cameraListener) {
		this.cameraListener = cameraListener;
	}

	public void setEncoderListener(EncoderListener encoderListener) {
		this.encoderListener = encoderListener;
	}

	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public void startPreview(boolean usingFrontCamera) {
		this.usingFrontCamera = usingFrontCamera;
		if (cameraListener != null) {
			cameraListener.onCameraOpenFailed(this, usingFrontCamera, -1);
		}
	}

	public boolean isUsingFrontCamera() {
		return usingFrontCamera;
	}

	public boolean supportFrontFacingCam() {
		return false;
	}

	public void switchCamera() {
	}

	public void startRecording(RecordingConfig config) {
		if (encoderListener != null) {
			encoderListener.onError(this, -1, 0);
		}
	}

	public void stopRecording() {
	}

	public int getTotalKbps() {
		return 0;
	}

	public int getBufferingSize() {
		return 0;
	}

	public boolean isTextureEncode() {
		return false;
	}

	public void setFilter(FilterRenderer.FilterType type) {
	}

	public void setBeautify(int percent) {
		beautify = percent;
	}

	public int getBeautifyValue() {
		return beautify;
	}

	public boolean isBeautify() {
		return beautify > 0;
	}

	public void setWatermark(Bitmap watermark, int destX, int destY, int roiWidth, int roiHeight) {
	}

	public void setText(String text, int x, int y, int fontSize, int argbColor, int align) {
	}

	public void setMute(boolean mute) {
	}

	public void enableTorch(boolean enabled) {
	}

	public boolean isTorchOn() {
		return false;
	}

	public void onDestroy() {
	}
}
