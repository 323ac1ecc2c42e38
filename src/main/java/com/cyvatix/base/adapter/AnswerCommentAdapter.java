/*
 * List adapter for comments on an answer. Each row is built once per position and cached in lmap.
 * A row shows the commenter's avatar, name and time, then either decoded text when CommentType is
 * 0 or a voice player, plus star ratings. Config_App.isQuanoLia() switches between two layouts:
 * three tags with a banded score label, or four tags with the raw average. Tapping the avatar
 * opens MeActivity for that user.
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
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.AnswerCommentModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.StarScoreViewSmall;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class AnswerCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AnswerCommentModel> comments;

    public AnswerCommentAdapter(Context context, List<AnswerCommentModel> comments) {
        this.mContext = context;
        this.comments = comments;
        mLayoutInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Position-keyed cache: rows are bound once and kept for the adapter's lifetime, so later list
     * changes do not reach rows already built.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (lmap.get(position) == null) {
            View view = mLayoutInflater.inflate(
                    R.layout.answer_comment_item, null);

            Holder holder = new Holder();
            holder.userheader = (MyRoundHead) view.findViewById(R.id.userheader);
            holder.username = (TextView) view.findViewById(R.id.username);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.score = (TextView) view.findViewById(R.id.score);
            holder.comment_time = (TextView) view.findViewById(R.id.comment_time);
            holder.mMyRecordPlay = (MyRecordVoicePlay) view.findViewById(R.id.record);
            holder.star1 = (StarScoreViewSmall) view.findViewById(R.id.starScore1);
            holder.star2 = (StarScoreViewSmall) view.findViewById(R.id.starScore2);
            holder.star3 = (StarScoreViewSmall) view.findViewById(R.id.starScore3);
            holder.star4 = (StarScoreViewSmall) view.findViewById(R.id.starScore4);

            holder.userheader.setUserId(comments.get(position).UserId);
            BitmapApi.getBitmapApi().display(holder.userheader, comments.get(position).UserAvatar);
            holder.username.setText(comments.get(position).UserName);
            holder.comment_time.setText(comments.get(position).CommentTime);


            // Any CommentType other than 0 is treated as a recording.
            if(comments.get(position).CommentType==0){
                holder.mMyRecordPlay.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                try {
                    // Content is URL-encoded; decoding as UTF-8 turns "a%20b" or "a+b" into "a b".
                    holder.content
                            .setText(URLDecoder.decode(comments.get(position).Content, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by Java, so this branch is not expected to run; if
                    // it did, the view would keep its layout text.
                    e.printStackTrace();
                }
            }else{
                holder.mMyRecordPlay.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                // The local copy path is LOCAL_COMMENT_RECORD, a separator, then the comment Id
                // plus ".mp3" (Id 42 gives ".../42.mp3"). It is passed with the remote URL and
                // duration, and the last argument is 0.
                holder.mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_COMMENT_RECORD + File.separator + comments.get(position).Id + ".mp3", comments.get(position).RecordUrl, comments.get(position).RecordDuration,0);
            }

            holder.userheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a Umeng event before navigating.
                    MobclickAgent.onEvent(mContext,"me_click_avatar");
                    Intent mMeDetailIntent = new Intent(mContext, MeActivity.class);
                    mMeDetailIntent.putExtra("userId", comments.get(position).UserId);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    mMeDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mMeDetailIntent);
                }
            });

            if(Config_App.isQuanoLia()){
                // Shows the band text from ScoreInfo instead of the number; 2.7 gives "
                // fair(2.5-3)", including the leading space.
                holder.score.setText(ScoreInfo(comments.get(position).AvgScore)+"");
                // In this branch star4 is never set, so it keeps whatever visibility the layout
                // gives it.
                holder.star1.setTagName("语音语调");
                holder.star1.setScore(comments.get(position).VoiceScore);
                holder.star1.setUnClick();

                // This tag shows WordScore, and the next tag shows GrammarScore.
                holder.star2.setTagName("内容拓展");
                holder.star2.setScore(comments.get(position).WordScore);
                holder.star2.setUnClick();

                holder.star3.setTagName("语言运用");
                holder.star3.setScore(comments.get(position).GrammarScore);
                holder.star3.setUnClick();

            }else{
                // A double concatenated with "" prints in Java form, so 3.5 shows as "3.5".
                holder.score.setText(comments.get(position).AvgScore+"");
                holder.star1.setTagName("发音");
                holder.star1.setScore(comments.get(position).VoiceScore);
                holder.star1.setUnClick();

                holder.star2.setTagName("词汇");
                holder.star2.setScore(comments.get(position).WordScore);
                holder.star2.setUnClick();

                holder.star3.setTagName("语法");
                holder.star3.setScore(comments.get(position).GrammarScore);
                holder.star3.setUnClick();

                holder. star4.setTagName("流利度");
                holder.star4.setScore(comments.get(position).FluencyScore);
                holder.star4.setUnClick();
                // star4 is made visible only in this branch.
                holder. star4.setVisibility(View.VISIBLE);
            }

            view.setTag(holder);
            lmap.put(position, view);
        } else {
            View view = lmap.get(position);
            Holder holder = (Holder) view.getTag();
        }
        return lmap.get(position);
    }
    // 获取评分信息
    public String ScoreInfo(double total) {

        // Totals above 4.0, and NaN, match no branch and return this empty string.
        String showtext = "";

        // Only 1.0 and 4.0 are inclusive bounds; the others are exclusive. For example, 1.0 and
        // negatives give weak, 2.0 gives fair(2-2.5), and both 3.5 and 4.0 give good(3.5-4).
        if (total <= 1.0) {
            showtext = " weak(0-1.0)";
        } else if (total < 2.0) {
            showtext = " limited(1-2.0)";
        } else if (total < 2.5) {
            showtext = " fair(2-2.5)";
        } else if (total < 3.0) {
            showtext = " fair(2.5-3)";
        } else if (total < 3.5) {
            showtext = " good(3-3.5)";
        } else if (total <= 4.0) {
            showtext = " good(3.5-4)";
        }

        return showtext;
    }

    class Holder {
        MyRoundHead userheader;
        TextView username;
        TextView content;
        TextView score;
        TextView comment_time;
        MyRecordVoicePlay mMyRecordPlay;

        private StarScoreViewSmall star1;
        private StarScoreViewSmall star2;
        private StarScoreViewSmall star3;
        private StarScoreViewSmall star4;
    }
}
