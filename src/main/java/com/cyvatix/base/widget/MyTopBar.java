/*
 * A title bar that inflates a fixed layout with left, center and right slots and lets the host
 * fill each slot with text or an image. Clicks on the left container, the right container and the
 * center title go to one TopbarListener, and nothing is dispatched while none is set. The left
 * click goes to OnLeftClick_Back while HasBack is true. That holds until setLeftImage with a
 * non-zero id or setLeftImageUrl fills the left slot, after which the left click goes to
 * onLeftClick.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.interfaces.TopbarListener;

public class MyTopBar extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater mInflater;
	View v;
	public MyTopBar(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public MyTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	
	/**
	 * Nothing in this class sets it back to true, so once a left image is shown the left click
	 * stays routed to onLeftClick.
	 */
	private boolean HasBack = true;
	/**
	 * Resource id 0 is not a valid Android resource, so setLeftImage uses it to mean no image.
	 */
	public static final int NO_LEFTIMAGE = 0;
	
	
	private TextView topbar;
	private ImageView rightTips;
	private ImageView leftImage;
	private MyRoundHead mMyRoundHead;
	private TextView leftText;
	private TextView centerTitle;

	private TextView rightText;
	private ImageView rightImage;
	
	private ImageView centerImage;
	
	private RelativeLayout mRelativeLayoutLeft;
	private RelativeLayout mRelativeLayoutRight;

	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_topbar, this);

		topbar = (TextView)v.findViewById(R.id.ytopbar);
	
		leftImage = (ImageView)v.findViewById(R.id.topbar_menu_left_img);
		mMyRoundHead = (MyRoundHead)v.findViewById(R.id.topbar_menu_left_img_temp);

		
		leftText = (TextView)v.findViewById(R.id.topbar_menu_left_text);
		
		centerTitle = (TextView)v.findViewById(R.id.topbar_center_title);
	
		rightText = (TextView)v.findViewById(R.id.topbar_right_text);
		rightImage = (ImageView)v.findViewById(R.id.topbar_right_image);
		
		rightTips = (ImageView)v.findViewById(R.id.right_tips);
		
		centerImage = (ImageView) v.findViewById(R.id.topbar_center_image);
		
		mRelativeLayoutLeft = (RelativeLayout)v.findViewById(R.id.topbar_menu_left);
		mRelativeLayoutLeft.setOnClickListener(this);
		
		mRelativeLayoutRight = (RelativeLayout)v.findViewById(R.id.topbar_menu_right);
		mRelativeLayoutRight.setOnClickListener(this);
		
		centerTitle.setOnClickListener(this);
		
	}
	
	/**
	 * Fades only the three text views; the images and the round head keep their opacity.
	 */
	public void setApl(float alp){
		topbar.setAlpha(alp);
		leftText.setAlpha(alp);
		centerTitle.setAlpha(alp);
	}
	
	public void setTopbarAlp(float alp){
		
	}
	public void setLeftText(String text){
		if(leftText!=null){
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(text);
			mRelativeLayoutLeft.setVisibility(View.VISIBLE);
		}
	}
	
	public void setLeftImage(int id){
		if(id!=NO_LEFTIMAGE){
			if(leftImage!=null){
				mRelativeLayoutLeft.setVisibility(View.VISIBLE);
				leftImage.setVisibility(View.VISIBLE);
				leftImage.setImageResource(id);
				leftText.setVisibility(View.GONE);
				HasBack = false;
			}
		}else{
			
			// For id 0 only the image is hidden; the left container, the left text and HasBack
			// stay unchanged.
			leftImage.setVisibility(View.GONE);
		}
	}
	
	public void setLeftImageUrl(String imageurl){
		if(leftImage!=null){
			mRelativeLayoutLeft.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the image's space in the layout while the round
			// head is shown in its place.
			leftImage.setVisibility(View.INVISIBLE);			
			mMyRoundHead.setVisibility(View.VISIBLE);
			BitmapApi.getBitmapApi().display(mMyRoundHead, imageurl);
			leftText.setVisibility(View.GONE);
			HasBack = false;
		}
	}
	
	public void setCenterTitle(String text){
		if(centerTitle!=null){
			centerTitle.setText(text);
			centerTitle.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCenterImage(int id) {
		centerImage.setVisibility(View.VISIBLE);
		// The image is set as a background, so it is stretched to the view's bounds rather than
		// scaled as image content.
		centerImage.setBackgroundResource(id);
	}
	
	public void setRightText(String text){
		
		if(rightText!=null){
			rightText.setText(text);
			rightText.setVisibility(View.VISIBLE);
			mRelativeLayoutRight.setVisibility(View.VISIBLE);
		}
		else{
			rightText.setVisibility(View.GONE);
			mRelativeLayoutRight.setVisibility(View.GONE);
		}
	}
	
	public void setRightImage(int id){
		if(rightImage!=null){
			mRelativeLayoutRight.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setBackgroundResource(id);
		}
	}	
	
	public void showRightTips()
	{
		rightTips.setVisibility(View.VISIBLE);
	}
	
	public void hiddenRightTips()
	{
		rightTips.setVisibility(View.GONE);
	}
	
	public void setRight(int id,String text){
		if(rightImage!=null){
			mRelativeLayoutRight.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setBackgroundResource(id);
			// Sets the text without changing rightText's visibility, unlike setRightText.
			rightText.setText(text);
		}
	}
	
	private TopbarListener mTopbarListener;
	public void setOnMyTopBarListener(TopbarListener l){
		this.mTopbarListener = l;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_menu_left) { // left
			if (mTopbarListener != null) {
				
				// setLeftText leaves HasBack as it was, so a text-only left slot still reports a
				// back click.
				if(HasBack)
					mTopbarListener.OnLeftClick_Back();
				else 
					mTopbarListener.onLeftClick();
				
			}
		} else if (v.getId() == R.id.topbar_menu_right) // right
		{
			if (mTopbarListener != null) {
				// Passes the clicked right container, not the inner image or text.
				mTopbarListener.onRightClick(v);
			}
		}
		else  if (v.getId() == R.id.topbar_center_title) // center
		{
			if (mTopbarListener != null) {
				mTopbarListener.onCenterClick(v);
			}
		}
	}
	
}
