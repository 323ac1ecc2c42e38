/*
 * Shows a paged list of forecasts that starts with a short preview and becomes a pull-to-load list
 * once the "more" button is tapped. OnFillData requests a first batch of 4; the button and pull-up
 * gestures request further pages of 8. Responses arrive through the BaseActivity request
 * callbacks, which append data and post a status code (200 data, 300 empty, 400 failure) to the
 * handler. The handler updates the list footer on the UI thread. pageId and pullStyle are shared
 * between the gesture callbacks and the handler, so that a failed or empty pull-up can step the
 * page back.
 */
package com.cyvatix.base.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ForecastAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ForecastResponse;
import com.cyvatix.base.response.model.ForecastModel;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The handler is an anonymous inner class that holds a reference to the activity, which is what
 * this lint suppression covers.
 */
@SuppressLint("HandlerLeak")
public class ForecastsActivity extends BaseActivity implements XListView.OnXListViewListener{

	private XListView listView;
	private ForecastAdapter mPrognosisAdapter;
	/**
	 * Shared with the adapter: successful responses append to it and OnReTry clears it, so the
	 * adapter must be notified after each change.
	 */
	private List<ForecastModel> PrognosisList = new ArrayList<ForecastModel>();
	private MyTopBar mMyTopBar;
	private RelativeLayout more_btn;
	
	/**
	 * Page for the next request. Pull-up raises it before sending, and an empty or failed pull-up
	 * lowers it again, so pulling again asks for the same page (3 → 4 → fails → 3).
	 */
	private int pageId=1;
	
	private int PullUp=0;
    private int PullDown=1;
    private int Normal=3;
	/**
	 * Only PullUp causes the page rollback in the handler; OnReTry resets this to Normal.
	 */
	private int pullStyle =Normal;
	/**
	 * Stays true until the "more" button is tapped; both pull callbacks do nothing while it is
	 * true.
	 */
	private boolean isInit=true;
	
	@Override
	protected void OnBindingView() {

		setContentView(R.layout.forecasts);
		listView = (XListView) findViewById(R.id.prognosis_list);
		// Pulling stays disabled until the "more" button enables it.
		listView.setEnable(false);
		mMyTopBar = (MyTopBar) findViewById(R.id.prognosis_topbar);
		more_btn = (RelativeLayout)findViewById(R.id.prognosis_more_btn);
		
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("预测");
		mMyTopBar.setLeftText("返回");
		listView.setOnXListViewListener(this);

	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		mPrognosisAdapter = new ForecastAdapter(this, PrognosisList);
		listView.setXAdapter(mPrognosisAdapter);
		pageId=1;
		ClientApi.getForecastList(pageId,4);
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		more_btn.setOnClickListener(this);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mPrognosisAdapter.notifyDataSetChanged();
				// Full pages hold 8 items, so a total that is not a multiple of 8 means the last
				// page came back short: 4 + 8 = 12 gives loadLessData, while 16 gives loadSuccess.
				if (PrognosisList.size() % 8 != 0) {
					listView.loadLessData();
				} else {
					listView.loadSuccess();
				}

				break;
			case 300:
				if (pullStyle == PullUp) {
					pageId--;
				}
				listView.loadNoData();
				break;
			case 400:
				if (pullStyle == PullUp) {
					pageId--;
				}
				listView.loadNetError();
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.prognosis_more_btn) {
			// From here on, pull gestures may load pages; the button hides so it cannot be pressed
			// twice.
			isInit=false;
			more_btn.setVisibility(View.GONE);
			listView.setEnable(true);
			pageId=1;
			ClientApi.getForecastList(2,4);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ForecastResponse) {
			ForecastResponse pr = (ForecastResponse) object;
			// A null or empty list counts as "no more data" and adds nothing.
			if (pr.getPrognosises() == null || pr.getPrognosises().size() <= 0) {
				handler.sendEmptyMessage(300);
				return;
			} else {
				PrognosisList.addAll(pr.getPrognosises());
				handler.sendEmptyMessage(200);
			}
		}
		
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Network and server failures both map to code 400.
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(400);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void OnPullDown() {
		if(!isInit){
			// Pull-down only hides the footer state; it does not reload.
			listView.loadSuccessHide();
		}
	}

	@Override
	public void OnPullUp() {
		if(!isInit){
			pullStyle = PullUp;
			pageId++;
			ClientApi.getForecastList(pageId,8);
		}
	}

	/**
	 * Starts over at page 1 with an empty list. The adapter is notified before the request so the
	 * old rows vanish at once.
	 */
	@Override
	public void OnReTry() {
		pullStyle = Normal;
		pageId = 1;
		PrognosisList.clear();
		mPrognosisAdapter.notifyDataSetChanged();
		ClientApi.getForecastList(pageId,8);
	}
}
