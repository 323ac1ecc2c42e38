/*
 * Lists files by name, one row per array entry, and getItem returns the File itself. A fresh row
 * is inflated on every getView call, with no reuse.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;

import java.io.File;

public class TeacheRecordsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private File[] files;

	public TeacheRecordsAdapter(Context context, File[] files) {
		mContext = context;
		this.files = files;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The array must not be null, since its length is read directly.
		return files.length;
	}

	@Override
	public File getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = mLayoutInflater.inflate(
				R.layout.item_teacher_records, null);
		TextView record_name = (TextView) itemView
				.findViewById(R.id.teacher_record_name);
		// Shows only the file's name, without its directory path.
		record_name.setText(files[position].getName() + "");
		return itemView;
	}

}
