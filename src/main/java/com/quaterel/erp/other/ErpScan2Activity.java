/*
 * Shows the details of one record identified by the bianhao intent extra. It displays that number,
 * requests the details once in initOther, and fills a time label and a list from the response.
 * ChuKuTime sets the time text, and the ChuKuDetail array becomes Record objects in the shared
 * records list. RecordAdapter renders that list as numbered rows.
 */
package com.quaterel.erp.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpScan2Activity extends BaseActivity {

	private ListView lv_select_table;
	private TextView tv_chuku_time,tv_bianhao;
	private List<Record> records = new ArrayList<>();
	private RecordAdapter recordAdapter;
	private String bianhao="";
	/**
	 * Gson target for each ChuKuDetail element; fields are matched by JSON key, and only SC, SD
	 * and XiangXi are displayed.
	 */
	public class Record {
		public String SC;
		public String SD;
		public String BH;
		public String SL;
		public String DJ;
		public String XiangXi;
		public String CID;
		public String colorId;
		public int position;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_scan2);
	}

	@Override
	protected void findViewById() {
		lv_select_table = (ListView) findViewById(R.id.lv_select_table);
		tv_chuku_time = (TextView) findViewById(R.id.tv_chuku_time);
		tv_bianhao=(TextView) findViewById(R.id.tv_bianhao);
	}

	@Override
	protected void initOther() {
		recordAdapter= new RecordAdapter();
		lv_select_table.setAdapter( recordAdapter);
		// A missing extra yields null, which the label then shows as the text null.
		bianhao=getIntent().getStringExtra("bianhao");
		tv_bianhao.setText(""+bianhao);
		HttpRequestUtil.erpGetChuKuDetail(bianhao, new HttpResponseHandler(mContext) {

			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				Gson gson = new Gson();
				try {
					JSONObject json = new JSONObject(
							httpParse.returnData);

					// The time label keeps its layout text when the response has no ChuKuTime.
					if (json.has("ChuKuTime")) {
						tv_chuku_time.setText(json.getString("ChuKuTime"));
					}
					List<Record> lst_record = new ArrayList<>();
					if (json.has("ChuKuDetail")) {
						lst_record = gson.fromJson(
								json.getString("ChuKuDetail"),
								new TypeToken<List<Record>>() {
								}.getType());
					}
					// Replaces the previous contents but keeps the same list object, because the
					// adapter reads this field.
					records.clear();
					if (lst_record != null) {
						records.addAll(lst_record);
					}
					recordAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void Failure() {

			}
		});

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Reads the activity's records field directly, so calling notifyDataSetChanged after changing
	 * that list is enough to refresh.
	 */
	public class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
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
				// Text size is set only at inflation; recycled rows keep it.
				holder.tv1.setTextSize(16);
				holder.tv2.setTextSize(16);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Numbers rows in reverse: with 5 records the first row shows 5 and the last shows 1.
			holder.tv1.setText(""+ (getCount() - position));
			// Joins SC and SD with two spaces and then XiangXi with one; null fields appear as the
			// text null.
			holder.tv2
					.setText(new StringBuilder().append(records.get(position).SC


									+ "  " + records.get(position).SD + " "
							+ records.get(position).XiangXi));

			return convertView;
		}

		class ViewHolder {
			TextView tv1, tv2;
		}

	}
}
