/*
 * Adapter over an EmployeeInfo list that reuses recycled cells. It finds the two text views
 * through the shared ViewHolder helper and fills them with either the name and number or the
 * add-button text.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetec.common.view.ViewHolder;
import com.quaterel.R;
import com.quaterel.bean.dingcan.EmployeeInfo;

import java.util.List;

/**
 * Grid of locally kept employees, each cell showing the name over the employee number. The entry
 * marked addFlag (kept last by the screens) is drawn as the add button.
 */
public class YuangongLocalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference; a null list shows no cells, and the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	private List<EmployeeInfo> dataList;

	public YuangongLocalAdapter(Context context, List<EmployeeInfo> dataList) {
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the grid supplies default layout params for the cell
			// root.
			convertView = inflater.inflate(R.layout.item_textview2, null);
		}

		TextView name = ViewHolder.get(convertView, R.id.tv_title);
		TextView employeeNo = ViewHolder.get(convertView, R.id.tv_remark);

		EmployeeInfo info = dataList.get(position);
		// Checked row by row, so where the flagged entry sits in the list decides where the add
		// cell appears.
		if (info.isAddFlag()) {
			name.setText("+");
			employeeNo.setText("添加");
		} else {
			name.setText(info.getName());
			employeeNo.setText(info.getEmployeeNo());
		}

		return convertView;
	}
}
