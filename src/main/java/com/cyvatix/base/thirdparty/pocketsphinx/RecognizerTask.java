/*
 * Runs PocketSphinx recognition on a worker thread driven by a one-slot mailbox that start, stop
 * and shutdown fill from other threads. START launches an AudioTask thread that records 8 kHz PCM
 * into audioq and recordedBlocks; while listening, run feeds queued blocks to the decoder and
 * reports changed partial hypotheses. STOP joins the recorder, decodes what is left, writes the
 * blocks to mRecordFilePath and reports the final hypothesis. setConfigFiles must run before start
 * because it builds the decoder, and the listener should be set first because setConfigFiles
 * reports errors through it.
 */
package com.cyvatix.base.thirdparty.pocketsphinx;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.cyvatix.base.utils.FileUtil;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.pocketsphinx;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Speech recognition task, which runs in a worker thread.
 * 
 * It takes the form of a long-running task which accepts requests to start
 * and stop listening, and emits recognition results to a listener.
 * 
 */

public class RecognizerTask implements Runnable {
	private static final String PS_DATA_PATH = Environment
			.getExternalStorageDirectory()
			+ "/Android/data/edu.cmu.pocketsphinx";

	/**
	 * Blocks of the current utterance keyed by read number starting at 1. AudioTask fills the map
	 * on its thread, and writeToFile reads it on the worker thread only after that thread has been
	 * joined.
	 */
	HashMap<Integer, Data> recordedBlocks = new HashMap<Integer, Data>();

	DataOutputStream dos = null;

	AudioTask audio = null;
	Thread audio_thread;
	Decoder decoder;
	/**
	 * Carries recorded blocks from AudioTask to the worker. An empty array marks the end of
	 * capture.
	 */
	LinkedBlockingQueue<short[]> audioq;
	/**
	 * Holds at most one pending event; a newer post overwrites one that run has not yet taken.
	 */
	Event mailbox;
	boolean rec = false;
	boolean flag = true;
	Config config = null;
	String action;
	boolean use_partials;
	RecognitionListener listener;

	String mRecordFilePath;

	public RecognizerTask(String hmm, String lm, String dict) throws Exception {

		try {
			// If the log file cannot be set, the model directory at LOCAL_CORE_PATH is deleted.
			pocketsphinx.setLogfile(PS_DATA_PATH + "/pocketsphinx.log");
		} catch (Exception e) {
			FileUtil.deleteDir(FileUtil.LOCAL_CORE_PATH);
		}

		audio = null;
		audioq = new LinkedBlockingQueue<short[]>();
		use_partials = true;
		mailbox = Event.NONE;
	}

	public RecognitionListener getRecognitionListener() {
		return listener;
	}

	public void setRecognitionListener(RecognitionListener listener) {
		this.listener = listener;
	}

	public void setUsePartials(boolean use_partials) {
		this.use_partials = use_partials;
	}

	public boolean getUsePartials() {
		return use_partials;
	}

	public void setCurrentRecordFile(String recFilePath) {
		mRecordFilePath = recFilePath;
	}

	/*
	 * 设置系统配置文件
	 */
	public boolean setConfigFiles(String lm, String dict) {

		try {
			config = new Config();
			File file = new File(lm);
			// A missing or zero-length language model or dictionary returns false before any
			// decoder is built.
			if (!file.exists() || file.length() <= 0) {

				return false;
			}
			config.setString("-lm", lm);

			file = new File(dict);
			if (!file.exists() || file.length() <= 0) {

				return false;
			}
			config.setString("-dict", dict);

			file = new File(FileUtil.LOCAL_CORE_PATH);
			// A missing or empty acoustic model directory is reported as onError(-1), but
			// configuration continues anyway.
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files == null || files.length < 1) {

					listener.onError(-1);
				}
			} else {
				listener.onError(-1);
			}

			config.setString("-hmm", FileUtil.LOCAL_CORE_PATH);
			config.setString("-rawlogdir", PS_DATA_PATH);

			// The sample rate matches the 8000 Hz used by AudioTask's recorder.
			config.setFloat("-samprate", 8000.0);
			config.setInt("-maxhmmpf", 2000);
			config.setInt("-maxwpf", 10);
			config.setInt("-pl_window", 2);
			config.setBoolean("-backtrace", true);
			config.setBoolean("-bestpath", false);

