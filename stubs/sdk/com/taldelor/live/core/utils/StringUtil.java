// Stand-in for the Taldelor live/IM SDK class StringUtil.
package com.taldelor.live.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtil {
	public static String escapeNull(String s) {
		return s == null ? "" : s;
	}

	public static byte[] getBytes(String s) {
		return escapeNull(s).getBytes(StandardCharsets.UTF_8);
	}

	public static String getMD5Str(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(getBytes(s))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
