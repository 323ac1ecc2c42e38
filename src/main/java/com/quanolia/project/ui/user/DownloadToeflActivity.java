/*
 * Lists vocabulary entries saved in the local store, read page by page from VocabularyDbModel in
 * one of two sort modes picked with two tab buttons. onStart builds a DownloadAapter over the
 * shared vocabulareies list and loads page 1 while the list is empty. Switching tabs clears the
 * list, resets PageId to 1 and reloads. The XListView pull-up callback appends the next page, and
 * retry reads page 1 again. A delete removes the stored row and its list entry, then rebuilds the
 * adapter in edit mode.
 */
package com.quanolia.project.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.DownloadAapter;
import com.quanolia.project.adapter.DownloadAapter.OnDownloadAapterListener;
import com.quanolia.project.dbmodel.VocabularyDbModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.v150.XListView;
import com.quanolia.project.widget.v150.XListView.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadToeflActivity extends BaseActivity implements
		OnDownloadAapterListener, OnXListViewListener {
	/**
	 * 0 is set by the left tab and 1 by the right tab; the value is passed as the first argument
	 * to getVocabulariesDownloaded.
	 */
	private int SORTTYPE = 0;
	private XListView mXListView;
	private DownloadAapter mDownloadAapter;
	private VocabularyDbModel mVocabularyDbModel=new VocabularyDbModel();
	private List<VocabularyDbModel> vocabulareies=new ArrayList<VocabularyDbModel>();
	private TextView sortTime;
	private TextView sortLetter;
	private TextView actionDelete;
	/**
	 * Passed to each new DownloadAapter. The edit button toggles it while switching its label
	 * between "编辑" and "完成".
	 */
	private boolean EditAble=false;
	private int PageId=1;
	private RelativeLayout btnLeft;
	private boolean isPullUp=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		mXListView = (XListView) findViewById(R.id.PullToRefreshView_download);
		sortTime = (TextView) findViewById(R.id.downleft);
		btnLeft= (RelativeLayout) findViewById(R.id.bb_menu_left_text);
		btnLeft.setOnClickListener(this);
		btnLeft.setVisibility(View.VISIBLE);
		sortTime.setOnClickListener(this);
		sortLetter = (TextView) findViewById(R.id.downright);
		sortLetter.setOnClickListener(this);
		actionDelete = (TextView) findViewById(R.id.downmenu_right);
		// The edit button starts hidden; nothing in this class makes it visible again.
		actionDelete.setVisibility(View.GONE);
		actionDelete.setText("编辑");
		actionDelete.setOnClickListener(this);
		mXListView.setOnXListViewListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The adapter is rebuilt on each start over the same list, so saved rows reappear without
		// reading the store again.
		mDownloadAapter = new DownloadAapter(this, vocabulareies,EditAble);
		mXListView.setXAdapter(mDownloadAapter);  
		if(vocabulareies.size()==0){
			getVocabularyDownloaded();
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bb_menu_left_text:
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.downleft:
			// Resets the page and clears the list before reloading, so the new sort starts from
			// page 1 instead of being appended to the old order.
			SORTTYPE = 0;
			PageId = 1;
			vocabulareies.clear();
			sortTime.setBackgroundResource(R.drawable.selected_left);
			sortLetter.setBackgroundResource(R.drawable.unselect_right);
			sortTime.setTextColor(getResources().getColor(R.color.bai));
			sortLetter.setTextColor(getResources().getColor(R.color.hei));
			getVocabularyDownloaded();
			break;
		case R.id.downright:
			PageId = 1;
			vocabulareies.clear();
			SORTTYPE = 1;
			sortTime.setBackgroundResource(R.drawable.unselect_left);
			sortLetter.setBackgroundResource(R.drawable.selected_right);
			sortTime.setTextColor(getResources().getColor(R.color.hei));
			sortLetter.setTextColor(getResources().getColor(R.color.bai));
			getVocabularyDownloaded();
			break;
		case R.id.downmenu_right:
			if(!EditAble){
				EditAble=true;
				mDownloadAapter.notifyDataSetChanged();
				actionDelete.setText("完成");
			}else{
				EditAble=false;
				mDownloadAapter.notifyDataSetChanged();
				actionDelete.setText("编辑");
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Appends page PageId in SORTTYPE order to the list. The check that follows tests the whole
	 * accumulated list, not just this page: if page 2 returns nothing but page 1 had rows,
	 * loadSuccess is still called.
	 */
	public void getVocabularyDownloaded(){
		vocabulareies.addAll(mVocabularyDbModel.getVocabulariesDownloaded(SORTTYPE, PageId));//查询已存的单词数据 
		if(vocabulareies != null && vocabulareies.size()>0){
			mDownloadAapter.notifyDataSetChanged();
			mXListView.loadSuccess();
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
		for(int i=0;i<vocabulareies.size();i++){
			if(vocabulareies.get(i).Id == Id){
				vocabulareies.remove(i);
				break;
			}
		}
		EditAble=true;
		mDownloadAapter=new DownloadAapter(this, vocabulareies,EditAble); 
		mXListView.setXAdapter(mDownloadAapter);
		mDownloadAapter.setOnDownloadAapterListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	

	@Override
	public void OnPullUp() {
		PageId=PageId+1;
		getVocabularyDownloaded();
		isPullUp=true;
	}

	@Override
	public void OnReTry() {
		PageId=1;
		getVocabularyDownloaded();
		isPullUp=false;
		
	}


 
 

}
