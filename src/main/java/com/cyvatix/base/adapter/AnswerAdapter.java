/*
 * List adapter showing one answer row per AnswerModel. Each row is inflated and bound once, then
 * cached by position in lmap. Every later request for that position returns the cached view, and
 * convertView is ignored.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.widget.SubjectAnswer;

import java.util.HashMap;
import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AnswerModel>  answers;

    public AnswerAdapter(Context context,List<AnswerModel> answers) {
        this.mContext = context;
        this.answers = answers;
        mLayoutInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of failing.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem always returns null and getItemId always 0, so item data cannot be read back
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Cached rows are never rebuilt, so a row keeps the answer it was first bound with even if the
     * list changes later.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (lmap.get(position) == null) {
            View view = mLayoutInflater.inflate(
                    R.layout.mytoeflanswer_item, null);

            Holder holder = new Holder();
            holder.mSubjectAnswer = (SubjectAnswer) view.findViewById(R.id.Answer);
            // Binding happens only on the first build of each position.
            holder.mSubjectAnswer.loadData(answers.get(position));

            view.setTag(holder);
            lmap.put(position, view);
        } else {
            View view = lmap.get(position);
            Holder holder = (Holder) view.getTag();
        }
        return lmap.get(position);
    }

    class Holder {
        SubjectAnswer mSubjectAnswer;
    }
}
