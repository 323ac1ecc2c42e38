/*
 * A small text button that opens ChatRoomActivity for a target user. setTargetSbInfo stores the
 * user id and name, and the click passes both as extras; it does nothing while the id is still 0,
 * its default. Background and padding are applied in code, with the drawable found by name through
 * CPResourceUtil.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.utils.CPResourceUtil;

public class ChartSbTextView extends LinearLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	private TextView chartsb;
	private View v;
	private int target_sb_id;
	private String target_sb_username;

	public ChartSbTextView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ChartSbTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_chartsb, this);
		chartsb = (TextView) v.findViewById(R.id.widget_chartsb_chart);
		chartsb.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "widget_mytextview_bg"));
		// Horizontal padding uses dimens_3_5 and vertical padding uses dimens_1, each converted
		// from a dimension resource to whole pixels by truncation.
		chartsb.setPadding((int)mContext.getResources().getDimension(R.dimen.dimens_3_5), (int)mContext.getResources().getDimension(R.dimen.dimens_1), (int)mContext.getResources().getDimension(R.dimen.dimens_3_5), (int)mContext.getResources().getDimension(R.dimen.dimens_1));
		chartsb.setOnClickListener(new OnClickListener() {		 
			@Override
			public void onClick(View arg0) {
				try{
					// An id of 0 means no target has been set, so the click is ignored.
					if(target_sb_id!=0){
						Intent intentt = new Intent(mContext,ChatRoomActivity.class);
						intentt.putExtra("target_userId",target_sb_id);
						intentt.putExtra("target_userName",target_sb_username);
						// The activity is started from the view's own context; any failure is
						// caught and ignored.
						mContext.startActivity(intentt);
					}
				}catch(Exception e){}
			}
		});
	}
	
	public interface OnChartSbListener {
		public void OnChartSb();
	}
	
	/**
	 * Stores the target used by the chat click; call it before the user can click.
	 */
	public void setTargetSbInfo(int target_sb_id,String target_sb_username){
		this.target_sb_id = target_sb_id;
		this.target_sb_username = target_sb_username;
	}
}
