/*
 * Shows ten rank icons and, in onStart, switches the icons up to the level passed in the "rank"
 * intent extra to their highlighted images. A missing extra counts as level 1.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanolia.project.R;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

public class RankActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private ImageView rank1,rank2,rank3,rank4,rank5,rank6,rank7,rank8,rank9,rank10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rank);
		mMyTopBar=(MyTopBar) findViewById(R.id.rank_topbar);
		mMyTopBar.setCenterTitle("我的等级");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		rank1=(ImageView) findViewById(R.id.rank1);
		rank2=(ImageView) findViewById(R.id.rank2);
		rank3=(ImageView) findViewById(R.id.rank3);
		rank4=(ImageView) findViewById(R.id.rank4);
		rank5=(ImageView) findViewById(R.id.rank5);
		rank6=(ImageView) findViewById(R.id.rank6);
		rank7=(ImageView) findViewById(R.id.rank7);
		rank8=(ImageView) findViewById(R.id.rank8);
		rank9=(ImageView) findViewById(R.id.rank9);
		rank10=(ImageView) findViewById(R.id.rank10);
		
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		int rank=getIntent().getIntExtra("rank", 1);
		// 点亮当前等级及以下的全部等级图标
		switch(rank)
		{
		case 10:
			rank10.setImageResource(R.drawable.rank10_s);
		case 9:
			rank9.setImageResource(R.drawable.rank09_s);
		case 8:
			rank8.setImageResource(R.drawable.rank08_s);
		case 7:
			rank7.setImageResource(R.drawable.rank07_s);
		case 6:
			rank6.setImageResource(R.drawable.rank06_s);
		case 5:
			rank5.setImageResource(R.drawable.rank05_s);
		case 4:
			rank4.setImageResource(R.drawable.rank04_s);
		case 3:
			rank3.setImageResource(R.drawable.rank03_s);
		case 2:
			rank2.setImageResource(R.drawable.rank02_s);
		case 1:
			rank1.setImageResource(R.drawable.rank01_s);
			break;
		default:
			break;
		}
	}
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	};

	@Override
	public void onLeftClick() {	
		// Closes without the slide animation used by the other screens in this package.
		finish();
	}
	@Override
	public void onRightClick(View v) {
	}
}
