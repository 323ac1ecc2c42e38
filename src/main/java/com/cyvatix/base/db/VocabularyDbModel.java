/*
 * Maps rows of vocabulary_table to a model with public fields and runs the table's reads and
 * writes through the inherited dbmanager. Incoming SubjectModel data is copied into a fresh
 * instance, stamped with the current time as its download time, and saved with insertOrUpdate
 * keyed on id. Progress and the download flag change through raw SQL updates. Downloaded packages,
 * those with download = 1, come back in pages of eight. The conversion methods turn a row model
 * into a SubjectModel or BaseSubjectModel. Every instance gets the shared DbManager through
 * BaseModel's constructor, including instances built only to hold row data.
 */
package com.cyvatix.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VocabularyDbModel extends BaseModel implements Serializable {

	public static final String TABLE_NAME = "vocabulary_table";
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String IMAGE_URL = "imageUrl";
	public static final String CREATE_TIME = "createTime";
	public static final String VIEWNUMS = "viewNums";
	public static final String SPEAKERNAME = "speakerName";
	public static final String SPEAKERAVATAR = "speakerAvatar";
	public static final String DOWNLOAD = "download";
	public static final String DOWNLOADTIME = "downloadTime";
	public static final String TYPE_ID = "typeId";
	public static final String DOWNLOADPERCENT = "downloadPercent";
	public static final String DESCRIBE = "describe";
	/**
	 * Rows are read by column name, so the order of this list does not matter.
	 */
	public static final String[] projection = { ID, TITLE, IMAGE_URL,
			CREATE_TIME, VIEWNUMS, SPEAKERNAME, SPEAKERAVATAR, DOWNLOAD,
			DOWNLOADTIME, TYPE_ID, DOWNLOADPERCENT, DESCRIBE };

	/**
	 * Columns are copied to and from these fields by hand in the cursor constructor,
	 * toContentValues and getVocabulariesDownloaded.
	 */
	public int Id;
	public String Title;
	public String ImageUrl;
	public String CreateTime;
	public String SpeakerName;
	public String SpeakerAvatar;
	public int ViewNums;
	public int Download;
	public String DownloadTime;
	public int TypeId;
	public int DownloadPercent;
	public String Describe;

	public VocabularyDbModel() {

	}

	/**
	 * The cursor must already be on a row and include every column read here.
	 */
	public VocabularyDbModel(Cursor cursor) {
		this.Id = cursor.getInt(cursor.getColumnIndex("id"));
		this.Title = cursor.getString(cursor.getColumnIndex("title"));
		this.Describe = cursor.getString(cursor.getColumnIndex("describe"));
		this.ImageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
		this.CreateTime = cursor.getString(cursor.getColumnIndex("createTime"));
		this.ViewNums = cursor.getInt(cursor.getColumnIndex("viewNums"));
		this.SpeakerName = cursor.getString(cursor
				.getColumnIndex("speakerName"));
		this.SpeakerAvatar = cursor.getString(cursor
				.getColumnIndex("speakerAvatar"));
		this.Download = cursor.getInt(cursor.getColumnIndex("download"));
		this.DownloadTime = cursor.getString(cursor
				.getColumnIndex("downloadTime"));
		this.TypeId = cursor.getInt(cursor.getColumnIndex("typeId"));
		this.DownloadPercent = cursor.getInt(cursor
				.getColumnIndex("downloadPercent"));
	}

	/**
	 * Puts all twelve columns including id, so an insert stores the given id rather than leaving
	 * it out.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", Id);
		values.put("title", Title);
		values.put("describe", Describe);
		values.put("imageUrl", ImageUrl);
		values.put("createTime", CreateTime);
		values.put("viewNums", ViewNums);
		values.put("speakerName", SpeakerName);
		values.put("speakerAvatar", SpeakerAvatar);
		values.put("typeId", TypeId);
		values.put("download", Download);
		values.put("downloadTime", DownloadTime);
		values.put("downloadPercent", DownloadPercent);
		return values;
	}

	// 保存或更新单词包信息
	public void saveVocebularyToDb(SubjectModel vocabulary, int Download) {
		VocabularyDbModel mVocabularyDbModel = new VocabularyDbModel();
		mVocabularyDbModel.Id = vocabulary.Id;
		mVocabularyDbModel.Title = vocabulary.Title;
		mVocabularyDbModel.Describe = vocabulary.Describe;
		mVocabularyDbModel.ImageUrl = vocabulary.ImageUrl;
		mVocabularyDbModel.CreateTime = vocabulary.CreateTime;
		mVocabularyDbModel.ViewNums = vocabulary.ViewNums;
		mVocabularyDbModel.SpeakerName = vocabulary.SpeakerName;
		mVocabularyDbModel.SpeakerAvatar = vocabulary.SpeakerAvatar;
		// SectionId is stored in the typeId column, and ChangeToResp maps it back.
		mVocabularyDbModel.TypeId = vocabulary.SectionId;
		mVocabularyDbModel.Download = Download;
		// Progress resets to 0 on every save, even when an existing row is overwritten.
		mVocabularyDbModel.DownloadPercent = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		mVocabularyDbModel.DownloadTime = df.format(new Date());// new Date()为获取当前系统时间
		// An existing row with this id is overwritten in every column, otherwise a new row is
		// inserted; the boolean result is ignored.
		dbmanager.insertOrUpdate(TABLE_NAME,
				mVocabularyDbModel.toContentValues(), ID + "=?",
				new String[] { String.valueOf(mVocabularyDbModel.Id) });
	}

	// 更新下载进度条
	public void updateVocebularyDownloadState(int vocabularyId, int downPercent) {
		// The ints are joined into the SQL text; for example, (12, 40) gives 'Update
		// vocabulary_table set downloadPercent =40 where id = 12'. If no row has that id, nothing
		// changes and no error is reported.
		String exec = "Update vocabulary_table set downloadPercent ="
				+ downPercent + " where " + ID + " = " + vocabularyId;
		dbmanager.update(exec);
	}

	// 修改单词包表的download字段
	public void updateVocebulary(int vocabularyId, int downloadState) {
		// Same raw-SQL form for the download flag; getVocabulariesDownloaded and isDownload treat
		// 1 as downloaded.
		String exec = "Update vocabulary_table set Download ="
				+ downloadState + " where " + ID + " = " + vocabularyId;
		dbmanager.update(exec);
	}

	/**
	 * 分页获取已下载的单词包
	 */
	public List<VocabularyDbModel> getVocabulariesDownloaded(int sortId,
			int PageId) {
		Cursor cursor = null;
		List<VocabularyDbModel> vocabularies = null;
		try {
			// Pages start at 1 with 8 rows each; for example, PageId 3 gives limit '16,8', which
			// is rows 17 to 24.
			String limit = new StringBuilder().append((PageId - 1) * 8)
					.append(",8").toString();
			String where = DOWNLOAD + "=1";
			String orderby = "";
			// sortId 1 sorts by title in ascending order; any other value puts the newest download
			// first.
			if (sortId == 1)// 按字母排序
			{
				orderby = TITLE + " asc";
			} else {
				orderby = DOWNLOADTIME + " desc";
			}
			cursor = dbmanager.query(TABLE_NAME, projection, where, orderby,
					limit);
			vocabularies = new ArrayList<VocabularyDbModel>();
			// query already moved to the first row; moveToFirst here also detects an empty page,
			// which yields an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					VocabularyDbModel mVocabularyModel = new VocabularyDbModel();
					mVocabularyModel.Id = cursor.getInt(cursor.getColumnIndex(ID));
					mVocabularyModel.Title = cursor.getString(cursor.getColumnIndex(TITLE));
					mVocabularyModel.Describe = cursor.getString(cursor.getColumnIndex(DESCRIBE));
					mVocabularyModel.ImageUrl = cursor.getString(cursor.getColumnIndex(IMAGE_URL));
					mVocabularyModel.CreateTime = cursor.getString(cursor.getColumnIndex(CREATE_TIME));
					mVocabularyModel.ViewNums = cursor.getInt(cursor.getColumnIndex(VIEWNUMS));
					mVocabularyModel.SpeakerName = cursor.getString(cursor.getColumnIndex(SPEAKERNAME));
					mVocabularyModel.SpeakerAvatar = cursor.getString(cursor.getColumnIndex(SPEAKERAVATAR));
					mVocabularyModel.TypeId = cursor.getInt(cursor.getColumnIndex(TYPE_ID));
					mVocabularyModel.DownloadTime = cursor.getString(cursor.getColumnIndex(DOWNLOADTIME));
					mVocabularyModel.DownloadPercent = cursor.getInt(cursor.getColumnIndex(DOWNLOADPERCENT));
					vocabularies.add(mVocabularyModel);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			// Any failure returns null rather than an empty list, so callers must tell the two
			// apart.
			vocabularies = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return vocabularies;
	}

	// 将DBModel转换为响应model
	public SubjectModel ChangeToResp(VocabularyDbModel v) {
		// Copies only the fields SubjectModel shares with the row, putting TypeId back into
		// SectionId.
		SubjectModel vm = new SubjectModel();
		vm.Id = v.Id;
		vm.CreateTime = v.CreateTime;
		vm.ImageUrl = v.ImageUrl;
		vm.SpeakerAvatar = v.SpeakerAvatar;
		vm.SpeakerName = v.SpeakerName;
		vm.Title = v.Title;
		vm.SectionId = v.TypeId;
		vm.ViewNums = v.ViewNums;
		return vm;
	}

	// 根据id删除
	public void Delete(int id) {
		// The id is a bound argument. The result is ignored, so deleting a missing id passes
		// silently.
		dbmanager.delete(TABLE_NAME, ID + "=?", new String[] { new StringBuilder().append(id).toString() });
	}

	// 是否已下载
	public boolean isDownload(int toeflId) {
		Cursor cursor = null;
		// Matches only a row with this id and download = 1; for example, id 7 gives 'id=7 and
		// download=1'.
		String where = ID + "=" + toeflId + " and " + DOWNLOAD + "=1";
		try {
			// A failed query is printed and leaves cursor null, which reads as not downloaded.
			cursor = dbmanager.query(TABLE_NAME, projection, where);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The cursor is closed here.
		boolean downloaded = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return downloaded;
	}

	/**
	 * Unlike ChangeToResp, which copies its argument, this copies the instance's own fields,
	 * without the speaker fields or TypeId.
	 */
	public BaseSubjectModel ChangeToeflModel() {
		BaseSubjectModel toeflModel = new BaseSubjectModel();
		toeflModel.Id = Id;
		toeflModel.Title = Title;
		toeflModel.ImageUrl = ImageUrl;
		toeflModel.Describe = Describe;
		toeflModel.CreateTime = CreateTime;
		toeflModel.ViewNums = ViewNums;
		return toeflModel;
	}
}
