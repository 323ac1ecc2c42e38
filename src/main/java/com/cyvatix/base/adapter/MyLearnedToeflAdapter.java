/*
 * Lists learned vocabulary items, each drawn by a MyToefl widget, and shows a date header above a
 * row only when its LearnedTime differs from that of the previous row built. The learnedTime field
 * carries that comparison from one getView call to the next, so headers depend on the order in
 * which rows are first built. Views are cached per position in lmap, so each row's header decision
 * is made once.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyToefl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLearnedToeflAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context mContext;
    private List<BaseSubjectModel> vocabularyList = new ArrayList<BaseSubjectModel>();
    private LayoutInflater mLayoutInflater;
    /**
     * Last LearnedTime seen while building rows; the first row built shows a header unless its own
     * time equals this starting value.
     */
    private String learnedTime = "0000-00-00";

    public MyLearnedToeflAdapter(Context context, List<BaseSubjectModel> vocabularyList) {
        this.mContext = context;
        this.vocabularyList = vocabularyList;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        if (vocabularyList == null || vocabularyList.size() == 0)
            return 0;
        else
            return vocabularyList.size();
    }

    @Override
    public BaseSubjectModel getItem(int position) {
        // Returns null for a null list; an out-of-range position still throws.
        return vocabularyList == null ? null : vocabularyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (lmap.get(position) == null) {
            view = mLayoutInflater.inflate(R.layout.mylearnedtoefl_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mMyToefl = (MyToefl) view.findViewById(R.id.vocabularylist_item_toefl);
            viewHolder.learnedTime = (TextView) view.findViewById(R.id.learnedtime);
            // Example: times A, A, B built in order 0, 1, 2 show a header on rows 0 and 2 only.
            if (!learnedTime.equals(vocabularyList.get(position).LearnedTime)) {
                learnedTime = vocabularyList.get(position).LearnedTime;
                viewHolder.learnedTime.setVisibility(View.VISIBLE);
                viewHolder.learnedTime.setText(learnedTime);
            } else {
                viewHolder.learnedTime.setVisibility(View.GONE);
            }
            viewHolder.mMyToefl.loadData(vocabularyList.get(position));
            view.setTag(viewHolder);
            // Caching fixes the header choice for this position, so it is not recomputed when the
            // row is shown again.
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
            ViewHolder mholder = (ViewHolder) view.getTag();
        }

        return lmap.get(position);
    }

    static class ViewHolder {
        MyToefl mMyToefl;
        TextView learnedTime;
    }
}
