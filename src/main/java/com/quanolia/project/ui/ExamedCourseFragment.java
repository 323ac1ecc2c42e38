/*
 * Shows a paged list of examined courses in an XListView: onStart requests page 1 while the list
 * is empty, pull-up asks for the next page, and pull-down or retry reloads page 1. Request
 * callbacks arrive through HttpRequestListener, change the shared ExamedCourses list and post a
 * status code (200, 300 or 500) to handler, which refreshes the adapter and sets the list's footer
 * state. The request starters and the handler share pageId and isPullUp, so a failed pull-up can
 * step pageId back.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ExamedCourseAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.quanolia.project.response.BaseExamedCourseResponse;
import com.quanolia.project.response.model.BaseExamedCourseModel;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ExamedCourseFragment extends Fragment implements
		HttpRequestListener,XListView.OnXListViewListener {
	
	
	private View v;
	private List<BaseExamedCourseModel> ExamedCourses =new ArrayList<BaseExamedCourseModel>();
	private ExamedCourseAdapter mExamedCourseAdapter; 

	MyHttpRequestApi mMyHttpRequestApi;
	
	private XListView listview;
	private int pageId=1;
	private boolean isPullUp=false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated once and kept in v, so a recreated view reuses the same list,
		// listener and request object.
		if (v ==null) {
			v = inflater.inflate(R.layout.examedcourses, null);
			listview = (XListView) v.findViewById(R.id.lv_examedcourses);
			listview.setOnXListViewListener(this);
			
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
			}
		return v;
		}
	
	@Override
	public void onStart() {
		super.onStart();
		// Only an empty list triggers the first load, so returning to the fragment with rows keeps
		// them without a new request.
		if (ExamedCourses.size()==0) {
			mExamedCourseAdapter =new ExamedCourseAdapter(getActivity(), ExamedCourses);
			listview.setXAdapter(mExamedCourseAdapter);
			ClientApi.getExamedCourses(mMyHttpRequestApi,pageId);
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
	public void sendRequesting(int urlId) {
	}

	
	/**
	 * Callbacks post codes here so list and adapter updates run on the thread that created the
	 * fragment: 200 means rows arrived, 300 means no data or a server failure, and 500 means a
	 * network failure.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mExamedCourseAdapter.notifyDataSetChanged();
				if (!isPullUp) {
					// On a first-page load, fewer than 8 rows hides the load-more footer; for
					// example, 5 rows calls loadSuccessHide, while 8 or more keeps the footer.
					if (ExamedCourses.size()<8) {
						listview.loadSuccessHide();
					}else {
						listview.loadSuccess();
					}
				}else {
					listview.loadSuccess();
				}
				break;
			case 300:
				// A failed pull-up undoes its pageId++ so the next pull-up asks for the same page
				// again.
				if (isPullUp) {
					pageId --;
				}
				listview.loadNoData();
				break;
			case 500:
				if (isPullUp) {
					pageId --;
				}
				listview.loadNetError();
				break;
			}
		}
	};
	

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequestSuccess(Object response) {
		// Responses of any other type are ignored and post nothing.
		if (response instanceof BaseExamedCourseResponse) {
			BaseExamedCourseResponse temp = (BaseExamedCourseResponse) response;
			if (temp.ExamedCourses!=null && temp.ExamedCourses.size()>0) {
				// Rows are appended; a reload from page 1 first drops the rows the list already
				// holds.
				if (!isPullUp && pageId==1) {
					ExamedCourses.clear();
				}
				ExamedCourses.addAll(temp.ExamedCourses);
				handler.sendEmptyMessage(200);
			}else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		// A server failure posts 300, the same code as an empty result.
		handler.sendEmptyMessage(300);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

	@Override
	public void OnPullUp() {
		// isPullUp is cleared only by OnReTry, so after a pull-up it stays true for later
		// responses.
		isPullUp=true;
		pageId++;
		ClientApi.getExamedCourses(mMyHttpRequestApi,pageId);
	}

	@Override
	public void OnReTry() {
		isPullUp=false;
		pageId=1;
		ClientApi.getExamedCourses(mMyHttpRequestApi,pageId);
	}

	@Override
	public void OnPullDown() {
		// The current list's pull-down reloads from page 1, as a retry does.
		OnReTry();
	}
}
