/*
 * A static screen that shows the integral rules layout under a top bar titled "积分规则". The left
 * button closes it and the right button does nothing.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.view.View;

import com.quanolia.project.R;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyTopBar;

public class IntegralActivity extends BaseActivity{

          private MyTopBar mMyTopBar;
          
          @Override
          protected void onCreate(Bundle savedInstanceState) {
                       super.onCreate(savedInstanceState);
                       setContentView(R.layout.integral);
                       mMyTopBar=(MyTopBar)findViewById(R.id.integral_topbar);
                       mMyTopBar.setCenterTitle("积分规则");
                       mMyTopBar.setLeftText("返回");
                       mMyTopBar.setOnMyTopBarListener(this);
          }

          @Override
          protected void onStart() {
                       super.onStart();
          }

          @Override
          public void onLeftClick() {
                       // Closes without the slide animation that the other screens here use.
                       IntegralActivity.this.finish();
          }

          @Override
          public void onRightClick(View v) {
          }
          
 }
