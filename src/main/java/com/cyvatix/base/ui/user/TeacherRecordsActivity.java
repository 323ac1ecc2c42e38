/*
 * Lists the recordings in the local online-records folder and uploads all of them in one multipart
 * request when the top bar's right button is pressed. onStart rebuilds the adapter from the folder
 * each time the screen becomes visible. The upload handler reads the files back from that adapter,
 * so what is sent is whatever was listed at the last onStart.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.TeacheRecordsAdapter;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadMultipleUtil;
import com.cyvatix.base.widget.MyTopBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TeacherRecordsActivity extends BaseActivity {

    private ListView mListView;
    private MyTopBar mMyTopBar;
    private TeacheRecordsAdapter mTeacheRecordsAdapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_records);
        
        mListView = (ListView) findViewById(R.id.teacher_records_listview);
        mMyTopBar = (MyTopBar) findViewById(R.id.teacher_records_topbar);
        
        
        
    }
    /**
     * The list is built here rather than in onCreate, so recordings added while the screen was
     * hidden appear when it returns.
     */
    @Override
    protected void onStart() {
    	super.onStart();
        mMyTopBar.setLeftText("返回");
        mMyTopBar.setCenterTitle("在线课堂录音");
        mMyTopBar.setRightText("上传");
        File f = new File(FileUtil.LOCAL_ONLINE_RECORDS);
        // listFiles returns null when the folder is missing or is not a directory, and that null
        // is passed on to the adapter as it is.
        File [] files = f.listFiles();
        mTeacheRecordsAdapter = new TeacheRecordsAdapter(TeacherRecordsActivity.this, 
        		files);
        mListView.setAdapter(mTeacheRecordsAdapter);
        mMyTopBar.setOnMyTopBarListener(new TopbarListener() {
			
			@Override
			public void onRightClick(View iv2) {
				// The request goes to the forum/sendPost path under the base URL.
				String requestURL = TaotaoURL.BASE_URL + "forum/sendPost";
				UploadMultipleUtil uploadUtil = UploadMultipleUtil.getInstance("image/pjpeg");
				// All three callbacks are empty, so upload progress and the server's response code
				// are never acted on.
				uploadUtil.setOnUploadProcessListener(new UploadMultipleUtil.OnUploadProcessListener() {

		            @Override
		            public void onUploadProcess(int uploadSize) {
		            }

		            @Override
		            public void initUpload(int fileSize) {
		            }

		            @Override
		            public void onUploadDone(int responseCode, String message) {
		            }
		          });

				// No text fields are added, so the request carries only the file parts.
				Map<String, String> params = new HashMap<String, String>();
				HashMap<String, File> files = new HashMap<String, File> ();
				// Each recording is a part of its own ("mp30", "mp31", ...), so every file in the list is sent.
				for (int i = 0;i<mTeacheRecordsAdapter.getCount(); i++ ){
					// Each key comes from the item's index, so no two files share a key and none
					// overwrites another in the map.
					files.put("mp3" + i, new File (mTeacheRecordsAdapter.getItem(i).getAbsolutePath()));
				}
				 
				 uploadUtil.uploadFile(files, requestURL, params);
			
			}
			
			@Override
            public void onLeftClick() {
				// The left button leaves the screen through the normal back handling.
				TeacherRecordsActivity.this.onBackPressed();
			}

			// The center and back callbacks do nothing.
			@Override
			public void onCenterClick(View iv) {
			}

			@Override
            public void OnLeftClick_Back() {
			}
		});
    }
}
