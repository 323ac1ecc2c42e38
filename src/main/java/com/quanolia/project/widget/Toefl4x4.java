/*
 * Shows four consecutive subjects picked at a random starting point from a list and lets the
 * navigation bar's button draw a new random set from the same list. The widget hides itself when
 * the list cannot fill all four slots. loadData must run before the bar is tapped, because the tap
 * handler reuses the list it stored.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MyToefl;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.utils.Utils;

import java.util.List;

public class Toefl4x4 extends LinearLayout
        implements
        MyNavigationBar.OnMyNavigationBarListener
{
    private LayoutInflater mInflater;
    private View v;
    private Context mContext;
    private MyNavigationBar navigationBar;
    private MyToefl myToefl1;
    private MyToefl myToefl2;
    private MyToefl myToefl3;
    private MyToefl myToefl4;
    List<BaseSubjectModel> toefls = null;

    public Toefl4x4(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public Toefl4x4(Context context)
    {
        super(context);
        mContext = context;
        init();
    }



    private void init()
    {
        mInflater = LayoutInflater.from(mContext);
        // Inflating into this makes the navigation bar and the four MyToefl rows direct content of
        // this LinearLayout.
        v = mInflater.inflate(R.layout.customview_toefl_4x4, this);
        navigationBar = (MyNavigationBar) v.findViewById(R.id.customview_toefl4x4_nav);
        myToefl1 = (MyToefl) v.findViewById(R.id.customview_toefl4x4_ID1);
        myToefl2 = (MyToefl) v.findViewById(R.id.customview_toefl4x4_ID2);
        myToefl3 = (MyToefl) v.findViewById(R.id.customview_toefl4x4_ID3);
        myToefl4 = (MyToefl) v.findViewById(R.id.customview_toefl4x4_ID4);
        navigationBar.setOnMyNavigationBarListener(this);
    }

    public void setNavInfo(String Title, String buttonText)
    {
        navigationBar.setTitle(Title);
        navigationBar.setTitleMore(buttonText);
    }

    public void loadData(List<BaseSubjectModel> toefls)
    {
        this.toefls = toefls;
        // Fewer than four subjects leave the four rows empty, so the block is hidden.
        setVisibility(toefls.size() < 4 ? View.GONE : View.VISIBLE);
        if (toefls.size() < 4)
        {
            return;
        }
        // The start index stays below size - 3 so that i + 3 is still a valid index; with 6
        // subjects the bound is 3, so the shown window starts at 0, 1 or 2, and with exactly 4 it
        // always starts at 0.
        int i = Utils.random.nextInt(toefls.size() - 3);
        myToefl1.loadData(toefls.get(i));
        myToefl2.loadData(toefls.get(i + 1));
        myToefl3.loadData(toefls.get(i + 2));
        myToefl4.loadData(toefls.get(i + 3));
    }

    @Override
    public void OnMyNavigationBarClick()
    {
        // Reloading the stored list picks a new random start, so each tap usually shows a
        // different set of four.
        loadData(toefls);
    }
}
