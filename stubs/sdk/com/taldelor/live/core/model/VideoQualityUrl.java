// Stand-in for the Taldelor live/IM SDK class VideoQualityUrl.
package com.taldelor.live.core.model;

public class VideoQualityUrl {
	private VideoUrl original;

	public VideoUrl getOriginal() {
		return original;
	}

	public static class VideoUrl {
		private String uploadUrl;

		public String getUploadUrl() {
			return uploadUrl;
		}
	}
}
