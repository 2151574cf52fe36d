/*
 * Lets the user pick a start and end date and a gonghao prefix filter, then requests the matching
 * Salary2 rows, lists them and shows a total. The date buttons hold yyyy-MM-dd text that the
 * search reads back directly, and the filter dialog stores its choice in selectGonghao. getData
 * records the requested page in YS. The response handler then replaces or appends rows in the
 * shared datas list that the adapter reads. setNum sums JJGZ into tv_salary only after YS has been
 * reset to -1.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.wieght.ErpStyleListDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpSalary2Activity extends BaseActivity {

	private Button btn_start_date, btn_end_date, btn_search, btn_select_gonghao;
	private ListView lv_table;
	private TextView tv_salary;
	private DatePickerDialog startDatePickerDialog;
	private DatePickerDialog endDatePickerDialog;
	/**
	 * Shared by reference with the adapter, so it is changed in place with clear and addAll.
	 * Assigning a new list here would leave the list view showing the old one.
	 */
	private List<Salary2> datas = new ArrayList<>();
	private ErpSalaryAdapter adapter;
	/**
	 * Index 0 means no filter; index n (1 to 7) becomes the filter string "n" in getSelectGonghao,
	 * so the order here must match the prefix digits.
	 */
	private String[] gonghaoSelects = new String[]{"全部", "1开头" , "2开头", "3开头", "4开头", "5开头", "6开头", "7开头"};
	private int lastType = 2;


	private boolean isLoading = false;
	/**
	 * Page number of the last request. It becomes -1 when a page comes back empty, or when a
	 * request fails with Status "0" or the no-match message; setNum only totals when it is -1.
	 */
	private int YS = -1;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_salary2);

	}

	@Override
	protected void findViewById() {

		tv_salary = (TextView) findViewById(R.id.tv_salary);
		btn_start_date = (Button) findViewById(R.id.btn_start_date);
		btn_end_date = (Button) findViewById(R.id.btn_end_date);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_select_gonghao = (Button) findViewById(R.id.btn_select_gonghao);
		lv_table = (ListView) findViewById(R.id.lv_table);
	}

	@Override
	protected void initOther() {
		setTitle("总工资发放系统");
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		Calendar calendar = Calendar.getInstance();

		// Both pickers open on the current year and month but on day 1, while the buttons start
		// with today's full date. Picking a date overwrites the button text that the search later
		// reads.
		startDatePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						Calendar ca = Calendar.getInstance();
						ca.set(year, monthOfYear, dayOfMonth);
						btn_start_date.setText(getStartDateStr(ca));

					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		endDatePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						Calendar ca = Calendar.getInstance();
						ca.set(year, monthOfYear, dayOfMonth);
						btn_end_date.setText(getStartDateStr(ca));

					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

		// The initial range is a single day, from today to today.
		btn_start_date.setText(getStartDateStr(calendar));
		btn_end_date.setText(getStartDateStr(calendar));

	}

	@Override
	protected void setListener() {
		btn_start_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDatePickerDialog.show();
			}
		});
		btn_end_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endDatePickerDialog.show();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always asks for page 1, so each search replaces the list rather than appending
				// to it.
				getData(btn_start_date.getText().toString(),
						btn_end_date.getText().toString(),
						getSelectGonghao(), 1);
			}
		});
		btn_select_gonghao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ErpStyleListDialog dialog = new ErpStyleListDialog(mContext,
						gonghaoSelects, new ErpStyleListDialog.IListener() {
							@Override
							public void onCLickListener(final int position) {
								btn_select_gonghao
										.setText(gonghaoSelects[position]);
								// Position 0 (全部) is stored as -1 so that getSelectGonghao returns
								// null.
								if (position == 0) {
									selectGonghao = -1;
								} else {
									selectGonghao = position;
								}
							}

							@Override
							public void onLongClickListener(int position) {
							}
						});
				dialog.show();

			}
		});

	}

	/**
	 * Builds yyyy-MM-dd with a zero-padded month and day. Calendar months are zero-based, so month
	 * 2 and day 5 give "-03-05" after the year. Both date buttons use it.
	 */
	private String getStartDateStr(Calendar ca) {
		String d = "";
		d += ca.get(Calendar.YEAR) + "-";
		if ((ca.get(Calendar.MONTH) + 1) > 9) {
			d += (ca.get(Calendar.MONTH) + 1) + "-";
		} else {
			d += "0" + (ca.get(Calendar.MONTH) + 1) + "-";
		}
		if (ca.get(Calendar.DAY_OF_MONTH) > 9) {
			d += ca.get(Calendar.DAY_OF_MONTH);
		} else {
			d += "0" + ca.get(Calendar.DAY_OF_MONTH);
		}
		return d;
	}

	private int selectGonghao = -1;

	/**
	 * Returns null for no filter, else the chosen prefix digit as text, for example "3" for 3开头.
	 */
	public String getSelectGonghao() {
		String filter = null;
		if (selectGonghao == -1) {

		} else {
			filter = "" + selectGonghao;
		}
		return filter;
	}
	/**
	 * Skipped while isLoading is set; both response callbacks clear it. ys is kept in YS because
	 * the callbacks run later and need it to decide between replacing and appending.
	 */
	private void getData(final String startDate, final String endDate, final String gonghao, final int ys) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		YS = ys;
		HttpRequestUtil.getEmployeeGZ(startDate, endDate, gonghao, ys, new HttpResponseHandler(mContext) {

			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				isLoading = false;
				Gson gson = new Gson();

				try {
					JSONObject json = new JSONObject(httpParse.returnData);
					List<Salary2> pageList = new ArrayList<>();
					if (json.has("List")) {
						// Gson fills Salary2 by matching JSON keys to field names; a response
						// without a List key counts as an empty page.
						pageList = gson.fromJson(json.getString("List"), new TypeToken<List<Salary2>>() {
                        }.getType());
					}
					// Page 1 starts a fresh result; any later page is appended.
					if (YS == 1) {
						datas.clear();
					}
					// An empty page marks the end of the data, which is what lets setNum show the
					// total.
					if (pageList == null || pageList.size() == 0) {
						YS= -1;
					}
					if (pageList != null) {
						datas.addAll(pageList);
					}
					adapter.notifyDataSetChanged();
					setNum();
					if (YS != -1) {
						getData(startDate, endDate, gonghao, YS + 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (YS == 1) {
						datas.clear();
						adapter.notifyDataSetChanged();
						setNum();
					}
				}
			}

			@Override
			public void Failure() {
				// A zero status or the no-match message also counts as end of data, so setNum
				// totals whatever rows are currently held; on page 1 the previous search's rows
				// are dropped first.
				if ("0".equals(httpParse.Status) ||"没有匹配条件的数据".equals(httpParse.Msg)) {
					if (YS == 1) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
					YS = -1;
				}
				setNum();
				isLoading = false;
			}
		});
	}

	private void setNum() {
		// While YS is still a page number, ¥0 is shown instead of a partial sum.
		if (YS != -1){
			tv_salary.setText("￥"+0);
			return;
		}
		if (datas == null) {
			tv_salary.setText("￥"+0);
			return;
		}
		double all_salary = 0;
		// Empty or unparsable JJGZ values are skipped rather than aborting the total.
		for (int i = 0; i < datas.size(); i++) {
			try {
				if (!TextUtils.isEmpty(datas.get(i).JJGZ)) {
					all_salary += Float.parseFloat(datas.get(i).JJGZ);
				}
			} catch (Exception e) {
			}
		}
		BigDecimal bd = new BigDecimal(all_salary);
		// Rounds half up to two places. doubleValue drops trailing zeros, so a
		// total of 1500 shows as ￥1500.0.
		tv_salary.setText("￥" + bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	/**
	 * Caches the four row TextViews in the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView tv1, tv2, tv3, tv4;
	}

	/**
	 * Renders each Salary2 as four columns: gonghao, name, JJGZ and SSGZ. It reads the list it was
	 * given, which is the activity's datas.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private Context context;
		private List<Salary2> datas;

		public ErpSalaryAdapter(Context context, List<Salary2> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates only when no recycled row is passed in; otherwise it reuses the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_salary2, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// The "" + prefix turns a null field into the text null rather than throwing.
			holder.tv1.setText("" + datas.get(position).GongHao);
			holder.tv2.setText("" + datas.get(position).Name);
			holder.tv3.setText("" + datas.get(position).JJGZ);
			holder.tv4.setText("" + datas.get(position).SSGZ);
			holder.tv4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

	}
	/**
	 * Row model for Gson; field names must match the JSON keys of the List array.
	 */
	public class Salary2{
		public String xH;
		public String GongHao;
		public String Name;
		public String JJGZ;
		public String SSGZ;
	}
}
