/*
 * Shows a table of inbound-material totals for a date range, with a search box that narrows the
 * rows. initOther sets up the adapter, the header row and the date picker, then calls getData.
 * getData sends the two button dates to the server and parses the "List" array into beans. It
 * fills datas and changeDatas, writes the count, quantity and amount sums into tvZ1–tvZ3, and
 * re-applies the search text. The header and every row get the same column widths from
 * setViewHolder, and each row's horizontal scroller follows the header's scroller.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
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
import com.quaterel.bean.other.ErpChuKuWuLiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按供应商、入库统计
 */
public class ErpAnGongYingShangRuActivity extends BaseActivity {
	private Button btn_choose_date;
	private Button btn_choose_date1;
	private Button btn_select;
	private EditText et_search;
	private TextView tvZ1;
	private TextView tvZ2;
	private TextView tvZ3;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private ListView lv_table;
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * datas is the same list object the adapter renders, so it must be changed in place
	 * (clear/addAll) and followed by notifyDataSetChanged; changeDatas keeps the full server
	 * result that filtering reads from.
	 */
	private List<ErpChuKuWuLiaoBean> datas = new ArrayList<ErpChuKuWuLiaoBean>();
	private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<ErpChuKuWuLiaoBean>();
	/**
	 * Receives a copy of the rows on screen at the start of each getData call.
	 */
	private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<ErpChuKuWuLiaoBean>();
	private ErpSalaryAdapter adapter;
	/**
	 * Index 0 labels the row-number column and is blank; indices 1 to 8 go to tv1 to tv8 in that
	 * order, matching the fields getView writes.
	 */
	private String[] headStrings = new String[] { "", "材料名称", "单位", "客户名称",
			"电话", "总条数", "总数量", "总金额", "操作" };
	private ViewHolder viewHolderHeader;
	private boolean isFromKaidan = false;
	/**
	 * Set by whichever date button was clicked, so the shared dialog's callback knows which button
	 * to update.
	 */
	private boolean isStart = false;// 选择的是否是开始日期日期，默认是结束日期
	private int lastType = 2;
	private boolean isLoading = false;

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
		setContentView(R.layout.activity_erp_na_ke_fu);
	}

	@Override
	protected void findViewById() {
		// When this extra is true, setListener skips the touch listeners, so horizontal drags are
		// not forwarded to the header scroller.
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		btn_select = (Button) findViewById(R.id.btn_select);
		et_search = (EditText) findViewById(R.id.et_search);

		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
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
	}

	@Override
	protected void initOther() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		setTitle("按供应商尺码统计入库物料");
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		// The header goes through the same width rules as the rows so its columns line up with the
		// list cells.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv1.setText(headStrings[1]);
		viewHolderHeader.tv2.setText(headStrings[2]);
		viewHolderHeader.tv3.setText(headStrings[3]);
		viewHolderHeader.tv4.setText(headStrings[4]);
		viewHolderHeader.tv5.setText(headStrings[5]);
		viewHolderHeader.tv6.setText(headStrings[6]);
		viewHolderHeader.tv7.setText(headStrings[7]);
		viewHolderHeader.tv8.setText(headStrings[8]);

		// Title and checkbox columns are hidden here and in getView, so header and rows keep the
		// same visible columns.
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);
		c = Calendar.getInstance();
		// The initial day of 1 only matters until the first click, because both button handlers
		// call updateDate with c's date before showing the dialog.
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// Both buttons share the single Calendar c, so picking either date moves
						// c, and the next dialog opens at whatever was picked last.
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
		// getData reads its range from the button texts, so both must show today's formatted date
		// before the first request.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());

	}

	@Override
	protected void setListener() {
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so each keystroke re-filters the full result and
				// refreshes the table.
				filtterData(s.toString());
			}
		});
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		if (!isFromKaidan) {
			// The header row, the list and the header scroller share one listener class, so a
			// horizontal drag started on any of them moves the header scroller.
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head
					.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		btn_choose_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = true;
				// Reloads c's date because the dialog is reused and would otherwise show its own
				// last value.
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
	}

	/**
	 * Passes changeDatas, the filter text and datas, the adapter's list, to the bean helper, then
	 * refreshes so the table shows whatever datas holds afterwards.
	 */
	private void filtterData(String filter) {
		ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds yyyy-MM-dd from c. Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded
	 * to "03", and day 5 is padded to "05"; values above 9 are used as they are.
	 */
	private String getStartDateStr() {
		String dateStr = "";
		dateStr += c.get(Calendar.YEAR);
		dateStr += "-";
		dateStr += c.get(Calendar.MONTH) + 1 > 9 ? c.get(Calendar.MONTH) + 1
				+ "" : "0" + (c.get(Calendar.MONTH) + 1);
		dateStr += "-";
		dateStr += c.get(Calendar.DAY_OF_MONTH) > 9 ? c
				.get(Calendar.DAY_OF_MONTH) + "" : "0"
				+ c.get(Calendar.DAY_OF_MONTH);
		return dateStr;
	}

	/**
	 * 根据年月获取当月天数
	 */
	public int getDaysByYearMonth(int year, int month) {
		// month is 1-based here, hence month - 1. Setting day 1 and then rolling DATE by -1 wraps
		// within the same month to its last day without changing the month, so month 2 of a leap
		// year gives 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	private void getData() {
		// Saves the old rows, then empties the table and hides the keyboard before the request so
		// stale rows are not shown while loading.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		// The texts of the two date buttons are passed as the start and end of the range.
		HttpRequestUtil.GetYhDetailCountLis(
				btn_choose_date.getText().toString(), btn_choose_date1
						.getText().toString(), "2", "1",
				new HttpResponseHandler(this) {
					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- "
								+ httpParse.returnData);
						Gson gson = new Gson();
						try {
							JSONObject jsobj = new JSONObject(
									httpParse.returnData);
							List<ErpChuKuWuLiaoBean> list = new ArrayList<ErpChuKuWuLiaoBean>();
							// If the response has no "List" key, the empty list stays, so the
							// table is cleared and all three totals read zero.
							if (jsobj.has("List")) {
								list = gson
										.fromJson(
												jsobj.getString("List"),
												new TypeToken<List<ErpChuKuWuLiaoBean>>() {
												}.getType());
							}
							// Both lists are cleared and refilled from the same result; the null
							// check guards against Gson returning null for a JSON null.
							datas.clear();
							changeDatas.clear();
							if (null != list) {
								datas.addAll(list);
								changeDatas.addAll(list);
							}
							// The totals are summed over the full unfiltered result, so they do
							// not change when the search box narrows the table. Empty strings are
							// skipped, and BigDecimal keeps decimal sums exact for display, so
							// "1.5" plus "2.25" shows 3.75.
							BigDecimal quantityTotal = BigDecimal.ZERO;
							BigDecimal amountTotal = BigDecimal.ZERO;
							int countTotal = 0;
							for (int i = 0; i < datas.size(); i++) {
								if (!TextUtils.isEmpty(datas.get(i)
										.getRsCount())) {
									countTotal += Integer.valueOf(datas.get(i)
											.getRsCount());
								}
								if (!TextUtils.isEmpty(datas.get(i)
										.getQuantity())) {
									quantityTotal = quantityTotal.add(BigDecimal.valueOf(Double.valueOf(datas.get(i)
											.getQuantity())));
								}
								if (!TextUtils
										.isEmpty(datas.get(i).getJinE())) {
									amountTotal = amountTotal.add(BigDecimal.valueOf(Double.valueOf(datas.get(i)
											.getJinE())));
								}
							}
							tvZ1.setText("总条数:" + countTotal);
							// toPlainString keeps large or small totals out of exponent notation.
							tvZ2.setText("总数量:" + quantityTotal.toPlainString());
							tvZ3.setText("总金额:" + amountTotal.toPlainString());
							// Re-applies the current search text so a reload keeps the user's
							// filter.
							filtterData(et_search.getText().toString());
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
	 * Holds the activity's own datas list rather than a copy, so changes made to datas appear
	 * after notifyDataSetChanged.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private List<ErpChuKuWuLiaoBean> datas;
		private Context context;

		public ErpSalaryAdapter(Context context,
				List<ErpChuKuWuLiaoBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpChuKuWuLiaoBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Only newly inflated rows register a scroll listener on the header, so each recycled
			// row view follows the header through one listener for its lifetime.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_ankehu, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				viewHolder.tv_xuhao = (TextView) convertView
						.findViewById(R.id.tv_xuhao);
				viewHolder.cbSelect = (CheckBox) convertView
						.findViewById(R.id.cbSelect);
				viewHolder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
				viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
				viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
				viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);

				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								viewHolder.horizontalScrollView));

				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Row numbers are 1-based positions within the list currently displayed, so they
			// renumber after filtering.
			viewHolder.tv_xuhao.setText("" + (position + 1));
			viewHolder.tv1.setText(datas.get(position).getGMaterialNAME());
			viewHolder.tv2.setText(datas.get(position).getDanwei());
			viewHolder.tv3.setText(datas.get(position).getGCustomername());
			viewHolder.tv4.setText(datas.get(position).getGCustomerphone());
			viewHolder.tv5.setText(datas.get(position).getRsCount());
			viewHolder.tv6.setText(datas.get(position).getQuantity());
			viewHolder.tv7.setText(datas.get(position).getJinE());
			viewHolder.tv8.setText("查看详情");

			// Re-hidden on every bind so recycled views always match the header's visible columns.
			viewHolder.cbSelect.setVisibility(View.GONE);
			viewHolder.tvTitle.setVisibility(View.GONE);
			return convertView;
		}
	}

	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
	}

	/**
	 * Mirrors the header scroller's offset onto one row's scroller, so that row scrolls in step
	 * with the header.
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
	 * In landscape one unit is screen width / 15.4; the visible row-number column takes 1 unit and
	 * the eight data columns take 2 each, 17 units in all, so rows are wider than the screen and
	 * scroll sideways. On a 1540 px screen a unit is 100 px and each data column 200 px. In
	 * portrait the visible columns take 0.1 + 8 × 0.2 = 1.7 screen widths.
	 */
	private void setViewHolder(ViewHolder viewHolder) {
		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			viewHolder.tv_xuhao.setWidth(width);
			viewHolder.cbSelect.setWidth(width * 1);
			viewHolder.tvTitle.setWidth(width * 1);
			viewHolder.tv1.setWidth(width * 2);
			viewHolder.tv2.setWidth(width * 2);
			viewHolder.tv3.setWidth(width * 2);
			viewHolder.tv4.setWidth(width * 2);
			viewHolder.tv5.setWidth(width * 2);
			viewHolder.tv6.setWidth(width * 2);
			viewHolder.tv7.setWidth(width * 2);
			viewHolder.tv8.setWidth(width * 2);
		} else {
			int width = CommonUtils.getScreenWidth(mContext);
			viewHolder.tv_xuhao.setWidth((int) (width * 0.1));
			viewHolder.cbSelect.setWidth((int) (width * 0.1));
			viewHolder.tvTitle.setWidth((int) (width * 0.1));
			viewHolder.tv1.setWidth((int) (width * 0.2));
			viewHolder.tv2.setWidth((int) (width * 0.2));
			viewHolder.tv3.setWidth((int) (width * 0.2));
			viewHolder.tv4.setWidth((int) (width * 0.2));
			viewHolder.tv5.setWidth((int) (width * 0.2));
			viewHolder.tv6.setWidth((int) (width * 0.2));
			viewHolder.tv7.setWidth((int) (width * 0.2));
			viewHolder.tv8.setWidth((int) (width * 0.2));
		}
	}

	/**
	 * Touch state shared by all listener instances: msg is 1 while the current gesture counts as
	 * horizontal, x and y hold the raw down point, and mRect is reused by isInViewZone.
	 */
	private int msg = 0;
	private float x = 0;
	private float y = 0;
	private Rect mRect = null;
	private long downTimeMill;

	private class ListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {
		/**
		 * On down, the start point and time are saved and the event is passed to the header
		 * scroller so it can track the drag.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag,
						Tag
								+ " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
								+ Math.abs(x - event.getRawX()));
				Log.e(Tag,
						Tag + " touch Math.abs(y - event.getRawY()) = "
								+ Math.abs(y - event.getRawY()));
				// 表示的是横向
				if (Math.abs(x - event.getRawX()) >= Math.abs(y
						- event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				// Only on the list, an up within one second of the down and under 50 px from it on
				// both axes counts as a tap; the code then looks for a visible row and a cell
				// under the down point.
				if (view == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");

					if ((System.currentTimeMillis() - downTimeMill) < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1"
								+ "* 1000");
						float dif = 50;
						if (Math.abs(x - event.getRawX()) < dif
								&& Math.abs(y - event.getRawY()) < dif) {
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
								Log.e(Tag, Tag
										+ " touch lastVisPosition >= 0");
								// getChildAt indexes only the attached rows, so i runs from 0 to
								// last - first rather than over adapter positions.
								for (int i = 0; i<= lastVisPosition
										- firstVisPosition; i++) {
									Log.e(Tag, Tag
											+ " lv_table vis postion touch = "
											+ i);

									View rowView = lv_table.getChildAt(i);
									if (isInViewZone(rowView, (int) x, (int) y)) {
										// 在可见item区域内
										LinearLayout child=(LinearLayout) rowView.findViewById(R.id.horizontalScrollView_containter);
										for (int j = 0; j < child.getChildCount(); j++) {
											if (isInViewZone(child.getChildAt(j), (int) x, (int) y)) {
												Log.e(Tag, Tag
														+ " touch find target--" + i + ":"+j);

												// Returning true consumes the up event when the tap
												// falls on a cell, so the list does not handle it as
												// well.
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
			default:
				break;
			}
			return false;
		}
	}

	/**
	 * getDrawingRect gives the view's local bounds, which are then shifted by its on-screen
	 * location so they can be compared with the raw screen coordinates saved from getRawX and
	 * getRawY.
	 */
	private boolean isInViewZone(View v, int x, int y) {
		if (v == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}

		if (mRect == null) {
			mRect = new Rect();
		}
		v.getDrawingRect(mRect);

		int[] position = new int[2];
		v.getLocationOnScreen(position);
		mRect.left = position[0];
		mRect.top = position[1];
		mRect.right = mRect.right + position[0];
		mRect.bottom = mRect.bottom + position[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--"
				+ mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
				+ mRect.bottom);

		return mRect.contains(x, y);
	}
	
	/**
	 * 时间戳日期转字符 yyyy-MM-dd
	 * @param date
	 * @return
	 */
	public static String stampToDate(String date){
		// A 10-character string is treated as seconds and gets "000" appended to become
		// milliseconds, so "1000000000" becomes 1000000000000; other lengths are used as
		// milliseconds as they are. The result is formatted in the default time zone.
		String res = date;
		if (res.length()==10) {
			res = res + "000";
		}
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    long lt = new Long(res);
	    Date dt = new Date(lt);
	    res = simpleDateFormat.format(dt);
	    return res;
	}
}
