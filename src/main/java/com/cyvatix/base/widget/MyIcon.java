/*
 * A compound icon view with an image, a caption and a count badge. setIconTips shows how far the
 * given count exceeds the count last saved under the key. hiddenIconTips saves the count and hides
 * the badge, so the badge stays hidden until the count grows again.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;

public class MyIcon extends LinearLayout {

	private Context mContext;

	// related
	private LayoutInflater mInflater;
	private View v;

	// views
	private ImageView mIconImage;
	private TextView mIconText;
	private TextView mIconTips;

	public MyIcon(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();

	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// With this as the root, the layout is attached to this view and inflate returns this, so
		// v is the icon itself.
		v = mInflater.inflate(R.layout.widget_icon, this);
		mIconImage = (ImageView) v.findViewById(R.id.customview_icon_img);
		mIconText = (TextView) v.findViewById(R.id.customview_icon_text);
		mIconTips = (TextView) v.findViewById(R.id.customview_icon_numstips);
	}

	// 设置图标 参数为背景资源id
	public void setIconImage(int bg_id) {
		mIconImage.setBackgroundResource(bg_id);
	}

	// 设置标题 参数为string
	public void setIconText(String text) {
		mIconText.setText(text);
	}

	// 根据SharedPreferences中保存的数据id和对应的条数，更新提示标签的文字
	public void setIconTips(String key, int nums) {
		int oldNums = MySharedPreferences.getInt(key);
		if (nums > oldNums) {
			mIconTips.setVisibility(View.VISIBLE);
			// Only the increase is shown, capped at two digits. Saved 5 with nums 8 gives "3", and
			// saved 5 with nums 120 gives "99+".
			if (nums - oldNums > 99) {
				mIconTips.setText("99+");
			} else {
				mIconTips.setText(nums - oldNums + "");
			}
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the icon's layout does not
			// shift when the badge appears.
			mIconTips.setVisibility(View.INVISIBLE);
		}
	}

	// 将当前条数保存到SharedPreferences中，并隐藏提示标签
	public void hiddenIconTips(String key, int nums) {
		MySharedPreferences.putInt(key, nums);
		mIconTips.setVisibility(View.INVISIBLE);
	}
}
