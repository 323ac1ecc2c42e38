/*
 * A compound view that inflates a navigation bar layout into itself and lets callers set a title
 * and a secondary title. Clicks on its click area are forwarded to a single registered listener.
 * Both constructors run init, so the child views exist before any setter is called.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;

public class MyNavigationBar extends LinearLayout implements View.OnClickListener {
    private LayoutInflater mInflater;
    private View v;
    private TextView nav_title;
    private TextView nav_title_more;
    private RelativeLayout clickArea;
    private Context mContext;

    public OnMyNavigationBarListener mOnMyNavigationBarListener;

    public interface OnMyNavigationBarListener {
        void OnMyNavigationBarClick();
    }


    public MyNavigationBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyNavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // which is why the lookups on v below find them.
        v = mInflater.inflate(R.layout.customview_navigationbar, this);
        nav_title_more = (TextView) v.findViewById(R.id.customview_nav_title_more);
        nav_title = (TextView) v.findViewById(R.id.customview_nav_title);
        clickArea = (RelativeLayout) v.findViewById(R.id.customview_nav_click_area);
        clickArea.setOnClickListener(this);
    }

    public void setTitle(String title) {
        if (nav_title != null)
            nav_title.setText(title);
    }

    public void setTitleMore(String title) {
        if (nav_title_more != null)
            nav_title_more.setText(title);
    }

    public void setOnMyNavigationBarListener(OnMyNavigationBarListener mOnMyNavigationBarListener) {
        this.mOnMyNavigationBarListener = mOnMyNavigationBarListener;
    }

    @Override
    public void onClick(View v) {
        // Only the click area registers this class as its listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.customview_nav_click_area:
                mOnMyNavigationBarListener.OnMyNavigationBarClick();
                break;
        }
    }
}
