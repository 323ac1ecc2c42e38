/*
 * Feeds an expandable list in which each group is one study-plan day, headed by its Time text, and
 * each child is one task from that day's PlanTaskList. Group and child views are inflated once and
 * reused through holder objects kept in the view tags, then refilled on every call. Child rows
 * draw lines above and below a status icon so a day's tasks form one joined column. A click on a
 * task in a day whose IsToday is 1 or less opens a screen chosen by the task's Type, passing its
 * ExtraId as "extraId". The list given to the constructor is read directly on each call and is not
 * copied.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PlanTaskModel;
import com.cyvatix.base.response.model.StudyPlanDetailModel;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.exam.ImitateExamSelectActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.zoom.PostListViewActivity;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.List;

public class PlanDetailAdapter extends BaseExpandableListAdapter{

	private Context mContext;
    private LayoutInflater mLayoutInflater;
    
    /**
     * Each entry is one group. getGroupCount calls size() with no null check, and getChildrenCount
     * reads each entry's PlanTaskList the same way, so both must be non-null.
     */
    private List<StudyPlanDetailModel> planList;
    
    public PlanDetailAdapter(Context context, List<StudyPlanDetailModel> pList)
    {
    	this.mContext = context;
    	this.planList = pList;
    	mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public int getGroupCount() {
		return planList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return planList.get(groupPosition).PlanTaskList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return planList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return planList.get(groupPosition).PlanTaskList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so with hasStableIds returning true an id stays tied to a
		// position rather than to a particular plan.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups: the first task of every day has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		
		if(convertView == null)
		{
			// The view is inflated with a null parent, so layout params on the layout's root are
			// not applied.
			convertView = mLayoutInflater.inflate(R.layout.plan_detail_group, null);
			groupHolder = new GroupHolder();
			groupHolder.Time = (TextView) convertView.findViewById(R.id.plan_detail_time);
			convertView.setTag(groupHolder);
		}
		else{
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.Time.setText(planList.get(groupPosition).Time);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Every row field, the lines, the status icon and the click listener are set on each call,
		// so a recycled row shows the task of its current position.
		final ItemHolder itemHolder;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.plan_detail_item, null);
			itemHolder = new ItemHolder();
			itemHolder.Title = (TextView) convertView.findViewById(R.id.plan_task_title);
			itemHolder.TargetText = (TextView) convertView.findViewById(R.id.plan_task_target_text);
			itemHolder.FinishText = (TextView) convertView.findViewById(R.id.plan_task_finish_text);
			itemHolder.DownLine = convertView.findViewById(R.id.plan_down_line);
			itemHolder.UpLine = convertView.findViewById(R.id.plan_up_line);
			itemHolder.StatusImg = (ImageView) convertView.findViewById(R.id.plan_status_img);
			// The layout's starting icon is kept so that a row reused for a day whose IsToday is
			// above 1 can be put back to it, instead of keeping a status icon set for an earlier
			// position.
			itemHolder.DefaultImg = itemHolder.StatusImg.getDrawable();
			convertView.setTag(itemHolder);
		}
		else{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		
		// The task is captured as final so the click listener opens the task this row currently
		// shows.
		final PlanTaskModel task = this.planList.get(groupPosition).PlanTaskList.get(childPosition);
		itemHolder.Title.setText(task.Content);
		itemHolder.TargetText.setText(task.TargetCount + "次");
		itemHolder.FinishText.setText("已完成" + task.FinishCount + "次训练");
		// The first task of a day hides the line above its icon, and the last task hides the line
		// below. A day with one task hides both: with size 1 and child 0, both checks are true.
		if(childPosition == 0)
		{
			itemHolder.UpLine.setVisibility(View.INVISIBLE);
		}
		else {
			itemHolder.UpLine.setVisibility(View.VISIBLE);
		}
		if((childPosition + 1) == this.planList.get(groupPosition).PlanTaskList.size())
		{
			itemHolder.DownLine.setVisibility(View.INVISIBLE);
		}
		else {
			itemHolder.DownLine.setVisibility(View.VISIBLE);
		}
		
		// Status icons are set only when IsToday is 1 or less; for larger values the layout's
		// own image is shown.
		if(planList.get(groupPosition).IsToday <= 1)
		{
			// A task counts as done once FinishCount reaches TargetCount. With a target of 3, a
			// finish count of 2 gets yuan1, and 3 or 4 gets yuan3. Both drawables are looked up by
			// name at run time through CPResourceUtil.
			if(task.FinishCount < task.TargetCount)
			{
				itemHolder.StatusImg.setImageResource(CPResourceUtil.getDrawableId(mContext, "yuan1"));
			}
			else {
				itemHolder.StatusImg.setImageResource(CPResourceUtil.getDrawableId(mContext, "yuan3"));
			}
		}
		else {
			itemHolder.StatusImg.setImageDrawable(itemHolder.DefaultImg);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The IsToday check used for the icon is made again at click time, reading the
				// plan list afresh, so rows of days above 1 do nothing when tapped.
				if(planList.get(groupPosition).IsToday <= 1)
				{
					Intent intent;
					// Types 2, 3 and 7 share the course list screen. A Type not listed here, such
					// as 1 or 4, starts nothing, and every branch sends the same extra key.
					switch(task.Type)
					{
					case 2:
					case 3:
					case 7:
						intent = new Intent(mContext, CourseListActivity.class);
						intent.putExtra("extraId", task.ExtraId);
						mContext.startActivity(intent);
						break;
					case 5:
						intent = new Intent(mContext, PostListViewActivity.class);
						intent.putExtra("extraId", task.ExtraId);
						mContext.startActivity(intent);
						break;
					case 6:
						intent = new Intent(mContext, QuesDetailActivity.class);
						intent.putExtra("extraId", task.ExtraId);
						mContext.startActivity(intent);
						break;
					case 8:
						intent = new Intent(mContext, ImitateExamSelectActivity.class);
						intent.putExtra("extraId", task.ExtraId);
						mContext.startActivity(intent);
						break;
					}
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Stored in each group view's tag so the time text is reached again without another
	 * findViewById.
	 */
	class GroupHolder
	{
		public TextView Time;
	}
	
	/**
	 * Stored in each child view's tag. DefaultImg holds the icon the layout started with.
	 */
	class ItemHolder
	{
		TextView Title;
		TextView TargetText;
		TextView FinishText;
		
		ImageView StatusImg;
		Drawable DefaultImg;
		View DownLine;
		View UpLine;
	}

}
