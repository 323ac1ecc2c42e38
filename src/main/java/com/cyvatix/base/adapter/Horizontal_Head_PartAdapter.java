/*
 * Feeds a horizontal row of user avatars from a list of BaseUserModel, inflating a fresh item
 * layout on every getView call. Positions 0 to 4 show the user's avatar, loaded through BitmapApi,
 * and open MeActivity with that user's UserId when tapped. Every later position hides the avatar
 * and shows the count TextView instead.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class Horizontal_Head_PartAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<BaseUserModel> studentHeaders;

    /**
     * The list is kept by reference, so changes the caller makes to it appear once the owner calls
     * notifyDataSetChanged.
     */
    public Horizontal_Head_PartAdapter(Context context, List<BaseUserModel> studentHeaders) {
        this.mContext = context;
        this.studentHeaders = studentHeaders;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields an empty row rather than an exception.
        return studentHeaders == null ? 0 : studentHeaders.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new view; passing parent with attachToRoot
        // false lets the item's layout params apply.
        View view = mLayoutInflater.inflate(R.layout.horizontal_head_listview_item, parent, false);
        MyRoundHead head = (MyRoundHead) view.findViewById(R.id.horizontal_head_listview_item_head);
        TextView studnetsNums = (TextView) view.findViewById(R.id.horizontal_head_listview_item_nums);

        // Example: with eight users, positions 5, 6 and 7 each render the count view, while
        // positions 0 to 4 render avatars.
        if (position > 4) {
            studnetsNums.setVisibility(View.VISIBLE);
            head.setVisibility(View.GONE);
            head.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
        } else {
            BitmapApi.getBitmapApi().display(head, studentHeaders.get(position).AvatarUrl);
            // 跳转个人首页
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MeActivity.class);
                    // position is final, so the listener looks up this row's user in the list at
                    // click time.
                    intent.putExtra("userId", studentHeaders.get(position).UserId);
                    mContext.startActivity(intent);

                }
            });
        }


        return view;
    }
}
