/*
 * Lets the user choose how many items the daily plan holds from seven fixed choices and marks the
 * active one. Each row's click stores its count in Config_Plan.plans, and showCurrentPlan then
 * repaints all seven rows from that shared value. The screen therefore reflects whatever the plan
 * object holds rather than the last tap. onStart both attaches the click listeners and paints the
 * current choice, so the highlight is refreshed each time the screen becomes visible, including
 * after returning from another screen.
 */
package com.cyvatix.base.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择计划
 *
 */
public class UpdatePlansActivity extends BaseActivity
{
	private MyTopBar mMyTopBar;
	/**
	 * Rows in display order. plan1 to plan7 map to 1, 3, 5, 8, 10, 15 and 20 items in both onClick
	 * and showCurrentPlan, and the two places must keep that mapping in step.
	 */
	private RelativeLayout plan1;
	private RelativeLayout plan2;
	private RelativeLayout plan3;
	private RelativeLayout plan4;
	private RelativeLayout plan5;
	private RelativeLayout plan6;
	private RelativeLayout plan7;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		
		setContentView(R.layout.update_plan);
		
		mMyTopBar = (MyTopBar) findViewById(R.id.update_plan_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("修改计划");
		
		plan1 = (RelativeLayout) findViewById(R.id.plan1_area);
		plan2 = (RelativeLayout) findViewById(R.id.plan2_area);
		plan3 = (RelativeLayout) findViewById(R.id.plan3_area);
		plan4 = (RelativeLayout) findViewById(R.id.plan4_area);
		plan5 = (RelativeLayout) findViewById(R.id.plan5_area);
		plan6 = (RelativeLayout) findViewById(R.id.plan6_area);
		plan7 = (RelativeLayout) findViewById(R.id.plan7_area);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Listeners are set here rather than in onCreate, so they are set again on each start.
		// setOnClickListener replaces the previous listener, so repeated calls add no duplicates.
		setAllListener();
		showCurrentPlan();
	}
	
	public void setAllListener()
	{
		super.setAllListener();
		plan1.setOnClickListener(this);
		plan2.setOnClickListener(this);
		plan3.setOnClickListener(this);
		plan4.setOnClickListener(this);
		plan5.setOnClickListener(this);
		plan6.setOnClickListener(this);
		plan7.setOnClickListener(this);
	}
	
	public void onClick(View v)
	{
		super.onClick( v );
		// The analytics event is sent for every click reaching this method, before the row is
		// identified, including ids that match no row.
		MobclickAgent.onEvent(this, "shouye_jinrijihua_xiugai_mougejihua");
		// An id that matches no row leaves the count unchanged; showCurrentPlan still runs and
		// repaints the same selection.
		if( v.getId() == R.id.plan1_area )
		{
			Config_Plan.plans.setPlansCount( 1 );
		}
		else if( v.getId() == R.id.plan2_area )
		{
			Config_Plan.plans.setPlansCount( 3 );
		}
		else if( v.getId() == R.id.plan3_area )
		{
			Config_Plan.plans.setPlansCount( 5 );
		}
		else if( v.getId() == R.id.plan4_area )
		{
			Config_Plan.plans.setPlansCount( 8 );
		}
		else if( v.getId() == R.id.plan5_area )
		{
			Config_Plan.plans.setPlansCount( 10 );
		}
		else if( v.getId() == R.id.plan6_area )
		{
			Config_Plan.plans.setPlansCount( 15 );
		}
		else if( v.getId() == R.id.plan7_area )
		{
			Config_Plan.plans.setPlansCount( 20 );
		}
		// Repaints from the stored value. For example, tapping plan4 stores 8, and case 8 then
		// highlights plan4 and sets the other six rows to R.color.bai.
		showCurrentPlan();
	}
	
	
	@Override
	public void onBackPressed() {
		// finish and the slide transition run after super, so the exit uses the left-in, right-out
		// animation; onLeftClick repeats the same steps for the top bar's back text.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onLeftClick()
	{
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@SuppressLint("ResourceAsColor")
	private void showCurrentPlan(){
		switch (Config_Plan.plans.getPlansCount()) {
		case 1:
			plan1.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 3:
			plan2.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 5:
			plan3.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 8:
			plan4.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 10:
			plan5.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 15:
			// In the 15 and 20 cases the highlighted row is painted last, unlike the earlier
			// cases; since each row is still set only once, the result is the same.
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			break;
		case 20:
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundResource(CPResourceUtil.getColorId(this,"theme_color_light"));
			break;
		}
	}
	
	
	
}
