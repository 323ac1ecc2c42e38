/*
 * Turns a PractiseAdapter into a fixed, non-recycling vertical stack of item views, built in
 * buildList whenever setDetialAdapter is called. Each item's play, record and compare buttons hand
 * their own widgets and the item's view id to the OnPractiseListener. Tapping an item's text area
 * expands that item and collapses the previously expanded one. The old* fields carry that current
 * selection between click handlers, and the first built item starts expanded. Every handler calls
 * the listener directly, so setOnPractiseListener must be called before the user can tap anything.
 */
package com.cyvatix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PractiseAdapter;
import com.cyvatix.base.utils.CPResourceUtil;

@SuppressLint("ResourceAsColor")
public class PractiseListView extends LinearLayout {
	/**
	 * Public and read by buildList; replacing it directly does not rebuild the children, while
	 * setDetialAdapter does.
	 */
	public PractiseAdapter practiseAdapter;
	private OnPractiseListener onPractiseListener;
	private boolean isfirst = true;
	/**
	 * Widgets of the currently expanded item, updated together on each expand so the next tap can
	 * undo their styling.
	 */
	private RelativeLayout oldHidden = null;
	private LinearLayout oldpractiseText = null;
	private TextView oldEnglishText = null;
	private View oldall;
	private Context context;

	public PractiseListView(Context context) {
		super(context);
		this.context = context;

	}

	public PractiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	private void buildList() {

		// Without an adapter nothing is built; existing children are cleared first so a second
		// setDetialAdapter replaces the items rather than appending to them.
		if (practiseAdapter != null) {
			if (getChildCount() > 0) {
				removeAllViews();
			}
			int count = practiseAdapter.getCount();
			for (int i = 1; i < count; i++) {
				// view ids start at 1, adapter positions at 0
				int pos = i - 1;
				// A null convertView and null parent make the adapter inflate a fresh view for
				// every item.
				final View view = practiseAdapter.getView(pos, null, null);
				// The id is what the listener receives as the position, so adapter position 0 is
				// reported as 1, position 1 as 2, and so on.
				view.setId(i);
				final LinearLayout practiseText = (LinearLayout) view
						.findViewById(R.id.practise_text);
				final LinearLayout all = (LinearLayout) view
						.findViewById(R.id.all);

				final ImageView imageViewRecing = (ImageView) view
						.findViewById(R.id.pratcise_item_img_recing);
				imageViewRecing.setBackgroundResource(CPResourceUtil
						.getDrawableId(getContext(), "rec"));
				// Created here but never attached to the layout; it exists only to be passed to
				// OnRecord.
				final TextView textRec = new TextView(getContext());
				final TextView rank = (TextView) view.findViewById(R.id.rank);
				final ImageView playloading = (ImageView) view
						.findViewById(R.id.audioloading);
				final ImageButton play = (ImageButton) view
						.findViewById(R.id.play);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(context,
						"btn_play"));
				play.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// view.getId() is read when the click happens, so it reports the id set
						// above.
						onPractiseListener.OnPlay(play, playloading,
								view.getId());
					}
				});
				final TextView english = (TextView) view
						.findViewById(R.id.english);
				// The first item's English text starts grey and becomes the tracked selected text,
				// matching its expanded state set further down.
				if (i == 1) {
					english.setTextColor(context.getResources().getColor(
							R.color.grey));
					oldEnglishText = english;
				}
				final ImageButton record = (ImageButton) view
						.findViewById(R.id.rec);
				record.setBackgroundResource(CPResourceUtil.getDrawableId(
						context, "btn_record"));
				final ImageView recloading = (ImageView) view
						.findViewById(R.id.recloading);
				record.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onPractiseListener.OnRecord(english, record,
								recloading, rank, imageViewRecing, textRec,
								view.getId());
					}
				});
				final ImageButton compare = (ImageButton) view
						.findViewById(R.id.comp);
				compare.setBackgroundResource(CPResourceUtil.getDrawableId(
						context, "btn_compare"));
				compare.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onPractiseListener.OnCommpare(compare, null,
								view.getId());
					}
				});
				final RelativeLayout hidden = (RelativeLayout) view
						.findViewById(R.id.hidden);
				// The first item starts expanded with the white rounded background and is recorded
				// as the current selection, so the first tap on another item can collapse it.
				if (i == 1) {
					oldall = all;
					oldHidden = hidden;
					oldHidden.setVisibility(View.VISIBLE);
					oldpractiseText = practiseText;
					oldall.setBackgroundResource(CPResourceUtil.getDrawableId(
							context, "bg_corner_white"));
				}
				practiseText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The previous selection is recoloured even when the same item is tapped
						// again; in that case the block below is skipped, so the text keeps the
						// has_selected colour and nothing else changes.
						if (oldEnglishText != null) {
							oldEnglishText.setTextColor(context.getResources()
									.getColor(R.color.has_selected));
						}
						oldEnglishText = english;
						// Only a collapsed item expands: the old item is hidden and restyled, the
						// new one gets the white background and becomes visible, and only then is
						// Move called and the selection moved over.
						if (hidden.getVisibility() == View.GONE) {
							if (oldHidden != null) {
								oldHidden.setVisibility(View.GONE);
							}
							oldEnglishText.setTextColor(context.getResources()
									.getColor(R.color.grey));
							if (oldall != null)
								oldall.setBackgroundResource(CPResourceUtil
										.getDrawableId(context,
												"practise_bg"));
							all.setBackgroundResource(CPResourceUtil
									.getDrawableId(context,
											"bg_corner_white"));
							hidden.setVisibility(View.VISIBLE);
							onPractiseListener.Move();
							oldHidden = hidden;
							oldpractiseText = practiseText;
							oldall = all;
							// Notifies with the newly expanded item's play controls after the
							// selection fields already point at it.
							onPractiseListener.OnClearAllStateWithPlay(english, play, playloading, view.getId());
						}
					}
				});
				if (view != null) {
					// Inserting at pos keeps children in adapter order, since positions are
					// visited in ascending order.
					addView(view, pos);
				}
			}
		}
	}

	public BaseAdapter getDetialAdapter() {
		return practiseAdapter;
	}

	/**
	 * Setting an adapter always rebuilds every child view at once.
	 */
	public void setDetialAdapter(PractiseAdapter DetialAdapter) {
		this.practiseAdapter = DetialAdapter;
		buildList();
	}

	public void setOnPractiseListener(OnPractiseListener mOnPractiseListener) {
		this.onPractiseListener = mOnPractiseListener;
	}

	/**
	 * Callbacks receive the item's own widgets so the implementer can update them directly;
	 * position is the view id, one more than the adapter position.
	 */
	public interface OnPractiseListener {
		void OnPlay(ImageView play, ImageView playloading, int position);

		void OnRecord(TextView english, ImageView record, ImageView recloading,
				TextView rank, ImageView recing, TextView textRec, int position);

		void OnCommpare(ImageView compare, ImageView comparebtn, int position);

		void Move();

		void OnClearAllStateWithPlay(TextView english, ImageView play,
				ImageView playloading, int position);
	}

}
