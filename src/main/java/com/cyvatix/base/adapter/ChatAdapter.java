/*
 * Chat list adapter over a TaldelorMessage list. New messages are appended or replace an equal
 * entry, history is prepended, and refreshData swaps in a whole new list. Each getView inflates a
 * fresh row and fetches the sender's details through TaldelorAPI. It recolours the teacher's row,
 * whose user name is TALDELOR_USER_PREFIX followed by teacherId. Only updateMessage and
 * refreshData call notifyDataSetChanged; after the other changes the caller must notify.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorUser;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private Context context;
    private List<TaldelorMessage> msgList;
    private LayoutInflater mLayoutInflater;
    private int teacherId;

    public ChatAdapter(Context context, List<TaldelorMessage> msgList, int teacherId) {
        this.context = context;
        this.msgList = msgList;
        mLayoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.teacherId=teacherId;
    }

    /**
     * indexOf uses TaldelorMessage.equals. When an equal message is present, this replaces it
     * at that spot instead of appending.
     */
    public void addMsgToBottom(TaldelorMessage msg) {
        int position = msgList.indexOf(msg);
        if (position < 0) {
            msgList.add(msg);
        } else {
            msgList.set(position, msg);
        }
    }

    /**
     * Unlike addMsgToBottom, an absent message is ignored; a present one is swapped in at the same
     * index and the list refreshed.
     */
    public void updateMessage(TaldelorMessage msg) {
        int position = msgList.indexOf(msg);
        if (position >= 0) {
            msgList.remove(position);
            msgList.add(position, msg);
            notifyDataSetChanged();
        }
    }

    /**
     * Same in-place replacement as updateMessage, but without notifying the list.
     */
    public void updateChatMessage(TaldelorMessage msg) {
        if (msgList.contains(msg)) {
            int index = msgList.indexOf(msg);
            msgList.remove(index);
            msgList.add(index, msg);
        }
    }

    public void addMessagesToTop(List<TaldelorMessage> histMessages) {
        // History keeps its own order ahead of the current messages; [a,b] added to [c] gives
        // [a,b,c].
        msgList.addAll(0, histMessages);
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public TaldelorMessage getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType is not overridden here, so each row reports BaseAdapter's default type.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaldelorMessage message = getItem(position);
        // A new row is inflated on every call and convertView is not reused, so no styling carries
        // over from one position to another.
        View view = mLayoutInflater.inflate(
                R.layout.item_chat, null);
        TextView userName= (TextView) view.findViewById(R.id.chatUserName);
        // Default colouring: theme_color for the name. The teacher branch below sets the name to
        // grey and the content to theme_color.
        userName.setTextColor(context.getResources().getColor(R.color.theme_color));
        MyRoundHead userImg= (MyRoundHead) view.findViewById(R.id.chatUserImg);
        TextView content= (TextView) view.findViewById(R.id.chatContent);
        TaldelorUser user= message.getSender();
        // The returned user replaces the sender; when it is null, the name and avatar keep their
        // layout defaults.
        user=TaldelorAPI.getInstance().getUserDetail(user, true);
        if(user!=null){
            // The teacher is matched by name, as TALDELOR_USER_PREFIX plus teacherId, and that row's
            // colours are swapped.
            if(user.getName().equals(Config_App.TALDELOR_USER_PREFIX+teacherId)){
                content.setTextColor(content.getResources().getColor(CPResourceUtil.getColorId(context, "theme_color")));
                userName.setTextColor(content.getResources().getColor(CPResourceUtil.getColorId(context, "grey")));
            }

            // The nickname is shown, but the teacher match above uses getName.
            userName.setText(user.getNickname());
        }
        content.setText(message.getText());
        if(user!=null){
            // The avatar image is loaded from the user's getInfo() value.
            BitmapApi.getBitmapApi().display(userImg,user.getInfo());
        }

        return view;
    }

    public void refreshData(List<TaldelorMessage> list) {
        // Keeps the caller's list itself, so later add or update calls change that list directly.
        this.msgList = list;
        notifyDataSetChanged();
    }


}
