/*
 * Maps rows of vocabulary_table to and from a serializable model and wraps the table's reads and
 * writes. The Cursor constructor builds a model from a row, and toContentValues turns one back
 * into column values. saveVocebularyToDb fills a row from a ToeflModel and stores it, and the two
 * update methods then change the download flag or percent in place by id. The paged query returns
 * only rows whose download column is 1, and the Change methods copy fields back into response
 * models. All database work goes through the inherited dbmanager.
 */
package com.quanolia.project.dbmodel;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.response.model.ToeflModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VocabularyDbModel extends BaseModel implements Serializable {
    //表名
    public static final String TABLE_NAME = "vocabulary_table";

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIBE = "describe"; // “describe”字符串类型“这套词汇是什么样的”
    public static final String IMAGE_URL = "imageUrl"; // “imageUrl”字符串类型“词汇表的图片”
    public static final String CREATE_TIME = "createTime"; // “createTime”“老师上传词汇表的时间”
    public static final String VIEWNUMS = "viewNums"; // “viewNums”整数型“词汇表的浏览次数”
    public static final String SPEAKERNAME = "speakerName"; // “speakerName”字符串类型“讲词汇的老师的姓名”
    public static final String SPEAKERAVATAR = "speakerAvatar";// “speakerAvatar”字符串类型“讲词汇的老师的头像”

    public static final String TYPE_ID = "typeId";
    public static final String DOWNLOAD = "download";
    public static final String DOWNLOADTIME = "downloadTime";
    public static final String DOWNLOADPERCENT = "downloadPercent";

    /**
     * Lists all twelve column names, so a cursor queried with it can feed the Cursor constructor,
     * which looks up each column by name; a column left out would give index -1 there.
     */
    public static final String[] projection = new String[]{ID, TITLE, IMAGE_URL, CREATE_TIME, VIEWNUMS, SPEAKERNAME, SPEAKERAVATAR, DOWNLOAD, DOWNLOADTIME, TYPE_ID, DOWNLOADPERCENT, DESCRIBE};
    public int Id;
    public String Title;
    public String Describe;
    public String ImageUrl;
    public String CreateTime;
    public int ViewNums;
    public String SpeakerName;
    public String SpeakerAvatar;
    /**
     * Download is the 0 or 1 state passed to saveVocebularyToDb, and DownloadPercent is reset to 0
     * on each save and later set by updateVocebularyDownloadState.
     */
    public int Download;
    public String DownloadTime;
    public int DownloadPercent;
    public int TypeId;


    public VocabularyDbModel() {

    }

    //直接赋值
    public VocabularyDbModel(Cursor cursor) {
        // Reads whichever row the cursor currently points at, so the caller must first move it
        // onto a row and must have queried every column named here, as projection does.
        Id = cursor.getInt(cursor.getColumnIndex(ID));
        Title = cursor.getString(cursor.getColumnIndex(TITLE));
        Describe = cursor.getString(cursor.getColumnIndex(DESCRIBE));
        ImageUrl = cursor.getString(cursor.getColumnIndex(IMAGE_URL));
        CreateTime = cursor.getString(cursor.getColumnIndex(CREATE_TIME));
        ViewNums = cursor.getInt(cursor.getColumnIndex(VIEWNUMS));
        SpeakerName = cursor.getString(cursor.getColumnIndex(SPEAKERNAME));
        SpeakerAvatar = cursor.getString(cursor.getColumnIndex(SPEAKERAVATAR));
        Download = cursor.getInt(cursor.getColumnIndex(DOWNLOAD));
        DownloadTime = cursor.getString(cursor.getColumnIndex(DOWNLOADTIME));
        TypeId =cursor.getInt(cursor.getColumnIndex(TYPE_ID));
        DownloadPercent = cursor.getInt(cursor.getColumnIndex(DOWNLOADPERCENT));


    }


    //转换成ContentValues格式
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id is included, so the values carry the row's key as well as its data.
        values.put(ID, Id);
        values.put(TITLE, Title);

        values.put(DESCRIBE, Describe);
        values.put(IMAGE_URL, ImageUrl);
        values.put(CREATE_TIME, CreateTime);
        values.put(VIEWNUMS, ViewNums);
        values.put(SPEAKERNAME, SpeakerName);
        values.put(SPEAKERAVATAR , SpeakerAvatar);
        values.put(TYPE_ID, TypeId);
        values.put(DOWNLOAD, Download);
        values.put(DOWNLOADTIME, DownloadTime);
        values.put(DOWNLOADPERCENT, DownloadPercent);

        return values;
    }

    //保存托福词汇数据,download下载状态（1-已下载  0-未下载）
    public void saveVocebularyToDb(ToeflModel vocabulary, int download) {
        // Builds a separate row object from the response rather than filling this instance, so
        // this model's own fields stay as they were.
        VocabularyDbModel mVocabularyDbModel = new VocabularyDbModel();
         mVocabularyDbModel.Id =vocabulary.Id;
        mVocabularyDbModel.Title = vocabulary.Title;
        mVocabularyDbModel.Describe = vocabulary.Describe;
        mVocabularyDbModel.ImageUrl = vocabulary.ImageUrl;
        mVocabularyDbModel.CreateTime = vocabulary.CreateTime;
        mVocabularyDbModel.ViewNums = vocabulary.ViewNums;
        mVocabularyDbModel.SpeakerName =vocabulary.SpeakerName;
        mVocabularyDbModel.SpeakerAvatar = vocabulary.SpeakerAvatar;
        mVocabularyDbModel.TypeId=vocabulary.TypeId;
        mVocabularyDbModel.Download =download;
        // Each save restarts progress at 0 and stamps the current time, even when the row for this
        // id is being rewritten.
        mVocabularyDbModel.DownloadPercent=0;
        // The zero-padded, largest-unit-first pattern makes the stored text sort in time order,
        // which the downloadTime desc ordering in getVocabulariesDownloaded relies on.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mVocabularyDbModel.DownloadTime = df.format(new Date());

         // Hands the full row to dbmanager.insertOrUpdate with an id match, so the row written is
         // the one keyed by the response's id.
         dbmanager.insertOrUpdate(TABLE_NAME, mVocabularyDbModel.toContentValues(), "id=?",
                 new String[]{String.valueOf(mVocabularyDbModel.Id)});

    }

    public void updateVocebularyDownloadState(int vocabularyId, int percent)
    {
        // Changes only the percent column of the row whose id matches, building the statement text
        // from the two ints; the other columns keep their values.
        dbmanager.update("Update " + TABLE_NAME+" set " + DOWNLOADPERCENT + " =" + percent + " where " + ID + " = " + vocabularyId);
    }

    public void updateVocebulary(int vocabularyId, int downloadFinished)
    {
        // Sets the download column for one id; for example, a value of 1 makes the row show up in
        // getVocabulariesDownloaded.
        dbmanager.update("Update " + TABLE_NAME + " set " + DOWNLOAD + " =" + downloadFinished + " where " + ID + " = " + vocabularyId);
    }


    //获取已下载的词汇
    public List<VocabularyDbModel> getVocabulariesDownloaded(int sortId, int PageId) {

        int perPageCount = 8;
        // Pages count from 1 in groups of 8. PageId 1 gives the limit 0,8 and PageId 3 skips 16
        // rows for 16,8, while PageId 0 would give a negative offset.
        int startCount = (PageId - 1) * perPageCount;
        Cursor cursor = null;
        List<VocabularyDbModel> vocabularyes;
        try {
            String limit =startCount + "," + perPageCount;
            String where = DOWNLOAD + "=1";

            // A sortId of 1 orders by title A to Z, and any other value lists the most recently
            // downloaded rows first.
            String sort = sortId == 1 ? TITLE + " asc" : DOWNLOADTIME + " desc";
            cursor = dbmanager.query(TABLE_NAME, projection, where, sort, limit);
            vocabularyes = new ArrayList<>();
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
                    vocabularyes.add(mVocabularyModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Any failure yields null rather than a partial list, so callers must check for null;
            // a page with no rows returns an empty list instead.
            return null;
        } finally {
            // Runs on success, on the empty case and on the null return above, so the cursor is
            // closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return vocabularyes;
    }


    /**
     * Reads from the argument, not from this instance, copying id, time, image, speaker, title,
     * type and view count into a new ToeflModel.
     */
    public ToeflModel ChangeToResp(VocabularyDbModel v){
        ToeflModel vm=new ToeflModel();
        vm.Id=v.Id;
        vm.CreateTime=v.CreateTime;
        vm.ImageUrl=v.ImageUrl;
        vm.SpeakerAvatar=v.SpeakerAvatar;
        vm.SpeakerName=v.SpeakerName;
        vm.Title=v.Title;
        vm.TypeId=v.TypeId;
        vm.ViewNums=v.ViewNums;
        return vm;
    }

    public void Delete(int id) {
        // Deletes the row whose id matches, passing the id as a where argument.
        dbmanager.delete(TABLE_NAME, "id=?", new String[]{id + ""});
    }

    public boolean isDownload(int toeflId){
        Cursor cursor=null;
        // Matches the id only when its download column is also 1, for example id=5 and download=1.
        String where = ID+"="+toeflId+" and "+DOWNLOAD + "=1";
        try{
          cursor=dbmanager.query(TABLE_NAME,projection,where);
        }
        catch (Exception ex){
            // A failed query leaves cursor null, which the check below turns into false.
            ex.printStackTrace();
        }

        // Returns true only if a row with this id has download=1. The cursor is closed here.
        boolean downloaded = cursor != null&& cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return  downloaded;

    }


    /**
     * Copies this instance's catalogue fields into a new BaseToeflModel, leaving out the speaker
     * and download columns.
     */
    public BaseToeflModel ChangeToeflModel(){
      BaseToeflModel toeflModel =new BaseToeflModel() ;
       toeflModel.Id=this.Id;
       toeflModel.Title= this.Title;
       toeflModel.ImageUrl=this.ImageUrl;
        toeflModel.Describe=this.Describe;
        toeflModel.CreateTime=this.CreateTime;
        toeflModel.TypeId=this.TypeId;
        toeflModel.ViewNums=this.ViewNums;

        return  toeflModel;
    }




}
