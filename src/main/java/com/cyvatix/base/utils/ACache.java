/*
 * Caches strings and serialized objects as one file per key in a directory. Each file starts with
 * an 8-byte expiry time in milliseconds, followed by the payload. write() lays down that header
 * and payload; read() checks the header, deletes an expired file and returns the rest. The public
 * put/get pairs encode strings as UTF-8 and objects with Java serialization.
 */
package com.cyvatix.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 以文件保存的简单缓存：每个key一个文件，放在get(File)给出的目录下；可以设置保存的秒数。
 */
public class ACache {

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(File cacheDir) {
		// Creates the directory on first use, so later writes need not check it.
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return new ACache(cacheDir);
	}

	public void put(String key, String value) {
		try {
			// Strings are stored with deadline -1 and never expire.
			write(key, value.getBytes("UTF-8"), -1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		if (data == null)
			return null;
		try {
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * saveTime：保存的秒数，过期后getAsObject返回null。
	 */
	public void put(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.close();
			// The deadline is now plus saveTime seconds, computed as long: with saveTime 60 at now
			// = 1,000,000 ms it is 1,060,000.
			write(key, bos.toByteArray(), System.currentTimeMillis() + saveTime * 1000L);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null)
			return null;
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (Exception e) {
			return null;
		}
	}

	private File file(String key) {
		// Each key maps to a file named by its hashCode in decimal, which may be negative.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/** deadline：过期的时间（毫秒），-1表示不过期 */
	private void write(String key, byte[] data, long deadline) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
		try {
			out.writeLong(deadline);
			out.write(data);
		} finally {
			out.close();
		}
	}

	private byte[] read(String key) {
		File file = file(key);
		if (!file.exists())
			return null;
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				long deadline = in.readLong();
				// Expired entries are removed only when read, so an expired file stays on disk
				// until its key is requested.
				if (deadline != -1 && System.currentTimeMillis() > deadline) {
					in.close();
					file.delete();
					return null;
				}
				// The payload length is the file length minus the 8-byte header written by
				// writeLong.
				byte[] data = new byte[(int) file.length() - 8];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
