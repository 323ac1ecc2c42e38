/*
 * Shows one teacher's courses in an expandable list with two fixed groups, current and past. The
 * teacher id travels in the fragment arguments. onCreateView reads that id and builds the view
 * only once. onStart requests the courses only while no response is cached. sendRequestSuccess
 * stores the response, rebuilds the parallel group and child lists and installs a new adapter,
 * which reads both lists by position, so index i in group always matches list i in child.
 */
package com.cyvatix.base.ui.teacher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.TeacherCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyCourse_Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有课程信息
 */
public class TeacherCourseFragment extends BaseFragment {
	/**
	 * Group labels, index-aligned with child; rebuilt from scratch on each successful response.
	 */
	private List<String> group;
	private List<List<BaseCourseModel>> child;
	private ExpandableListView mExpandableListView;
	private MyHttpRequestApi mMyHttpRequestApi;
	private View v;
	/**
	 * A non-null response stops onStart from requesting again, so coming back to the fragment
	 * reuses the loaded data.
	 */
	public TeacherCourseResponse mTeacherCourseResponse;
	public int teacherId;

	/**
	 * The id is kept in the arguments bundle, which the framework restores when it recreates the
	 * fragment through the empty constructor.
	 */
	public TeacherCourseFragment(int teacherId) {
		Bundle args = new Bundle();
		args.putInt("teacherId", teacherId);
		setArguments(args);
	}

	public TeacherCourseFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments carrying teacherId; the no-argument constructor alone sets none.
		teacherId = getArguments().getInt("teacherId");
		// The root view is kept across view destruction and recreation, so inflation, the request
		// API and the listeners are set up only once per fragment instance.
		if (v == null) {
			v = inflater.inflate(R.layout.teacher_course, null);
			mExpandableListView = (ExpandableListView) v
					.findViewById(R.id.teacher_courses);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
			// Consuming every group click stops the user from collapsing either group once it is
			// expanded.
			mExpandableListView
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							return true;
						}
					});

		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mTeacherCourseResponse == null) {
			ClientApi.getTeacherCourse(mMyHttpRequestApi, this.teacherId);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	/** 网络访问接口 */
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Other response types delivered to this listener are ignored.
		if (object instanceof TeacherCourseResponse) {
			mTeacherCourseResponse = (TeacherCourseResponse) object;
			initializeData();
			mExpandableListView.setAdapter(new TeacherCourseInfoAdapter());
			mExpandableListView.setCacheColorHint(Color.TRANSPARENT);
			// Positions 0 and 1 always exist because initializeData adds exactly two groups, even
			// when a course list is empty.
			mExpandableListView.expandGroup(0);
			mExpandableListView.expandGroup(1);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	/**
	 * 初始化数据
	 */
	private void initializeData() {
		group = new ArrayList<String>();
		child = new ArrayList<List<BaseCourseModel>>();
		// The label ends with the count, e.g. three current courses give a first group label
		// ending in (3).
		addInfo("近期课程(" + mTeacherCourseResponse.CurrentCourse.size() + ")",
				mTeacherCourseResponse.CurrentCourse);
		addInfo("往期课程(" + mTeacherCourseResponse.PastCourse.size() + ")",
				mTeacherCourseResponse.PastCourse);
	}

	/**
	 * Appends the label and a copy of the courses at the same index, which keeps group and child
	 * aligned.
	 */
	private void addInfo(String groupName, List<BaseCourseModel> courses) {
		group.add(groupName);
		List<BaseCourseModel> childitem = new ArrayList<BaseCourseModel>();
		for (int i = 0; i < courses.size(); i++) {
			childitem.add(courses.get(i));
		}
		child.add(childitem);
	}

	class TeacherCourseInfoAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mGroupInflater;

		public TeacherCourseInfoAdapter() {
			mGroupInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child.get(groupPosition).size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View view, ViewGroup parent) {
			// A new row is inflated on every call; the view passed in is not reused.
			View convertView = mGroupInflater.inflate(R.layout.item_courses,
					null);
			MyCourse_Item course_item = (MyCourse_Item) convertView
					.findViewById(R.id.course_item);
			course_item.fillData(child.get(groupPosition).get(childPosition));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			return getGenericView(group.get(groupPosition));
		}

		/**
		 * Builds a bold group header with full width, a fixed height from dimens_7 and 6 px of
		 * left padding.
		 */
		public TextView getGenericView(String string) {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.dimens_7));
			TextView textView = new TextView(getActivity());
			textView.setLayoutParams(lp);
			// Center the text vertically
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setTextColor(getResources().getColor(R.color.grey));
			textView.setPadding(6, 0, 0, 0);
			textView.setText(string);
			TextPaint tp = textView.getPaint();
			// This colour replaces the grey set above, so headers show the colour found under the
			// name theme_color.
			textView.setTextColor(TeacherCourseFragment.this.getResources()
					.getColor(
							CPResourceUtil.getColorId(getActivity(),
									"theme_color")));
			tp.setFakeBoldText(true);
			return textView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}
	}

	@Override
	public void onDestroyView() {
		// Detaching the cached view from its old parent lets onCreateView return the same view
		// again.
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}
}
