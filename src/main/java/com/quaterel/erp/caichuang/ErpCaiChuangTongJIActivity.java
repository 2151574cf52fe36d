/*
 * Shows cutting-table statistics fetched from the server for a date range: a fixed header row
 * above a ListView whose rows each contain a horizontally scrolling strip of cells. The intent
 * extra "type" picks the title, the header labels and the two flags sent with the request. getData
 * clears the list, requests the range shown on the two date buttons, refills datas and reapplies
 * the local name filter. Scrolling the header strip scrolls every row strip with it, and one
 * shared touch listener sends horizontal drags from the header, the list and the header scroll
 * view to the header scroll view.
 */
package com.quaterel.erp.caichuang;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.chaichuang.ChaiChuangInfo;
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

public class ErpCaiChuangTongJIActivity extends BaseActivity {

	private ListView lv_table;

	private MyHScrollView horizontalScrollVie_head;

	private LinearLayout horizontalScrollView_containter_head;
	private ErpSalaryAdapter adapter;

	/**
	 * Handed to the adapter in initOther, so the adapter reads this same list object until
	 * localSearchShow gives it a filtered list; clearing it in getData also empties the visible
	 * list.
	 */
	private List<ChaiChuangInfo> datas = new ArrayList<>();
	private List<ChaiChuangInfo> sureDatas = new ArrayList<>();

	private Button btn_choose_date;
	private Button btn_choose_date1;
	private Button btn_search;

	private Button btn_pre_day;
	private Button btn_current_day;

	/**
	 * One Calendar backs both date buttons, so picking the end date also moves the day the
	 * start-date picker opens on, and the reverse.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * Set by the date button that opened the shared dialog; onDateSet reads it to choose which
	 * button gets the picked date.
	 */
	private boolean isStart = false;// 开始日期还是结束日期

	private String[] headStrings = null;

	private ViewHolder viewHolderHeader;

	/**
	 * Binds ChaiChuangInfo rows to item_erp_caichuangtongji; the list it reads is swapped by
	 * setDatas.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private Context context;
		private List<ChaiChuangInfo> datas;

		public ErpSalaryAdapter(Context context, List<ChaiChuangInfo> datas2) {
			super();
			this.context = context;
			this.datas = datas2;

		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ChaiChuangInfo getItem(int position) {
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
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_caichuangtongji, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);

				viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
				viewHolder.size = (TextView) convertView.findViewById(R.id.size);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.totalTiao = (TextView) convertView.findViewById(R.id.totalTiao);
				viewHolder.totalQuantity = (TextView) convertView.findViewById(R.id.totalQuantity);

				// Each new row's scroll view is registered with the header scroll view, so a
				// horizontal scroll of the header is copied to every inflated row.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
						viewHolder.horizontalScrollView));
				setViewHolder(viewHolder);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The serial number is 1-based: position 0 shows "1".
			viewHolder.tv_xuhao.setText(position + 1 + "");
			// Only type 3 shows the size cell; type 4 also has a size header label, but its size
			// column stays hidden both here and in the header.
			if (type == 3) {
				viewHolder.size.setVisibility(View.VISIBLE);
				viewHolder.size.setText(datas.get(position).getSizeName() == null ? "" : datas.get(position)
						.getSizeName());
			} else {
				viewHolder.size.setVisibility(View.GONE);
			}
			viewHolder.name.setText(datas.get(position).getCategoryName());
			viewHolder.totalTiao.setText(datas.get(position).getRsCount() + "");
			viewHolder.totalQuantity.setText(datas.get(position).getQuantity() + "");
			return convertView;
		}

		public void setDatas(List<ChaiChuangInfo> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds one row's cells; the same class is reused for the fixed header through
	 * viewHolderHeader.
	 */
	private class ViewHolder {
		TextView tv_xuhao;
		TextView size;
		TextView name, totalTiao, totalQuantity;

		MyHScrollView horizontalScrollView;

	}

