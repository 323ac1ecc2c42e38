/*
 * Plays a raw 16-bit mono PCM file at 8000 Hz on a background thread by streaming it into an
 * AudioTrack, then notifies a Handler. run reads the file in chunks the size of the track's
 * minimum buffer and stops early when flag is cleared. It sends message 3 to the handler after
 * playback finishes or after an I/O error is caught. close stops the track from another thread.
 */
package com.cyvatix.base.thirdparty.pocketsphinx;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioPlayThread extends Thread {

	public String audioFilePath;

	protected AudioTrack m_out_trk = null;
	protected int m_out_buf_size;
	protected byte[] m_out_bytes;
	protected boolean m_keep_running;
	/**
	 * Cleared from another thread to end playback after the current chunk.
	 */
	public boolean flag = true;

	DataInputStream inputStream;

	Handler playHandler;

	public AudioPlayThread(String audioFilePath, Handler playHandler) {
		this.audioFilePath = audioFilePath;
		this.playHandler = playHandler;
	}

	public void close() {

		m_out_trk.stop();
		m_out_trk = null;

	}

	public void run() {

		m_out_buf_size = AudioTrack.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, m_out_buf_size,
				AudioTrack.MODE_STREAM);
		m_out_bytes = new byte[m_out_buf_size];

		try {
			inputStream = new DataInputStream(new BufferedInputStream(
					new FileInputStream(audioFilePath)));
			m_out_trk.play();
			// available() reaching 0 ends the loop at end of file. On the last chunk n can be
			// smaller than the buffer, so only n bytes are written.
			while (inputStream.available() > 0 && flag == true) {
				int n = inputStream.read(m_out_bytes);
				byte bytes_pkg[] = m_out_bytes.clone();

				if (n > 0) {
					m_out_trk.write(bytes_pkg, 0, n);
				}

			}
			inputStream.close();
			m_out_trk.stop();
			m_out_trk.release();
			m_out_trk = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		if (m_out_trk != null) {
			m_out_trk.release();
			m_out_trk = null;
		}
		// Sent both when playback completes and when an IOException was caught, so the handler
		// learns of the end either way.
		playHandler.sendEmptyMessage(3);

	}

}
