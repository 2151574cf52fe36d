/*
 * Lists menu groups in a ListView. Each row shows the group's number and name above a grid of the
 * group's child items, built with MenuChildAdapter. A tap on a grid item reaches the registered
 * OnClickListener as (group position, item position). Building the adapter with type 3 also shows
 * each group's quantity in parentheses.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetec.common.view.ExpandGridView;
import com.rennetec.common.view.ViewHolder;
import com.quaterel.R;
import com.quaterel.bean.main.MenuInfo;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MenuInfo> dataList;

	private Context context;

	/**
	 * Stays 0 unless set by the three-argument constructor; only the value 3 changes the title.
	 */
	private int type;

	public MenuAdapter(Context context, List<MenuInfo> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}
	
	public MenuAdapter(Context context, List<MenuInfo> dataList, int type) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_main2_menu_layout,
					null);
		}
		MenuInfo data = dataList.get(position);

		TextView name = ViewHolder.get(convertView, R.id.name);
		ExpandGridView gridView = ViewHolder
				.get(convertView, R.id.gridView);
		if (type == 3) {
			// For example, No 2, name A and quantity 5 give 2.A(5).
			name.setText(data.getNo() + "." + data.getName() + "(" + data.getQuantity() + ")");
		} else {
			name.setText(data.getNo() + "." + data.getName());
		}

		View line = ViewHolder.get(convertView, R.id.line);
		// A new child adapter is created on every bind; child items show their code prefix unless
		// the group number is 0.
		MenuChildAdapter adapter = new MenuChildAdapter(context, data.getDataList(), data.getNo() != 0);
		gridView.setAdapter(adapter);
		// The listener captures this row's final position, so the callback reports both the group
		// and the tapped child.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				// Taps before setOnClickListener is called are ignored.
				if (onClickListener != null) {
					onClickListener.OnClick(position, position1);
				}
			}
		});
		
		// The divider line shows only under the last group.
		if (position == dataList.size() - 1) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public void setOnClickListener(OnClickListener onClickListener1) {
		this.onClickListener = onClickListener1;
	}

	/**
	 * Replaces the whole list reference and redraws; it does not append.
	 */
	public void addAll(List<MenuInfo> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	public interface OnClickListener{
		void OnClick(int position, int position1);
	}
	private OnClickListener onClickListener;
	
}
