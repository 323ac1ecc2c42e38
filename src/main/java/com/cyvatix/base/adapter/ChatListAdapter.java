/*
 * Shows a chat list with one row per conversation partner. Each row displays the partner's avatar,
 * name, last message text and an unread-count badge. Tapping a row opens ChatRoomActivity for that
 * partner, hides the badge and passes the partner id to ClientApi.readThis.
 */
package com.cyvatix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.model.ChatUserModel;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.HashMap;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<ChatUserModel> chatlist;
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list appear
     * after notifyDataSetChanged.
     */
    public ChatListAdapter(Context context, List<ChatUserModel> list) {
        this.context = context;
        this.chatlist = list;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives an empty chat list instead of a NullPointerException.
        return chatlist == null ? 0 : chatlist.size();
    }

    @Override
    public ChatUserModel getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list makes
        // List.get throw IndexOutOfBoundsException.
        return chatlist == null ? null : chatlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {

        // A new row is inflated on every call and the recycled view in arg1 is ignored, so each
        // row's badge state and click listener are rebuilt from the model each time it is drawn.
        View v = mLayoutInflater.inflate(R.layout.chatinfo_item, null);
        RelativeLayout chatinfo_item_message_userinfo = (RelativeLayout) v
                .findViewById(R.id.chatinfo_item_message_userinfo);

        TextView targetName = (TextView) v
                .findViewById(R.id.chatinfo_item_message_user_name);

        TextView messageText = (TextView) v
                .findViewById(R.id.chatinfo_item_message_text);

        MyRoundHead avatar = (MyRoundHead) v
                .findViewById(R.id.chatinfo_item_message_user_head);
        // The avatar address is USER_IMAGE_URL with the user id appended; for example, a user id
        // of 42 gives the prefix followed by "42".
        BitmapApi.getBitmapApi().display(avatar, Config_App.USER_IMAGE_URL+chatlist.get(position).UserId);
        messageText.setText(chatlist.get(position).Content);
        targetName.setText(chatlist.get(position).UserName);

        final TextView tipNums = (TextView) v
                .findViewById(R.id.chatinfo_item_tipsNums);
        // A positive HasNewMsg, for example 3, shows "3" in the badge; zero or less hides it with
        // INVISIBLE, so the badge keeps its space in the layout.
        if (this.chatlist.get(position).HasNewMsg > 0) {
            tipNums.setText(this.chatlist.get(position).HasNewMsg + "");
        } else {
            tipNums.setVisibility(View.INVISIBLE);
        }

        chatinfo_item_message_userinfo
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ChatRoomActivity.class);
                        i.putExtra("target_userId", chatlist.get(position).UserId);
                        i.putExtra("target_userName", chatlist.get(position).UserName);
                        // setFlags replaces any flags already on the intent; EXCLUDE_FROM_RECENTS
                        // keeps the chat room out of the recent-tasks list.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        // The transition override that follows casts the context to Activity, so
                        // this adapter must be built with an Activity context or the click throws
                        // ClassCastException.
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(
                                R.anim.slide_in_right, R.anim.slide_out_left);

                        // Only the badge view is hidden here and the model's HasNewMsg is left
                        // unchanged, so the badge reappears if this row is rebuilt from an
                        // unchanged list.
                        tipNums.setVisibility(View.INVISIBLE);

                        // Passes the partner's user id to ClientApi.readThis after the chat room
                        // has been started.
                        ClientApi.readThis(chatlist.get(position).UserId);
                    }
                });

        return v;
    }

}
