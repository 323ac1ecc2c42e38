/*
 * Shows a single text label styled as a tag. init applies a theme background and a text colour
 * that CPResourceUtil resolves from resource name strings. loadData sets the text, and setColor
 * can then swap in one of three tag backgrounds and re-apply a fixed padding.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class Subject_Tag extends LinearLayout {

	private Context mContext;
	private View itemView;
	private LayoutInflater mInflater;
	private TextView subject_tag;
	
	
	public Subject_Tag(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public Subject_Tag(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		itemView = mInflater.inflate(R.layout.widget_subject_tag, this);
		subject_tag = (TextView) itemView.findViewById(R.id.widget_subject_tag_textview);
		
		// The default look comes from the named resources "theme_color_bg" and colour "bai",
		// resolved at runtime by name rather than through R constants.
		subject_tag.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		subject_tag.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai")));
	}
		
	public void loadData(String text){
		subject_tag.setText(text);
	}
	
	public void setColor(int colorId){
		// Values 0, 1 and 2 select tag_color1_bg, tag_color2_bg and tag_color3_bg. Any other value
		// leaves the current background and padding untouched.
		switch (colorId) {
		case 0:
			subject_tag.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "tag_color1_bg"));
			// Setting a background resource can replace the view's padding with the drawable's
			// own. Padding is therefore set again after it: dimens_1_5 on the left and right and
			// dimens__5 on the top and bottom, converted to whole pixels.
			subject_tag.setPadding((int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens__5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens__5));
			break;
		 case 1:
			subject_tag.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "tag_color2_bg"));
			subject_tag.setPadding((int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens__5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
					(int)mContext.getResources().getDimension(R.dimen.dimens__5));
			break;
		  case 2:
			  subject_tag.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "tag_color3_bg"));
			  subject_tag.setPadding((int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
						(int)mContext.getResources().getDimension(R.dimen.dimens__5), 
						(int)mContext.getResources().getDimension(R.dimen.dimens_1_5), 
						(int)mContext.getResources().getDimension(R.dimen.dimens__5));
				break;
		}
	}

}
