/*
 * Shows ten rank images and swaps in the selected artwork for every rank from 1 up to the rank
 * passed in the intent extra "rank". onCreate finds the views, and onStart applies the
 * highlighting each time the screen starts.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;

public class RankActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private ImageView rank1;
	private ImageView rank2;
	private ImageView rank3;
	private ImageView rank4;
	private ImageView rank5;
	private ImageView rank6;
	private ImageView rank7;
	private ImageView rank8;
	private ImageView rank9;
	private ImageView rank10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		mMyTopBar = (MyTopBar) findViewById(R.id.rank_topbar);
		mMyTopBar.setCenterTitle("我的等级");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);

		rank1 = (ImageView) findViewById(R.id.rank1);
		rank2 = (ImageView) findViewById(R.id.rank2);
		rank3 = (ImageView) findViewById(R.id.rank3);
		rank4 = (ImageView) findViewById(R.id.rank4);
		rank5 = (ImageView) findViewById(R.id.rank5);
		rank6 = (ImageView) findViewById(R.id.rank6);
		rank7 = (ImageView) findViewById(R.id.rank7);
		rank8 = (ImageView) findViewById(R.id.rank8);
		rank9 = (ImageView) findViewById(R.id.rank9);
		rank10 = (ImageView) findViewById(R.id.rank10);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A missing extra defaults to 1, so at least the first image is highlighted.
		int rank = getIntent().getIntExtra("rank", 1);
		// Cases fall through from the given rank down to case 1, so rank 4 sets rank4, rank3,
		// rank2 and rank1; a value outside 1 to 10 reaches default and changes nothing.
		switch (rank) {
		case 10:
			rank10.setImageResource(CPResourceUtil.getDrawableId(this,
					"rank10_s"));
		case 9:
			rank9.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank09_s"));
		case 8:
			rank8.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank08_s"));
		case 7:
			rank7.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank07_s"));
		case 6:
			rank6.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank06_s"));
		case 5:
			rank5.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank05_s"));
		case 4:
			rank4.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank04_s"));
		case 3:
			rank3.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank03_s"));
		case 2:
			rank2.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank02_s"));
		case 1:
			rank1.setImageResource(CPResourceUtil
					.getDrawableId(this, "rank01_s"));
			break;

		default:
			break;
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onLeftClick() {
		// Closes the screen without calling overridePendingTransition.
		this.finish();
	}

	@Override
	public void onRightClick(View rightview) {

	}
}
