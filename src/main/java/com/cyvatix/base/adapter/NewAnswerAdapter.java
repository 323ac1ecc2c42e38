/*
 * Shows a list of AnswerModel entries, each loaded into a SubjectAnswer widget. Every getView call
 * inflates and fills a new row, ignoring convertView.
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

public class NewAnswerAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context mContext;
    private List<AnswerModel> answers;
    private LayoutInflater mLayoutInflater;

    public NewAnswerAdapter(Context context,
                            List<AnswerModel> answers) {
        this.mContext = context;
        this.answers = answers;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // A fresh inflation on each call means rows are rebuilt while scrolling and always reflect
        // the current list contents.
        v = mLayoutInflater.inflate(R.layout.mytoeflanswer_item, null);
        Holder holder = new Holder();
        holder.mSubjectAnswer = (com.cyvatix.base.widget.SubjectAnswer) v
                .findViewById(R.id.Answer);
        // position must lie within answers; getCount keeps the ListView inside that range.
        holder.mSubjectAnswer.loadData(answers.get(position));
        v.setTag(holder);

        return v;
    }

    class Holder {
        SubjectAnswer mSubjectAnswer;
    }

}
