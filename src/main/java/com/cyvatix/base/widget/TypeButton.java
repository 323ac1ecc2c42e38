/*
 * Icon button made of an image, a label, a mark text and a badge of new items. The badge compares
 * a caller's count with one stored in MySharedPreferences under a caller-chosen key. setIconTips
 * shows the difference, while hiddenIconTips saves the current count as the new baseline and hides
 * the badge, so both calls must use the same key.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;

public class TypeButton extends LinearLayout{
	
	private Context mContext;
	private View itemView;
    private LayoutInflater mInflater;
    private ImageView mIconImage;
    private TextView mIconText;
    private TextView mIconMark;
    private TextView mIconTips;
    
	public TypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public TypeButton(Context context) {
		super(context);
		mContext = context;
		init();
	}
   
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		itemView = mInflater.inflate(R.layout.widget_type_button, this);
		mIconImage = (ImageView)itemView.findViewById(R.id.toefl_icon_img);
		mIconText =(TextView)itemView.findViewById(R.id.toefl_icon_text);
		mIconTips=(TextView)itemView.findViewById(R.id.toefl_icon_numstips);
		mIconMark = (TextView)itemView.findViewById(R.id.toefl_icon_marks);
	}
	
	public void setIconImage(int bg_id){
		mIconImage.setBackgroundResource(bg_id);
		
	}
	
	public void setIconText(String text){
		mIconText.setText(text);
		
	}
	
	public void setIconMark(String mark){
		mIconMark.setText(mark);
		
	}
	
	// 显示相对于已保存计数的新增数量
	public void setIconTips(String key,int nums){
		// For example, a stored 5 with nums 8 shows "3", and a stored 5 with nums 200 gives 195,
		// shown as "99+". Nums at or below the stored value hides the badge but keeps its space.
		int oldNums = MySharedPreferences.getInt(key);
		if(nums>oldNums){
			mIconTips.setVisibility(View.VISIBLE);
			if((nums - oldNums)>99){
				mIconTips.setText("99+");
			}else{
				mIconTips.setText(nums - oldNums+"");
			}
		}else{
			mIconTips.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hiddenIconTips(String key,int nums){
		// Once nums is stored, a later setIconTips with the same key and count shows no badge.
		MySharedPreferences.putInt(key, nums);
		mIconTips.setVisibility(View.INVISIBLE);
	}
}
