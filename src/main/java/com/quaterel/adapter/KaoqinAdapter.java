/*
 * Fills an attendance table in a ListView. Position 0 is a fixed header row and each later
 * position shows one PackingInfoList record, so positions run one ahead of list indices. A record
 * row shows a shift label, clock-in time from SJ, clock-out time from remark4, hours worked and
 * the remark2 note. A clock-out button appears only for rows with a clock-in but no clock-out, and
 * pressing it posts a DakaEvent carrying the record's ID on the greenrobot EventBus.
 */
package com.quaterel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rennetec.common.view.ViewHolder;
import com.quaterel.R;
import com.quaterel.bean.dingcan.PackingInfoList;
import com.quaterel.bean.event.DakaEvent;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.qiniu.ToastUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KaoqinAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PackingInfoList> dataList;

	private Context context;

	public KaoqinAdapter(Context context, List<PackingInfoList> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// One extra row for the header: a null list still shows the header alone, and a list of 3
		// gives 4 rows.
		return dataList != null ? 1 + dataList.size() : 1;
	}
	
	
	@Override
	public Object getItem(int position) {
		// Position 0 is the header and returns an empty string; position n returns record n-1.
		if (position == 0) {
			return "";
		} else {
			return dataList.get(position - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when ListView passes one in, so each branch below sets every text and
		// each visibility it changes.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_dingcan_kaoqin_item_layout, null);
		}

		TextView remark1 = ViewHolder.get(convertView, R.id.remark1);
		TextView remark2 = ViewHolder.get(convertView, R.id.remark2);
		TextView remark3 = ViewHolder.get(convertView, R.id.remark3);
		TextView remark4 = ViewHolder.get(convertView, R.id.remark4);
		TextView remark5 = ViewHolder.get(convertView, R.id.remark5);

		Button btnXiaban = ViewHolder.get(convertView, R.id.btnXiaban);

		// Header row: column titles (shift, on duty, off duty, time used, remark) with the
		// clock-out button hidden.
		if (position == 0) {
			remark1.setText("");
			remark2.setText("上班");
			remark3.setText("下班");
			remark4.setText("用时");
			remark5.setText("备注");

			remark2.setVisibility(View.VISIBLE);
			remark3.setVisibility(View.VISIBLE);
			btnXiaban.setVisibility(View.GONE);
		} else {
			final PackingInfoList data = dataList
					.get(position - 1);

	
			// remark5 values 1, 2 and 3 pick the shift label; any other value leaves it blank.
			remark1.setText("");
			if ("1".equals(data.getRemark5())) {
				remark1.setText("早班");
			}
			
			if ("2".equals(data.getRemark5())) {
				remark1.setText("中班");
			}
			
			if ("3".equals(data.getRemark5())) {
				remark1.setText("晚班");
			}

			if (!TextUtils.isEmpty(data.getSJ())) {
				remark2.setVisibility(View.VISIBLE);
				remark2.setText(DateTimeUtil.dateToStr("HH:mm", DateTimeUtil.strToDate("yyyy-mm-dd HH:mm:ss", data.getSJ())));
			} else {
				remark2.setVisibility(View.VISIBLE);
				remark2.setText("");
			}
			
			if (!TextUtils.isEmpty(data.getRemark4())) {
				remark3.setVisibility(View.VISIBLE);
				btnXiaban.setVisibility(View.GONE);
				remark3.setText(DateTimeUtil.dateToStr("HH:mm", DateTimeUtil.strToDate("yyyy-mm-dd HH:mm:ss", data.getRemark4())));
			} else {
				// No clock-out yet: the time column is hidden and the button shows only if a
				// clock-in exists.
				remark3.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(data.getSJ())) {
					btnXiaban.setVisibility(View.VISIBLE);
				} else {
					btnXiaban.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(data.getSJ())) {
				Date shangbanDate = DateTimeUtil.strToDate("yyyy-MM-dd HH:mm:ss", data.getSJ());
				// Without a clock-out, hours are measured up to the current time, so the value
				// grows each time the row is redrawn.
				Date currentDate = Calendar.getInstance().getTime();
				if (!TextUtils.isEmpty(data.getRemark4())) {
					currentDate = DateTimeUtil.strToDate("yyyy-MM-dd HH:mm:ss", data.getRemark4());
				}

				// Whole seconds between clock-in and clock-out (or now).
				Long diff = (currentDate.getTime() - shangbanDate.getTime()) / 1000;
				// Hours to one decimal, rounded half-up: 5400 s gives 1.5, and 6300 s gives 1.75,
				// rounded to 1.8.
				remark4.setText(new BigDecimal(diff).divide(new BigDecimal(3600), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
			} else {
				remark4.setText("");
			}

			remark5.setText(data.getRemark2());

			// A new listener is set on every bind, so a reused row's button always acts on this
			// row's record.
			btnXiaban.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without an ID no event is sent and a toast says the person has not clocked
					// in yet.
					if (!TextUtils.isEmpty(data.getID())) {
						EventBus.getDefault().post(new DakaEvent(0, data.getID()));
					} else {
						ToastUtils.s(context, "还未上班");
					}
				}
			});
		}

		return convertView;
	}
}
