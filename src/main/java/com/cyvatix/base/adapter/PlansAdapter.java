/*
 * Shows a list of finished plans, one row per entry with the user's avatar, name, finish time and
 * the number of items planned. Tapping the avatar opens that user's MeActivity page with the
 * "userId" extra. Rows reuse a Holder stored in the view's tag and are refilled on every call.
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
import com.cyvatix.base.response.model.PlanToeflModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class PlansAdapter extends BaseAdapter{

	private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PlanToeflModel> plans;
    
    public PlansAdapter(Context context, List<PlanToeflModel> plans){
    	this.mContext = context;
    	this.plans = plans;
    	mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    	
    }
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		if(plans == null)
			return 0;
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read plans through their own reference
		// to the list rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if(view == null)
		{
			view = mLayoutInflater.inflate(R.layout.plan_listview_item, null);
			holder = new Holder();
			holder.planContent = (TextView) view.findViewById(R.id.planContent);
			holder.userheader = (MyRoundHead) view.findViewById(R.id.userheader);
			holder.username = (TextView) view.findViewById(R.id.username);
			holder.finishedTime = (TextView) view.findViewById(R.id.finishedTime);
			view.setTag(holder);
		}
		else {
			holder = (Holder) view.getTag();
		}
		// The avatar widget gets the row's user id as well as its image, which BitmapApi loads
		// from AvatarUrl.
		holder.userheader.setUserId(plans.get(position).UserId);
		holder.planContent.setText("计划完成了" + plans.get(position).PlanToeflNums + "个机经");
		BitmapApi.getBitmapApi().display(holder.userheader, plans.get(position).AvatarUrl);
		holder.username.setText(plans.get(position).UserName);
		holder.finishedTime.setText(plans.get(position).FinishedTime);
		holder.userheader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext , MeActivity.class);
				intent.putExtra("userId", plans.get(position).UserId);
				// FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity,
				// such as an application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	
	class Holder
	{
		TextView planContent;
		MyRoundHead userheader;
		TextView username;
		TextView finishedTime;
	}

}
