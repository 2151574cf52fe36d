/*
 * Provides the cells of one menu group's grid. Each cell shows an image resource and a name,
 * optionally prefixed with the item's numeric code. A cell gets a yellow background when the code
 * is 2 and white otherwise.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetec.common.view.ViewHolder;
import com.quaterel.R;
import com.quaterel.bean.main.MenuChildInfo;

import java.util.List;

public class MenuChildAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MenuChildInfo> dataList;

	private Context context;
	
	/**
	 * MenuAdapter passes false for the group numbered 0 and true for every other group.
	 */
	private boolean showIndex = true;

	public MenuChildAdapter(Context context, List<MenuChildInfo> dataList, boolean showIndex1) {
		this.context = context;
		this.dataList = dataList;
		this.showIndex = showIndex1;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_main2_menu_child_layout, null);
		}
		MenuChildInfo data = dataList.get(position);
		ImageView pic = ViewHolder.get(convertView, R.id.pic);
		TextView name = ViewHolder.get(convertView, R.id.name);

		LinearLayout linearLayout = ViewHolder.get(convertView, R.id.llRoot);
		if (data.getCode() == 2) {
			// The background is set in both branches because cells are reused and would otherwise
			// keep an earlier cell's colour.
			linearLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow));
		} else {
			linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		pic.setImageResource(data.getResId());
		if (showIndex) {
			// int plus String concatenates, so code 5 and name X give 5X.
			name.setText(data.getCode() + data.getName());
		} else {
			name.setText(data.getName());
		}

		return convertView;
	}

}
