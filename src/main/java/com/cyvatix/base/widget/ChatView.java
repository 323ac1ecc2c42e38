/*
 * One chat row that shows an avatar with either a text bubble or a voice player, on the left or
 * the right side. Both sides are inflated together; createChatView shows one side, hides the
 * other, and points content, voice and userHeader at that side's children. fillData calls it
 * first, loads the avatar through BitmapApi, then fills the text or voice part, forwarding the
 * player's finish event to an optional listener.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.utils.CPResourceUtil;

public class ChatView extends LinearLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout leftLayout, rightLayout;
	private TextView content;
	private MyRoundHead userHeader;
	private PlayerVoiceView voice;
	private OnChatViewListener mOnChatViewListener;

	/**
	 * Voice and Text are values for contentStyle; Left and Right are values for direct.
	 */
	public static final int Voice = 0;
	public static final int Text = 1;
	public static final int Left = 2;
	public static final int Right = 3;

	public ChatView(Context context) {
		super(context);
		mContext = context;		
		init();
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_chat_left, this);

		// Both sides live in the one inflated layout and stay there until createChatView picks
		// one.
		leftLayout = (RelativeLayout)findViewById(R.id.chat_left);
		rightLayout = (RelativeLayout)findViewById(R.id.chat_right);
	}

	public void fillData(final int direct, int contentStyle, String avatarUrl,
			String text, int sec, String voicepath,
			boolean enclickEnable,boolean autoplay) {

		// This must run first, since content, voice and userHeader are null until a side is
		// chosen.
		createChatView(direct);
		
		BitmapApi.getBitmapApi().display(userHeader, avatarUrl);

		// Any contentStyle other than Voice is shown as text.
		if (contentStyle == Voice) {
			content.setVisibility(View.GONE);
			voice.setVisibility(View.VISIBLE);

			voice.setOnPlayerVoiceViewListener(new PlayerVoiceView.OnPlayerVoiceViewListener() {
				
				@Override
				public void OnPlayOver() {
					// The listener is read when playback ends, so it may be set after fillData.
					if (mOnChatViewListener != null) {
						mOnChatViewListener.OnPlayOver();
					}
				}
			});
			
			// For voice rows, text and sec go to the player along with the path and the two flags.
			voice.fillData(voicepath, text, sec, enclickEnable,autoplay);
		} else {
			content.setVisibility(View.VISIBLE);
			voice.setVisibility(View.GONE);

			content.setText(text);
		}
	}
	
	public void createChatView(int direct){
		// Only Left picks the left side; any other value, not just Right, shows the right side.
		if (direct == Left) {
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			content = (TextView)leftLayout.findViewById(R.id.chat_left_content);
			voice = (PlayerVoiceView)leftLayout.findViewById(R.id.chat_left_voice);
			userHeader = (MyRoundHead)leftLayout.findViewById(R.id.chat_left_userheader);
			// Only the left side sets the voice backgrounds here; the right side keeps whatever
			// backgrounds its player already has.
			voice.setVoiceBg(CPResourceUtil.getDrawableId(mContext, "playmyrec_b"), CPResourceUtil.getDrawableId(mContext, "playmyrecing_b"));
		} else {
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);

			content = (TextView)rightLayout.findViewById(R.id.chat_right_content);
			voice = (PlayerVoiceView)rightLayout.findViewById(R.id.chat_right_voice);
			userHeader = (MyRoundHead)rightLayout.findViewById(R.id.chat_right_userheader);
		}
	}

	public interface OnChatViewListener {
		public void OnPlayOver();
	}

	public void setOnChatViewListener(OnChatViewListener listener) {
		this.mOnChatViewListener = listener;
	}
}
