/*
 * Shows a teacher's profile text. The text travels in the arguments bundle, onCreateView reads it
 * into the detail field and inflates the layout, and onResume writes it to the text view.
 */
package com.cyvatix.base.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.BaseFragment;

/**
 * @ClassName com.cyvatix.base.ui.teacher.TeacherInfoFragment
 * @Description 老师个人资料
 */
public class TeacherInfoFragment extends BaseFragment {
	private View v;
	private TextView teacher_info_textview;
	private String detail;

	/**
	 * The detail text is kept in the arguments, so a fragment the system restores still has it.
	 */
	public TeacherInfoFragment(String detail) {
		Bundle args = new Bundle();
		args.putString("detail", detail);
		setArguments(args);
	}

	public TeacherInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read on every view creation, so a restored fragment gets the text from its saved
		// arguments.
		detail = getArguments().getString("detail");
		v = inflater.inflate(R.layout.teacher_info, null);
		teacher_info_textview = (TextView) v
				.findViewById(R.id.teacher_info_textview);
		return v;
	}

	

	@Override
	public void onResume() {
		super.onResume();
		// The text is set on each resume rather than once, and only after onCreateView has made
		// the view.
		teacher_info_textview.setText(detail);
	}

	/**
	 * These overrides only pass through to BaseFragment.
	 */
	@Override
	public void setAllListener() {

		super.setAllListener();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		
		super.sendRequestSuccess(object);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
	
		super.sendRequestFail_SERVER(urlId);
	}

	

}
