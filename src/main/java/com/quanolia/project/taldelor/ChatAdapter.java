/*
 * Supplies chat messages to a list view. It reports five view types by message class and inflates
 * a fresh chat_item row for each position. Each row gets the sender's name and an elapsed-time
 * label, and text messages also get their text shown, with the voice and image views hidden.
 * setVoice attaches a click handler that plays a recorded voice buffer through the activity's API
 * stream player. The row being played is tracked in the static curPlayPos, where -1 means nothing
 * is playing.
 */
package com.quanolia.project.taldelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldelor.api.TaldelorStreamPlayListener;
import com.taldelor.api.bean.TaldelorImageMessage;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorRichTextMessage;
import com.taldelor.api.bean.TaldelorTextMessage;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.quanolia.project.R;
import com.quanolia.project.utils.Utils;
import com.quanolia.project.widget.MyRecordPlay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseAdapter{
	private TaldelorApiActivity context;
	private List<TaldelorMessage> msgList;
	private LayoutInflater mLayoutInflater;
	/**
	 * Static, so every ChatAdapter instance shares one current playback position; -1 means no row
	 * is playing.
	 */
	private static int  curPlayPos = -1;
	
	public ChatAdapter(TaldelorApiActivity context, List<TaldelorMessage> msgList) {
		this.context = context;
		this.msgList = msgList;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}	
	public int getCount() {
		return msgList.size();
	}
	public TaldelorMessage getItem(int position) {
		return msgList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	
	public int getViewTypeCount() 
	{
		// BaseAdapter needs every value from getItemViewType to fall between 0 and this count
		// minus one. The mapping below returns 0 to 4, so adding a type means raising this number.
		return 5;
	}
	
	public int getItemViewType(int position) 
	{
		TaldelorMessage message = getItem(position);
		
		// The instanceof checks run in order and the first match wins. A message of any other
		// class falls through to BaseAdapter's default of 0, which is the same type as text.
		if (message instanceof TaldelorTextMessage) 
		{
			return 0;
		}
		else if (message instanceof TaldelorImageMessage) 
		{
			return 1;
		}
		else if (message instanceof TaldelorVoiceMessage) 
		{
			return 2;
		}
		else if (message instanceof TaldelorRichTextMessage) 
		{
			return 3;
		}
		else if (message instanceof TaldelorGroupMessage)
		{
			return 4;
		}
		
		return super.getItemViewType(position);
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		
		TaldelorMessage message = getItem(position);
		// A new row is inflated on every call and convertView is never reused. Because the root is
		// null, the layout params on the XML root are not applied.
		View view = mLayoutInflater.inflate(R.layout.chat_item,null);
		TextView userName = (TextView) view.findViewById(R.id.chatUserName);
		TextView chattime = (TextView) view.findViewById(R.id.chattime);
		TextView content = (TextView)view.findViewById(R.id.chatContent);
		ImageView chatImage = (ImageView)view.findViewById(R.id.chatImage);
		MyRecordPlay record = (MyRecordPlay)view.findViewById(R.id.chatRecord);
		userName.setText(message.getSender().getUsername());
		// elapsed seconds since the message was created (create time is in seconds)
		chattime.setText(Utils.getChineseTimes((int)((System.currentTimeMillis()-(message.getCreateTime()*1000L))/1000)));
		// Only text messages fill the content; for other message types the content, image and
		// record views stay as they were inflated.
		if (message instanceof TaldelorTextMessage) 
		{
			record.setVisibility(View.GONE);
			chatImage.setVisibility(View.GONE);
			TaldelorTextMessage textMessage = (TaldelorTextMessage)message;
			content.setText(textMessage.getText());
		}
		return view;
	}
	
	/**
	 * A null buffer stops any playing stream and attaches no click handler. Otherwise, each tap on
	 * the view toggles playback of this row's audio.
	 */
	public void setVoice(final ImageView record,final TaldelorApiActivity context,
			HashMap<TaldelorMessage, String> voiceDownloadStatusMap,
			TaldelorVoiceMessage msg, final int position,final ByteArrayOutputStream bout) 
	{
		if(bout==null){
			context.getApi().stopPlayStream();
		}else{
			
			record.setClickable(true);
			
			record.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stopping first means a tap on any row always ends the current stream before
					// deciding whether to start a new one.
					context.getApi().stopPlayStream();
					
					// Tapping the row that is already playing acts as stop. For example, with row
					// 3 playing, a tap on row 3 stops it and resets the position to -1; a tap on
					// row 5 instead stops row 3 and starts row 5.
					if(curPlayPos==position){
						curPlayPos = -1;
					}else{
						// The new position is posted to the view's message queue, so it is
						// assigned after this click handler returns.
						record.post(new Runnable() {
							
							@Override
							public void run() {
								curPlayPos = position;
							}
						});
						
						// Each tap wraps a fresh copy of the buffer's bytes, so playback always
						// starts from the beginning of the recording.
						context.getApi().startPlayStream(new ByteArrayInputStream(bout.toByteArray()), new TaldelorStreamPlayListener() {
							
							@Override
							public void onPlaying(float time) {
								
							}
							
							@Override
							public void onPlayStop() {
								
								// The reset to -1 goes through the same post mechanism, so it is
								// ordered after the earlier position update on the same queue.
								record.post(new Runnable() {
									
									@Override
									public void run() {
										curPlayPos = -1;
									}
								});
								
							}
							
							@Override
							public void onPlayStart() {
								
							}
						});
					}
				}
			});
			
		}
		
	}

}
