/*
 * Shows customer order-request totals fetched from the server for a date range and a search text,
 * in a table whose header row and body rows scroll sideways together. Both date buttons share one
 * Calendar and one DatePickerDialog, and isStart decides which button receives the picked date.
 * getData snapshots the current rows, clears the table and sends the query. On success it refills
 * the list the adapter shares and recomputes three totals; on a JSON error it restores the
 * snapshot. Touch listeners pass horizontal drags to the header scroll view, and every inflated
 * row subscribes to the header's scroll changes so it follows.
 */
package com.quaterel.erp.other;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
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

public class ErpKeHuYaoHuoActivity extends BaseActivity {

	private Button btn_choose_date;
	private Button btn_choose_date1;
	private TextView tvZ1;
	private TextView tvZ2;
	private TextView tvZ3;
	private EditText et_search;
	private Button btn_select;

	private ListView lv_table;
	private View v_table_head;
	/**
	 * The same list instance is handed to the adapter, so any change here followed by
	 * notifyDataSetChanged redraws the table.
	 */
	private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
	private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
	/**
	 * Copy of the rows shown before the last query, used to put them back when the reply cannot be
	 * parsed as JSON.
	 */
	private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	/**
	 * Views of the header row, taken from the activity layout rather than inflated, and sized by
	 * the same setViewHolder as each body row so the columns line up.
	 */
	private ViewHolder viewHolderHeader;

	/**
	 * Index 0 labels tv_xuhao and indexes 1 to 6 label tv1 to tv6, so the array must keep exactly
	 * seven entries.
	 */
	private String[] headStrings = new String[] { "", "客户选择", "客户手机号",  "总条数", "数量", "金额", "操作" };

	private class ViewHolder {
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		MyHScrollView horizontalScrollView;
	}

