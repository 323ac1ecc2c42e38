/*
 * Shows one row of a course catalog: a two-digit index, the model's Title, and its Desc text in
 * the duration view. The index badge turns grey for one status value.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.CourseCatalogModel;
import com.cyvatix.base.utils.CPResourceUtil;

public class CourseCatalogItem extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;

	private TextView numText;
	private TextView title;
	private TextView duration;
	private CourseCatalogModel courseCatalogModel;

	public CourseCatalogItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CourseCatalogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_record_course_catalog, this);
		numText = (TextView) v.findViewById(R.id.widget_record_course_catalog_num);
		title = (TextView) v.findViewById(R.id.widget_record_course_catalog_title);
		duration = (TextView) v.findViewById(R.id.widget_record_course_catalog_duration);

		numText.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "course_catalog_num_bg"));
	}

	public void fillData(CourseCatalogModel catalogModel, int i) {
		courseCatalogModel = catalogModel;
		// Pads to at least two digits: 3 gives "03", 12 gives "12", and 123 gives "123".
		numText.setText(String.format("%02d", i));
		// Desc fills the duration view.
		duration.setText(catalogModel.Desc);
		title.setText(catalogModel.Title);
		// Only Status 2 changes the badge. Other statuses keep whatever background was set before,
		// so a row refilled after being grey stays grey.
		if (catalogModel.Status == 2) {
			numText.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "course_catalog_num_grey_bg"));
		}

	}

}
