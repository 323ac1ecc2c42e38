// Stand-in for the pocketdigi LAME wrapper (com.pocketdigi.utils.FLameUtils, a JNI library):
// encodes with the pure-Java LAME port de.sciss:jump3r instead (its encoder needs javax.sound.sampled,
// which the JVM that Robolectric runs on has and a device has not).
package com.pocketdigi.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class FLameUtils {
	private final int numChannels;
	private final int sampleRate;
	private final int bitRate;

	/** bitRate is the MP3 bit rate in kbit/s. */
	public FLameUtils(int numChannels, int sampleRate, int bitRate) {
		this.numChannels = numChannels;
		this.sampleRate = sampleRate;
		this.bitRate = bitRate;
	}

	/** Encodes a raw 16-bit big-endian PCM file (as DataOutputStream.writeShort writes it) to MP3. */
	public boolean raw2mp3(String rawPath, String mp3Path) {
		LameEncoder encoder = new LameEncoder(new AudioFormat(sampleRate, 16, numChannels, true, true), bitRate,
				numChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
				LameEncoder.QUALITY_MIDDLE, false);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(rawPath));
			out = new FileOutputStream(mp3Path);
			byte[] pcm = new byte[encoder.getPCMBufferSize()];
			byte[] mp3 = new byte[encoder.getMP3BufferSize()];
			int n;
			while ((n = readFully(in, pcm)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
			return true;
		} catch (Exception e) {
			Log.e("FLameUtils", "raw2mp3 failed: " + e);
			return false;
		} finally {
			encoder.close();
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}

	private static int readFully(InputStream in, byte[] buf) throws java.io.IOException {
		int n = 0, r;
		while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) {
			n += r;
		}
		return n - n % 2;
	}
}
