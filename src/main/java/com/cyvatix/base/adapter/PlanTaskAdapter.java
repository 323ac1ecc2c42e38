/*
 * Lists a flat set of plan tasks, each row showing its content, its target count and its finished
 * count. A tap on a row opens a screen chosen by the task's Type and passes its ExtraId as
 * "extraId". Rows reuse a Holder kept in the view's tag, and the text and listener are set afresh
 * on each call. The no-argument constructor leaves the context, inflater and list null; getView
 * relies on the inflater and context that only the two-argument constructor sets.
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
import com.cyvatix.base.response.model.PlanTaskModel;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.exam.ImitateExamSelectActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.zoom.PostListViewActivity;

import java.util.List;

public class PlanTaskAdapter extends BaseAdapter{

	private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PlanTaskModel> taskList;
    
    public PlanTaskAdapter()
    {
    	
    }
    
    public PlanTaskAdapter(Context context, List<PlanTaskModel> tList)
    {
    	this.mContext = context;
    	this.taskList = tList;
    	mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public int getCount() {
		// A null list reads as empty, so the list view shows no rows.
		if(this.taskList == null)
    	{
    		return 0;
    	}
		return taskList.size();
	}

	@Override
	public PlanTaskModel getItem(int position) {
		if(this.taskList == null)
    	{
    		return null;
    	}
		return taskList.get(position);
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
			// Text and the click listener are set on every call, so a recycled view shows the
			// task of its current position.
			view = mLayoutInflater.inflate(R.layout.plan_task_item, null);
			
			holder = new Holder();
			
			holder.Title = (TextView) view.findViewById(R.id.plan_task_title);
			holder.TargetText = (TextView) view.findViewById(R.id.plan_task_target_text);
			holder.FinishText = (TextView) view.findViewById(R.id.plan_task_finish_text);
		}
		else {
			// The holder comes back from the tag set at the end of this method on the call that
			// inflated the view.
			holder = (Holder) view.getTag();
		}
			holder.Title.setText(taskList.get(position).Content);
			holder.TargetText.setText(taskList.get(position).TargetCount + "次");
			holder.FinishText.setText("已完成" + taskList.get(position).FinishCount + "次训练");
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					// The task is looked up again by position at click time, so the tap follows
					// whatever taskList holds at that index then. Types 2, 3 and 7 open the course
					// list; values not named here start nothing.
					switch(taskList.get(position).Type)
					{
					case 2:
					case 3:
					case 7:
													
						intent = new Intent(mContext, CourseListActivity.class);
						intent.putExtra("extraId", taskList.get(position).ExtraId);
						mContext.startActivity(intent);							
						break;
					case 5:
						intent = new Intent(mContext, PostListViewActivity.class);
						intent.putExtra("extraId", taskList.get(position).ExtraId);
						mContext.startActivity(intent);
						break;
					case 6:
						intent = new Intent(mContext, QuesDetailActivity.class);
						intent.putExtra("extraId", taskList.get(position).ExtraId);
						mContext.startActivity(intent);
						break;
					case 8:
						intent = new Intent(mContext, ImitateExamSelectActivity.class);
						intent.putExtra("extraId", taskList.get(position).ExtraId);
						mContext.startActivity(intent);
						break;
					}
				}
			});
			
			
			// The tag is set on every call; for a reused view this stores the same holder again.
			view.setTag(holder);
		
		return view;
	}
	
	class Holder
	{
		TextView Title;
		TextView TargetText;
		TextView FinishText;
	}

}
