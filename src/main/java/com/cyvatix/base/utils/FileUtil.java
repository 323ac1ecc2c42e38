/*
 * Defines the app's local folders under a TTSpoken directory in internal files storage, plus
 * folder and file helpers. setFileStorePath must run before any path field is read, since the
 * paths are null until then. createTTSpokenFolder calls it and then creates every folder.
 * createTTSphinx copies named files from assets/hmm into LOCAL_CORE_PATH and relies on that path
 * already being set.
 */
package com.cyvatix.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.quanolia.project.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件目录及文件操作。所有目录都在应用自己的存储目录下，由setFileStorePath()设置。
 */
public class FileUtil {

	/** 题目音频所在的子目录名 */
	public static final String AUDIO = "audio";

	private static String ROOT_PATH;
	public static String CACHE_PATH;
	public static String TEMP_PATH;
	public static String LOCAL_CORE_PATH;
	public static String LOCAL_VOCABULARY_PATH;
	public static String LOCAL_TOEFL_RECORD;
	public static String LOCAL_TOEFL_TPO;
	public static String LOCAL_COMMENT_RECORD;
	public static String LOCAL_POST_RECORD;
	public static String LOCAL_TEACHER_AUDIO;
	public static String LOCAL_VIDEO_PATH;
	public static String LOCAL_COURSE_PATH;
	public static String LOCAL_AVATAR_PATH;
	public static String LOCAL_ONLINE_RECORDS;

	/**
	 * 设置各本地目录的路径（在应用的files目录下）。
	 */
	public static void setFileStorePath() {
		Context context = MyApplication.getContext();
		// Every other path is built from this root; for example, CACHE_PATH ends in
		// TTSpoken/cache.
		ROOT_PATH = new File(context.getFilesDir(), "TTSpoken").getAbsolutePath();
		CACHE_PATH = ROOT_PATH + File.separator + "cache";
		TEMP_PATH = ROOT_PATH + File.separator + "temp";
		LOCAL_CORE_PATH = ROOT_PATH + File.separator + "hmm";
		LOCAL_VOCABULARY_PATH = ROOT_PATH + File.separator + "vocabulary";
		LOCAL_TOEFL_RECORD = ROOT_PATH + File.separator + "record";
		LOCAL_TOEFL_TPO = ROOT_PATH + File.separator + "tpo";
		LOCAL_COMMENT_RECORD = ROOT_PATH + File.separator + "comment";
		LOCAL_POST_RECORD = ROOT_PATH + File.separator + "post";
		LOCAL_TEACHER_AUDIO = ROOT_PATH + File.separator + "teacher";
		LOCAL_VIDEO_PATH = ROOT_PATH + File.separator + "video";
		LOCAL_COURSE_PATH = ROOT_PATH + File.separator + "course";
		LOCAL_AVATAR_PATH = ROOT_PATH + File.separator + "avatar";
		LOCAL_ONLINE_RECORDS = ROOT_PATH + File.separator + "onlinerecords";
	}

	/**
	 * 启动时设置路径并建立所有本地目录。
	 */
	public static void createTTSpokenFolder() {
		setFileStorePath();
		// Listing ROOT_PATH first creates the root before its subfolders.
		String[] folders = { ROOT_PATH, CACHE_PATH, TEMP_PATH, LOCAL_CORE_PATH, LOCAL_VOCABULARY_PATH,
				LOCAL_TOEFL_RECORD, LOCAL_TOEFL_TPO, LOCAL_COMMENT_RECORD, LOCAL_POST_RECORD,
				LOCAL_TEACHER_AUDIO, LOCAL_VIDEO_PATH, LOCAL_COURSE_PATH, LOCAL_AVATAR_PATH,
				LOCAL_ONLINE_RECORDS };
		for (String folder : folders) {
			createFolder(folder);
		}
	}

	/**
	 * 把assets/hmm下的语音识别模型文件复制到LOCAL_CORE_PATH，已有的文件不再复制。
	 */
	public static void createTTSphinx(String[] files) {
		// Requires setFileStorePath to have run, because LOCAL_CORE_PATH is set there.
		createFolder(LOCAL_CORE_PATH);
		AssetManager assets = MyApplication.getContext().getAssets();
		for (String name : files) {
			File file = new File(LOCAL_CORE_PATH, name);
			// A non-empty file counts as already copied and is skipped on later calls; a
			// zero-length file is copied again.
			if (file.exists() && file.length() > 0)
				continue;
			try {
				InputStream in = assets.open("hmm" + File.separator + name);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy deletes the partial file, so the next call copies it again instead
				// of skipping it.
				file.delete();
			}
		}
	}

	public static void createFolder(String folderPath) {
		File folder = new File(folderPath);
		// If a regular file already has this path, mkdirs creates nothing.
		if (!folder.exists() || !folder.isDirectory())
			folder.mkdirs();
	}

	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		// Only regular files are deleted; a directory path is left alone, since deleteDir handles
		// those.
		if (file.isFile())
			file.delete();
	}

	/**
	 * 删除目录及其中的全部文件。
	 */
	public static void deleteDir(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// listFiles gives null for a missing or non-directory path, and then only the final delete
		// runs.
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory())
					deleteDir(file.getAbsolutePath());
				else
					file.delete();
			}
		}
		// The directory can be deleted only after the loop above has emptied it.
		dir.delete();
	}
}
