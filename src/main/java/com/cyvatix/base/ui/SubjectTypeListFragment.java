/*
 * Shows one subject tag list, first as a short preview and then, after the more button is tapped,
 * as a fuller list that pull-up can extend. The constructor id, together with
 * Config_App.isQuanoLia(), picks which ClientApi call fills the list and what the more button
 * says. Replies come back through sendRequestSuccess, which appends tag names and refreshes the
 * adapter. Tapping a row opens QuesDetailActivity with that row's tag. isInit keeps pull gestures
 * inert until the more button has been tapped.
 */
package com.cyvatix.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.SubjectTypeAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.TagNameResponse;
import com.cyvatix.base.response.model.TagNameModel;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SubjectTypeListFragment extends BaseFragment {

	/**
	 * Inflated once and then reused, so returning to this page keeps the same views and listeners.
	 */
	private View view;

	private XListView listView;

	private RelativeLayout more_btn;
	private TextView more_btn_text;

	private SubjectTypeAdapter mSubjectAdapter;
	private List<TagNameModel> tagNames = new ArrayList<TagNameModel>();
	
	/**
	 * Holds 1 or 2 as given by the container. It stays 0 with the no-argument constructor, which
	 * sets no button label and takes the else branches in onStart.
	 */
	private int currentId = 0;
	
	public SubjectTypeListFragment(int CurrentId) {
		currentId = CurrentId;
	}
	
	public SubjectTypeListFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.subject_list_child, null);

			listView = (XListView) view.findViewById(R.id.subject_listview);
			
			more_btn = (RelativeLayout)view.findViewById(R.id.subject_more_btn);
			
			more_btn.setOnClickListener(this);
			
			more_btn_text = (TextView)view.findViewById(R.id.subject_more_btn_text);
			
			if (Config_App.isQuanoLia()) {
				if (currentId == 1) {
					more_btn_text.setText("所有年份");
				} else if (currentId == 2) {
					more_btn_text.setText("所有TPO");
				}
			} else {
				if (currentId == 1) {
					more_btn_text.setText("全部Part1");
				} else if (currentId == 2) {
					more_btn_text.setText("全部Part2&3");
				}
			}
			
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			// This fragment gets its own request api instance and receives its replies.
			mMyHttpRequestApi.setHttpRequestListener(this);
			
			listView.setOnXListViewListener(new XListView.OnXListViewListener() {
				@Override
				public void OnReTry() {

				}

				@Override
				public void OnPullUp() {
					// Pulls do nothing here until the more button has been tapped.
					if (!isInit) {
						if (Config_App.isQuanoLia()) {
							// Only the TPO list in this mode loads further pages; the other lists
							// just hide the loading footer.
							pageId ++;
							if (currentId == 1) {
								listView.loadSuccessHide();
							} else {
								ClientApi.getSubjectTpos(mMyHttpRequestApi, pageId);
							}
						} else {
							listView.loadSuccessHide();
						}
					}
				}

				@Override
				public void OnPullDown() {
					if (!isInit) {
						listView.loadSuccessHide();
					}
				}
			});

		}
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Setup and the first request run only while the list is empty, so restarting the page
		// with rows loaded fetches nothing.
		if (tagNames.size() == 0) {
			
			mSubjectAdapter = new SubjectTypeAdapter(
					getActivity(),tagNames);
			
			listView.setXAdapter(mSubjectAdapter);
			
			listView.setOnXItemClickListener(new XListView.OnXItemClickListener() {
				
				@Override
				public void OnXItemClick(int id) {
					
					MobclickAgent.onEvent(getActivity(),"exercise_paper_pre");
					
					// Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
					// added below.
					Intent intent = new Intent(CPResourceUtil.getApplication(),QuesDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("toeflId",0);
					// id indexes tagNames directly, the same list the adapter shows.
					bundle.putString("tag", tagNames.get(id).TagName);
					intent.putExtras(bundle);
					
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					CPResourceUtil.getApplication().startActivity(intent);
				}
			});
			
			
			if (Config_App.isQuanoLia()) {
				if (currentId == 1) {
					ClientApi.getSubjectExamedTimes(mMyHttpRequestApi, 1, 4);
				} else {
					ClientApi.getSubjectTpos(mMyHttpRequestApi, 1, 4);
				}
			} else {
				if (currentId == 1) {
					ClientApi.getSubjectTypes(mMyHttpRequestApi, 1, 1, 4);//返回4个数据
				} else {
					ClientApi.getSubjectTypes(mMyHttpRequestApi, 2, 1, 4);//返回4个数据
				}
			}
			
			// Pull gestures stay off during the preview; the more button turns them on.
			listView.setEnable(false);
		}
	}
	
	private boolean isInit = true;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == R.id.subject_more_btn) {
			// Switches from preview to full mode: the button hides and pulls become active.
			isInit = false;
			more_btn.setVisibility(View.GONE);
			listView.setEnable(true);
			pageId = 1;
			
			if (Config_App.isQuanoLia()) {
				if (currentId == 1) {
					// These are the same calls as the preview requests in onStart, with 2 in place
					// of 1. sendRequestSuccess appends the rows they return after the preview
					// rows.
					ClientApi.getSubjectExamedTimes(mMyHttpRequestApi, 2, 4);
				} else {
					ClientApi.getSubjectTpos(mMyHttpRequestApi, 2, 4);
				}
			} else {
				if (currentId == 1) {
					ClientApi.getSubjectTypes(mMyHttpRequestApi, 1, 2, 4);
				} else {
					ClientApi.getSubjectTypes(mMyHttpRequestApi, 2, 2, 4);
				}
			}
			
		}
	}
	
	private MyHttpRequestApi mMyHttpRequestApi;

	private int pageId = 1;

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof TagNameResponse) {
			TagNameResponse tagResponse = (TagNameResponse) object;
			// An empty reply adds nothing but still refreshes the adapter and hides the footer.
			if (tagResponse.TagNames.size() > 0) {
				tagNames.addAll(tagResponse.TagNames);
			}
			
			mSubjectAdapter.notifyDataSetChanged();
			listView.loadSuccessHide();
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}
	
	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}
}
