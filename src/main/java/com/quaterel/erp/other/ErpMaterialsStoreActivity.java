/*
 * Shows one screen of material stock-in and stock-out records, fetched from the server 100 rows
 * per page and filtered by supplier, material name, handler, date range and an in/out checkbox.
 * Every loaded page is merged into sourceDatas, sorted newest first, and then copied into datas
 * through the local search box; the adapter draws rows from datas. Scrolling to the bottom of the
 * list asks for the next page until a short or empty page sets YS to -1. The header row and every
 * list row hold their own horizontal scroll view, and scrolling the header moves all rows with it
 * so the columns stay aligned.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpMaterialsStoreActivity extends BaseActivity {

	private View v_table_head;
	private EditText edt_local_search;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;

	private ListView lv_table;
	private ViewHolder viewHolderHeader;

	private CheckBox checkbox_ruku;
	private EditText edt_support;
	private EditText edt_material_name;
	private EditText edt_jingshouren;
	private Button btn_start_date;
	private Button btn_end_date;
	private Button btn_search;

	private DatePickerDialog startDatePickerDialog;
	private DatePickerDialog endDatePickerDialog;

	private ErpMaterialStoreAdapter adapter;
	/**
	 * Rows the adapter shows: sourceDatas after the local text filter. It is the same list
	 * instance the adapter holds, so it is only ever cleared and refilled, never replaced.
	 */
	private List<MaterialData> datas = new ArrayList<>();
	/**
	 * Every row loaded so far across all pages, kept sorted newest first; cleared only when page 1
	 * comes back.
	 */
	private List<MaterialData> sourceDatas = new ArrayList<>();

	/**
	 * Index of the last page requested, starting at 1; -1 means there are no more pages, which
	 * stops the scroll listener from loading.
	 */
	private int YS = 1;
	/**
	 * Blocks a second initData call while a request is in flight; it is cleared in Success and
	 * Failure, and filtterData also sets it and then clears it.
	 */
	private boolean isLoading = false;

	/**
	 * Holds the same fifteen columns for the header row and for each list row, so setViewHolder
	 * can give both the same widths and the columns line up.
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		LinearLayout horizontalScrollView_containter;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		TextView tv9;
		TextView tv10;
		TextView tv11;
		TextView tv12;
		TextView tv13;
		TextView tv14;
		TextView tv15;
		LinearLayout ly_item_parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_materials_store);
	}

	@Override
	protected void findViewById() {
		v_table_head = findViewById(R.id.v_table_head);
		edt_local_search = (EditText) findViewById(R.id.edt_local_search);

		checkbox_ruku = (CheckBox) findViewById(R.id.checkbox_ruku);
		edt_support = (EditText) findViewById(R.id.edt_support);
		edt_material_name = (EditText) findViewById(R.id.edt_material_name);
		edt_jingshouren = (EditText) findViewById(R.id.edt_jingshouren);
		btn_start_date = (Button) findViewById(R.id.btn_start_date);
		btn_end_date = (Button) findViewById(R.id.btn_end_date);
		btn_search = (Button) findViewById(R.id.btn_search);

		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

		lv_table = (ListView) findViewById(R.id.lv_table);

		// The header holder fills only the parent and the text views, because setViewHolder needs
		// nothing else.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
		viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
		viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
		viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
		viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
		viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
		viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
		viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
		viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
		viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
		viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv10);
		viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv11);
		viewHolderHeader.tv12 = (TextView) findViewById(R.id.tv12);
		viewHolderHeader.tv13 = (TextView) findViewById(R.id.tv13);
		viewHolderHeader.tv14 = (TextView) findViewById(R.id.tv14);
		viewHolderHeader.tv15 = (TextView) findViewById(R.id.tv15);
	}

	@Override
	protected void initOther() {
		setTitle("材料出入库");
		setViewHolder(viewHolderHeader);

		// Passing datas itself means filtterData's changes reach the list once
		// notifyDataSetChanged is called.
		adapter = new ErpMaterialStoreAdapter(ErpMaterialsStoreActivity.this, datas);
		lv_table.setAdapter(adapter);

		Calendar c = Calendar.getInstance();
		// Opens on day 1 of the current month, matching the start button's default text.
		startDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				Calendar curCal = Calendar.getInstance();
				curCal.set(year, month, dayOfMonth);
				btn_start_date.setText(getDateStr(curCal));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

		// Opens on the current month's last day, taken from getActualMaximum.
		endDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				Calendar curCal = Calendar.getInstance();
				curCal.set(year, month, dayOfMonth);
				btn_end_date.setText(getDateStr(curCal));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH));

		c.set(Calendar.DAY_OF_MONTH, 1);
		btn_start_date.setText(getDateStr(c));

		// find the last day of the current month
		int curMonth = c.get(Calendar.MONTH);
		// Calendar is lenient, so setting a day past the month's end rolls into the next month.
		// Starting at 31, each pass puts the month back and tries one day fewer until the month
		// stays put; for a 30-day month, 31 rolls over and 30 is kept.
		int day = 31;
		while (true) {
			c.set(Calendar.MONTH, curMonth);
			c.set(Calendar.DAY_OF_MONTH, day--);
			if (curMonth == c.get(Calendar.MONTH)) {
				btn_end_date.setText(getDateStr(c));
				break;
			}
		}

		Intent intent = getIntent();
		// Opening with an order ID restricts the first query to that order, material and in/out
		// flag; a plain start uses only the on-screen filters.
		if (getIntent() != null && getIntent().hasExtra("orderid")) {
			isFromMaterial = true;
			orderid = intent.getStringExtra("orderid");
			materialID = intent.getStringExtra("MaterialID");
			isruku = intent.getStringExtra("isruku");
			initData(1);
		} else {
			initData(1);
		}
	}

	private String orderid;//工单ID
	private String materialID;//材料信息ID
	private Boolean isFromMaterial = false;
	private String isruku;
	/**
	 * Builds yyyy-MM-dd with a zero-padded month and day; Calendar months start at 0, so MONTH 2
	 * and day 5 give "-03-05" after the year.
	 */
	private String getDateStr(Calendar c) {
		String dateStr = "";
		dateStr = c.get(Calendar.YEAR) + "";
		dateStr = dateStr + "-" + ((c.get(Calendar.MONTH) + 1) > 9 ? ((c.get(Calendar.MONTH) + 1) + "") : ("0" + (c.get(Calendar.MONTH) + 1)));
		dateStr = dateStr + "-" + ((c.get(Calendar.DAY_OF_MONTH)) > 9 ? (c.get(Calendar.DAY_OF_MONTH) + "") : ("0" + c.get(Calendar.DAY_OF_MONTH)));
		return dateStr;
	}


	@Override
	protected void setListener() {
		btn_start_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startDatePickerDialog.show();
			}
		});

		btn_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				endDatePickerDialog.show();
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A manual search drops the order, material and in/out values from the intent, so
				// only the on-screen filters are sent from then on.
				isFromMaterial = false;
				initData(1);
			}
		});

		// The same listener on the header and the list lets a horizontal drag on either one move
		// the header's scroll view.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			/**
			 * watch the scroll change ,if touched the bottom to load more data
			 * 
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e(Tag, Tag + " YS=======进来了没有" + YS);
				// True once the last row is on screen, including the first call with an empty
				// list, where 0 + 0 equals 0.
				boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
				// Only while paging is still open; repeat calls during a load return early in
				// initData.
				if (loadMore && YS > 0) {
					Log.e(Tag, Tag + " YS=======" + YS);
					initData(YS + 1);
				}
			}
		});


		edt_local_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit against the rows already loaded and sends no request.
				filtterData(s.toString());
			}
		});
	}

	/**
	 * load one page of data
	 */
	private void initData(int YS) {
		// A call that arrives while a request is running is dropped, not queued.
		if (isLoading) {
			return;
		}
		// Stored before the request, so Success can tell page 1 from later pages and Failure can
		// step back by one.
		this.YS = YS;
		isLoading = true;
		JSONObject json = new JSONObject();
		try {
			// The server is asked for 100 rows per page, newest first; Success treats fewer than
			// 100 rows as the last page.
			json.put("PageIndex", YS);
			json.put("PageSize", 100);
			json.put("IsAsc", "Desc");

			JSONObject subJson = new JSONObject();
			if (isFromMaterial) {
				subJson.put("MaterialID", materialID);//材料信息ID
				subJson.put("orderid", orderid);//工单ID
			}
			subJson.put("Material", edt_material_name.getText().toString());//材料名
			subJson.put("Employeename", edt_jingshouren.getText().toString());//经手人
			subJson.put("StartTime", btn_start_date.getText().toString());//开始时间
			subJson.put("StopTime", btn_end_date.getText().toString());//结束时间
			if (isFromMaterial) {
				subJson.put("ruku",isruku);
			}else {
				// Sent as the string "1" when the stock-in box is ticked and "0" otherwise.
				subJson.put("ruku",checkbox_ruku.isChecked() ? 1 + "" : 0 + "");
			}

			subJson.put("gongyingshang", edt_support.getText().toString());//供应商
			json.put("Data", subJson);

		} catch (Exception e) {
		}
		// The handler's callbacks run the paging bookkeeping; any exception while building the
		// body is swallowed, so the request still goes out with whatever fields were set.
		HttpRequestUtil.erpGetMaterials2(json, new HttpResponseHandler(mContext) {

			@Override
			public void Success() {
				isLoading = false;
				Gson gson = new Gson();

				try {
				JSONObject object = new JSONObject(httpParse.returnData);
				List<MaterialData> pageDatas = new ArrayList<>();
				if (object.has("List")) {
					pageDatas = gson.fromJson(object.getString("List"), new TypeToken<List<MaterialData>>() {}.getType());
				}
				// A fresh search or first load replaces the old rows rather than adding to them.
				if (ErpMaterialsStoreActivity.this.YS == 1) {
					sourceDatas.clear();
				}

				// An empty or missing list ends paging.
				if (pageDatas == null || pageDatas.size() == 0) {
					ErpMaterialsStoreActivity.this.YS = -1;
				}

					if (pageDatas != null) {
						// A page shorter than the page size is taken as the last one; a full page
						// of 100 leaves YS as is, so the next scroll asks for YS + 1.
						if (pageDatas.size() < 100) {
							Log.e(Tag, Tag + " YS=======依然小于100？" + ErpMaterialsStoreActivity.this.YS);
							ErpMaterialsStoreActivity.this.YS = -1;
						}
					sourceDatas.addAll(pageDatas);
					// The whole list is sorted again after each page, so rows from different pages
					// end up in one order. Parsing o2 into date1 and o1 into date2 reverses the
					// order, putting later dates first.
					Collections.sort(sourceDatas, new Comparator<MaterialData>() {
						@Override
						public int compare(MaterialData o1, MaterialData o2) {
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date date1 = null;
							Date date2 = null;
							try {
								date1 = df.parse(o2.datetime);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								date2 = df.parse(o1.datetime);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// A row whose date does not parse sorts after any parsed one: if only
							// o2 failed, 0 - 1 = -1 puts o1 first; if both failed, they count as
							// equal.
							if (date1 == null || date2 == null) {
								return (date1 == null ? 0 : 1) - (date2 == null ? 0 : 1);
							}
							return date1.compareTo(date2);
						}
					});
				}


				// Reapplies whatever is in the search box to the new rows, which also refreshes
				// the adapter.
				filtterData(edt_local_search.getText().toString());

				if (ErpMaterialsStoreActivity.this.YS != 1 && ErpMaterialsStoreActivity.this.YS < 0) {
					ErpMaterialsStoreActivity.this.datas.size();
				}
				adapter.notifyDataSetChanged();
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {
				// A "0" status or the no-matching-data message ends paging. Any other failure
				// steps YS back by one, so the next scroll to the bottom retries the same page.
				if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
					ErpMaterialsStoreActivity.this.YS = -1;
				} else {
					ErpMaterialsStoreActivity.this.YS = ErpMaterialsStoreActivity.this.YS - 1;
				}
				isLoading = false;
			}

			@Override
			public void Start() {
			}
		});
	}

	/**
	 * Refills datas from sourceDatas: all rows for empty text, otherwise each row where any of
	 * thirteen text fields contains the text. The match is case-sensitive, and ID and ruku are not
	 * searched.
	 */
	private void filtterData(String content){
		isLoading = true;
		datas.clear();
		if (TextUtils.isEmpty(content)) {
			datas.addAll(sourceDatas);
		} else {
			for (int i = 0; i < sourceDatas.size(); i++) {
				// Fields that are null or empty are skipped, so they never match and never throw.
				if (!TextUtils.isEmpty(sourceDatas.get(i).Material) && sourceDatas.get(i).Material.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).Quantity) && sourceDatas.get(i).Quantity.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).danjia) && sourceDatas.get(i).danjia.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).danwei) && sourceDatas.get(i).danwei.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).yanse) && sourceDatas.get(i).yanse.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).guige) && sourceDatas.get(i).guige.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).mujiahao) && sourceDatas.get(i).mujiahao.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).style) && sourceDatas.get(i).style.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).stylecate) && sourceDatas.get(i).stylecate.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).employeename) && sourceDatas.get(i).employeename.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).remark) && sourceDatas.get(i).remark.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).datetime) && sourceDatas.get(i).datetime.contains(content)
						|| !TextUtils.isEmpty(sourceDatas.get(i).gongyeshang) && sourceDatas.get(i).gongyeshang.contains(content)) {
					datas.add(sourceDatas.get(i));
				}
			}
		}
		adapter.notifyDataSetChanged();
		isLoading = false;
	}

	/**
	 * Gson fills these fields by name from each element of the response's "List" array, and every
	 * field stays a String.
	 */
	public class MaterialData {
		String MId;// 材料ID
		String MaterialID;// 材料信息ID
		String Material;//材料
		String ID;
		String Quantity;// 数量
		// "1"：入库
		String ruku;
		String datetime;// 时间
		String employeename;// 经手人
		String gcid;// 工厂ID
		String remark;// 备注
		String gongyeshang;//供应商
		String danjia;//单价
		String danwei;//单位

		String yanse;//颜色
		String guige;//规格
		String mujiahao;//母甲号
		String style;//款式
		String stylecate;//款式品类
	}

	/**
	 * Draws datas with one reusable row layout. Each new row is hooked to the header's scroll view
	 * and sized like the header.
	 */
	public class ErpMaterialStoreAdapter extends BaseAdapter {
		public ErpMaterialStoreAdapter(Context context, List<MaterialData> datas) {
			this.context = context;
			this.datas = datas;
		}

		private Context context;
		private List<MaterialData> datas;

		@Override
		public int getCount() {
			// A null list counts as empty instead of throwing.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflating happens only for a new row; a recycled row reuses the holder stored in its
			// tag.
			if (convertView == null) {
				
				Log.e(Tag, Tag + " getView null--" + position);
				convertView = LayoutInflater.from(context).inflate(R.layout.item_materials_store, null);
				
				holder = new ViewHolder();
				holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
				holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);

				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
				holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
				holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
				holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
				holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
				holder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
				holder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
				holder.tv12 = (TextView) convertView.findViewById(R.id.tv12);
				holder.tv13 = (TextView) convertView.findViewById(R.id.tv13);
				holder.tv14 = (TextView) convertView.findViewById(R.id.tv14);
				holder.tv15 = (TextView) convertView.findViewById(R.id.tv15);
				
				// Each new row adds one listener to the header, so the header's scrolls are passed
				// on to every row created so far.
				ErpMaterialsStoreActivity.this.horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

				setViewHolder(holder);

				convertView.setTag(holder);
			} else {
				Log.e(Tag, Tag + " getView --" + position);
				holder = (ViewHolder) convertView.getTag();
			}
			// The first column shows the 1-based position in the current filtered list, not a
			// server ID.
			holder.tv1.setText(position + 1 + "");
			holder.tv2.setText(TextUtils.isEmpty(datas.get(position).Material)?"":datas.get(position).Material);
			holder.tv3.setText(TextUtils.isEmpty(datas.get(position).Quantity)?"":datas.get(position).Quantity);
			holder.tv4.setText(TextUtils.isEmpty(datas.get(position).danjia)?"":datas.get(position).danjia);
			holder.tv5.setText(TextUtils.isEmpty(datas.get(position).danwei)?"":datas.get(position).danwei);
			holder.tv6.setText(TextUtils.isEmpty(datas.get(position).yanse)?"":datas.get(position).yanse);
			holder.tv7.setText(TextUtils.isEmpty(datas.get(position).guige)?"":datas.get(position).guige);
			holder.tv8.setText(TextUtils.isEmpty(datas.get(position).mujiahao)?"":datas.get(position).mujiahao);
			holder.tv9.setText(TextUtils.isEmpty(datas.get(position).style)?"":datas.get(position).style);
			holder.tv10.setText(TextUtils.isEmpty(datas.get(position).stylecate)?"":datas.get(position).stylecate);
			holder.tv11.setText(TextUtils.isEmpty(datas.get(position).employeename)?"":datas.get(position).employeename);//经手人
			holder.tv12.setText(TextUtils.isEmpty(datas.get(position).remark)?"":datas.get(position).remark);
			// Shows only the first ten characters of the timestamp, which is the yyyy-MM-dd part.
			holder.tv13.setText(TextUtils.isEmpty(datas.get(position).datetime)?"":datas.get(position).datetime.substring(0, 10));
			holder.tv14.setText(!TextUtils.isEmpty(datas.get(position).gongyeshang) ? datas.get(position).gongyeshang : "");
			// Any value other than "1", null included, is shown as stock-out.
			holder.tv15.setText(("1").equals(datas.get(position).ruku) ? "入库" : "出库");
			holder.tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the row number asks for confirmation; only onCommit sends the
					// delete.
					DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除序号" + (position + 1) + "？", new DialogWithYesOrNoUtils.DialogCallBack() {
						@Override
						public void onCommit() {
							// The ID is read when the user confirms, using the position the row
							// had when it was drawn.
							final String delID = datas.get(position).ID;
							HttpRequestUtil.erpDelMaterials(delID, new HttpResponseHandler(mContext) {
								@Override
								public void Start() {}

								@Override
								public void Success() {
									// The list may have changed since the tap, so the entry is
									// looked up by the ID taken at confirmation. The matching
									// entry is also removed from sourceDatas by ID, so the
									// filter does not bring it back.
									{
										for (int i=0; i<datas.size(); i++) {
											if (delID.equals(datas.get(i).ID)) {
												datas.remove(i);
												break;
											}
										}
										for (int i=0; i<sourceDatas.size(); i++) {
											if (delID.equals(sourceDatas.get(i).ID)) {
												sourceDatas.remove(i);
												break;
											}
										}
										adapter.notifyDataSetChanged();
									}
								}

								@Override
								public void Failure() {
								}
							});
						}

						@Override
						public void onCancle() {

						}
					});

				}
			});

			return convertView;
		}
	}

	/**
	 * set headview size
	 */
	private void setViewHolder(ViewHolder viewHolder) {
		// Row height comes from fixed dp values in Config, one for landscape and one for portrait.
		if (CommonUtils.isLandscape(mContext)) {
			viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
		} else {
			viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
		}
		// Portrait widths scale with the screen, while landscape uses a fixed base of ten times 30
		// dp.
		int width = CommonUtils.getScreenWidth(mContext);
		if (CommonUtils.isLandscape(mContext)) {
			width = (int) CommonUtils.dpToPixel(30.0F, mContext) * 10;
		}
		// The first column gets 10% of the base and the other fourteen get 20% each, 290% in all,
		// so the row always scrolls sideways. At a 1080 px base that is 108 px plus 14 × 216 px,
		// 3132 px.
		viewHolder.tv1.setWidth((int) (width * 0.1d));

		viewHolder.tv2.setWidth((int) (width * 0.2d));
		viewHolder.tv3.setWidth((int) (width * 0.2d));
		viewHolder.tv4.setWidth((int) (width * 0.2d));
		viewHolder.tv5.setWidth((int) (width * 0.2d));
		viewHolder.tv6.setWidth((int) (width * 0.2d));
		viewHolder.tv7.setWidth((int) (width * 0.2d));
		viewHolder.tv8.setWidth((int) (width * 0.2d));
		viewHolder.tv9.setWidth((int) (width * 0.2d));
		viewHolder.tv10.setWidth((int) (width * 0.2d));
		viewHolder.tv11.setWidth((int) (width * 0.2d));
		viewHolder.tv12.setWidth((int) (width * 0.2d));
		viewHolder.tv13.setWidth((int) (width * 0.2d));
		viewHolder.tv14.setWidth((int) (width * 0.2d));
		viewHolder.tv15.setWidth((int) (width * 0.2d));
	}

	/**
	 * Passes the header's scroll offsets on to one row's scroll view; one instance is made per row
	 * in getView.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			Log.e(Tag, Tag + " onScrollChanged ");
			// Smooth scrolling to the header's exact offset keeps the row's columns under the
			// header's.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	private long downTimeMill;
	private int mCurrentTouchedX = -1;
	private int mCurrentTouchedCanScrollY = -1;
	private int lastEditPosition = -1;
	private boolean saveSuccess = false;
	private int msg = 0;
	private float x = 0;
	private float y = 0;

	/**
	 * Splits touches on the header and the list by direction: horizontal drags go to the header's
	 * scroll view, and vertical ones are left to the list.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				mCurrentTouchedX = -1;
				mCurrentTouchedCanScrollY = -1;
				if (v == lv_table) {
					// A release within 1000 ms that moved under 50 px on both axes counts as a
					// tap, but it only logs the visible positions.
					long curTime = System.currentTimeMillis();
					if (curTime - downTimeMill < 1000) {

						if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();

							Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");
							}
						}
					}

				}

				break;
			case MotionEvent.ACTION_DOWN:
				mCurrentTouchedX = -1;
				mCurrentTouchedCanScrollY = -1;
				downTimeMill = System.currentTimeMillis();

				msg = 0;
				x = event.getRawX();
				y = event.getRawY();

				// The header's scroll view gets every down event, so it has a starting point if
				// the gesture becomes a horizontal drag.
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:

				// Distance is measured from the down point, and a tie counts as horizontal.
				if(Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())){
					msg = 1;
				}else{
					msg = 0;
				}

				// Returning true consumes the move, so the list does not scroll vertically during
				// a sideways drag; a vertical move falls through and returns false.
				if(msg ==1){
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
			default:
				break;
			}
			return false;
		}
	}
}