			decoder = new Decoder(config);
		} catch (Exception e) {
			listener.onError(-1);
			return true;
		}
		return true;
	}

	public void run() {
		boolean done = false;
		State state = State.IDLE;
		Event todo;
		String partial_hyp = null;

		while (!done) {
			Event event = Event.NONE;
			synchronized (this.mailbox) {
				// The event is read and reset to NONE under the lock, so each posted event is
				// handled once. The thread waits only when idle with nothing posted; while
				// listening it blocks on audioq instead.
				todo = mailbox;
				if (state == State.IDLE && todo == Event.NONE) {
					try {
						Log.d(this.getClass().getName(), "waiting");
						this.mailbox.wait();
						todo = mailbox;
						Log.d(this.getClass().getName(), "got" + todo);
					} catch (InterruptedException ex) {
						Log.e(this.getClass().getName(),
								"Interrupted waiting for mailbox, shutting down");
						// An interrupt while idle is treated as a shutdown request.
						todo = Event.SHUTDOWN;
					}
				}
				mailbox = Event.NONE;
			}
			switch (todo) {
			case NONE:
				if (state == State.IDLE)
					Log.e(this.getClass().getName(),
							"Received NONE in mailbox when IDLE, threading error?");
				break;
			case START:
				// START is ignored unless idle, and STOP is ignored when idle, so repeated calls
				// have no effect.
				if (state == State.IDLE) {
					Log.d(this.getClass().getName(), "START");
					audio = new AudioTask(audioq, 1024, mRecordFilePath);
					audio_thread = new Thread(audio);
					decoder.startUtt();
					audio_thread.start();
					state = State.LISTENING;
				}
				break;
			case STOP:
				if (state != State.IDLE) {
					assert audio != null;
					audio.stop();

					try {
						// The join guarantees the recorder has queued its last block and end
						// marker before the queue is drained.
						audio_thread.join();
					} catch (InterruptedException ex) {
						done = true;
					}

					// Remaining blocks are decoded before writeToFile, because short2byte zeroes
					// the arrays that the queue shares with recordedBlocks.
					while (true) {
						short[] buf;
						buf = audioq.poll();
						if (buf == null || buf.length == 0)
							break;
						decoder.processRaw(buf, buf.length, false, false);
					}

					writeToFile();

					decoder.endUtt();
					audio = null;
					audio_thread = null;
					Hypothesis hyp = decoder.getHyp();
					if ((listener != null) && (hyp != null)) {
						Bundle b = new Bundle();
						b.putString("hyp", hyp.getHypstr());
						listener.onResults(b);
					}
					state = State.IDLE;
				}
				break;
			case SHUTDOWN:
				Log.d(this.getClass().getName(), "SHUTDOWN");
				if (audio != null) {
					audio.stop();
					assert audio_thread != null;
					try {
						audio_thread.join();
					} catch (InterruptedException ex) {
					}
				}
				decoder.endUtt();
				audio = null;
				audio_thread = null;
				state = State.IDLE;
				done = true;
			}
			if (state == State.LISTENING) {
				assert audio != null;
				try {
					short[] buf;
					buf = audioq.take();
					// The recorder has ended but no STOP has arrived yet. The marker is put back
					// so that the STOP drain still finds an end, and the thread waits for the next
					// event.
					if (buf.length == 0) {
						// Capture has ended: keep the marker queued and wait for the next event.
						audioq.add(buf);
						synchronized (this.mailbox) {
							if (mailbox == Event.NONE)
								this.mailbox.wait();
						}
						continue;
					}
					decoder.processRaw(buf, buf.length, false, false);
					Hypothesis hyp = decoder.getHyp();
					if (hyp != null) {
						String hypstr = hyp.getHypstr();
						// A callback fires only when the hypothesis text differs from the previous
						// one. For example, "hello" followed by "hello" stays silent, and "hello
						// world" then fires.
						boolean changed = hypstr == null ? partial_hyp != null
								: !hypstr.equals(partial_hyp);
						if (changed && listener != null
								&& hyp != null) {
							Bundle b = new Bundle();
							b.putString("hyp", hyp.getHypstr());
							listener.onPartialResults(b);
						}
						partial_hyp = hypstr;
					}
				} catch (InterruptedException e) {

				}
			}
		}
	}

	public void start() {
		synchronized (this.mailbox) {
			this.mailbox.notifyAll();
			this.mailbox = Event.START;
		}
	}

	public void stop() {
		synchronized (this.mailbox) {
			this.mailbox.notifyAll();
			this.mailbox = Event.STOP;
		}
	}

	public void shutdown() {
		synchronized (this.mailbox) {
			this.mailbox.notifyAll();
			this.mailbox = Event.SHUTDOWN;
		}
	}

	class AudioTask implements Runnable {

		static final int DEFAULT_BLOCK_SIZE = 512;

		boolean done;
		int block_size;
		LinkedBlockingQueue<short[]> queue;
		AudioRecord rec;

		String mRecordFilePath = "";
		Data currentData = null;

		AudioTask() {
			init(new LinkedBlockingQueue<short[]>(),
					AudioTask.DEFAULT_BLOCK_SIZE);
		}

		AudioTask(LinkedBlockingQueue<short[]> queue) {
			init(queue, AudioTask.DEFAULT_BLOCK_SIZE);
		}

		AudioTask(LinkedBlockingQueue<short[]> queue, int block_size) {
			init(queue, block_size);
		}

		AudioTask(LinkedBlockingQueue<short[]> queue, int block_size,
				String savefile) {
			mRecordFilePath = savefile;
			init(queue, block_size);
		}

		void init(LinkedBlockingQueue<short[]> queue, int block_size) {
			this.done = false;
			this.queue = queue;
			this.block_size = block_size;
			// The recorder is created here with an 8192-byte buffer. At block_size 1024, as used
			// by run, each block holds 128 ms of 8000 Hz audio.
			this.rec = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, 8192);
		}

		public int getBlockSize() {
			return block_size;
		}

		public void setBlockSize(int block_size) {
			this.block_size = block_size;
		}

		public LinkedBlockingQueue<short[]> getQueue() {
			return queue;
		}

		public void stop() {
			done = true;
		}

		public void run() {
			try {
				if (rec.getState() == AudioRecord.STATE_INITIALIZED) {
					rec.startRecording();
					int i = 0;

					// Blocks are numbered from 1 because i is incremented before each read, which
					// writeToFile relies on.
					recordedBlocks.clear();
					// Recording ends when stop() sets done or when a read returns zero or an error
					// code.
					while (!done) {
						i++;
						int nshorts = readBlock(i);
						if (nshorts <= 0) {
							break;
						}
					}

					rec.stop();
					rec.release();
					rec = null;
				} else {
					rec.stop();
					rec.release();
				}

			} catch (Exception e) {
				// On any exception the listener gets onError(1); the end marker below is still
				// queued.
				listener.onError(1);
			}
			// An empty block tells the worker that capture has ended.
			queue.add(new short[0]);
		}

		int readBlock(int i) {
			short[] buf = new short[block_size];
			int nshorts = rec.read(buf, 0, buf.length);

			currentData = new Data();
			currentData.setData(buf);
			currentData.setNo(nshorts);

			// Every read is stored, even one that returned no samples, but only positive reads are
			// queued. The same array goes to both the map and the queue.
			recordedBlocks.put(i, currentData);

			if (nshorts > 0)
				queue.add(buf);

			currentData = null;

			return nshorts;
		}
	}

	/**
	 * Creates or overwrites mRecordFilePath with the utterance's samples as little-endian 16-bit
	 * PCM, then empties recordedBlocks.
	 */
	public void writeToFile() {
		File recordingFile = new File(mRecordFilePath);

		try {
			dos = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(recordingFile)));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}

		for (int i = 0; i < recordedBlocks.size(); i++) {

			// Keys run from 1 to size, so blocks are written in recording order.
			Data val = recordedBlocks.get(i + 1);

			short[] buf = val.getData();
			int nshorts = val.getNo();
			if (nshorts > 0) {
				byte[] bData = short2byte(buf);
				try {
					// Writes two bytes per sample read; a full 1024-sample block becomes 2048
					// bytes.
					dos.write(bData, 0, nshorts * 2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		recordedBlocks.clear();
		try {
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dos = null;

	}

	private byte[] short2byte(short[] sData) {
		int shortArrsize = sData.length;
		byte[] bytes = new byte[shortArrsize * 2];

		for (int i = 0; i < shortArrsize; i++) {
			// Low byte first, so the sample 0x1234 becomes the bytes 0x34 and 0x12. Each source
			// sample is zeroed after conversion.
			bytes[i * 2] = (byte) (sData[i] & 0x00FF);
			bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
			sData[i] = 0;
		}
		return bytes;

	}

	enum Event {
		NONE, START, // Start decoding an utterance
		STOP, // Stop decoding an utterance, process what we have.
		SHUTDOWN
		// Stop decoding, don't process whatever is in the queue.
	}

	enum State {
		IDLE, LISTENING
	}

	/**
	 * One recorded block: the sample array and the count that AudioRecord.read returned for it.
	 */
	class Data {
		private int sampleCount;
		private short[] data;

		public int getNo() {
			return sampleCount;
		}

		public void setNo(int no) {
			this.sampleCount = no;
		}

		public short[] getData() {
			return data;
		}

		public void setData(short[] data) {
			this.data = data;
		}

	}
}
