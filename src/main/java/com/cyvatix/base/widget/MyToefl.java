/*
 * Card for one test question. loadData marks the card practised when its Id is in the shared
 * MyLearnedToefls list, then shows the image, type text, description and practice count. A click
 * sends a request with the model Id without waiting for a reply, notifies the optional listener,
 * and opens QuesDetailActivity with the Id under the "toeflId" extra. loadData must run first,
 * because the click reads the stored model.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MyLearnedToefls;
import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.utils.CPResourceUtil;

/**
 * 
 * Title: MyToefl
 * 
 * Description: 我的托福试题
 */
public class MyToefl extends LinearLayout implements View.OnClickListener {
	private LayoutInflater mInflater;
	private Context mContext;
	private View v;
	private ImageView toeflImage;
	private TextView toeflDescribe, toeflType, toeflextrainfo;
	private ImageView toefl_jiaobiao;
	private BaseSubjectModel toeflModel;
	private ImageView toefl_has_pratise;
	private OnMyToeflListener mOnMyToeflListener;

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
		v = mInflater.inflate(R.layout.widget_toefl, this);
		toefl_has_pratise = (ImageView) v.findViewById(R.id.toefl_has_pratise);
		toeflextrainfo = (TextView) v.findViewById(R.id.toefl_extra_info);
		toeflImage = (ImageView) v.findViewById(R.id.toefl_img);
		toeflDescribe = (TextView) v.findViewById(R.id.toefl_desc);
		toeflType = (TextView) v.findViewById(R.id.toefl_type);
		toefl_has_pratise.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "yilian"));
		toefl_jiaobiao = (ImageView) v.findViewById(R.id.toefl_jiaobiao);
		this.toefl_jiaobiao.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "jiaobiao"));

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.VOCABULARY_ADD + "?vocabularyId=" + MyToefl.this.toeflModel.Id);

				if (mOnMyToeflListener != null) {
					mOnMyToeflListener.OnSubjectClick();
				}

				// The activity is started from the application context rather than from an
				// Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that; without the
				// flag, startActivity throws.
				Intent intent = new Intent(CPResourceUtil.getApplication(), QuesDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("toeflId", MyToefl.this.toeflModel.Id);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CPResourceUtil.getApplication().startActivity(intent);

			}
		});
		v.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "app_bg"));
	}

	/**
	 * The practised mark appears when the Id is in the shared learned list and is hidden
	 * otherwise.
	 */
	public void loadData(BaseSubjectModel toeflModel) {
		this.toeflModel = toeflModel;
		// The mark is reset first so that a card reused for another model does not keep the mark
		// from the previous one.
		if (toefl_has_pratise != null) {
			toefl_has_pratise.setVisibility(View.GONE);
		}

		if (MyLearnedToefls.MyLearnedToefls != null) {
			// Linear scan by Id that stops at the first match; a null list leaves the mark hidden.
			for (int n = 0; n < MyLearnedToefls.MyLearnedToefls.size(); n++) {
				if (this.toeflModel.Id == MyLearnedToefls.MyLearnedToefls.get(n).Id) {
					if (toefl_has_pratise != null) {
						toefl_has_pratise.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}

		BitmapApi.getBitmapApi().display(this.toeflImage, this.toeflModel.ImageUrl);
		this.toeflType.setText(this.toeflModel.SubjectTypeIdString());
		this.toeflDescribe.setText(this.toeflModel.Describe);
		// With a null AvgScore the extra-info text is left as it was.
		if (this.toeflModel.AvgScore != null){
			this.toeflextrainfo.setText(this.toeflModel.ViewNums + "个人练，平均分" + this.toeflModel.AvgScore);
		}
	}

	/**
	 * Called with no arguments before the detail screen opens, so the receiver is not told which
	 * question was clicked.
	 */
	public static interface OnMyToeflListener {
		public void OnSubjectClick();
	}

	public void setOnMyToeflListener(OnMyToeflListener l) {
		mOnMyToeflListener = l;
	}

	@Override
	public void onClick(View v) {
	}
}
