/*
 * Lists users' completed plans, one row per entry, with an avatar, a name, a finish time and a
 * line built from the planned count. Rows are reused through a Holder on the row's tag, and all
 * fields are rebound on each call. The avatar view is given the entry's user id and gets its image
 * from the bitmap helper. Tapping it opens that user's home page.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.PlanToeflModel;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.widget.MyRoundHead;

import java.util.List;

public class PlansAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<PlanToeflModel> plans;

	public PlansAdapter(Context context, List<PlanToeflModel> plans) {
		mContext = context;
		this.plans = plans;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getView indexes the list directly.
		return plans == null ? 0 : plans.size();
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
		Holder holder;
		if (convertView == null) {
			convertView = mLayoutInflater
					.inflate(R.layout.makeplan_item, null);
			holder = new Holder();
			holder.planContent = (TextView) convertView
					.findViewById(R.id.planContent);
			holder.userheader = (MyRoundHead) convertView
					.findViewById(R.id.userheader);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.finishedTime = (TextView) convertView
					.findViewById(R.id.finishedTime);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}

		// The head view receives the user id on every bind, so a recycled head refers to the
		// current entry and not the previous one.
		holder.userheader.setUserId(plans.get(position).UserId);
		// The count is concatenated between two fixed label parts, so an entry with PlanToeflNums
		// 5 shows 5 in the middle of the sentence.
		holder.planContent.setText("计划完成了" + plans.get(position).PlanToeflNums
				+ "个机经");
		BitmapHelp.getBitmapUtils(mContext).display(holder.userheader,
				plans.get(position).AvatarUrl);
		holder.username.setText(plans.get(position).UserName);
		holder.finishedTime.setText(plans.get(position).FinishedTime);
		// The listener is replaced on each bind; the final position chosen at bind time decides
		// which user id is sent as the "userId" extra.
		holder.userheader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HomePageActivity.class);
				intent.putExtra("userId", plans.get(position).UserId);
				// NEW_TASK is required because mContext may be a non-activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Cache of one row's child views, attached to the row through setTag.
	 */
	class Holder {
		TextView planContent;
		MyRoundHead userheader;
		TextView username;
		TextView finishedTime;
	}

}
