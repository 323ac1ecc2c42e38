/*
 * Screen for choosing a plan count from seven rows. Each row writes a fixed count into the shared
 * MyApplication.plans object. showCurrentPlan then recolors the rows so that only the row matching
 * the stored count uses theme_color_light and the rest use bai. onStart attaches the listeners and
 * calls showCurrentPlan, so the highlight reflects the stored value whenever the screen becomes
 * visible, including changes made elsewhere.
 */
package com.quanolia.project.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

public class UpdatePlansActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	/**
	 * Rows in layout order. The first through seventh map to the counts 1, 3, 5, 8, 10, 15 and 20.
	 */
	private RelativeLayout plan1, plan2, plan3, plan4, plan5, plan6, plan7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_plan);
		// top
		mMyTopBar = (MyTopBar) findViewById(R.id.update_plan_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("修改计划");
		// plans initialize
		plan1 = (RelativeLayout) findViewById(R.id.plan1_area);
		plan2 = (RelativeLayout) findViewById(R.id.plan2_area);
		plan3 = (RelativeLayout) findViewById(R.id.plan3_area);
		plan4 = (RelativeLayout) findViewById(R.id.plan4_area);
		plan5 = (RelativeLayout) findViewById(R.id.plan5_area);
		plan6 = (RelativeLayout) findViewById(R.id.plan6_area);
		plan7 = (RelativeLayout) findViewById(R.id.plan7_area);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// Needed at start because no click has happened yet. Without it, no row would be
		// highlighted until the user tapped one.
		showCurrentPlan();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		plan1.setOnClickListener(this);
		plan2.setOnClickListener(this);
		plan3.setOnClickListener(this);
		plan4.setOnClickListener(this);
		plan5.setOnClickListener(this);
		plan6.setOnClickListener(this);
		plan7.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.plan1_area: {
			// Counts are not row numbers: the second row stores 3 and the seventh stores 20.
			// showCurrentPlan must switch on these same values to find the matching row.
			MyApplication.plans.setPlansCount(1);
			break;
		}

		case R.id.plan2_area: {
			MyApplication.plans.setPlansCount(3);
			break;
		}
		case R.id.plan3_area: {
			MyApplication.plans.setPlansCount(5);
			break;
		}
		case R.id.plan4_area: {
			MyApplication.plans.setPlansCount(8);
			break;
		}

		case R.id.plan5_area: {
			MyApplication.plans.setPlansCount(10);
			break;
		}
		case R.id.plan6_area: {
			MyApplication.plans.setPlansCount(15);
			break;
		}
		case R.id.plan7_area: {
			MyApplication.plans.setPlansCount(20);
			break;
		}
		default:
			break;
		}
		// Runs after every click, even one that falls to default, so the highlight follows the
		// value just stored. Example: tapping plan4 stores 8, and case 8 then highlights plan4.
		showCurrentPlan();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		// Unlike onBackPressed's pattern on the other screens, the base onLeftClick is called here
		// before finishing.
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * The lint annotation silences the resource-as-color check. Every value passed to
	 * setBackgroundColor comes from getResources().getColor, so it is a resolved color rather than
	 * a resource id.
	 */
	@SuppressLint("ResourceAsColor")
	private void showCurrentPlan() {
		// Only the seven counts written in onClick are handled. Any other stored value falls to
		// default and leaves every row's background unchanged, so no row looks selected.
		switch (MyApplication.plans.getPlansCount()) {
		case 1:
			// Each case sets all seven rows, so the previously highlighted row is reset to bai
			// whatever its earlier color was.
			plan1.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 3:
			plan2.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 5:
			plan3.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 8:
			plan4.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 10:
			plan5.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		// The cases for 15 and 20 write the rows in a different order, but the result is the same:
		// one highlighted row and six set to bai.
		case 15:
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			plan7.setBackgroundColor(getResources().getColor(R.color.bai));
			break;
		case 20:
			plan5.setBackgroundColor(getResources().getColor(R.color.bai));
			plan2.setBackgroundColor(getResources().getColor(R.color.bai));
			plan3.setBackgroundColor(getResources().getColor(R.color.bai));
			plan4.setBackgroundColor(getResources().getColor(R.color.bai));
			plan1.setBackgroundColor(getResources().getColor(R.color.bai));
			plan6.setBackgroundColor(getResources().getColor(R.color.bai));
			plan7.setBackgroundColor(getResources().getColor(
					R.color.theme_color_light));
			break;
		default:
			break;
		}
	}

}
