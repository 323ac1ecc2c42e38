/*
 * One tab of the bar: a title, an underline and a numeric badge. show and hiden switch the title
 * colour and underline between the selected and unselected look, and the underline is drawn only
 * under StyleWithLine. Colours start from resources read in init and can be replaced through
 * setTextColor.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyViewPagerCurrentBar_Item extends LinearLayout {
    private Context mContext;
    private View v;
    private TextView title;
    private View line;
    private LayoutInflater mInflater;
    private int selectTextColor = 0;
    private int unSelectTextColor = 0;
    public static final int StyleWithLine = 1;
    public static final int StyleWithoutLine = 2;

    private int Style = StyleWithLine;// 默认有线的
    private TextView tipNums;
    private int tipNum = 0;

    public MyViewPagerCurrentBar_Item(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyViewPagerCurrentBar_Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.widget_viewpager_page, this);
        title = (TextView) v
                .findViewById(R.id.customview_viewpager_current_bar_title);
        line = v.findViewById(R.id.line);
        tipNums = (TextView) v.findViewById(R.id.tipNums);
        // The selected colour's id is looked up by name through CPResourceUtil, not through a
        // generated constant.
        selectTextColor = mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "bai"));
        unSelectTextColor = mContext.getResources().getColor(R.color.gory);
    }

    public void setTitle(String title) {
        this.title.setText(title);
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        // Underline width grows with the title: four characters give 4 times the dimens_3_5
        // dimension. Here title is the String parameter, not the TextView field.
        lp.width = title.length() * (int) getResources().getDimension(R.dimen.dimens_3_5);
        line.setLayoutParams(lp);
    }

    public void show() {
        if (Style == StyleWithLine) {
            line.setVisibility(View.VISIBLE);
            line.setBackgroundColor(selectTextColor);
        } else {
            line.setVisibility(View.INVISIBLE);
        }
        title.setTextColor(selectTextColor);
    }

    public void hiden() {
        line.setVisibility(View.INVISIBLE);
        title.setTextColor(unSelectTextColor);
    }

    /**
     * Zero or less hides the badge but leaves tipNum as it was, so getTips keeps returning the
     * last positive count.
     */
    public void showTips(int nums) {
        if (nums > 0) {
            tipNum = nums;
            tipNums.setText(nums + "");
            tipNums.setVisibility(View.VISIBLE);
        } else {
            tipNums.setVisibility(View.INVISIBLE);
        }
    }

    public void HiddenTips() {
        // GONE frees the badge's space, unlike the INVISIBLE used by showTips; a later positive
        // showTips makes it visible again.
        tipNums.setVisibility(View.GONE);
    }

    public int getTips() {
        return tipNum;
    }

    public void setStyle(int style) {
        // Zero means no choice and is ignored. Any other value is stored, and show draws the line
        // only for StyleWithLine.
        if (style != 0) {
            Style = style;
            if (Style == StyleWithoutLine) {
                line.setVisibility(View.INVISIBLE);
            } else if (style == StyleWithLine) {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextColor(int selectTextColor, int unSelectTextColor) {
        // Both colours must be nonzero, or neither is replaced.
        if (selectTextColor != 0 && unSelectTextColor != 0) {
            this.selectTextColor = selectTextColor;
            this.unSelectTextColor = unSelectTextColor;
        }
    }
}