	private boolean isFromKaidan = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_yi_qian_zong);
	}

	@Override
	protected void findViewById() {
		// When this extra is true, setListener skips installing the touch listeners that forward
		// horizontal drags.
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		et_search = (EditText) findViewById(R.id.et_search);
		btn_select = (Button) findViewById(R.id.btn_select);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);

		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = findViewById(R.id.tv_xuhao);
		viewHolderHeader.cbSelect = findViewById(R.id.cbSelect);
		viewHolderHeader.tvTitle = findViewById(R.id.tvTitle);
		viewHolderHeader.tv1 = findViewById(R.id.tv1);
		viewHolderHeader.tv2 = findViewById(R.id.tv2);
		viewHolderHeader.tv3 = findViewById(R.id.tv3);
		viewHolderHeader.tv4 = findViewById(R.id.tv4);
		viewHolderHeader.tv5 = findViewById(R.id.tv5);
		viewHolderHeader.tv6 = findViewById(R.id.tv6);
	}

	@Override
	protected void initOther() {
		setTitle("客户要货确认统计");
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter keeps a reference to datas, not a copy, which is what lets getData refill
		// the table in place.
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		setViewHolder(viewHolderHeader);

		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv1.setText(headStrings[1]);
		viewHolderHeader.tv2.setText(headStrings[2]);
		viewHolderHeader.tv3.setText(headStrings[3]);
		viewHolderHeader.tv4.setText(headStrings[4]);
		viewHolderHeader.tv5.setText(headStrings[5]);
		viewHolderHeader.tv6.setText(headStrings[6]);

		// Body rows hide these two columns as well in getView; hiding them in both places keeps
		// header and body columns aligned.
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);

		c = Calendar.getInstance();
		// The dialog is built on day 1 of the current month, but each date button calls updateDate
		// with c's date before show, so that initial day is never what the user sees.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker pickerDate, int year, int month, int day) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, day);
				if (isStart) {
					// c was just set to the picked day, so both branches write the picked date in
					// yyyy-MM-dd form.
					btn_choose_date.setText(getStartDateStr());
				} else {
					btn_choose_date1.setText(getStartDateStr());
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

		// getData reads the range from these button texts, so they must hold a date before the
		// first query; both start at today.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());

		getData();

		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
	}

	private ErpSalaryAdapter adapter;
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	private boolean isStart = false;

	@Override
	protected void setListener() {
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getData();
			}
		});

		if (!isFromKaidan) {
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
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
				// c is shared by both buttons, so the dialog opens on whichever date was picked
				// last, not necessarily this button's own date.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}

		});

		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}

		});
	}

	/**
	 * Builds yyyy-MM-dd from c, adding 1 to the zero-based month and zero-padding month and day,
	 * for example month index 2 and day 5 become "03" and "05".
	 */
	private String getStartDateStr() {
		String dateStr = "";
		int month = c.get(Calendar.MONTH) + 1;
		dateStr += ( c.get(Calendar.YEAR));
		String monthStr = "";
		if (month > 9) {
			monthStr = month + "";
		} else {
			monthStr = "0" + month;
		}
		dateStr += ("-" + monthStr);

		String dayStr = "";
		int day = c.get(Calendar.DAY_OF_MONTH);
		if (day > 9) {
			dayStr = day + "";
		} else {
			dayStr = "0" + day;
		}
		dateStr += ("-" + dayStr);
		return dateStr;
	}

	/**
	 * month is 1-based. Rolling day 1 back by one wraps within the same month to its last day
	 * without changing the month, for example month 4 gives 30.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDate = cal.get(Calendar.DAY_OF_MONTH);
		return maxDate;
	}

	/**
	 * The old rows are saved to sureDatas before the table is cleared, so a reply that fails to
	 * parse can restore them.
	 */
	private void getData() {
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		// The date range is sent exactly as the buttons display it, in yyyy-MM-dd form.
		HttpRequestUtil.GetGChuKuList2(
				"",
				et_search.getText().toString(),
				"0",
				"0",
				"0",
				"88",
				"1",
				btn_choose_date.getText().toString(),
				btn_choose_date1.getText().toString(),
				new HttpResponseHandler(ErpKeHuYaoHuoActivity.this) {

					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
						Gson gson = new Gson();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(httpParse.returnData);
							List<ErpWeiTuiSongBean> tempList = new ArrayList<>();
							// If ChuKuList is absent, tempList stays empty, so the table empties
							// and all three totals become zero.
							if (jsonObject.has("ChuKuList")) {
								tempList = gson.fromJson(jsonObject.getString("ChuKuList"),
										new TypeToken<List<ErpWeiTuiSongBean>>() {
										}.getType());
							}
							datas.clear();
							changeDatas.clear();
							// Gson can return null, for example for a JSON null value, so the
							// lists are filled only when something was parsed.
							if (tempList != null) {
								datas.addAll(tempList);
								changeDatas.addAll(tempList);
							}
							// Each total adds up only the non empty fields. For example, RsCount
							// values "3", "" and "5" give a z1 of 8. The quantity and the amount
							// are summed as BigDecimals.
							int z1 = 0;
							BigDecimal z2 = BigDecimal.ZERO;
							BigDecimal z3 = BigDecimal.ZERO;
							for (int i = 0; i < datas.size(); i++) {
								if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
									z1+= Integer.valueOf(datas.get(i).getRsCount());
								}
								if (!TextUtils.isEmpty(datas.get(i).getBCquantity())) {
									z2 = z2.add(new BigDecimal(datas.get(i).getBCquantity()));
								}
								if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
									// The amount goes through a double, and BigDecimal.valueOf
									// uses the double's shortest string, so "12.50" is added as
									// 12.5.
									z3 = z3.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getBCjinE())));
								}
							}
							tvZ1.setText("总条数:" + z1);
							// Trailing zeros are stripped from the quantity, so "2.50" plus "1.50"
							// displays as 4 rather than 4.00.
							tvZ2.setText("总数量:" + z2.stripTrailingZeros().toPlainString());
							tvZ3.setText("总金额:" + z3.toPlainString());
							adapter.notifyDataSetChanged();
						} catch (JSONException e1) {
							// Restores the previous rows. The totals are not touched, so they
							// still match those rows.
							e1.printStackTrace();
							datas.clear();
							datas.addAll(sureDatas);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void Failure() {
						// A failure (also the server's no-data reply for an empty range) leaves the
						// table empty, so the totals go to zero with it.
						tvZ1.setText("总条数:0");
						tvZ2.setText("总数量:0");
						tvZ3.setText("总金额:0");
					}

					@Override
					public void Start() {
					}
				});
	}

	/**
	 * Reads the activity's datas list through its own field. Row positions map directly to list
	 * indexes and item ids.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private Context context;
		private List<ErpWeiTuiSongBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Inflating with a null parent means the row's root layout parameters from the XML
				// are not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqainzong, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
				viewHolder.cbSelect = convertView.findViewById(R.id.cbSelect);
				viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
				viewHolder.tv1 = convertView.findViewById(R.id.tv1);
				viewHolder.tv2 = convertView.findViewById(R.id.tv2);
				viewHolder.tv3 = convertView.findViewById(R.id.tv3);
				viewHolder.tv4 = convertView.findViewById(R.id.tv4);
				viewHolder.tv5 = convertView.findViewById(R.id.tv5);
				viewHolder.tv6 = convertView.findViewById(R.id.tv6);
				// This subscription happens only when a row view is first inflated, so a recycled
				// row keeps its single listener and keeps following the header scroll.
				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The serial number is the 1-based position.
			viewHolder.tv_xuhao.setText((position + 1) + "");
			viewHolder.tv1.setText(datas.get(position).getGCustomername());
			viewHolder.tv2.setText(datas.get(position).getGCustomerphone());
			viewHolder.tv3.setText(datas.get(position).getRsCount());
			viewHolder.tv4.setText(datas.get(position).getBCquantity());
			viewHolder.tv5.setText(datas.get(position).getBCjinE());
			viewHolder.tv6.setText("查看详情");
			viewHolder.cbSelect.setVisibility(View.GONE);
			viewHolder.tvTitle.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Landscape uses a unit of the screen width divided by 15.4. The visible columns take 1 + 6 ×
	 * 2 = 13 units, so on a 1540 px screen that is 100 px each and 1300 px in all. In portrait the
	 * visible columns take 0.1 + 6 × 0.2 = 1.3 screen widths, wider than the screen, so the row
	 * has to scroll sideways. cbSelect and tvTitle get widths but are GONE and take no space.
	 */
	private void setViewHolder(final ViewHolder viewHolder) {
		if (CommonUtils.isLandscape(mContext)) {
			int screenWidth = CommonUtils.getScreenWidth(mContext);
			int value = (int) (screenWidth / 15.4);
			viewHolder.tv_xuhao.setWidth(value);
			viewHolder.cbSelect.setWidth(value * 1);
			viewHolder.tvTitle.setWidth(value * 1);
			viewHolder.tv1.setWidth(value * 2);
			viewHolder.tv2.setWidth(value * 2);
			viewHolder.tv3.setWidth(value * 2);
			viewHolder.tv4.setWidth(value * 2);
			viewHolder.tv5.setWidth(value * 2);
			viewHolder.tv6.setWidth(value * 2);
		} else {
			int screenWidth = CommonUtils.getScreenWidth(mContext);
			viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
			viewHolder.cbSelect.setWidth((int) (screenWidth * 0.1));
			viewHolder.tvTitle.setWidth((int) (screenWidth * 0.1));
			viewHolder.tv1.setWidth((int) (screenWidth * 0.2));
			viewHolder.tv2.setWidth((int) (screenWidth * 0.2));
			viewHolder.tv3.setWidth((int) (screenWidth * 0.2));
			viewHolder.tv4.setWidth((int) (screenWidth * 0.2));
			viewHolder.tv5.setWidth((int) (screenWidth * 0.2));
			viewHolder.tv6.setWidth((int) (screenWidth * 0.2));
		}
	}

	// Forwards mostly horizontal moves to the header scroll view so header and rows scroll together
	@SuppressLint("ClickableViewAccessibility")
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Time and raw position of the press are kept for the move direction test and the
				// tap test on release.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
				// The header sees the press too, so it has a starting point for any drag forwarded
				// later.
				horizontalScrollVie_head.onTouchEvent(event);
				break;

			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
				Log.e(Tag,
						Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
								+ Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				// Distances are measured from the press point, and a tie counts as horizontal. For
				// example, dx 30 and dy 10 is forwarded to the header.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					// Consuming the move stops the view under the finger from also handling it, so
					// a sideways drag does not scroll the list vertically.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

				// Only the list gets the tap test. Up events on the header views fall through and
				// return false.
				if (v == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");

					long upTimeMill = System.currentTimeMillis();
					if ((upTimeMill - downTimeMill) < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

						// A tap means release within one second and less than 50 px of travel on
						// each axis. The hit test then uses the press point, not the release
						// point.
						if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch dif < " + 50);

							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();

							Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");
								// getChildAt indexes only the visible children, so i runs from 0
								// to the number of visible rows minus one, not over adapter
								// positions.
								for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {

									Log.e(Tag, Tag + " lv_table vis postion touch = " + i);

									View view = lv_table.getChildAt(i);

									if (isInViewZone(view, (int) x, (int) y)) {
										LinearLayout addViewContainer = (LinearLayout) view
												.findViewById(R.id.horizontalScrollView_containter);
										for (int j = 0; j < addViewContainer.getChildCount(); j++) {
											if (isInViewZone(addViewContainer.getChildAt(j), (int) x, (int) y)) {
												Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
												// Returning true consumes the up event, so the
												// list's own handling of that release is skipped
												// when it lands on a cell.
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
	 * The gesture state lives in the activity, so all three listener instances read and write the
	 * same values.
	 */
	private int msg = 0;
	private float x = 0.0f;
	private float y = 0.0f;
	private long downTimeMill;
	/**
	 * Reused across hit tests to avoid allocating a Rect on each call.
	 */
	private Rect mRect = null;

	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}

		if (mRect == null) {
			mRect = new Rect();
		}

		// The drawing rect is in the view's own coordinates. Its left and top are replaced by the
		// screen position and its right and bottom are shifted by it, giving a screen rect that
		// can be compared with raw touch coordinates. For example, 0,0,200,60 at screen 100,300
		// becomes 100,300,300,360.
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right
				+ ":" + mRect.bottom);
		// Rect.contains includes the left and top edges but excludes the right and bottom edges.
		return mRect.contains(x, y);
	}

	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Moves the row's scroll view to the header's new offsets, so every subscribed row
			// follows the header.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back control is handled here. Any other id does nothing.
		case R.id.back:
			finish();
			break;
		}
	}

	public static String stampToDate(String s) {
		// A 10-character string is taken as seconds and becomes milliseconds by appending "000",
		// for example "1000000000" becomes "1000000000000". Other lengths are used as milliseconds
		// as they are.
		if (s.length() == 10) {
			s = s + "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// A string that is not a whole number throws NumberFormatException. The result is
		// formatted in the device's default time zone.
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}
}
