/*
 * Shows one Base_ToeflModel as a clickable card. init inflates the layout into this view, finds
 * its child views and makes the whole card clickable. loadData then fills those views from the
 * model. A card click sends a click-count request through NetWrokSendApi and opens
 * ToeflDetailActivity with the model's Id. Both click paths read toeflModel, so loadData must run
 * before the card can be clicked.
 */
package com.quanolia.project.widget.v150;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.MySharedPreferences;
import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.response.model.Base_ToeflModel;
import com.quanolia.project.response.model.TpoToeflModel;
import com.quanolia.project.ui.practise.ToeflDetailActivity;
import com.quanolia.project.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyToefl extends LinearLayout  implements View.OnClickListener{
	 
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Set only by loadData. Until then it is null, and both click handlers would fail when they
	 * read its Id.
	 */
	private Base_ToeflModel toeflModel;

	private ImageView toeflImage;
	private TextView toeflinfo,toeflextrainfo,toeflType,toeflViewNums,toeflDescribe;
	 
	private View v;
	private NetWrokSendApi mNetWrokSendApi;

    /**
     * Both constructors store the context and call init, so the child views exist whichever way
     * the view is created.
     */
    public MyToefl(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyToefl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
    	mInflater = LayoutInflater.from(mContext);
    	mNetWrokSendApi = NetWrokSendApi.createNetWrokSend(mContext);
        // Passing this as the root attaches the inflated layout as children and returns this view
        // itself. So v is the card, and the listener below covers the whole card.
        v = mInflater.inflate(R.layout.customview_toefl_v150, this);
        
   		toeflinfo = (TextView) v.findViewById(R.id.toeflinfo);
   		toeflextrainfo = (TextView) v.findViewById(R.id.toefl_extra_info);
   		toeflImage = (ImageView) v.findViewById(R.id.toefl_img);
   		toeflDescribe = (TextView) v.findViewById(R.id.toefl_desc);
   		toeflType = (TextView) v.findViewById(R.id.toefl_type);
   		toeflViewNums = (TextView) v.findViewById(R.id.toefl_viewNums);
   		
   		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNetWrokSendApi.send("http://203.0.113.10:8017/Toefl/addToeflClicks?vocabularyId="+toeflModel.Id);
				// The activity is started from the application context rather than an activity.
				// That is why FLAG_ACTIVITY_NEW_TASK is added below; without it, startActivity
				// from a non-activity context throws.
				Intent intent = new Intent(MyApplication.mApplicationContext,ToeflDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("toeflId", toeflModel.Id);
        		intent.putExtras(bundle);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		MyApplication.mApplicationContext.startActivity(intent);
			}
		});
    }
    
    /**
     * Image, type and description are set for any model. The two info lines are set only for the
     * two known subtypes. For BaseToeflModel they are also skipped when AvgScore is null, so in
     * that case they keep whatever text they held before.
     */
    public void loadData(Base_ToeflModel toeflmodel){
    	this.toeflModel = toeflmodel;
    	BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(toeflImage, this.toeflModel.ImageUrl);
    	// A TypeId of 2 is shown as "S2".
    	toeflType.setText("S"+toeflModel.TypeId);
    	toeflDescribe.setText(toeflModel.Describe);
    	MySharedPreferences.mMySharedPreferences.getString("ToeflIds");
    	// The subtype tests run in order, so a model that is neither subtype gets no info lines.
    	if(toeflmodel instanceof BaseToeflModel){
    		BaseToeflModel base_toefl = (BaseToeflModel)toeflmodel;
    		if(base_toefl.AvgScore !=null ){
    			// The text joins ViewNums, a fixed label and AvgScore. For example, 15 and 80 give
    			// "15", then the label, then "80".
    			toeflextrainfo.setText(toeflModel.ViewNums+"个人练，平均分"+base_toefl.AvgScore);
        		toeflinfo.setText(base_toefl.ExamedInfo);
    		}
    	}else if(toeflModel instanceof TpoToeflModel){
    		TpoToeflModel tpo_toefl = (TpoToeflModel)toeflModel;
    		toeflinfo.setText(tpo_toefl.TpoTag);
    		toeflextrainfo.setText(toeflModel.ViewNums+"个人练，平均分"+tpo_toefl.AvgScore);
    	}
    	
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toefl_img:
			mNetWrokSendApi.send("http://203.0.113.10:8017/Toefl/addToeflClicks?vocabularyId="+toeflModel.Id);
			
			Intent intent = new Intent(MyApplication.mApplicationContext,ToeflDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("toeflId", toeflModel.Id);
			// With Id 7 and Title "A", the path is LOCAL_VOCABULARY_PATH/7/A.png.
			bundle.putString("vocabulayImage", FileUtil.LOCAL_VOCABULARY_PATH+File.separator+toeflModel.Id+File.separator+toeflModel.Title+".png");
			bundle.putString("title",toeflModel.Title );
			bundle.putInt("typeId",toeflModel.TypeId);
			intent.putExtras(bundle);
			MobclickAgent.onEvent(MyApplication.mApplicationContext, "home_S2_click");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApplication.mApplicationContext.startActivity(intent);
			
			break;

		default:
			break;
		}
	}
}
