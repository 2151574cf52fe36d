package com.quaterel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.stock.Record;

import org.json.JSONArray;

import java.util.List;

/**
 * Lists the stock records saved since the last upload, newest number first like the scan screen's
 * record list. It holds the screen's own lists, so notifyDataSetChanged after a change is enough;
 * updateData is for when the screen replaces the lists. recordUpdates, the upload batches kept in
 * step with records, is held alongside.
 */
public class RecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<Record> records;
	private List<JSONArray> recordUpdates;

	public RecordAdapter(Context context, List<Record> records, List<JSONArray> recordUpdates) {
		this.mContext = context;
		this.records = records;
		this.recordUpdates = recordUpdates;
	}

	public void updateData(List<Record> records, List<JSONArray> recordUpdates) {
		this.records = records;
		this.recordUpdates = recordUpdates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_erp_kucun_record, null);
			holder = new ViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv1.setTextSize(16);
			holder.tv2.setTextSize(16);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Record record = records.get(position);
		// Numbers rows in reverse: with 5 records the first row shows 5 and the last shows 1.
		holder.tv1.setText("" + (getCount() - position));
		// 款号 颜色 总数*单价 (尺码:数量 ...)
		StringBuilder sb = new StringBuilder();
		sb.append(record.styleName).append("  ").append(record.colorName).append(" ")
				.append(record.allNum).append("*").append(record.Price);
		if (record.sizeNames != null && record.sizeNums != null) {
			sb.append(" (");
			for (int i = 0; i < record.sizeNames.size() && i < record.sizeNums.size(); i++) {
				if (i > 0) {
					sb.append(" ");
				}
				sb.append(record.sizeNames.get(i)).append(":").append(record.sizeNums.get(i));
			}
			sb.append(")");
		}
		holder.tv2.setText(sb.toString());

		return convertView;
	}

	class ViewHolder {
		TextView tv1, tv2;
	}
}
