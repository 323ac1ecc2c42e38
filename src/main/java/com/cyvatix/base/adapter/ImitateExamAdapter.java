/*
 * Builds the list of mock exams from BaseExamModel items, caching one view per position in lmap so
 * each row is inflated and filled only once. FinishFlag drives both the look and the tap. A value
 * of 1 shows a finished badge and opens the result screen, 0 opens ImitateExamPrepareActivity, and
 * 2 dims the image, shows a lock, hides the title and only shows a toast. Config_App.isQuanoLia()
 * switches the title prefix and which result activity is opened.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.BaseExamModel;
import com.cyvatix.base.ui.exam.ImitateExamActivity;
import com.cyvatix.base.ui.exam.ImitateExamPrepareActivity;
import com.cyvatix.base.ui.exam.ToeflExamActivity;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.RoundRectImageView;

import java.util.HashMap;
import java.util.List;

public class ImitateExamAdapter extends BaseAdapter {

    private Context context;
    private List<BaseExamModel> examList;
    private LayoutInflater mLayoutInflater;
    /**
     * Keyed by position; a cached view keeps the data it was built with, so replacing an item at
     * the same position does not redraw that row while its entry stays in the map.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public ImitateExamAdapter(Context context, List<BaseExamModel> examList) {
        super();
        this.context = context;
        this.examList = examList;
        mLayoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return examList == null ? 0 : examList.size();
    }

    @Override
    public BaseExamModel getItem(int pos) {
        // A null element is swapped for an empty BaseExamModel so callers get a non-null object;
        // an index out of range still throws.
        return examList.get(pos) == null ? new BaseExamModel() : examList
                .get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup arg2) {
        // convertView is ignored; the cached view for this position is returned instead, which
        // keeps each row's listener bound to its own pos.
        if (lmap.get(pos) == null) {
            // Inflated with a null parent, so the root's layout params from XML are not applied.
            View v = mLayoutInflater.inflate(R.layout.item_imitate_exam, null);
            final TextView text = (TextView) v.findViewById(R.id.imitate_text);
            RoundRectImageView image = (RoundRectImageView) v
                    .findViewById(R.id.imitate_img);
            ImageView grayImg = (ImageView) v
                    .findViewById(R.id.imitate_grayimg);
            ImageView lockImg = (ImageView) v
                    .findViewById(R.id.imitate_lock_img);
            ImageView finishImg = (ImageView) v
                    .findViewById(R.id.imitate_finish_img);

            if (Config_App.isQuanoLia()) {
                text.setText("TPO-" + examList.get(pos).Id);
            } else {
                text.setText("模考-" + examList.get(pos).Id);
            }

            BitmapApi.getBitmapApi().display(image, examList.get(pos).ImgUrl);
            // Any FinishFlag other than 0, 1 or 2 leaves all badges hidden, and taps on such a row
            // do nothing.
            if (examList.get(pos).FinishFlag != 0) {
                if (examList.get(pos).FinishFlag == 1) {
                    finishImg.setVisibility(View.VISIBLE);
                } else if (examList.get(pos).FinishFlag == 2) {
                    lockImg.setVisibility(View.VISIBLE);
                    grayImg.setVisibility(View.VISIBLE);
                    // Half alpha together with the gray overlay marks the exam as locked.
                    image.setAlpha(0.5f);
                    text.setVisibility(View.GONE);
                }

            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, so the branch follows the current list
                    // item rather than how the row was drawn.
                    if (examList.get(pos).FinishFlag == 1) {
                        // 跳转到查看结果界面
                        Intent intent = null;
                        if (Config_App.isQuanoLia()) {
                            intent = new Intent(context,
                                    ToeflExamActivity.class);
                        } else {
                            intent = new Intent(context,
                                    ImitateExamActivity.class);
                        }
                        intent.putExtra("examId", examList.get(pos).Id);
                        // The flag travels under the key isComplate, so the result activity
                        // receives 1 here.
                        intent.putExtra("isComplate", examList.get(pos).FinishFlag);
                        context.startActivity(intent);
                    } else if (examList.get(pos).FinishFlag == 0) {
                        Intent intent = new Intent(context,
                                ImitateExamPrepareActivity.class);
                        intent.putExtra("examId", examList.get(pos).Id);
                        // The same key carries 0 to the prepare screen.
                        intent.putExtra("isComplate", examList.get(pos).FinishFlag);
                        context.startActivity(intent);
                    } else if (examList.get(pos).FinishFlag == 2) {
                        // 吐丝，不能跳转
                        MyToast.showToast("解锁需完成上一套模拟考！", 1000);
                    }
                }
            });

            // Stored before returning, so scrolling back to this position reuses the built view.
            lmap.put(pos, v);
        }
        return lmap.get(pos);
    }
}
