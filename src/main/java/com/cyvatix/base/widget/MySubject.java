/*
 * List row for one subject model. loadData fills the tag view, the question title (numbered when a
 * number is given), the practice-count line and the practised mark, and stores the row position. A
 * click on the row sends a request with the model's Id without waiting for a reply, then notifies
 * the position listener and the model listener, each only if set. loadData must run before the
 * first click, since the click handler reads the stored model.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.utils.CPResourceUtil;

public class MySubject extends LinearLayout {

	private LayoutInflater mInflater;
	private Context mContext;
	private View v;
	private TextView subject_title, subject_extrainfo;
	private Subject_Tag subject_type;
	private BaseSubjectModel toeflModel;
	private ImageView toefl_has_pratise;

	private OnMyToeflListener mOnMyToeflListener;

	private OnMySubjectItemClickListener mOnMySubjectItemClickListener;

	/**
	 * The position passed to loadData, handed back unchanged to OnMyToeflListener on click.
	 */
	private int pos;

	public MySubject(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MySubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_mysubject, this);
		subject_title = (TextView) v.findViewById(R.id.subject_title);
		subject_type = (Subject_Tag) v.findViewById(R.id.subject_type);
		subject_extrainfo = (TextView) v.findViewById(R.id.subject_extrainfo);
		toefl_has_pratise = (ImageView) v.findViewById(R.id.toefl_has_pratise);
		toefl_has_pratise.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "yilian"));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("========================================", "yyyyyyyyyyyyyyyy");
				// No response is handled here, and both listeners are called right away without
				// waiting for it.
				MyHttpRequestApi.getMyHttpRequestApi()
						.sendNetRequestNoBack(TaotaoURL.VOCABULARY_ADD + "?vocabularyId=" + MySubject.this.toeflModel.Id);
				if (mOnMyToeflListener != null) {
					mOnMyToeflListener.OnSubjectClick(MySubject.this.pos);
				}
				if(mOnMySubjectItemClickListener!=null){
					mOnMySubjectItemClickListener.OnSubjectClick(MySubject.this.toeflModel);
				}
			}
		});
		v.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "app_bg"));
	}

	/**
	 * The practised mark is shown or hidden here according to the model's HasAnswer value.
	 */
	public void loadData(BaseSubjectModel subjectModel,int pos) {
		toeflModel = subjectModel;
		this.subject_type.loadData(this.toeflModel.Describe);
		this.subject_type.setColor(1);
		// A TagIndex of 0 means no number prefix: TagIndex 3 with Question "Why?" shows "3. Why?",
		// and TagIndex 0 shows just "Why?".
		if (subjectModel.TagIndex != 0) {
			this.subject_title.setText(subjectModel.TagIndex + ". " + this.toeflModel.Question);
		} else {
			this.subject_title.setText(this.toeflModel.Question);
		}
		// With a null AvgScore the extra-info text is not touched, so it keeps whatever it showed
		// before.
		if (this.toeflModel.AvgScore != null){
			this.subject_extrainfo.setText(this.toeflModel.ViewNums + "个人练，平均分" + this.toeflModel.AvgScore);
		}
		if (toeflModel.HasAnswer == 1) {
			toefl_has_pratise.setVisibility(View.VISIBLE);
		} else {
			toefl_has_pratise.setVisibility(View.GONE);
		}
		this.pos=pos;
	}

	public static interface OnMyToeflListener {
		public void OnSubjectClick(int pos);
	}

	public void setOnMyToeflListener(OnMyToeflListener l) {
		mOnMyToeflListener = l;
	}

	/**
	 * 我的title item点击事件
	 */
	public static interface OnMySubjectItemClickListener{
		public void OnSubjectClick(BaseSubjectModel baseSubjectModel);
	}

	public void setOnMySubjectItemClickListener(OnMySubjectItemClickListener l){
		this.mOnMySubjectItemClickListener=l;
	}

	/**
	 * Shows the practised mark without changing the model, so a later loadData with HasAnswer
	 * other than 1 hides it again.
	 */
	public void setHasLearned(){
		this.toefl_has_pratise.setVisibility(VISIBLE);
	}

}
