/*
 * Shows a horizontally scrollable table of outbound-order rows for a chosen start date, end date
 * and search text, with a fixed header row above a ListView. initOther builds the adapter over the
 * shared datas list, labels and sizes the header, creates one DatePickerDialog shared by both date
 * buttons, and starts the first load. getData empties the table, sends the request, and in its
 * Success callback refills datas from the ChuKuList JSON array before notifying the adapter. Each
 * newly inflated row registers its scroll view as a follower of the header scroll view, and a
 * shared touch listener sends horizontal drags to the header and turns a short tap on a row's
 * first cell into opening HuoDanInfoActivity.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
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
import com.quaterel.bean.other.ErpWeiTuiSongBean;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpYiChangChuKuLiuShuiActivity extends BaseActivity {

	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private MyHScrollView horizontalScrollVie_head;

	private Button btn_choose_date, btn_select, btn_choose_date1;
	private EditText et_search;
	/**
	 * Read from the launching intent, defaulting to false; when true, setListener installs no
	 * touch listeners, so drags and taps are left to the views' own handling while the row-number
	 * click still opens details.
	 */
	private boolean isFromKaidan = false;

	/**
	 * One Calendar serves both date buttons, so the last picked date is what either dialog reopens
	 * at and what getStartDateStr formats.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * Decides which button onDateSet writes to: true for the start button, false for the end
	 * button; each button sets it just before showing the dialog.
	 */
	private boolean isStart = false;

	private ListView lv_table;
	private ViewHolder viewHolderHeader;

	private ErpSalaryAdapter adapter;
	/**
	 * The adapter keeps this same list reference, so it is only changed in place with clear and
	 * addAll; reassigning it would leave the table showing the old list.
	 */
	private List<ErpWeiTuiSongBean> datas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Every fetched row is appended here on each load; nothing in this class clears it.
	 */
	private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Holds a copy of the rows that were on screen before the latest reload.
	 */
	private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<ErpWeiTuiSongBean>();

	/**
	 * Labels for tv_xuhao and tv1 to tv20 in order, 21 entries; index 0 is blank for the
	 * row-number column.
	 */
	private String[] headStrings = { "", "单号(点击完整展示)", "数量", "金额", "客户名称",
			"客户手机号", "地址", "时间", "是否现结", "是否扫码", "图片1", "图片2", "录像1",
			"开单人", "回款金额", "回款时间", "回款后欠款", "要货次数", "要货金额", "总欠款金额","签单人" };

	private int lastType = 2;
	private boolean isLoading = false;

	@Override
	public void onClick(View view) {
		// Only the back view id is handled; it closes the screen.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_xian_jie_liu_shui);
	}

	@Override
	protected void findViewById() {
		// getBooleanExtra returns false when the extra is absent.
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		et_search = (EditText) findViewById(R.id.et_search);
		btn_select = (Button) findViewById(R.id.btn_select);

		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);

		// The header reuses the row ViewHolder type so setViewHolder gives header cells exactly
		// the widths of row cells, keeping columns aligned.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
		viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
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
		viewHolderHeader.tv16 = (TextView) findViewById(R.id.tv16);
		viewHolderHeader.tv17 = (TextView) findViewById(R.id.tv17);
		viewHolderHeader.tv18 = (TextView) findViewById(R.id.tv18);
		viewHolderHeader.tv19 = (TextView) findViewById(R.id.tv19);
		viewHolderHeader.tv20 = (TextView) findViewById(R.id.tv20);
	}

	@Override
	protected void initOther() {
		setTitle("移仓出库单流水");
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter is given the activity's datas list itself, which getData later refills.
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		// 设置表格宽度
		setViewHolder(viewHolderHeader);
		// 设置表格行标题头
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv1.setText(headStrings[1]);
		viewHolderHeader.tv2.setText(headStrings[2]);
		viewHolderHeader.tv3.setText(headStrings[3]);
		viewHolderHeader.tv4.setText(headStrings[4]);
		viewHolderHeader.tv5.setText(headStrings[5]);
		viewHolderHeader.tv6.setText(headStrings[6]);
		viewHolderHeader.tv7.setText(headStrings[7]);
		viewHolderHeader.tv8.setText(headStrings[8]);
		viewHolderHeader.tv9.setText(headStrings[9]);
		viewHolderHeader.tv10.setText(headStrings[10]);
		viewHolderHeader.tv11.setText(headStrings[11]);
		viewHolderHeader.tv12.setText(headStrings[12]);
		viewHolderHeader.tv13.setText(headStrings[13]);
		viewHolderHeader.tv14.setText(headStrings[14]);
		viewHolderHeader.tv15.setText(headStrings[15]);
		viewHolderHeader.tv16.setText(headStrings[16]);
		viewHolderHeader.tv17.setText(headStrings[17]);
		viewHolderHeader.tv18.setText(headStrings[18]);
		viewHolderHeader.tv19.setText(headStrings[19]);
		viewHolderHeader.tv20.setText(headStrings[20]);
		// Rows hide these two columns in getView too, so hiding them here keeps visible header and
		// row columns aligned.
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);

		// 日期相关。。。起始时间，截止时间
		c = Calendar.getInstance();
		// Created once and reused; the listener writes the picked date into c, then formats it
		// into the button chosen by isStart.
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						c.set(Calendar.YEAR, year);
						c.set(Calendar.MONTH, monthOfYear);
						c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						if (isStart) {
							btn_choose_date.setText(getStartDateStr());
						} else {
							btn_choose_date1.setText(getStartDateStr());
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		// Both buttons start with today's date, and getData reads their text as the query range,
		// so the first request spans a single day.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
	}

	@Override
	protected void setListener() {
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads with the current button texts and search field.
				getData();
			}
		});
		if (!isFromKaidan) {
			// Three listener instances are made, but they share the activity fields x, y, msg and
			// downTimeMill, so a gesture that starts on one view and ends on another is judged
			// from the same start point.
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		btn_choose_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must be set before show so onDateSet fills the start button.
				isStart = true;
				// The dialog was built with day 1; updating it here makes it open at the date
				// currently held in c.
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// False routes the picked date to the end button.
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
	}

	/**
	 * 当前选中的日期（yyyy-MM-dd）
	 */
	private String getStartDateStr() {
		// Calendar months are 0-based, so 1 is added, and month and day below 10 get a leading
		// zero: MONTH 2 and DAY_OF_MONTH 5 give "-03-05" after the year.
		String text = "" + c.get(Calendar.YEAR);
		text = text
				+ "-"
				+ (c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1)
						: "0" + (c.get(Calendar.MONTH) + 1))
				+ "-"
				+ (c.get(Calendar.DAY_OF_MONTH) > 9 ? "" + c
						.get(Calendar.DAY_OF_MONTH) : "0"
						+ c.get(Calendar.DAY_OF_MONTH));
		return text;
	}

	/**
	 * month is 1-based; the calendar is moved to day 1 of that month, then roll steps the day back
	 * by one, which wraps to the month's last day without changing the month, so month 4 gives 30
	 * and month 2 gives 28 or 29.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	private void getData() {
		// Keeps a copy of the rows shown so far, then empties the table at once so stale rows are
		// not shown while the request runs.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		// The dates come from the button texts in yyyy-MM-dd form; the literal arguments "", "0",
		// "0", "" and "2" are sent unchanged on every query.
		HttpRequestUtil.GetGChuKuList(btn_choose_date.getText().toString(),
				btn_choose_date1.getText().toString(), "", et_search.getText()
						.toString(), "0", "0", "", "2",
				new HttpResponseHandler(this) {
					@Override
					public void Success() {
						System.out
								.println("ErpSongHuoDanBean222 --- " + httpParse.returnData);
						Gson gson = new Gson();
						JSONObject object;
						try {
							object = new JSONObject(httpParse.returnData);
							List<ErpWeiTuiSongBean> datasValues = new ArrayList<ErpWeiTuiSongBean>();
							// Without a ChuKuList key, datasValues stays an empty list and the
							// table stays empty.
							if (object.has("ChuKuList")) {
								datasValues = gson.fromJson(
										object.getString("ChuKuList"),
										new TypeToken<List<ErpWeiTuiSongBean>>() {
										}.getType());
							}
							// Clears again so only this response's rows remain; a null result from
							// Gson, such as for a JSON null, adds nothing.
							datas.clear();
							if (datasValues != null) {
								datas.addAll(datasValues);
								changeDatas.addAll(datasValues);
							}
							// Integer.valueOf and Double.valueOf throw NumberFormatException on
							// non-numeric text, which the JSONException handler does not catch.
							for (int i = 0; i < datas.size(); i++) {
								int rs = 0;
								double number = 0;
								double totalPrice = 0.0;
								if (!TextUtils.isEmpty(datas.get(i)
										.getRsCount())) {
									rs = Integer.valueOf(datas.get(i)
											.getRsCount());
								}
								if (!TextUtils.isEmpty(datas.get(i)
										.getBCquantity())) {
									number = Double.valueOf(datas.get(i)
											.getBCquantity());
								}
								if (!TextUtils
										.isEmpty(datas.get(i).getBCjinE())) {
									totalPrice = Double.valueOf(datas.get(i)
											.getBCjinE());
								}

							}

							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void Start() {
					}

					@Override
					public void Failure() {
					}
				});
	}
	
	/**
	 * Shared by the header and each row; horizontalScrollView is set only for rows.
	 */
	private class ViewHolder {
		TextView tv_xuhao;
		MyHScrollView horizontalScrollView;
		CheckBox cbSelect;
		TextView tvTitle, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10,
				tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv20;
	}

	private void setViewHolder(ViewHolder viewHolder) {
		// In landscape one unit is screen width / 15.4; the row-number, checkbox and title cells
		// get 1 unit, tv1 4 units and tv2 to tv20 2 units each, e.g. a 1540 px screen gives 100,
		// 400 and 200 px.
		if (CommonUtils.isLandscape(mContext)) {// 横屏
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			viewHolder.tv_xuhao.setWidth(width);
			viewHolder.cbSelect.setWidth(width * 1);
			viewHolder.tvTitle.setWidth(width * 1);
			// The visible columns add up to 1 + 4 + 19 × 2 = 43 units, about 2.8 screen widths,
			// which is why rows scroll horizontally.
			viewHolder.tv1.setWidth(width * 4);
			viewHolder.tv2.setWidth(width * 2);
			viewHolder.tv3.setWidth(width * 2);
			viewHolder.tv4.setWidth(width * 2);
			viewHolder.tv5.setWidth(width * 2);
			viewHolder.tv6.setWidth(width * 2);
			viewHolder.tv7.setWidth(width * 2);
			viewHolder.tv8.setWidth(width * 2);
			viewHolder.tv9.setWidth(width * 2);
			viewHolder.tv10.setWidth(width * 2);
			viewHolder.tv11.setWidth(width * 2);
			viewHolder.tv12.setWidth(width * 2);
			viewHolder.tv13.setWidth(width * 2);
			viewHolder.tv14.setWidth(width * 2);
			viewHolder.tv15.setWidth(width * 2);
			viewHolder.tv16.setWidth(width * 2);
			viewHolder.tv17.setWidth(width * 2);
			viewHolder.tv18.setWidth(width * 2);
			viewHolder.tv19.setWidth(width * 2);
			viewHolder.tv20.setWidth(width * 2);
		} else {// 竖屏
			// In portrait widths are fractions of the full screen: 0.1, 0.4 and 0.2, e.g. 108, 432
			// and 216 px on a 1080 px screen.
			int width = CommonUtils.getScreenWidth(mContext);
			viewHolder.tv_xuhao.setWidth((int) (width * 0.1));
			viewHolder.cbSelect.setWidth((int) (width * 0.1));
			viewHolder.tvTitle.setWidth((int) (width * 0.1));
			viewHolder.tv1.setWidth((int) (width * 0.4));
			viewHolder.tv2.setWidth((int) (width * 0.2));
			viewHolder.tv3.setWidth((int) (width * 0.2));
			viewHolder.tv4.setWidth((int) (width * 0.2));
			viewHolder.tv5.setWidth((int) (width * 0.2));
			viewHolder.tv6.setWidth((int) (width * 0.2));
			viewHolder.tv7.setWidth((int) (width * 0.2));
			viewHolder.tv8.setWidth((int) (width * 0.2));
			viewHolder.tv9.setWidth((int) (width * 0.2));
			viewHolder.tv10.setWidth((int) (width * 0.2));
			viewHolder.tv11.setWidth((int) (width * 0.2));
			viewHolder.tv12.setWidth((int) (width * 0.2));
			viewHolder.tv13.setWidth((int) (width * 0.2));
			viewHolder.tv14.setWidth((int) (width * 0.2));
			viewHolder.tv15.setWidth((int) (width * 0.2));
			viewHolder.tv16.setWidth((int) (width * 0.2));
			viewHolder.tv17.setWidth((int) (width * 0.2));
			viewHolder.tv18.setWidth((int) (width * 0.2));
			viewHolder.tv19.setWidth((int) (width * 0.2));
			viewHolder.tv20.setWidth((int) (width * 0.2));
		}
	}

	public class ErpSalaryAdapter extends BaseAdapter {
		/**
		 * Holds the activity's datas list passed in initOther, so changes made by getData show
		 * after notifyDataSetChanged.
		 */
		private List<ErpWeiTuiSongBean> datas;
		private Context context;

		public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
			super();
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpWeiTuiSongBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Only a new view is inflated, found and sized; recycled views reuse the tagged
			// holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_yiqianlishui, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao = (TextView) convertView
						.findViewById(R.id.tv_xuhao);
				holder.cbSelect = (CheckBox) convertView
						.findViewById(R.id.cbSelect);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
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
				holder.tv16 = (TextView) convertView.findViewById(R.id.tv16);
				holder.tv17 = (TextView) convertView.findViewById(R.id.tv17);
				holder.tv18 = (TextView) convertView.findViewById(R.id.tv18);
				holder.tv19 = (TextView) convertView.findViewById(R.id.tv19);
				holder.tv20 = (TextView) convertView.findViewById(R.id.tv20);

				// Registered once per inflated row, so recycled views are not registered again;
				// each header scroll change is then copied to this row by smoothScrollTo.
				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								holder.horizontalScrollView));
				setViewHolder(holder);// 设置表格宽度
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row numbers are 1-based.
			holder.tv_xuhao.setText((position + 1) + "");
			holder.tv1.setText(datas.get(position).getChuhuodanNO());
			holder.tv2.setText(datas.get(position).getBCquantity());
			holder.tv3.setText(datas.get(position).getBCjinE());
			holder.tv4.setText(datas.get(position).getGCustomername());
			holder.tv5.setText(datas.get(position).getGCustomerphone());
			holder.tv6.setText(datas.get(position).getGCustomeraddress());
			holder.tv7.setText(datas.get(position).getTime());
			// The flags are compared with "0"; any other value, including null, shows the second
			// label.
			holder.tv8.setText("0".equals(datas.get(position).getXianjie())
					? "否" : "是");
			holder.tv9.setText("0".equals(datas.get(position).getShifousaoma())
					? "扫码失败" : "扫码成功");
			holder.tv10.setText(datas.get(position).getTupian1());
			holder.tv11.setText(datas.get(position).getTupian2());
			holder.tv12.setText(datas.get(position).getLuxiang1());
			holder.tv13.setText(datas.get(position).getLuxiang2());
			holder.tv14.setText(datas.get(position).getHuikuanjine());
			holder.tv15.setText(datas.get(position).getHuikuanjinetime());
			holder.tv16.setText(datas.get(position).getHuikuanhouQKjinE());
			holder.tv17.setText(datas.get(position).getYaohuocishu());
			holder.tv18.setText(datas.get(position).getYaohuojine());
			holder.tv19.setText(datas.get(position).getZongqiankuanjine());
			// The last column is always blanked.
			holder.tv20.setText("");

			holder.cbSelect.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
			
			// The listener is replaced on every bind, so with a recycled view it uses the position
			// of the row now shown.
			holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HuoDanInfoActivity.class);
					intent.putExtra("huodanNo", datas.get(position).getChuhuodanNO());
					startActivity(intent);
				}
			});
			
			return convertView;
		}
	}

	/**
	 * Copies the header's new scroll offset to one row's scroll view so that row follows the
	 * header.
	 */
	private class OnScrollChangedListenerImp implements
			MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * Start point of the current gesture in raw screen coordinates; shared by all touch listener
	 * instances.
	 */
	private float x = 0;
	private float y = 0;
	/**
	 * Reused by isInViewZone on each hit test.
	 */
	private Rect mRect = null;
	/**
	 * 1 while the current move is judged horizontal, otherwise 0.
	 */
	private int msg = 0;
	private long downTimeMill;

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View p_v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records the start time and point used by the tap test and the move direction
				// test.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();

				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
				// The down event goes to the header too so it can start a drag from this gesture.
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				// Tap handling applies only to touches that end on the list.
				if (p_v == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");
					long upTimeMill = System.currentTimeMillis();
					// A tap is under 1000 ms and moves under 50 px on both axes: down at (100,
					// 200) and up at (130, 240) after 0.8 s counts; up at (160, 200) does not.
					if ((upTimeMill - downTimeMill) < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
						if ((Math.abs(x - event.getRawX()) < 50)
								&& (Math.abs(y - event.getRawY()) < 50)) {// 暂且认为不在滑动
							Log.e(Tag, Tag + " touch dif < 50");
							int firstVisPosition = lv_table
									.getFirstVisiblePosition();
							int lastVisPosition = lv_table
									.getLastVisiblePosition();

							Log.e(Tag, Tag + " touch firstVisPosition = "
									+ firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = "
									+ lastVisPosition);

							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");
								// ListView children are only the visible rows, so child index
								// visposition plus the first visible position gives the index into
								// datas.
								for (int visposition = 0; visposition <= (lastVisPosition - firstVisPosition); visposition++) {
									Log.e(Tag, Tag + " lv_table vis postion touch = " + visposition);
									View itemView = lv_table.getChildAt(visposition);
									// Hit testing uses the down point, not the up point.
									if (isInViewZone(itemView, (int) x, (int) y)) {
										LinearLayout containerLayout = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
										for (int j = 0; j < containerLayout.getChildCount(); j++) {
											View subView = containerLayout.getChildAt(j);
											if (isInViewZone(subView, (int) x, (int) y)) {
												int realPosition = firstVisPosition + visposition;
												Log.e(Tag, Tag + " touch find target--" + visposition + ":"
														+ j);
												// Only the first child of the row's container opens
												// details; other cells do nothing but still consume
												// the tap.
												switch (j) {
												case 0:
													Intent intent = new Intent(ErpYiChangChuKuLiuShuiActivity.this, HuoDanInfoActivity.class);
													intent.putExtra("huodanNo", datas.get(realPosition).getChuhuodanNO());
													startActivity(intent);
													
													break;
												case 1:
													break;

												default:
													break;
												}
												// Returning true consumes the up event so the list
												// does not also handle it.
												return true;
											}
										}
									}
								}
							}
						}
					}

				}
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				// A move counts as horizontal when |dx| ≥ |dy|, ties included: dx 30 and dy 20 go
				// to the header and are consumed so the list does not scroll vertically.
				if ((Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY()))) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event to the view's own handling.
			return false;
		}
	}

	private boolean isInViewZone(View p_view, int x, int y) {
		// A null view, such as a missing child, never matches.
		if (null == p_view) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (null == mRect) {
			mRect = new Rect();
		}
		// getDrawingRect gives the size offset by the view's own scroll; the left and top are then
		// replaced by the screen position and right and bottom shifted by it, so an unscrolled
		// 200×80 view at screen (40, 300) yields 40 to 240 by 300 to 380.
		p_view.getDrawingRect(mRect);
		int posArr[] = new int[2];
		p_view.getLocationOnScreen(posArr);
		mRect.left = posArr[0];
		mRect.top = posArr[1];
		mRect.right += posArr[0];
		mRect.bottom += posArr[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--"
				+ mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
				+ mRect.bottom);
		// Rect.contains treats right and bottom as exclusive.
		return mRect.contains(x, y);
	}
	
	public static String stampToDate(String timeString1) {
		String timeString = timeString1;
		// A 10-character value is taken as seconds and made milliseconds by appending three zeros;
		// other lengths are parsed as milliseconds as given.
		if (timeString1.length() == 10) {
			timeString = timeString + "000";
		}
		// Formats in the device's default time zone; null input fails at length() and non-numeric
		// text throws NumberFormatException when parsed.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Long lt = new Long(timeString);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}

}
