/*
 * Pages through vocabulary entries read locally through VocabularyDbModel and lets the user delete
 * them. Each read appends to the vocabulareies list that DownloadAapter shows. Pull-up advances
 * PageId and retry resets it, while pull-down is switched off in onCreate. A delete removes the
 * row from storage and from the list, then rebuilds the adapter in edit mode.
 */
package com.cyvatix.base.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.DownloadAapter;
import com.cyvatix.base.db.VocabularyDbModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DownloadToeflActivity extends BaseActivity implements
		DownloadAapter.OnDownloadAapterListener,XListView.OnXListViewListener {
	private VocabularyDbModel mVocabularyDbModel=new VocabularyDbModel();
	private MyTopBar mMyTopbar;
	private DownloadAapter mDownloadAapter;
	private XListView mXListView;
	private int SORTTYPE=0;
	private List<VocabularyDbModel> vocabulareies=new ArrayList<VocabularyDbModel>();
	private boolean EditAble=false;
	private int PageId=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		mMyTopbar=(MyTopBar)findViewById(R.id.download_topbar);
		mXListView=(XListView)findViewById(R.id.PullToRefreshView_download);
		mMyTopbar.setCenterTitle("已下载");
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setOnMyTopBarListener(this);
		mXListView.setOnXListViewListener(this);
		mXListView.setCanPullDown(false);
	}

	@Override
	public void onStart() {
		super.onStart();	
		// A new adapter is built on every start from the current EditAble value, but rows are read
		// only while the list is empty.
		mDownloadAapter=new DownloadAapter(this, vocabulareies, EditAble);
		mXListView.setXAdapter(mDownloadAapter);
		if(vocabulareies.size()==0){
			getVocabularyDownloaded();
		}
	}
    @SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	public void getVocabularyDownloaded(){
		// The read runs on the calling thread with sort type 0. The checks below look at the whole
		// accumulated list, not just the page just read.
		vocabulareies.addAll(mVocabularyDbModel.getVocabulariesDownloaded(SORTTYPE, PageId));
		if(vocabulareies!=null&&vocabulareies.size()>0){
			mDownloadAapter.notifyDataSetChanged();
			// 8 or 16 rows give loadSuccess; 11 rows give loadLessData.
			if(vocabulareies.size()%8==0){
				mXListView.loadSuccess();
			}else{
				mXListView.loadLessData();
			}
			
		}else{
			mXListView.loadNoData();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EditAble=false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void OnDelete(int Id) {
		mVocabularyDbModel.Delete(Id);
		// Removes only the first row whose Id matches, because the loop stops at the break.
		for(int i=0;i<vocabulareies.size();i++){
			if(vocabulareies.get(i).Id==Id){
				vocabulareies.remove(i);
				break;
			}
		}
		// Rebuilds the adapter in edit mode over the trimmed list and registers this activity for
		// later delete callbacks.
		EditAble=true;
		mDownloadAapter = new DownloadAapter(DownloadToeflActivity.this, vocabulareies, EditAble);
		mXListView.setXAdapter(mDownloadAapter);
		mDownloadAapter.setOnDownloadAapterListener(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void OnPullUp() {
		Log.e("====================", "OnPullUp");
		PageId+=1;
		getVocabularyDownloaded();
	}

	@Override
	public void OnReTry() {
		PageId=1;
		getVocabularyDownloaded();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void OnPullDown() {
		// Pull-down is disabled in onCreate, so this only returns the list to its success state
		// without reading anything.
		mXListView.loadSuccess();
	}


}