	private View v_table_head;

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
		setContentView(R.layout.activity_erp_caichuangtongji);
	}

	@Override
	protected void findViewById() {
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_search = (Button) findViewById(R.id.btn_search);

		btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
		btn_current_day = (Button) findViewById(R.id.btn_current_day);

		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

		v_table_head = (View) findViewById(R.id.v_table_head);

		lv_table = (ListView) findViewById(R.id.lv_table);

		// The header cells use the same ids as the row layout, so setViewHolder can size header
		// and rows the same way and keep their columns lined up.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.name = (TextView) findViewById(R.id.name);
		viewHolderHeader.totalTiao = (TextView) findViewById(R.id.totalTiao);
		viewHolderHeader.totalQuantity = (TextView) findViewById(R.id.totalQuantity);
		viewHolderHeader.size = (TextView) findViewById(R.id.size);

		localSearch = (EditText) findViewById(R.id.localSearch);

	}

	@Override
	protected void initOther() {
		// Defaults to 1 when the extra is absent.
		type = getIntent().getIntExtra("type", 1);
		switch (type) {
		case 1:
			setTitle("裁床统计");
			headStrings = new String[] { "", "款名", "条", "件" };
			break;
		case 2:
			setTitle("裁床按色统计");
			headStrings = new String[] { "", "款名", "条", "件" };
			break;
		case 3:
			setTitle("裁床按色码统计");
			headStrings = new String[] { "", "款名", "条", "件", "尺码" };
			break;
		case 4:
			setTitle("裁床按色码统计2");
			headStrings = new String[] { "", "款名", "条", "件", "尺码" };
			break;
		}
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter gets the datas list itself, so the later clear-and-refill in getData is what
		// it shows.
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		setViewHolder(viewHolderHeader);

		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.name.setText(headStrings[1]);
		viewHolderHeader.totalTiao.setText(headStrings[2]);
		viewHolderHeader.totalQuantity.setText(headStrings[3]);
		if (type == 3) {
			viewHolderHeader.size.setText(headStrings[4]);
			viewHolderHeader.size.setVisibility(View.VISIBLE);
		} else {
			viewHolderHeader.size.setVisibility(View.GONE);
		}

		c = Calendar.getInstance();
		// The listener writes the picked day into c and then prints c on the button chosen by
		// isStart; the button handlers call updateDate before each show, so the day 1 passed here
		// only matters until then.
		datePickerDialog = new android.app.DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

		// The buttons must hold dates before getData runs, since the request reads its range from
		// the button texts.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
	}

	@Override
	protected void setListener() {
		// One listener class on three views; its instances share the downTimeMill, x, y and msg
		// fields of the activity.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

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
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		// Moves both dates back one more day on each click: the first click shows now minus 1 day,
		// after which day becomes 2, so the next click shows now minus 2 days. stampToDate formats
		// the timestamp in the device's default time zone.
		btn_pre_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_choose_date.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
				btn_choose_date1.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
				getData();
				day++;// 前推天数累加
			}
		});
		btn_current_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets c to now, so later picker opens start from today. The day counter for the
				// previous-day button is reset too.
				c = Calendar.getInstance();
				day = 1;
				btn_choose_date.setText(getStartDateStr());
				btn_choose_date1.setText(getStartDateStr());
				getData();
			}
		});
		localSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				localSearchShow(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Filters by substring of the category name, case-sensitive. An empty keyword or an empty
	 * datas list restores the full list; a match builds a new list, so datas itself is never cut
	 * down by filtering.
	 */
	private void localSearchShow(CharSequence s) {

		if (s == null || datas == null || datas.size() <= 0 || TextUtils.isEmpty(s.toString())) {
			if (adapter != null) {
				adapter.setDatas(datas);
			}
			return;
		}
		String keyword = s.toString();
		List<ChaiChuangInfo> searchDatas = new ArrayList<>();

		if (datas != null && datas.size() > 0) {
			for (ChaiChuangInfo salaryInfo : datas) {
				if (salaryInfo.getCategoryName().contains(keyword)) {// 根据款名搜索
					searchDatas.add(salaryInfo);
				}

			}
		}
		if (adapter != null) {
			adapter.setDatas(searchDatas);
		}
	}

	/**
	 * 取得所选日期：年-月-日
	 * 
	 * @return
	 */
	private String getStartDateStr() {

		// Month comes from Calendar.MONTH, which is zero-based, hence the +1; values below 10 get
		// a leading zero, so month index 2 and day 5 become "03" and "05".
		String dateStr = null;

		dateStr = c.get(Calendar.YEAR) + "";
		dateStr += "-";
		dateStr += (c.get(Calendar.MONTH) + 1 > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : "0" + (c.get(Calendar.MONTH) + 1));
		dateStr += "-";
		dateStr += (c.get(Calendar.DAY_OF_MONTH) > 9 ? ("" + c.get(Calendar.DAY_OF_MONTH)) : ("0" + c
				.get(Calendar.DAY_OF_MONTH)));

		return dateStr;

	}

	/**
	 * Sets day 1 of the given 1-based month, then rolls DATE back by one; roll wraps within the
	 * month without changing it, so the result is that month's last day, e.g. 29 for month 2 in a
	 * leap year.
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

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// sureDatas is refilled from datas before datas is cleared for the new request.
		sureDatas.clear();
		sureDatas.addAll(datas);// 本地保存一份

		datas.clear();
		adapter.notifyDataSetChanged();

		hideKeyboard();
		// Sends the two button texts as the range, then 0 for type 1 and 1 otherwise, and 1 only
		// for type 3.
		HttpRequestUtil.GetPackQuantity(btn_choose_date.getText().toString().trim(), btn_choose_date1.getText()
				.toString().trim(), type == 1 ? 0 : 1, type == 3 ? 1 : 0, new HttpResponseHandler(ErpCaiChuangTongJIActivity.this) {

			@Override
			public void Success() {
				Gson gson = new Gson();
				try {
					// A missing "List" key leaves tempDatas empty, and a JSONException only logs,
					// so in both cases the list stays empty because datas was cleared before the
					// request.
					JSONObject jb = new JSONObject(httpParse.returnData);

					List<ChaiChuangInfo> tempDatas = new ArrayList<>();
					if (jb.has("List")) {
						tempDatas = gson.fromJson(jb.getString("List"), new TypeToken<List<ChaiChuangInfo>>() {
						}.getType());
					}

					datas.clear();
					if (tempDatas != null) {
						datas.addAll(tempDatas);
					}
					// Reapplies whatever is in the search box, so the filter survives a refresh.
					localSearchShow(localSearch.getText());

					// 设置合计总数
					int tiaoTemp = 0;// 设置合计总条数
					int jianTemp = 0;// 设置合计总件次
					// Totals are summed over the full datas list, not the filtered one, and shown
					// in the header as label plus count, e.g. "条(12)".
					for (int i = 0; i < datas.size(); i++) {
						tiaoTemp += datas.get(i).getRsCount();
						jianTemp += datas.get(i).getQuantity();
					}
					viewHolderHeader.totalTiao.setText(headStrings[2] + "(" + tiaoTemp + ")");
					viewHolderHeader.totalQuantity.setText(headStrings[3] + "(" + jianTemp + ")");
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
	 * Sets widths for four cells; the size cell keeps its layout width. In landscape the unit is
	 * screen width / 15.4, so 1540 px gives 100 and widths 100, 300, 100, 300. In portrait it is
	 * 10%, 30%, 10%, 30%, so 1080 px gives 108, 324, 108, 324.
	 */
	private void setViewHolder(ViewHolder viewHolder) {

		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			viewHolder.tv_xuhao.setWidth(width);
			viewHolder.name.setWidth(3 * width);
			viewHolder.totalTiao.setWidth(1 * width);
			viewHolder.totalQuantity.setWidth(3 * width);
		} else {
			int width = CommonUtils.getScreenWidth(mContext);
			viewHolder.tv_xuhao.setWidth((int) (0.1 * width));
			viewHolder.name.setWidth((int) (0.3 * width));
			viewHolder.totalTiao.setWidth((int) (0.1 * width));
			viewHolder.totalQuantity.setWidth((int) (0.3 * width));
		}

	}

	/**
	 * Returning true consumes an event so the ListView does not get it; false lets the touched
	 * view handle it as usual.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// The down time and raw screen position are kept for the MOVE and UP checks that
				// follow.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
				// A press on the header name cell is consumed before it reaches the header scroll
				// view.
				if (isInViewZone(viewHolderHeader.name, (int) x, (int) y)) {
					Log.e(Tag, Tag + " touch tv_danming");
					return true;
				}
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

				// A drag at least as wide as it is tall counts as horizontal, e.g. dx 40 and dy
				// 30, and goes to the header scroll view, whose scroll the row listeners then
				// copy; a steeper drag falls through so the ListView can scroll vertically.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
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

				// Tap detection only runs for touches that arrived through the ListView.
				if (v != lv_table) {// 如果判断不是ListView滑动，不执行下面任务
					break;
				}
				Log.e(Tag, Tag + " touch view == lv_table");
				// A tap counts only if it is shorter than one second and moved under 50 px on both
				// axes.
				if ((System.currentTimeMillis() - downTimeMill) < 1 * 1000)// 如果不是长按的情况
				{
					Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
					if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {

						Log.e(Tag, Tag + " touch dif < 50");
						// 获取ListView当前显示的item的顶端position。

						int firstVisPosition = lv_table.getFirstVisiblePosition();
						// 获取ListView当前显示的item的最末端position。
						int lastVisPosition = lv_table.getLastVisiblePosition();

						Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
						Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
						if (lastVisPosition >= 0) {
							Log.e(Tag, Tag + " touch lastVisPosition >= 0");
							int position = 0;
							// ListView children are indexed from 0 for the first visible row, so
							// the loop runs over visible rows only.
							for (int pos = 0; pos <= (lastVisPosition - firstVisPosition); pos++) {
								Log.e(Tag, Tag + " lv_table vis postion touch = " + pos);
								View listItemView = lv_table.getChildAt(pos);
								if (isInViewZone(listItemView, (int) x, (int) y)) {
									position = pos;// 找到目标Item
									{// 在已经可见子View中查找
										LinearLayout linearLayout = (LinearLayout) listItemView
												.findViewById(R.id.horizontalScrollView_containter);

										for (int j = 0; j < linearLayout.getChildCount(); j++) {

											if (isInViewZone(linearLayout.getChildAt(j), (int) x, (int) y)) {
												Log.e(Tag, Tag + " touch find target--" + position + ":" + j);
												// A tap that lands on a cell of a visible row is
												// consumed here, so the ListView does not get this
												// UP.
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
			}

			return false;// 直接被lv列表捕获触摸事件
		}
	}

	/**
	 * Shared by every touch listener instance; each ACTION_DOWN overwrites them.
	 */
	private long downTimeMill = 0;
	private float x = 0;
	private float y = 0;

	/**
	 * Number of days the next previous-day click goes back; reset to 1 by the current-day button.
	 */
	private int day = 1;
	private int msg = 0;
	private int type = 1;
	private EditText localSearch;

	/**
	 * Reused by every isInViewZone call instead of allocating a Rect per check.
	 */
	private Rect mRect = null;

	/**
	 * 判断屏幕坐标(x, y)是否落在视图范围内
	 */
	private boolean isInViewZone(View listItemView, int x, int y) {

		if (listItemView == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		listItemView.getDrawingRect(mRect);
		int offset[] = new int[2];
		listItemView.getLocationOnScreen(offset);

		mRect.left = offset[0];
		mRect.top = offset[1];
		mRect.right += offset[0];
		mRect.bottom += offset[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right
				+ ":" + mRect.bottom);
		return mRect.contains(x, y);
	}

	/**
	 * Expects a millisecond timestamp string; a 10-digit value is taken as seconds and padded with
	 * three zeros. The output is yyyy-MM-dd in the default time zone.
	 */
	public static String stampToDate(String s) {
		if (s.length() == 10) {
			s += "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}

	/**
	 * Copies the header scroll position to one row's scroll view, smoothly, so the row's columns
	 * stay aligned with the header.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

}
