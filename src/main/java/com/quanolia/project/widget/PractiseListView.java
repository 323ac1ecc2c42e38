/*
 * Builds a vertical list of practice rows by inflating every row from a PractiseAdapter once, so
 * the rows are plain children and not recycled. Each row's play, record and compare buttons, and
 * the tap on its text area, are passed to an OnPractiseListener along with the row's 1-based id.
 * Only one row at a time shows its hidden panel and white rounded background; the old* fields
 * remember that row so a tap on another row can collapse it. The listener must be set before the
 * user taps anything, since every click handler calls it without a null check.
 */
package com.quanolia.project.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.PractiseAdapter;

@SuppressLint("ResourceAsColor")
public class PractiseListView extends LinearLayout {
    /**
     * Assigning this public field directly does not rebuild the rows; only setDetialAdapter does.
     */
    public PractiseAdapter practiseAdapter;
    private boolean isfirst = true;
    /**
     * These old* fields always point at the row that is currently expanded, starting with row 1
     * after a build, so the next expansion knows which panel to hide and which background to
     * restore.
     */
    private RelativeLayout oldHidden = null;
    private LinearLayout oldpractiseText = null;
    private View oldall;
    private OnPractiseListener onPractiseListener;
    private Context context;

    public PractiseListView(final Context context) {
        super(context);
        this.context = context;
    }

    public PractiseListView(final Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Returns without touching existing rows when no adapter is set, so an earlier list stays on
     * screen.
     */
    private void buildList() {
        if (practiseAdapter == null)
            return;

        // Clearing first keeps a second build from appending a duplicate set of rows.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }

        int count = practiseAdapter.getCount();
        // Runs 1..count rather than 0..count-1 so the loop variable can be used as the view id;
        // adapter position and child index are i - 1.
        for (int i = 1; i <= count; i++) {
            View view = practiseAdapter.getView(i - 1, null, null);
            // The id is the 1-based row number that every listener callback receives, so with 3
            // items the rows get ids 1, 2 and 3 at child indexes 0, 1 and 2.
            view.setId(i);
            final LinearLayout practiseText = (LinearLayout) view
                    .findViewById(R.id.practise_text);
            final LinearLayout all = (LinearLayout) view.findViewById(R.id.all);
            final ImageView imageViewRecing = (ImageView) view
                    .findViewById(R.id.pratcise_item_img_recing);
            TextView textRec = new TextView(getContext());
            final TextView rank = (TextView) view.findViewById(R.id.rank);
            final ProgressBar playloading = (ProgressBar) view
                    .findViewById(R.id.audioloading);
            final ImageButton play = (ImageButton) view.findViewById(R.id.play);
            play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPractiseListener.OnPlay(play, playloading, view.getId());
                }
            });
            final TextView english = (TextView) view
                    .findViewById(R.id.english);
            final ImageButton record = (ImageButton) view.findViewById(R.id.rec);
            final ProgressBar recloading = (ProgressBar) view
                    .findViewById(R.id.recloading);

            record.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPractiseListener.OnRecord(english, record, recloading,
                            rank, imageViewRecing, textRec, view.getId());

                }
            });
            final ImageButton compare = (ImageButton) view
                    .findViewById(R.id.comp);
            compare.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onPractiseListener.OnCommpare(compare, null, view.getId());
                }
            });
            final RelativeLayout hidden = (RelativeLayout) view
                    .findViewById(R.id.hidden);

            // The first row starts expanded with the white background, and it becomes the row a
            // later tap collapses.
            if (i == 1) {
                oldall = all;
                oldHidden = hidden;
                oldHidden.setVisibility(VISIBLE);
                oldpractiseText = practiseText;
                oldall.setBackgroundResource(R.drawable.bg_corner_white);
            }
            practiseText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap on a row that is already expanded does nothing, so a row cannot be
                    // collapsed by tapping it again.
                    if (hidden.getVisibility() == View.GONE) {
                        if (oldHidden != null)
                            oldHidden.setVisibility(View.GONE);
                        if (oldall != null)
                            oldall.setBackgroundResource(R.drawable.practise_bg);
                        all.setBackgroundResource(R.drawable.bg_corner_white);
                        hidden.setVisibility(View.VISIBLE);
                        oldHidden = hidden;
                        oldpractiseText = practiseText;
                        oldall = all;
                        // Called after the swap, so the listener sees the new row's views and id
                        // while the old* fields already point at that row.
                        onPractiseListener.OnClearAllStateWithPlay(english, play, playloading, view.getId());

                    }
                }
            });

            if (view != null)
                addView(view, i - 1);
        }
    }

    public BaseAdapter getDetialAdapter() {
        return practiseAdapter;
    }

    /**
     * Rebuilds every row at once, so the list shows the adapter's data as it is at this call and
     * not later changes.
     */
    public void setDetialAdapter(PractiseAdapter practiseAdapter) {
        this.practiseAdapter = practiseAdapter;
        this.buildList();
    }

    /**
     * Each callback gets the row's own views so the host can change their state directly, and the
     * 1-based row id to find its data.
     */
    public interface OnPractiseListener {
        void OnRecord(TextView english, ImageView record, ProgressBar recloading, TextView rank,
                      ImageView imageViewRecing, TextView textRec, int id);

        void OnPlay(ImageView play, ProgressBar playloading, int id);

        void OnClearAllStateWithPlay(TextView english, ImageView play, ProgressBar playloading, int id);

        void OnCommpare(ImageView compare, ProgressBar loading, int id);

    }

    public void setOnPractiseListener(OnPractiseListener onPractiseListener) {
        this.onPractiseListener = onPractiseListener;
    }
}
