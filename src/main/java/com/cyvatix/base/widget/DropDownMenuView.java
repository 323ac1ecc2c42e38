/*
 * Shows two side-by-side single-choice lists over a map from left names to arrays of right
 * entries. loadData fills the left list with the map's keys, checks the first one and fills the
 * right list with that key's entries. Clicking a left item refills the right list and reports the
 * name; clicking a right item only reports its text. The adapters are backed by leftItems and
 * rightItems, so those lists are changed in place and then the adapters are notified.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 两级选择菜单：左边列出各项的名称，右边列出左边选中项下的内容。
 * 开始时左边第一项为选中项。
 */
public class DropDownMenuView extends LinearLayout {

	public interface OnDropDownMenuViewListener {
		void OnSelectLeft(String string);

		void OnSelectRight(String string);
	}

	private final ListView leftList;
	private final ListView rightList;
	/**
	 * The adapters hold these lists directly, so they are cleared and refilled rather than
	 * replaced.
	 */
	private final ArrayList<String> leftItems = new ArrayList<String>();
	private final ArrayList<String> rightItems = new ArrayList<String>();
	private final ArrayAdapter<String> leftAdapter;
	private final ArrayAdapter<String> rightAdapter;
	private LinkedHashMap<String, String[]> data;
	private OnDropDownMenuViewListener mListener;

	public DropDownMenuView(Context context) {
		this(context, null);
	}

	public DropDownMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		leftList = new ListView(context);
		rightList = new ListView(context);
		leftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		rightList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The activated layout highlights the checked row in single-choice mode.
		leftAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1, leftItems);
		rightAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1, rightItems);
		leftList.setAdapter(leftAdapter);
		rightList.setAdapter(rightAdapter);
		// Width 0 with weight 1 splits the width equally between the two lists.
		addView(leftList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The right list is refilled before the listener hears of the choice, so the new
				// entries are already showing when it runs.
				showRight(leftItems.get(position));
				if (mListener != null)
					mListener.OnSelectLeft(leftItems.get(position));
			}
		});
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null)
					mListener.OnSelectRight(rightItems.get(position));
			}
		});
	}

	public void loadData(LinkedHashMap<String, String[]> data) {
		this.data = data;
		leftItems.clear();
		// A LinkedHashMap keeps insertion order, so the left list shows the keys in the order they
		// were put.
		leftItems.addAll(data.keySet());
		leftAdapter.notifyDataSetChanged();
		// With an empty map nothing is checked, and the right list keeps whatever entries it
		// showed before.
		if (!leftItems.isEmpty()) {
			leftList.setItemChecked(0, true);
			showRight(leftItems.get(0));
		}
	}

	public void setOnDropDownMenuViewListener(OnDropDownMenuViewListener listener) {
		this.mListener = listener;
	}

	private void showRight(String key) {
		rightItems.clear();
		// Every left key must map to a non-null array, since its entries are iterated directly.
		for (String item : data.get(key)) {
			rightItems.add(item);
		}
		// Clears the old right selection, since its positions now refer to different entries.
		rightList.clearChoices();
		rightAdapter.notifyDataSetChanged();
	}
}
