/*
 * Builds a row of tabs, one MyViewPagerCurrentBar_Item per addItem call, with equal shares of
 * width. A click on a tab passes that tab's pageId to the listener, and show selects one tab by
 * child position. setStyle must come before addItem, because style and colours are read only when
 * an item is created. The first tab added is drawn selected and the rest unselected.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvatix.base.R;

public class MyViewPagerCurrentBar extends LinearLayout {

    private Context mContext;
    private View v;
    private LinearLayout contanter;
    /**
     * Counts added tabs; show loops over this many children, and addItem uses it so only the first
     * tab starts selected.
     */
    private int barNums = 0;
    private LayoutInflater mInflater;
    private int selectTextColor;
    private int unSelectTextColor;
    private int ViewPagerCurrentBar_ItemStyle;

    public MyViewPagerCurrentBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyViewPagerCurrentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.widget_viewpage_current_page, this);
        contanter = (LinearLayout) v.findViewById(R.id.homeee);
    }

    public interface OnViewPagerCurrentBarListener {
        public abstract void chose(int pageId);
    }

    private OnViewPagerCurrentBarListener mOnViewPagerCurrentBarListener;

    public void setOnViewPagerCurrentBarListener(
            OnViewPagerCurrentBarListener mOnViewPagerCurrentBarListener) {
        this.mOnViewPagerCurrentBarListener = mOnViewPagerCurrentBarListener;
    }

    public void addItem(final String title, final int pageId) {
        addItem(title, pageId, false);

    }

    public void addItem(final String title, final int pageId,
                        final boolean hiddenTips) {
        barNums++;
        MyViewPagerCurrentBar_Item vv = new MyViewPagerCurrentBar_Item(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with weight 1 gives every tab an equal share of the spare width.
        lp.weight = 1;

        vv.setLayoutParams(lp);
        vv.setTitle(title);

        vv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener is called without a null check, so it must be set before any tab is
                // clicked.
                mOnViewPagerCurrentBarListener.chose(pageId);
            }
        });
        // Zero style or colours, the values left when setStyle was not called, are ignored by the
        // item, which keeps its own defaults.
        vv.setStyle(ViewPagerCurrentBar_ItemStyle);
        vv.setTextColor(selectTextColor, unSelectTextColor);
        if (hiddenTips) {
            vv.HiddenTips();
        }
        if (barNums == 1) {
            vv.show();
        } else {
            vv.hiden();
        }
        contanter.addView(vv);
    }

    /**
     * Lowers a tab's badge by one: a count of 3 shows 2, and a count of 1 hides it. index is a
     * child position, not a pageId.
     */
    public void NotifyCut(int index) {
        MyViewPagerCurrentBar_Item item = (MyViewPagerCurrentBar_Item) contanter.getChildAt(index);
        int nums = item.getTips() - 1;
        item.showTips(nums);
    }

    public void SetNotify(int index, int tipNums) {
        MyViewPagerCurrentBar_Item item = (MyViewPagerCurrentBar_Item) contanter.getChildAt(index);
        item.showTips(tipNums);
    }

    /**
     * Like the other overloads, but shows a numeric badge; a tipNums of zero or less leaves the
     * badge invisible.
     */
    public void addItem(final String title, final int pageId, int tipNums) {
        barNums++;
        MyViewPagerCurrentBar_Item vv = new MyViewPagerCurrentBar_Item(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;

        vv.setLayoutParams(lp);
        vv.setTitle(title);
        vv.showTips(tipNums);

        vv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mOnViewPagerCurrentBarListener.chose(pageId);
            }
        });
        vv.setStyle(ViewPagerCurrentBar_ItemStyle);
        vv.setTextColor(selectTextColor, unSelectTextColor);
        if (barNums == 1) {
            vv.show();
        } else {
            vv.hiden();
        }
        contanter.addView(vv);
    }

    /**
     * Deselects every tab, then selects the one at child position index.
     */
    public void show(int index) {
        MyViewPagerCurrentBar_Item vv;
        for (int i = 0; i < barNums; i++) {
            vv = (MyViewPagerCurrentBar_Item) contanter.getChildAt(i);
            vv.hiden();
        }
        vv = (MyViewPagerCurrentBar_Item) contanter.getChildAt(index);
        vv.show();
    }

    public void setStyle(int ViewPagerCurrentBar_ItemStyle, int selectTextColor,
                         int unSelectTextColor) {
        this.ViewPagerCurrentBar_ItemStyle = ViewPagerCurrentBar_ItemStyle;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }
}
