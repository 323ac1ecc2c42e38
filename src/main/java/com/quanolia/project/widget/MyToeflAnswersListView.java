/*
 * Shows a list as plain child views of this LinearLayout. Callers first pass in a
 * UserToeflAnswerAdapter with setAdapter and then call LoadAnswers. That call runs buildList,
 * which clears all existing rows and asks the adapter for a fresh view at every position. The
 * nested ToeflAnswerAdapter binds ToeflAnswerModel entries to inflated rows, each holding an
 * avatar audio player, a title, a score and play/comment counts. Tapping one of its rows opens
 * MyAnswerDetailActivity for that answer's id.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.UserToeflAnswerAdapter;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.ToeflAnswerModel;
import com.quanolia.project.ui.practise.MyAnswerDetailActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.v150.MyPlayAnswer;

import java.io.File;
import java.util.List;

/**
 * 用LinearLayout逐个添加子视图的答案列表.
 */
public class MyToeflAnswersListView extends LinearLayout {
	
	private Context context;
	
	   // 点击加评论的回调
    public interface FuckAddCoomentListener {
        public void addCommentClick(int fuck, int position);
    }

    /** 点评按钮的回调函数 */
    private FuckAddCoomentListener mAddCoomentListener;
	
	public MyToeflAnswersListView(Context context) {
		super(context);
		this.context = context;
	}

	public MyToeflAnswersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/** 适配器 */
	public UserToeflAnswerAdapter mPostAdapter;
	
	/**
	 * Rebuilds every row from scratch. It does nothing while no adapter is set. Otherwise it
	 * removes all children and adds one view per adapter position, passing a null convertView and
	 * a null parent so no view is reused. Each child takes its position as its view id, so with 3
	 * items the children get ids 0, 1 and 2.
	 */
	private void buildList() {
		if (null == mPostAdapter) {
			return;
		}

		if (getChildCount() > 0) {
			removeAllViews();
		}
		int count = mPostAdapter.getCount();

		for (int i = 0; i < count; i++) {
			View view = mPostAdapter.getView(i, null, null);
			view.setId(i);
			if (view != null)
				addView(view, i);
		}
	}

	/**
	 * 获取适配器.
	 */
	public BaseAdapter getDetialAdapter() {
		// Returns the object last passed to setAdapter, or null before any call.
		return mPostAdapter;
	}

	//--------------------------------------------------------------------
	// 适配器.
	//--------------------------------------------------------------------
	public class ToeflAnswerAdapter extends BaseAdapter {
		private Context mContext;
		private List<ToeflAnswerModel> answers;
		private LayoutInflater mLayoutInflater;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
		 * appear the next time rows are built.
		 */
		public ToeflAnswerAdapter(Context context,
				List<ToeflAnswerModel> answers) {
			super();
			this.mContext = context;
			this.answers = answers;
			this.mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list and an empty list both count as zero rows.
			if (answers == null || answers.size() == 0) {
				return 0;
			} else {
				return answers.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Rows expose no item object and every id is 0; the data is reached only through
			// getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Holder holder;
			// Inflates a row only when none is passed in, and caches its child lookups in a Holder
			// stored as the tag. A passed-in row reuses that Holder and skips findViewById.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.mytoeflanswer_item, null);

				holder = new Holder();
				
				holder.userHeaderPlay = (MyPlayAnswer) convertView.findViewById(R.id.userheader_play);
				
                holder.toeflDesc = (TextView) convertView.findViewById(R.id.toefl_desc);
                
                holder.score = (TextView) convertView.findViewById(R.id.answer_score);
                
                holder.info = (TextView) convertView.findViewById(R.id.info);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Loads the avatar into the player's image. It then gives the player a local path
			// named after the answer id, the upload URL and the id. For example, Id 42 maps to
			// LOCAL_TOEFL_RECORD/42.mp3.
			BitmapHelp.getBitmapUtils(mContext).display(holder.userHeaderPlay.getImage(), answers.get(position).UserAvatar);
			
			// 更新基本信息
			holder.userHeaderPlay.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD + File.separator + answers.get(position).Id + ".mp3",
					answers.get(position).ToeflUploadUrl, answers.get(position).Id);
			
			holder.toeflDesc.setText(answers.get(position).Title);
			
			// The score gets the 分 suffix, so 85 is shown as "85分".
			holder.score.setText(answers.get(position).Score+"分");
			
			// For example, 12 plays and 3 comments give "12人播放,3个点评".
			holder.info.setText(answers.get(position).PlayNums+"人播放," + answers.get(position).CommentNums + "个点评");
			
			
			// A new listener is set on every bind, so a reused row opens the answer for its
			// current position; the id is sent under the extra key "answerId".
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, MyAnswerDetailActivity.class);
	                intent.putExtra("answerId", answers.get(position).Id);
	                mContext.startActivity(intent);
				}
			});
			

			return convertView;
		}

		class Holder {
		    /**
		     * Child views found once per inflated row so rebinding does not search the layout
		     * again.
		     */
		    MyPlayAnswer userHeaderPlay;
		    TextView toeflDesc; 
		    TextView score;
		    TextView info;
			TextView AddComment;
		}

	}


	/**
	 * Only stores the adapter; nothing is drawn until LoadAnswers runs.
	 */
	public void setAdapter(UserToeflAnswerAdapter postAdapter) {
		this.mPostAdapter = postAdapter;
	}
	
	public void LoadAnswers(){
		buildList();
	}

	//====================================================================
	// 接口供外界调用
	//====================================================================
	/**
	 * 设置添加评论的监听器
	 * @param l
	 */
	public void setAddCoomentListener(FuckAddCoomentListener l) {
		mAddCoomentListener = l;
	}
	
}
